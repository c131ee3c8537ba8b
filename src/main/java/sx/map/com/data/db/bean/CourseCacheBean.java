/*
 * Caches one course in tab_course, keyed by course_id, with its name, cover image columns and the
 * ids of its chapter types. The chapter type ids are kept as one comma-joined column:
 * setChapterTypeId joins an array and getChapterTypeId splits it back. Two fields are held only in
 * memory and are never written to the table.
 */
package sx.map.com.data.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tab_course")
public class CourseCacheBean {
    /**
     * 课程名称
     */
    @DatabaseField(columnName = "course_name")
    private String courseName;
    @DatabaseField(columnName = "course_id", id = true)
    private String courseId;
    @DatabaseField(columnName = "chapter_type_id")
    private String chapterTypeId;
    @DatabaseField(columnName = "cover_url")
    private String coverImgUrl;
    @DatabaseField(columnName = "cover_path")
    private String coverImgFilePath;

    private int chapterNum;

    /**
     * Also not persisted; this public flag starts false on every new or loaded instance.
     */
    public boolean isSelect;

    public int getChapterNum() {
        return chapterNum;
    }

    /**
     * Splits the stored string, so "3,5" gives [3, 5] and "" gives one empty element. It throws if
     * the column was never set.
     */
    public String[] getChapterTypeId() {
        return chapterTypeId.split(",");
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCoverImgFilePath() {
        return coverImgFilePath;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    /**
     * Joins the ids with commas and no trailing separator, so [3, 5] stores "3,5" and an empty
     * array stores "".
     */
    public void setChapterTypeId(String[] chapterTypeId) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chapterTypeId.length; i++) {
            if (i == chapterTypeId.length - 1) {
                sb.append(chapterTypeId[i]);
            } else {
                sb.append(chapterTypeId[i]);
                sb.append(",");
            }
        }
        this.chapterTypeId = sb.toString();
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCoverImgFilePath(String coverImgFilePath) {
        this.coverImgFilePath = coverImgFilePath;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }
}
