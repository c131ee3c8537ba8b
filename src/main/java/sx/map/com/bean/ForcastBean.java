/*
 * Holds the entry data for score forecasting: the student's identity, profession and level, a
 * freeze state and the list of courses already passed.
 */
package sx.map.com.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * 成绩预测入口
 */

public class ForcastBean {

    /**
     * Public flag, false until a caller sets it.
     */
    public boolean isShowArrow = false; // 是否已往下展开
    public String freezeState;//状态，2 为冻结状态
    public String levelName;
    public String collegeName;//专科专业名
    public String professionId;//专科专业Id
    public String mobile;
    public String idCard;
    public String name;
    public String professionName;
    public List<PassExamCourseListBean> passExamCourseList;

    public boolean isFreeze(){
        // True only when freezeState is exactly "2"; null or empty gives false.
        return !TextUtils.isEmpty(freezeState) && "2".equals(freezeState);
    }


    public static class PassExamCourseListBean {
        public String courseCode;//课程代码
        public String courseId;//课程id
        public String courseImg;//课程封面图片
        public String courseName;//课程名称
        public String credit;//课程学分
        public String examTypeName;//课程性质
        public String examWayName;//考试方式
        public String passDate;//通过时间
        public String score;//成绩
    }
}
