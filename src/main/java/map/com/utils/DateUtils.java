package map.com.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates of lessons and refresh times. */
public class DateUtils {

    /** Now as "yyyy-MM-dd HH:mm" (the pull-to-refresh header's last refresh). */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
    }

    /** "yyyy-MM-dd HH:mm:ss" text as a Date; null when it does not parse. */
    public static Date parseDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** Milliseconds as text, as a Date; null when it is not a number. */
    public static Date parseTimestamp(String millis) {
        try {
            return new Date(Long.parseLong(millis));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A lesson's time: "yyyy-MM-dd HH:mm-HH:mm" from its start and end (milliseconds or date text). */
    public static String formatTimeRange(String start, String end) {
        Date startDate = toDate(start);
        Date endDate = toDate(end);
        if (startDate == null || endDate == null) {
            return (start == null ? "" : start) + "-" + (end == null ? "" : end);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(startDate)
                + "-" + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(endDate);
    }

    public static String formatTimeRange(long start, long end) {
        return formatTimeRange(String.valueOf(start), String.valueOf(end));
    }

    private static Date toDate(String text) {
        Date date = parseTimestamp(text);
        return date != null ? date : parseDate(text);
    }
}
