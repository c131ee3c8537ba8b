package sx.map.com.bean;

/** A row of a course's materials: the textbook fields of MyCourseDetailLearnBean, or a pre-exam material of an exam term. */
public class MyCourseDetailLearnBeanNew extends MyCourseDetailLearnBean {

    private String examTerm;

    public String getExamTerm() {
        return examTerm;
    }

    public void setExamTerm(String examTerm) {
        this.examTerm = examTerm;
    }
}
