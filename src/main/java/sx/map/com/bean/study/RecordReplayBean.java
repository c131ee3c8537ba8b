/*
 * Holds two course lists, record courses and replay courses, and reports whether both are absent
 * or empty. Getters return the stored lists directly, so either may be null.
 */
package sx.map.com.bean.study;

import java.util.List;

public class RecordReplayBean {

    private List<RecordCourseBean> lmsCourseRecordDutyRespVOS;
    private List<ReplayCourseBean> appCourseDutyRespVOS;

    public List<RecordCourseBean> getRecordCourses() {
        return lmsCourseRecordDutyRespVOS;
    }

    public List<ReplayCourseBean> getReplayCourses() {
        return appCourseDutyRespVOS;
    }

    public boolean isTotallyEmpty() {
        // Returns false as soon as either list has an element. Null and empty count alike, so one
        // null list plus one empty list yields true.
        if (lmsCourseRecordDutyRespVOS != null
                && lmsCourseRecordDutyRespVOS.size() > 0) {
            return false;
        }

        if (appCourseDutyRespVOS != null
                && appCourseDutyRespVOS.size() > 0) {
            return false;
        }

        return true;
    }

    public void setAppCourseDutyRespVOS(List<ReplayCourseBean> appCourseDutyRespVOS) {
        this.appCourseDutyRespVOS = appCourseDutyRespVOS;
    }

    public void setLmsCourseRecordDutyRespVOS(List<RecordCourseBean> lmsCourseRecordDutyRespVOS) {
        this.lmsCourseRecordDutyRespVOS = lmsCourseRecordDutyRespVOS;
    }
}
