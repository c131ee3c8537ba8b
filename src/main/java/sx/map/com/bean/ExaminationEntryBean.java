/*
 * Holds the exam-entry data for one profession: its level type, its freeze state and an admission
 * card number. It also holds the list of entered courses, each flagged by whether it is applied
 * for.
 */
package sx.map.com.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 报考诊断入口
 */

public class ExaminationEntryBean implements Serializable {

    public String levelType;//级别类型
    public String professionName;
    public String professionId;
    public String freezeState;
    public ExamInputVOBean examInputVO;

    public boolean isFreeze() {
        // True only when freezeState is exactly "2"; null, empty or any other value gives false.
        return !TextUtils.isEmpty(freezeState) && "2".equals(freezeState);
    }
    public static class ExamInputVOBean {
        public String admissionCardNo;
        public List<ExamInputCourseListBean> examInputCourseList;

        public static class ExamInputCourseListBean {
            public String examType;//类型
            public String courseCode;//课程代码
            public String courseId;
            public String courseName;//课程名称
            public boolean isApplyExam;//是否报考科目
            public String examMethod;//考试形式
        }
    }
}
