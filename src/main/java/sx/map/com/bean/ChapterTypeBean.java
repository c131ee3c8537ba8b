/*
 * Holds a chapter type's id and name with a long timeStamp; every member just stores or returns
 * its field, and both strings stay null until set.
 */
package sx.map.com.bean;

public class ChapterTypeBean {

    private String chapterTypeId;
    private String chapterTypeName;
    private long timeStamp;

    public String getChapterTypeId() {
        return chapterTypeId;
    }

    public String getChapterTypeName() {
        return chapterTypeName;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setChapterTypeId(String chapterTypeId) {
        this.chapterTypeId = chapterTypeId;
    }

    public void setChapterTypeName(String chapterTypeName) {
        this.chapterTypeName = chapterTypeName;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
