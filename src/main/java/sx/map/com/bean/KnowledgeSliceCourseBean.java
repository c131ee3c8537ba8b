/*
 * Holds one course entry of the knowledge-slice list: course id and name, its profession and its
 * video count. It is Serializable, so it can pass between screens.
 */
package sx.map.com.bean;

import java.io.Serializable;

/** A course holding knowledge-slice videos, and how many (num). */
public class KnowledgeSliceCourseBean implements Serializable {

    private String courseId;
    private String courseName;
    private String professionId;
    /**
     * An int, unlike the text counts elsewhere; it is 0 until set or parsed.
     */
    private int num;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getProfessionId() {
        return professionId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
