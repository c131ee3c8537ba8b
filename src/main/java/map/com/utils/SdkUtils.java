package map.com.utils;

import android.os.Build;

/**
 * Android version checks.
 */
public class SdkUtils {
    /** True when the device runs the given API level or a later one. */
    public static boolean isAtLeast(int sdkInt) {
        return Build.VERSION.SDK_INT >= sdkInt;
    }
}
