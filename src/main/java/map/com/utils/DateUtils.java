/*
 * Formats and parses the dates, times and durations shown for lessons, players and refresh
 * headers. Each SimpleDateFormat is built inside the call that uses it, so none is shared between
 * threads. Text inputs are read either as millisecond numbers or as "yyyy-MM-dd HH:mm:ss" text.
 * Most parsers turn a failure into null, 0, "" or the input text rather than throwing;
 * formatRelativeDate, daysBetweenStringsWithFormat and compareDatesWithFormat do throw. Relative
 * wording goes through timeDifference, which parses both texts and hands the millisecond values to
 * describeRelativeTime, while day checks reduce times to local midnight with startOfDay before
 * comparing.
 */
package map.com.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of lessons and refresh times.
 * Date formatting and parsing with explicit patterns, and day comparisons of
 * timestamps against today.
 */
public class DateUtils {

    /** Now as "yyyy-MM-dd HH:mm" (the pull-to-refresh header's last refresh). */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
    }

    /** "yyyy-MM-dd HH:mm:ss" text as a Date; null when it does not parse. */
    public static Date parseDate(String date) {
        try {
            // SimpleDateFormat.parse throws NullPointerException for a null date, which is why
            // that exception is caught alongside ParseException and null comes back.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** Milliseconds as text, as a Date; null when it is not a number. */
    public static Date parseTimestamp(String millis) {
        try {
            // Long.parseLong throws NumberFormatException for null as well as for non-numeric
            // text, so both give null.
            return new Date(Long.parseLong(millis));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A lesson's time: "yyyy-MM-dd HH:mm-HH:mm" from its start and end (milliseconds or date text). */
    public static String formatTimeRange(String start, String end) {
        // toDate tries the millisecond reading before the date-text reading, so a purely numeric
        // string is always taken as milliseconds.
        Date startDate = toDate(start);
        Date endDate = toDate(end);
        if (startDate == null || endDate == null) {
            // When either side fails to parse, the raw texts are joined unchanged, with null shown
            // as empty; start "abc" and end null give "abc-".
            return (start == null ? "" : start) + "-" + (end == null ? "" : end);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(startDate)
                + "-" + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(endDate);
    }

    public static String formatTimeRange(long start, long end) {
        // The numbers are turned back into text and parsed again as milliseconds by toDate.
        return formatTimeRange(String.valueOf(start), String.valueOf(end));
    }

    private static Date toDate(String text) {
        Date date = parseTimestamp(text);
        return date != null ? date : parseDate(text);
    }

    public static String formatSlashDate(String inputDate) {
        String result = "";
        // Null or empty input, and text that fails to parse, both leave result as "".
        if (!TextUtils.isEmpty(inputDate)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Calendar ca = Calendar.getInstance();
            try {
                Date date = simpleDateFormat.parse(inputDate);
                ca.setTime(date);
                result += simpleDateFormat2.format(new Date(ca.getTimeInMillis()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String formatTimestamp(long time) {
        // time is multiplied by 1000, so it is read as seconds since the epoch rather than
        // milliseconds.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time * 1000));
    }

    public static String formatDurationCn(int time) {
        // Input is in milliseconds and all three parts always show; 3,723,000 gives "1时2分3秒".
        int totalSeconds = time / 1000;
        int hour = totalSeconds / (60 * 60);
        int minute = (totalSeconds % (60 * 60)) / 60;
        int second = (totalSeconds % (60 * 60)) % 60;
        return hour + "时" + minute + "分" + second + "秒";
    }

    public static String currentYearMonth() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        // The month is 1-based and not zero-padded, so March shows as "-3" after the year.
        return year + "-" + month;
    }

    public static String currentTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date();
        return simpleDateFormat.format(date);
    }

    public static String currentDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return year + "-" + month + "-" + day;
    }

    public static int currentMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static int daysInCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Rolling the day field changes only the day and never the month, so day 1 rolled back by
        // one lands on the last day of the same month, for example 30 in a 30-day month.
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int currentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    public static int daysInMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        // month is taken as 1 to 12 and converted to Calendar's 0-based month; the day is then set
        // to 1 and rolled back to the month's last day, as in daysInCurrentMonth.
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DATE, 1);
        cal.roll(Calendar.DATE, -1);
        return cal.get(Calendar.DATE);
    }

    private static String describeRelativeTime(long target, long current) {
        long diff;
        String tailDesc;
        if (target < current) {
            diff = current - target;
            tailDesc = "前";
        } else {
            diff = target - current;
            tailDesc = "后";
        }

        long second = diff / 1000;
        // The last term is zero whenever day is 0, the only case in which minute is read. For diff
        // 5,400,000 (90 minutes) this gives hour 1 and minute 30, and the result is "1小时" plus
        // tailDesc, so minutes are dropped once hours are shown.
        long minute = diff / (60 * 1000) - 60 * (diff / (60 * 60 * 1000)) - 24 * 60 * (diff / (24 * 60 * 60 * 1000));
        long hour = diff / (60 * 60 * 1000) - 24 * (diff / (24 * 60 * 60 * 1000));
        long day = diff / (24 * 60 * 60 * 1000);

        if (day != 0) {
            // "createTime" marks a difference of more than 30 days; timeDifference swaps it for
            // the original date text.
            return day > 30 ? "createTime" : (day + "天" + tailDesc);
        }

        if (hour != 0) {
            return hour + "小时" + tailDesc;
        }

        if (minute != 0) {
            return minute + "分钟" + tailDesc;
        }

        return "刚刚";
    }

    public static String timeDifference(String lessonStartTime, String currentDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar ca = Calendar.getInstance();
        long lessonStartTimestamp, currentDateTimestamp;
        lessonStartTimestamp = currentDateTimestamp = 0;
        try {
            Date date = simpleDateFormat.parse(lessonStartTime);
            ca.setTime(date);
            lessonStartTimestamp = ca.getTimeInMillis();
            date = simpleDateFormat.parse(currentDate);
            ca.setTime(date);
            currentDateTimestamp = ca.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parse failure leaves the timestamp at its initial 0, so "" is returned instead of a
        // relative phrase.
        if (lessonStartTimestamp == 0 || currentDateTimestamp == 0) {
            return "";
        }
        // describeRelativeTime is called a second time here only to build the returned phrase.
        if (describeRelativeTime(lessonStartTimestamp, currentDateTimestamp).equals("createTime")) {
            return lessonStartTime;
        }
        return describeRelativeTime(lessonStartTimestamp, currentDateTimestamp);
    }

    public static String formatSecondsCn(int time) {
        int hour;
        int minute;
        // The input is in milliseconds and leading zero units are dropped; 125,000 gives "2分5秒".
        int second = time / 1000;
        hour = second / 3600;
        minute = second % 3600 / 60;
        second = second % 3600 % 60;

        StringBuilder builder = new StringBuilder();
        if (hour > 0) {
            builder.append(hour).append("时");
            builder.append(minute).append("分");
            builder.append(second).append("秒");
        } else if (minute > 0) {
            builder.append(minute).append("分");
            builder.append(second).append("秒");
        } else {
            builder.append(second).append("秒");
        }
        return builder.toString();
    }

    public static String formatHms(int seconds) {
        // The input is in seconds and the hours are not capped at 24; 3725 gives "01:02:05".
        return String.format("%02d", seconds / 3600) + ":" +
                String.format("%02d", seconds % 3600 / 60) + ":" +
                String.format("%02d", seconds % 3600 % 60);
    }

    /** A player position in milliseconds, as formatMillisHms. */
    public static String formatTime(int millis) {
        return formatMillisHms(millis);
    }

    public static String formatMillisHms(int millis) {
        int seconds = millis / 1000;
        return String.format("%02d", seconds / 3600) + ":" +
                String.format("%02d", seconds % 3600 / 60) + ":" +
                String.format("%02d", seconds % 3600 % 60);
    }

    /**
     * 86,400,000 ms, the length of one day, used to turn midnight differences into day counts.
     */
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
     * "刚刚", "5分钟前", "3天前"...; the create date itself past 30 days (see timeDifference).
     * Both dates are "yyyy-MM-dd HH:mm:ss"; one that does not parse throws.
     */
    public static String formatRelativeDate(String currentDate, String createDate) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        if (currentDate == null || createDate == null) {
            throw new ParseException("no date", 0);
        }
        format.parse(currentDate);
        format.parse(createDate);
        // The order is swapped on purpose: createDate is the earlier time and currentDate the
        // reference, matching timeDifference's parameters.
        return timeDifference(createDate, currentDate);
    }

    /** The play time shown for a lesson: its date and time slot. */
    public static String combineDateAndTime(String date, String timeSlot) {
        return date + " " + timeSlot;
    }

    /** Seconds as "mm:ss", or "HH:mm:ss" from one hour on. */
    public static String formatSeconds(int seconds) {
        if (seconds >= 3600) {
            // 3600 and above switch to the hour form, so 59 gives "00:59" while 3600 gives
            // "01:00:00".
            return formatTimeOfDay(seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Seconds as "HH:mm:ss". */
    public static String formatTimeOfDay(long seconds) {
        // Hours do not wrap at 24; 90,000 seconds gives "25:00:00".
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** Milliseconds as "mm:ss". */
    public static String formatMinutesSeconds(long millis) {
        long seconds = millis / 1000;
        // Minutes are not capped at 59; 3,725,000 ms gives "62:05".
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
        // Both times are reduced to midnight in the default time zone, so any time of the previous
        // calendar day matches, however few hours ago it was.
        return startOfDay(System.currentTimeMillis()) - startOfDay(millis) == DAY;
    }

    /** Whether the time falls within the last seven days, today included. */
    public static boolean isWithinWeek(long millis) {
        long days = (startOfDay(System.currentTimeMillis()) - startOfDay(millis)) / DAY;
        // A future time gives a negative count and is rejected, and 7 days back is already outside
        // the range.
        return days >= 0 && days < 7;
    }

    /** Whether the date text (in the pattern, e.g. "MMdd") is today's. */
    public static boolean isTodayWithFormat(String date, String pattern) {
        // Only the fields in the pattern are compared, so with "MMdd" the same day of any year
        // matches.
        return formatNow(pattern).equals(date);
    }

    /** Whole days from the first date to the second, both in the pattern. */
    public static int daysBetweenStringsWithFormat(String from, String to, String pattern) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        long diff = format.parse(to).getTime() - format.parse(from).getTime();
        // Integer division truncates toward zero, so a partial day is dropped, and the count is
        // negative when "to" comes before "from".
        return (int) (diff / DAY);
    }

    /** Positive when the first date is later than the second, 0 when equal, negative when earlier. */
    public static int compareDatesWithFormat(String first, String second, String pattern) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // Date.compareTo returns exactly -1, 0 or 1 here.
        return format.parse(first).compareTo(format.parse(second));
    }
}
