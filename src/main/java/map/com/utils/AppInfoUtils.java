package map.com.utils;

import android.os.Build;

/** The client device sent with each request (clientType "1" is Android). */
public class AppInfoUtils {

    /** The device, e.g. "Xiaomi MI 9". */
    public static String getClientName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** The Android version, e.g. "10". */
    public static String getClientVersion() {
        return Build.VERSION.RELEASE;
    }
}
