/*
 * Holds the chapter type, course, profession and paper model used to ask for chapter data, each
 * through a plain getter and setter.
 */
package sx.map.com.bean.request;

public class ChapterReqBean {

    /**
     * chapterTypeId : 0
     * courseId :
     * paperModel : 0
     * professionId :
     */

    private String chapterTypeId;
    private String courseId;
    private int paperModel;
    private String professionId;

    /**
     * chapterTypeId is a String although the sample lists a numeric 0, so numeric ids have to be
     * passed in text form.
     */
    public String getChapterTypeId() {
        return chapterTypeId;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getPaperModel() {
        return paperModel;
    }

    public String getProfessionId() {
        return professionId;
    }

    public void setChapterTypeId(String chapterTypeId) {
        this.chapterTypeId = chapterTypeId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setPaperModel(int paperModel) {
        this.paperModel = paperModel;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }
}
