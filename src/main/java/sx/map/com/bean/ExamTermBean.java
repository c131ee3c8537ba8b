/*
 * Carries one exam-schedule entry: a course name with its exam date, term and time slot, all kept
 * as plain strings behind matching getters and setters.
 */
package sx.map.com.bean;

public class ExamTermBean {
    /**
     * courseName : 中国现代文学(三)
     * examDate : 10-27
     * examTerm : 2019年春
     * timeSlot : 0
     */

    private String courseName;
    private String examDate;
    private String examTerm;
    /**
     * timeSlot is "0" for the morning and "1" for the afternoon.
     */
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

    /**
     * Stores whatever string it is given; values other than "0" or "1" are not rejected here.
     */
    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }
}
