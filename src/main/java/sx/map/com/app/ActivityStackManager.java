/*
 * Records activities in creation order through the lifecycle callbacks and moves each resumed one
 * to the end, so the last entry is the top activity. A separate count of started activities sets
 * the static inBackground flag when it reaches zero. finishAllActivities finishes the recorded
 * activities and then empties the list.
 */
package sx.map.com.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The running activities, oldest first, as App's lifecycle callbacks report
 * them; inBackground turns true when the last started activity stops.
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    /**
     * This class only ever sets it to true, when the started count reaches zero.
     */
    public static boolean inBackground;

    private final List<Activity> activities = new ArrayList<>();
    private int started;

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void finishAllActivities() {
        // Loops over a copy so that lifecycle callbacks which remove entries cannot disturb the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // the resumed activity is the top one
        if (activities.remove(activity)) {
            // Only activities already recorded are moved to the end; an unknown one is not added.
            activities.add(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
        // Clamped at zero so an unmatched stop cannot make the count negative. For example, two
        // started and one stopped leaves 1, which does not count as background.
        if (started <= 0) {
            started = 0;
            inBackground = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
