package sx.map.com.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Status bar measurements.
 */
public class StatusBarUtils {
    /** The status bar height in pixels as the system declares it (24 dp when it declares none). */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) return res.getDimensionPixelSize(id);
        return (int) (24 * res.getDisplayMetrics().density + 0.5f);
    }
}
