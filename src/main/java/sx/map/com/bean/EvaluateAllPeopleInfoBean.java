/*
 * Plain holder for one evaluation record: the scheduled course and course it belongs to, the
 * lecturer, the date, the text, the labels and the star count. All members are private fields with
 * matching getters and setters, and nothing is validated.
 */
package sx.map.com.bean;

public class EvaluateAllPeopleInfoBean {
    private String courseDutyId;  //课程排课Id
    private String courseId;      //课程专属Id
    private String createDate;    //评论日期
    private String evaluationContent; //评论内容
    /**
     * Kept as one raw string; this class has no helper that splits it.
     */
    private String evaluationLabels;  //评论标签
    private String lecturerId;     //老师Id
    /**
     * Primitive, so a record whose star was never set reads as 0 rather than null; setStar accepts
     * any int with no range check.
     */
    private int star;              //几颗星
    /**
     * Also a primitive that defaults to 0; nothing in this class reads it apart from its getter.
     */
    private int target;

    public String getCourseDutyId() {
        return courseDutyId;
    }

    public void setCourseDutyId(String courseDutyId) {
        this.courseDutyId = courseDutyId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getEvaluationContent() {
        return evaluationContent;
    }

    public void setEvaluationContent(String evaluationContent) {
        this.evaluationContent = evaluationContent;
    }

    public String getEvaluationLabels() {
        return evaluationLabels;
    }

    public void setEvaluationLabels(String evaluationLabels) {
        this.evaluationLabels = evaluationLabels;
    }

    public String getLecturerId() {
        return lecturerId;
    }

    public void setLecturerId(String lecturerId) {
        this.lecturerId = lecturerId;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }
}
