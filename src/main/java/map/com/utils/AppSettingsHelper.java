package map.com.utils;

import android.content.Context;

/** Window metrics the keyboard handling needs. */
public class AppSettingsHelper {

    public static int getStatusBarHeight(Context context) {
        return DensityUtils.getStatusBarHeight(context);
    }
}
