package sx.map.com.fragment.course;

import android.app.Activity;

import java.util.List;

import sx.map.com.bean.CoursePlanBean;

/**
 * The replay schedule's class list: the same rows as CoursePlanAdapter, with the listener under
 * the name the replay screen implements.
 */
public class NewLiveAdapter extends CoursePlanAdapter {

    public NewLiveAdapter(Activity activity, int layoutId, List<CoursePlanBean> plans) {
        super(activity, layoutId, plans);
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        setOnCoursePlanListener(listener);
    }

    public interface OnItemActionListener extends OnCoursePlanListener {
    }
}
