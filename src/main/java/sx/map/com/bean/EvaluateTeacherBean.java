/*
 * Holds a teacher to be evaluated and the profession taught, as four plain text fields with
 * getters and setters and no checks. It is Serializable, so a whole record can pass between
 * screens as an Intent extra or in a Bundle.
 */
package sx.map.com.bean;

import java.io.Serializable;

/** A teacher the student can evaluate, with the profession taught. */
public class EvaluateTeacherBean implements Serializable {

    private String teacherUid;
    private String teacherName;
    /**
     * The profession id and name travel together; neither setter checks the other.
     */
    private String professionId;
    private String professionName;

    public String getTeacherUid() {
        return teacherUid;
    }

    public void setTeacherUid(String teacherUid) {
        this.teacherUid = teacherUid;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getProfessionId() {
        return professionId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }
}
