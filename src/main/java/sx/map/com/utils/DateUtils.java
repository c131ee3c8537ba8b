package sx.map.com.utils;

import java.text.ParseException;

/** Lesson play times and feed times of the older screens. */
public class DateUtils {

    /** A lesson's play time: its date and time slot. */
    public static String getPlayTime(String date, String timeSlot) {
        return map.com.utils.DateUtils.combineDateAndTime(date, timeSlot);
    }

    public static String toPlayTime(String date, String timeSlot) {
        return getPlayTime(date, timeSlot);
    }

    /** How long ago an item was created, e.g. "5分钟前" (see map.com.utils.DateUtils.formatRelativeDate). */
    public static String getTimeShow(String currentDate, String createDate) throws ParseException {
        return map.com.utils.DateUtils.formatRelativeDate(currentDate, createDate);
    }
}
