package sx.map.com.utils;

import android.app.Activity;
import android.content.Context;

/**
 * The navigation bar helpers of {@link map.com.utils.NavBarUtils} under the names the players
 * use; the bar's width in landscape is its thickness, the same size as its portrait height.
 */
public class NavBarUtils extends map.com.utils.NavBarUtils {

    public static boolean isNavigationBarShowing(Activity activity) {
        return isNavigationBarShown(activity);
    }

    public static boolean isNavBarEnabled(Activity activity) {
        return isNavigationBarShown(activity);
    }

    public static boolean isNavigationBarVisible(Activity activity) {
        return isNavigationBarShown(activity);
    }

    public static int getNavBarWidth(Context context) {
        return getNavigationBarHeight(context);
    }
}
