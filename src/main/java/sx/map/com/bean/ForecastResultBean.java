/*
 * Holds a forecast result: credits earned against the profession's required credits, a pass flag
 * and the courses not yet passed.
 */
package sx.map.com.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * 成绩预测结果
 */

public class ForecastResultBean {

    public String credit;//获得学分
    public String isPass;//1 完成
    public String professionCredit;//专业要求学分
    public List<NotPassExamCourseListBean> notPassExamCourseList;

    public boolean isPassed(){
        // Only the string "1" counts as passed; null, empty or "0" gives false.
        return !TextUtils.isEmpty(isPass) && "1".equals(isPass);
    }

    public static class NotPassExamCourseListBean {
        public String courseCode;//课程代码
        public String courseId;
        public String courseImg;//课程封面图片
        public String courseName;//课程名称
        public String credit;//课程学分
        public String examTypeName;//课程性质
        public String examWayName;//考试方式
        public String passDate;//通过时间
        public String score;//成绩
    }
}
