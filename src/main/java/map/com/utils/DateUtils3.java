package map.com.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing with explicit patterns, and day comparisons of
 * timestamps against today.
 */
public class DateUtils3 {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    public static String formatNow(String pattern) {
        return formatTime(System.currentTimeMillis(), pattern);
    }

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** millis as text; "" when it is not a number. */
    public static String formatTime(String millis, String pattern) {
        try {
            return formatTime(Long.parseLong(millis), pattern);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** 0 when the text does not match the pattern. */
    public static long parseToMillis(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0L;
        }
    }

    /** The date text re-written in another pattern; the text itself when it does not parse. */
    public static String convertDateFormat(String date, String fromPattern, String toPattern) {
        try {
            Date parsed = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(date);
            return new SimpleDateFormat(toPattern, Locale.getDefault()).format(parsed);
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /**
     * "刚刚", "5分钟前", "3天前"...; the create date itself past 30 days (see DateUtils2.timeDifference).
     * Both dates are "yyyy-MM-dd HH:mm:ss"; one that does not parse throws.
     */
    public static String formatRelativeDate(String currentDate, String createDate) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        if (currentDate == null || createDate == null) {
            throw new ParseException("no date", 0);
        }
        format.parse(currentDate);
        format.parse(createDate);
        return DateUtils2.timeDifference(createDate, currentDate);
    }

    /** The play time shown for a lesson: its date and time slot. */
    public static String combineDateAndTime(String date, String timeSlot) {
        return date + " " + timeSlot;
    }

    /** Seconds as "mm:ss", or "HH:mm:ss" from one hour on. */
    public static String formatSeconds(int seconds) {
        if (seconds >= 3600) {
            return formatTimeOfDay(seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Seconds as "HH:mm:ss". */
    public static String formatTimeOfDay(long seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** Milliseconds as "mm:ss". */
    public static String formatMinutesSeconds(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    private static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Whether the time falls on today. */
    public static boolean isSameDay(long millis) {
        return startOfDay(millis) == startOfDay(System.currentTimeMillis());
    }

    /** Whether the time falls on yesterday. */
    public static boolean isAdjacentDay(long millis) {
        return startOfDay(System.currentTimeMillis()) - startOfDay(millis) == DAY;
    }

    /** Whether the time falls within the last seven days, today included. */
    public static boolean isWithinWeek(long millis) {
        long days = (startOfDay(System.currentTimeMillis()) - startOfDay(millis)) / DAY;
        return days >= 0 && days < 7;
    }

    /** Whether the date text (in the pattern, e.g. "MMdd") is today's. */
    public static boolean isTodayWithFormat(String date, String pattern) {
        return formatNow(pattern).equals(date);
    }

    /** Whole days from the first date to the second, both in the pattern. */
    public static int daysBetweenStringsWithFormat(String from, String to, String pattern) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        long diff = format.parse(to).getTime() - format.parse(from).getTime();
        return (int) (diff / DAY);
    }

    /** Positive when the first date is later than the second, 0 when equal, negative when earlier. */
    public static int compareDatesWithFormat(String first, String second, String pattern) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.parse(first).compareTo(format.parse(second));
    }
}
