package sx.map.com.utils;

import java.util.Calendar;

/** Days of months for the course calendars. */
public class CalendarUtils {

    /** Days in the month; month is 0-based (Calendar.JANUARY = 0). */
    public static int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int getMonthDays(int year, int month) {
        return getDaysOfMonth(year, month);
    }
}
