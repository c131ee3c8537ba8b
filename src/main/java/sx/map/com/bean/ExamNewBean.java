/*
 * Holds four String values for one exam entry (term, course name, date and time slot), with plain
 * getters and setters and no parsing or validation.
 */
package sx.map.com.bean;

/**
 * 描述：最新考期的数据结构
 */

public class ExamNewBean {

    private String examTerm;
    private String courseName;
    /**
     * examDate and timeSlot stay Strings with no format enforced, so sorting or comparing entries
     * by time is left to callers.
     */
    private String examDate;
    private String timeSlot;

    public String getCourseName() {
        return courseName;
    }

    public String getExamDate() {
        return examDate;
    }

    public String getExamTerm() {
        return examTerm;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setExamDate(String examDate) {
        this.examDate = examDate;
    }

    public void setExamTerm(String examTerm) {
        this.examTerm = examTerm;
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }
}
