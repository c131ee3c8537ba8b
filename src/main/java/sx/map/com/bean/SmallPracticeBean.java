package sx.map.com.bean;

import java.io.Serializable;

/**
 * The chapter, course and profession that the small questions of a group question belong to.
 * Passed in a Bundle to PracticeTiMaoTiActivity, hence Serializable.
 */
public class SmallPracticeBean implements Serializable {

    private String chapterId;
    private String courseId;
    private String professionID;

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getProfessionID() {
        return professionID;
    }

    public void setProfessionID(String professionID) {
        this.professionID = professionID;
    }
}
