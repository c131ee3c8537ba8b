package sx.map.com.listener;

import sx.map.com.callback.TripleIntCallback;

/**
 * The course calendar's changes as ScheduleLayout reports them: a picked day (values updated)
 * and a committed month page (values committed). Months are 0-based.
 */
public interface CalendarChangeListener extends TripleIntCallback {

    void onMonthChanged(int year, int month, int day);

    void onDayChanged(int year, int month, int day);

    @Override
    default void onValuesUpdated(int year, int month, int day) {
        onDayChanged(year, month, day);
    }

    @Override
    default void onValuesCommitted(int year, int month, int day) {
        onMonthChanged(year, month, day);
    }
}
