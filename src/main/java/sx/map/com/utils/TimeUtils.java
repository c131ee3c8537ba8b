package sx.map.com.utils;

import java.util.Locale;

/** Player times. */
public class TimeUtils {

    /** A position in milliseconds as "mm:ss", or "HH:mm:ss" from one hour on. */
    public static String formatTime(int millis) {
        int seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String getPlayTime(String date, String timeSlot) {
        return DateUtils.getPlayTime(date, timeSlot);
    }
}
