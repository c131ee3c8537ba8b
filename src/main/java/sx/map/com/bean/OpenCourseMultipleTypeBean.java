/*
 * Pairs an int type tag with two payload slots, a daily-live bean and a good-lesson list entry.
 * Nothing in this code ties the tag to which slot is filled, so either slot, both or neither may
 * be set.
 */
package sx.map.com.bean;

public class OpenCourseMultipleTypeBean {
    /**
     * A public field with no accessor. It defaults to 0 until assigned.
     */
    public int type;

    private OpenCourseDailyLiveBean dailyliveBean;
    private OpenCourseGoodLessonBean.ListBean subGoodLesson;

    public OpenCourseDailyLiveBean getDailyliveBean() {
        return dailyliveBean;
    }

    public OpenCourseGoodLessonBean.ListBean getSubGoodLesson() {
        return subGoodLesson;
    }

    public void setDailyliveBean(OpenCourseDailyLiveBean dailyliveBean) {
        this.dailyliveBean = dailyliveBean;
    }

    public void setSubGoodLesson(OpenCourseGoodLessonBean.ListBean subGoodLesson) {
        this.subGoodLesson = subGoodLesson;
    }
}
