/*
 * LiveCourseBean subtype whose toLiveCourseBean returns this same object upcast, not a copy.
 */
package sx.map.com.bean.study;

public class ReplayCourseBean extends LiveCourseBean {

    public LiveCourseBean toLiveCourseBean() {
        return this;
    }
}
