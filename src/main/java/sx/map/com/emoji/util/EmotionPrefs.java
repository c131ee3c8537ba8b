package sx.map.com.emoji.util;

import android.content.Context;

/**
 * The emoji panel's remembered settings (the tab last shown), in their own preferences file.
 */
public class EmotionPrefs {
    private static final String FILE = "emotion_prefs";

    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getInt(key, defValue);
    }
}
