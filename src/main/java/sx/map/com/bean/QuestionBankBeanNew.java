package sx.map.com.bean;

import android.text.TextUtils;

/**
 * One row of the practice lists: a question bank (course) with its progress, and the profession it
 * belongs to, whose freeze state decides whether the bank may be opened.
 */
public class QuestionBankBeanNew {

    private String professionId;
    private String professionName;
    /** The profession's freeze state; "2" = frozen. */
    private String freezeState;
    private String courseId;
    private String courseName;
    private String courseImg;
    private String completeTitleNum;
    private String totalTitleNum;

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

    public String getFreezeState() {
        return freezeState;
    }

    public void setFreezeState(String freezeState) {
        this.freezeState = freezeState;
    }

    public boolean isFreeze() {
        return !TextUtils.isEmpty(freezeState) && "2".equals(freezeState);
    }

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

    public String getCourseImg() {
        return courseImg;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }

    public String getCompleteTitleNum() {
        return completeTitleNum;
    }

    public void setCompleteTitleNum(String completeTitleNum) {
        this.completeTitleNum = completeTitleNum;
    }

    public String getTotalTitleNum() {
        return totalTitleNum;
    }

    public void setTotalTitleNum(String totalTitleNum) {
        this.totalTitleNum = totalTitleNum;
    }
}
