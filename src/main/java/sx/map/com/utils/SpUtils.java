package sx.map.com.utils;

import android.content.Context;

import map.com.utils.SharedPrefsUtils;

/** The share_data preferences as the older screens name them: see map.com.utils.SharedPrefsUtils. */
public class SpUtils extends SharedPrefsUtils {

    public static void remove(Context context, String key) {
        removeShareKey(context, key);
    }

    public static void putString(Context context, String key, String value) {
        putShareValue(context, key, value);
    }
}
