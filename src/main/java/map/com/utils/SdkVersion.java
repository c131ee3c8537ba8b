/*
 * Reports whether the device's API level is at least the given level.
 */
package map.com.utils;

import android.os.Build;

public class SdkVersion {
    public static boolean isSdkAtLeast(int version) {
        return Build.VERSION.SDK_INT >= version;
    }
}
