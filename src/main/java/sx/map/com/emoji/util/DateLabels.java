/*
 * Turns a timestamp into a coarse label relative to the current time: today, this week, this
 * month, or else the year and month.
 */
package sx.map.com.emoji.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 将时间戳格式化了几个主要的标签
 */
public class DateLabels {

    public static String formatDateLabel(long timestamp) {
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        Calendar labelCal = Calendar.getInstance();
        labelCal.setTimeInMillis(timestamp);

        // The checks run from narrowest to widest, so a time in this week but in the previous
        // month still gets the week label.
        if (isSameDay(now, labelCal)) {
            return "今天";
        } else if (isSameWeek(now, labelCal)) {
            return "本周";
        } else if (isSameMonth(now, labelCal)) {
            return "本月";
        } else {
            Date labelDate = new Date(timestamp);
            // Times outside the current month, past or future, fall back to a four-digit year, a
            // slash and a two-digit month in the default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM");
            return sdf.format(labelDate);
        }
    }

    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameMonth(Calendar cal1, Calendar cal2) {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
    }

    public static boolean isSameWeek(Calendar cal1, Calendar cal2) {
        // The year must match as well, so a time from another year never counts as this week even
        // when the week numbers agree.
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR) &&
                Math.abs(cal1.get(Calendar.DAY_OF_YEAR) - cal2.get(Calendar.DAY_OF_YEAR)) < 7;
    }
}
