package map.com.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils2 {
    /**
     * Rewrites "yyyy-MM-dd HH:mm:ss" text with slashes, e.g. "... 08:03:09" keeps its time and
     * swaps '-' for '/'. Returns "" when the input is null, empty or does not parse.
     */
    public static String formatSlashDate(String inputDate) {
        String result = "";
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

    /**
     * Takes seconds, not milliseconds, and formats in the device's default time zone.
     */
    public static String formatTimestamp(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time * 1000));
    }

    /**
     * Takes milliseconds and drops any part under a second. Hours are not capped at 24, e.g.
     * 3,725,000 ms gives "1时2分5秒".
     */
    public static String formatDurationCn(int time) {
        int totalSeconds = time / 1000;
        int hour = totalSeconds / (60 * 60);
        int minute = (totalSeconds % (60 * 60)) / 60;
        int second = (totalSeconds % (60 * 60)) % 60;
        return hour + "时" + minute + "分" + second + "秒";
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1. The month is not zero-padded, so March gives
     * "<year>-3".
     */
    public static String currentYearMonth() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        return year + "-" + month;
    }

    public static String currentTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date();
        return simpleDateFormat.format(date);
    }

    /**
     * Month and day are not zero-padded, so the result is not always the same length.
     */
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

    /**
     * Rolling day 1 back by one wraps to the last day of the same month without changing the
     * month. Starting from any other day would only step back one day.
     */
    public static int daysInCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        int days = calendar.get(Calendar.DAY_OF_MONTH);
        return days;
    }

    public static int currentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    /**
     * month is 1-based. All three fields are set before the calendar recomputes, so today's
     * day-of-month (e.g. 31) never pushes a shorter month forward.
     */
    public static int daysInMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DATE, 1);
        cal.roll(Calendar.DATE, -1);
        int maxDate = cal.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * Reports only the largest non-zero unit, with "前" when target is earlier and "后" otherwise.
     * Anything under a minute is "刚刚" in either direction. Over 30 days it returns the marker
     * "createTime" for timeDifference to replace.
     */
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
        long minute = diff / (60 * 1000) - 60 * (diff / (60 * 60 * 1000)) - 24 * 60 * (diff / (24 * 60 * 60 * 1000));
        long hour = diff / (60 * 60 * 1000) - 24 * (diff / (24 * 60 * 60 * 1000));
        long day = diff / (24 * 60 * 60 * 1000);

        // Units are checked from largest to smallest, so the day branch returns before the minute
        // value is ever used.
        if (day != 0) {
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

    /**
     * Both strings must be "yyyy-MM-dd HH:mm:ss". If either fails to parse, its timestamp stays 0
     * and "" is returned. Past 30 days the start time text is returned unchanged.
     */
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
        if (lessonStartTimestamp == 0 || currentDateTimestamp == 0) {
            return "";
        }
        if (describeRelativeTime(lessonStartTimestamp, currentDateTimestamp).equals("createTime")) {
            return lessonStartTime;
        }
        return describeRelativeTime(lessonStartTimestamp, currentDateTimestamp);
    }

    /**
     * Takes milliseconds. Leading zero units are dropped, but once hours show, minutes and seconds
     * always show, e.g. 65,000 gives "1分5秒" and 3,600,000 gives "1时0分0秒".
     */
    public static String formatSecondsCn(int time) {
        int hour;
        int minute;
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

    /**
     * Takes seconds. Hours are not capped, so they can exceed two digits, e.g. 3725 gives
     * "01:02:05".
     */
    public static String formatHms(int seconds) {
        return String.format("%02d", seconds / 3600) + ":" +
                String.format("%02d", seconds % 3600 / 60) + ":" +
                String.format("%02d", seconds % 3600 % 60);
    }

    /** A player position in milliseconds, as formatMillisHms. */
    public static String formatTime(int millis) {
        return formatMillisHms(millis);
    }

    /**
     * Same layout as formatHms, but the input is milliseconds, truncated to whole seconds.
     */
    public static String formatMillisHms(int millis) {
        int seconds = millis / 1000;
        return String.format("%02d", seconds / 3600) + ":" +
                String.format("%02d", seconds % 3600 / 60) + ":" +
                String.format("%02d", seconds % 3600 % 60);
    }

}
