// Stand-in for AndroidPicker 1.5 (cn.qqtheme.framework.picker.DatePicker): pick year, month, day
// within a range on wheels; "ok" reports them as text ("2020", "03", "07").
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker extends BasicPicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();
    private boolean useWeight;
    private boolean resetWhileWheel = true;
    private OnYearMonthDayPickListener pickListener;
    private OnWheelListener wheelListener;
    private android.widget.DatePicker wheels;

    public DatePicker(Activity activity) {
        super(activity);
        start.set(2010, 0, 1);
        end.set(2030, 11, 31);
    }

    /**
     * Stored but never read here; in the library it lays the wheels out by weight.
     */
    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    /**
     * Stored but never read here; in the library it decides whether lower wheels go back to their
     * first item when an upper wheel turns.
     */
    public void setResetWhileWheel(boolean reset) {
        resetWhileWheel = reset;
    }

    public void setRangeStart(int year, int month, int day) {
        start.set(year, month - 1, day, 0, 0, 0);
    }

    public void setRangeEnd(int year, int month, int day) {
        end.set(year, month - 1, day, 23, 59, 59);
    }

    public void setSelectedItem(int year, int month, int day) {
        selected.set(year, month - 1, day);
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener l) {
        pickListener = l;
    }

    public void setOnWheelListener(OnWheelListener l) {
        wheelListener = l;
    }

    public String getSelectedYear() {
        return String.valueOf(current().get(Calendar.YEAR));
    }

    public String getSelectedMonth() {
        return two(current().get(Calendar.MONTH) + 1);
    }

    public String getSelectedDay() {
        return two(current().get(Calendar.DAY_OF_MONTH));
    }

    private Calendar current() {
        if (wheels != null) {
            Calendar c = Calendar.getInstance();
            c.set(wheels.getYear(), wheels.getMonth(), wheels.getDayOfMonth());
            return c;
        }
        return selected;
    }

    private static String two(int v) {
        return String.format(Locale.US, "%02d", v);
    }

    @Override
    protected View makeCenterView() {
        // Uses the platform date widget rather than the library's wheel views, so its look and
        // text size follow the system theme.
        wheels = new android.widget.DatePicker(activity);
        wheels.setMinDate(start.getTimeInMillis());
        wheels.setMaxDate(end.getTimeInMillis());
        wheels.init(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH),
                (view, year, monthOfYear, dayOfMonth) -> {
                    Calendar before = (Calendar) selected.clone();
                    selected.set(year, monthOfYear, dayOfMonth);
                    if (wheelListener == null) {
                        return;
                    }
                    if (before.get(Calendar.YEAR) != year) {
                        wheelListener.onYearWheeled(year - start.get(Calendar.YEAR), String.valueOf(year));
                    }
                    if (before.get(Calendar.MONTH) != monthOfYear) {
                        wheelListener.onMonthWheeled(monthOfYear, two(monthOfYear + 1));
                    }
                    if (before.get(Calendar.DAY_OF_MONTH) != dayOfMonth) {
                        wheelListener.onDayWheeled(dayOfMonth - 1, two(dayOfMonth));
                    }
                });
        return wheels;
    }

    @Override
    protected void onSubmit() {
        if (pickListener != null) {
            pickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        }
    }
}
