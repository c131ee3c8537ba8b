package map.com.utils;

import android.app.Activity;
import android.content.Intent;

import sx.map.com.R;

/**
 * Screen changes with their animation: 1 slides in from the right, 2 slides
 * back out to the right, 3 fades, 4 rises from the bottom; other values keep
 * the system's animation.
 */
public class NavigationUtils {

    public static void overrideTransition(Activity activity, int type) {
        switch (type) {
            case 1:
                activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
            case 2:
                activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
            case 3:
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case 4:
                activity.overridePendingTransition(R.anim.core_a_push_up_in, R.anim.core_a_stay);
                break;
            default:
                break;
        }
    }

    /** After a screen was started: its animation. */
    public static void navigate(Activity activity, int type) {
        overrideTransition(activity, type);
    }

    /** Brings the sign-in page to the top (the one sign-out opened, or a new one) with the animation. */
    public static void toLoginPage(Activity activity, int type) {
        Intent intent = new Intent().setClassName(activity, SessionManager.LOGIN_PAGE);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        overrideTransition(activity, type);
    }
}
