package sx.map.com.listener;

import sx.map.com.callback.TripleIntCallback;

/**
 * The older schedule screens' calendar listener, as ScheduleLayout reports to it: a tapped day
 * (values updated) and a new month page (values committed, day 0). Months are 0-based.
 */
public interface OnCalendarChangeListener extends TripleIntCallback {

    void onClickDate(int year, int month, int day);

    void onPageChange(int year, int month, int day);

    @Override
    default void onValuesUpdated(int year, int month, int day) {
        onClickDate(year, month, day);
    }

    @Override
    default void onValuesCommitted(int year, int month, int day) {
        onPageChange(year, month, day);
    }
}
