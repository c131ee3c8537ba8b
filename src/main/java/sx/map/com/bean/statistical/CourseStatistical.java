/*
 * Holds one course's statistics as the server sends them, all as strings except isAttachCourse,
 * and turns them into display rows. toList maps five figures to labelled StatisticalItem rows.
 * toClassBeans turns the nested attachCourses into ClassListBean.ClassBean rows, but only when
 * this record carries no course name or id.
 */
package sx.map.com.bean.statistical;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 接入课程统计data
 */
public class CourseStatistical {

    public String courseName;

    public String courseId;

    /**
     * 当前课程应观课时长
     */
    public String learningEssentialTime;

    /**
     * 当前课程已开课时长
     */
    public String finishedLessonEssentialTime;
    /**
     * 当前课程已观课时长
     */
    public String countedLessonEssentialTime;

    /**
     * 当前课程完课率
     */
    public String countedLessonRate;

    public String exerciseFinish;
    public String exerciseAlready;
    public String exerciseCount;
    public String watchedLessonRate;
    /**
     * 当前课程开课进度
     */
    public String courseProgress;
    /**
     * 当前课程是否有学习计划
     */
    public String isStudyPlanCourse;
    /**
     * 是否有统计
     */
    public String isStatistic;
    public String wrongRatio;    //当前课程错题率
    public String wrongRatioTotal;//全部错题率，包括所有课程
    public String downloadedMaterialsCount;//已下载资料数量

    public String materialsCount; //课程资料数量
    public List<CourseStatistical> attachCourses;

    /**
     * Always returns five rows in a fixed order: should-watch, started, watched, progress and
     * completion rate. A null field is passed through as a null value.
     */
    public List<StatisticalItem> toList() {

        ArrayList<StatisticalItem> statisticalItems = new ArrayList<>();
        statisticalItems.add(new StatisticalItem("应观课", learningEssentialTime));
        statisticalItems.add(new StatisticalItem("已开课", finishedLessonEssentialTime));
        statisticalItems.add(new StatisticalItem("已观课", countedLessonEssentialTime));
        statisticalItems.add(new StatisticalItem("开课进度", courseProgress));
        statisticalItems.add(new StatisticalItem("完课率", countedLessonRate));
        return statisticalItems;
    }

    /**
     * Returns null unless isEmpty() holds and attachCourses is non-null. Each attached course
     * becomes one ClassBean marked not starred and started, with a count of 1; courseTypeId and
     * liveTime are left at their defaults. For example, an empty record with three attached
     * courses yields three beans.
     */
    public ArrayList<ClassListBean.ClassBean> toClassBeans() {
        ArrayList<ClassListBean.ClassBean> classBeans = null;
        if (isEmpty() && this.attachCourses != null) {
            classBeans = new ArrayList<>(attachCourses.size());
            for (CourseStatistical source : this.attachCourses) {
                ClassListBean.ClassBean classBean = new ClassListBean.ClassBean();
                classBean.isSettedCourseType = 0;
                classBean.isFinishedCourse = 1;
                classBean.countedLessonRate = source.countedLessonRate;
                classBean.courseTypeName = source.courseName;
                classBean.courseCount = 1;
                classBean.courseDuration = source.learningEssentialTime;
                classBean.watchDuration = source.countedLessonEssentialTime;
                classBeans.add(classBean);
            }
        }
        return classBeans;
    }

    /**
     * Only the exact value 1 marks an attached course.
     */
    public boolean isAdditionalCourse() {
        return isAttachCourse == 1;
    }

    public int isAttachCourse;

    /**
     * Empty only when both name and id are null or ""; if either one is present, the record is not
     * empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(courseName) && TextUtils.isEmpty(courseId);
    }
}
