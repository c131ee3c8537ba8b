package sx.map.com.fragment.mine;

import android.app.Activity;

import java.util.List;

import sx.map.com.bean.CoursePlanBean;
import sx.map.com.course.plan.CoursePlanAdapter;

/**
 * The video-course learning record list under the older name: each row (watch date and time,
 * attendance time, position watched, subject; a click opens the course) is the current
 * course.plan.CoursePlanAdapter's. The list is held by reference, so the fragment's in-place
 * refills show after notifyDataSetChanged.
 */
public class VideoCourseAdapter extends CoursePlanAdapter {

    public VideoCourseAdapter(List<CoursePlanBean> courses, Activity activity) {
        super(courses, activity);
    }
}
