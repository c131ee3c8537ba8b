/*
 * Carries a major's overall statistics: respMemberStatisticsNewVO holds the member's totals, and
 * respLearnRateDetailNewVOS holds one CourseStatistical per course. The nested Statistical keeps
 * most learning figures twice, once plain and once with a WithStudyPlan suffix. Its toList picks
 * one of these sets to build the four summary rows.
 */
package sx.map.com.bean.statistical;

import java.util.ArrayList;
import java.util.List;

/**
 * 专业统计总数据
 */
public class MajorStatistical {

    public Statistical respMemberStatisticsNewVO;

    public List<CourseStatistical> respLearnRateDetailNewVOS;

    public static class Statistical {
        public String memberUid;
        public String memberName;
        public String cellphone;
        public String orderTime;
        public String departmentName;
        public String serviceState;
        public String serviceStartTime;
        public String serviceEndTime;
        /**
         * 当前专业的已开直播课的课节总时长
         */
        public String finishedLessonEssentialTime;
        /**
         * 当前专业的已观看的课件总时长
         */
        public String watchedLessonEssentialTime;
        /**
         * 当前专业的课节总时长
         */
        public String learningEssentialTime;

        public String countedLessonEssentialTime;
        /**
         * 已观课/应观课
         */
        public String countedLessonRate;

        /**
         * The WithStudyPlan fields parallel the unsuffixed fields of the same name; toList(false)
         * reads these instead.
         */
        public String learningEssentialTimeWithStudyPlan;

        public String finishedLessonEssentialTimeWithStudyPlan;

        public String watchedLessonEssentialTimeWithStudyPlan;

        public String countedLessonEssentialTimeWithStudyPlan;
        /**
         * 已观课/应观课
         */
        public String countedLessonRateWithStudyPlan;

        public String exerciseFinish;

        public String exerciseAlready;

        public String exerciseCount;
        /**
         * 当前专业错题率
         */
        public String wrongRatio;
        /**
         * 全部错题率，包括所有专业
         */
        public String wrongRatioTotal;
        /**
         * 已下载资料数量
         */
        public int downloadedMaterialsCount;

        /**
         * Material counts are ints here, while CourseStatistical holds them as strings.
         */
        public int downloadedMaterialsCountWithStudyPlan;

        public int materialsCount;

        public int materialsCountWithStudyPlan;

        public String courseProgress;

        public String courseProgressWithStudyPlan;

        /**
         * compact true uses the plain fields and false uses the WithStudyPlan ones. Either way the
         * same four titles and explanations come out in the same order, so only the values change.
         * The watched row reads watchedLessonEssentialTime rather than countedLessonEssentialTime,
         * unlike CourseStatistical.toList. Progress, exercise and material figures are not
         * included.
         */
        public List<StatisticalItem> toList(boolean compact) {
            ArrayList<StatisticalItem> statisticalItems = new ArrayList<>();
            if (compact) {
                statisticalItems.add(new StatisticalItem("应观课", learningEssentialTime, "当前专业的课节总时长"));
                statisticalItems.add(new StatisticalItem("已开课", finishedLessonEssentialTime, "当前专业的已开直播课的课节总时长"));
                statisticalItems.add(new StatisticalItem("已观课", watchedLessonEssentialTime, "当前专业的已观看的课件总时长"));
                statisticalItems.add(new StatisticalItem("完课率", countedLessonRate, "已观课/应观课"));
            } else {
                statisticalItems.add(new StatisticalItem("应观课", learningEssentialTimeWithStudyPlan, "当前专业的课节总时长"));
                statisticalItems.add(new StatisticalItem("已开课", finishedLessonEssentialTimeWithStudyPlan, "当前专业的已开直播课的课节总时长"));
                statisticalItems.add(new StatisticalItem("已观课", watchedLessonEssentialTimeWithStudyPlan, "当前专业的已观看的课件总时长"));
                statisticalItems.add(new StatisticalItem("完课率", countedLessonRateWithStudyPlan, "已观课/应观课"));
            }
            return statisticalItems;
        }
    }
}
