package sx.map.com.bean;

/**
 * One small question of a group question as ExerciseTiMaoTiFragment loads it: the small-title
 * entry of the navigation (ExamBean.TitleListBean.SmallTitleListBean: bigNo, smallNo, seqNo,
 * titleId, parentId, type, chapterId) plus the course and profession it is asked in.
 */
public class SmallDetailPracticeBean extends ExamBean.TitleListBean.SmallTitleListBean {

    private String courseId;
    private String professionID;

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
