package sx.map.com.common.ui.util;

import android.content.Context;

import sx.map.com.emoji.util.ScreenUtils;

/**
 * Screen sizes in pixels ({@link ScreenUtils}), plus the short and long side whatever the
 * orientation.
 */
public class DisplayUtils extends ScreenUtils {

    public static int getScreenShortSide(Context context) {
        return Math.min(getScreenWidth(context), getScreenHeight(context));
    }

    public static int getScreenLongSide(Context context) {
        return Math.max(getScreenWidth(context), getScreenHeight(context));
    }
}
