/*
 * Holds score-query data for one profession: its level type, a freeze state and the list of course
 * results. Each result has a code, name, type, method, score, term and status text.
 */
package sx.map.com.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * 成绩查询
 */

public class GradeBean {

    public String levelType;//级别类型
    public List<AchievementListBean> achievementList;
    public String professionName;
    public String professionId;
    /**
     * Private with accessors, unlike the public fields around it.
     */
    private String freezeState;

    public String getFreezeState() {
        return freezeState;
    }

    public boolean isFreeze() {
        // True only when freezeState equals "2".
        return !TextUtils.isEmpty(freezeState) && "2".equals(freezeState);
    }

    public void setFreezeState(String freezeState) {
        this.freezeState = freezeState;
    }

    public static class AchievementListBean {
        public String courseId;
        public String courseCode;
        public String courseName;//课程名称
        public String examType;//类型
        public String examMethod;//考试形式
        public String score;//成绩
        /**
         * Both flags are strings, not booleans.
         */
        public String isChoice;
        public String isExam;//是否报考科目
        public String statusText;
        public String examTerm;
        public String professionId;
    }
}
