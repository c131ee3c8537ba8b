package map.com.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Integer settings of the live room (mic, camera and video states) in SharedPreferences
 * "live_room"; init(context) must run before getInstance() is used.
 */
public class PreferenceUtils {
    private static PreferenceUtils instance;
    private final SharedPreferences preferences;

    private PreferenceUtils(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("live_room", Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new PreferenceUtils(context);
        }
    }

    public static PreferenceUtils getInstance() {
        if (instance == null) {
            throw new IllegalStateException("PreferenceUtils.init(context) not called");
        }
        return instance;
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
