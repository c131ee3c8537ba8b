/*
 * Holds one exam result row of the grade list: course, exam type, method, score and date, all kept
 * as text exactly as parsed, with plain getters and setters and no checks.
 */
package sx.map.com.bean;

/**
 * One exam result of the grade list (sa/exam/queryExamReport).
 */
public class GradeNewBean {
    private String courseName;
    private String examType;
    private String examMethod;
    /**
     * Kept as text: compared as strings, "9" sorts after "10", so parse it before ordering by
     * value.
     */
    private String score;
    private String examDate;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getExamType() {
        return examType;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public String getExamMethod() {
        return examMethod;
    }

    public void setExamMethod(String examMethod) {
        this.examMethod = examMethod;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getExamDate() {
        return examDate;
    }

    public void setExamDate(String examDate) {
        this.examDate = examDate;
    }
}
