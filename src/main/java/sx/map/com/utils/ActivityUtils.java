package sx.map.com.utils;

import android.app.Activity;

import sx.map.com.R;

/**
 * Screen transitions of the sign-in screens: type 1 slides the new screen in from the right,
 * type 2 slides the closing screen out to the right.
 */
public class ActivityUtils {

    public static void overridePendingAnim(Activity activity, int type) {
        if (type == 2) {
            activity.overridePendingTransition(R.anim.stand, R.anim.slide_left_to_right);
        } else {
            activity.overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_left_to_left);
        }
    }

    /** Called right after finish(), so the exit runs with the given transition. */
    public static void finishAnim(Activity activity, int type) {
        overridePendingAnim(activity, type);
    }
}
