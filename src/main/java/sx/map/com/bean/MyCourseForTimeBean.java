/*
 * Holds one course entry for a time-based course list: id, name, an int period, an int havemore
 * value, string labels and a list of exam-term wrappers, all set and read through plain accessors
 * with no checks or defaults.
 */
package sx.map.com.bean;

import java.util.List;

public class MyCourseForTimeBean {

    private String courseId;
    private String courseName;
    private int period;

    /**
     * Unlike the other fields it has no private modifier, so code in the same package can read or
     * write it without the accessors.
     */
    int havemore;

    private List<String> labels;
    private List<ExamTermsBean> examTerms;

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

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getHavemore() {
        return havemore;
    }

    public void setHavemore(int havemore) {
        this.havemore = havemore;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public List<ExamTermsBean> getExamTerms() {
        return examTerms;
    }

    public void setExamTerms(List<ExamTermsBean> examTerms) {
        this.examTerms = examTerms;
    }


    /**
     * Wraps a single exam-term string so that each term arrives as its own object in the examTerms
     * list.
     */
    public static class ExamTermsBean {

        private String examTerm;

        public String getExamTerm() {
            return examTerm;
        }

        public void setExamTerm(String examTerm) {
            this.examTerm = examTerm;
        }
    }
}
