package sx.map.com.bean;

import android.text.TextUtils;

/**
 * One row of the practice lists: a question bank (a course of AllCourseListBean, with its progress), and the
 * profession it belongs to, whose freeze state decides whether the bank may be opened.
 */
public class QuestionBankBeanNew extends AllCourseListBean.CourseListBean {

    private String professionId;
    private String professionName;
    /** The profession's freeze state; "2" = frozen. */
    private String freezeState;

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
}
