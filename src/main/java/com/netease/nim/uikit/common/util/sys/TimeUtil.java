package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * A message time as a list shows it: "HH:mm" today, "昨天" yesterday, "M月d日" earlier this
     * year, "yyyy/M/d" before that. abbreviate false adds the time of day to the older forms.
     */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(milliseconds);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);

        Date date = then.getTime();
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        String day;
        if (!then.before(today)) {
            return time;
        } else if (!then.before(yesterday)) {
            day = "昨天";
        } else if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            day = new SimpleDateFormat("M月d日", Locale.getDefault()).format(date);
        } else {
            day = new SimpleDateFormat("yyyy/M/d", Locale.getDefault()).format(date);
        }
        return abbreviate ? day : day + " " + time;
    }
}
