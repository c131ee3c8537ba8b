package sx.map.com.view.picker.widget;

import android.app.Activity;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Year, month and day wheels between a start and an end date. Values are reported as two-digit
 * month and day strings ("2019", "03", "07"); the wheel listener hears each change.
 */
public class DatePickerDialog extends PickerDialog {

    private int startYear = 1970, startMonth = 1, startDay = 1;
    private int endYear = 2050, endMonth = 12, endDay = 31;
    private int selYear, selMonth, selDay;
    private boolean resetWhileWheel = true;
    private NumberPicker yearWheel, monthWheel, dayWheel;
    private OnDateSelectedListener dateSelectedListener;
    private OnDatePickedListener wheelListener;

    public DatePickerDialog(Activity activity) {
        super(activity);
        Calendar c = Calendar.getInstance();
        selYear = c.get(Calendar.YEAR);
        selMonth = c.get(Calendar.MONTH) + 1;
        selDay = c.get(Calendar.DAY_OF_MONTH);
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selYear = year;
        selMonth = month;
        selDay = day;
        if (yearWheel != null) refreshWheels();
    }

    public void setResetWhileWheel(boolean reset) {
        this.resetWhileWheel = reset;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.dateSelectedListener = listener;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.wheelListener = listener;
    }

    public void setOnWheelListener(OnDatePickedListener listener) {
        this.wheelListener = listener;
    }

    public String getSelectedYear() {
        return String.valueOf(selYear);
    }

    public String getSelectedMonth() {
        return two(selMonth);
    }

    public String getSelectedDay() {
        return two(selDay);
    }

    private static String two(int v) {
        return String.format(Locale.US, "%02d", v);
    }

    private int minMonth() {
        return selYear == startYear ? startMonth : 1;
    }

    private int maxMonth() {
        return selYear == endYear ? endMonth : 12;
    }

    private int minDay() {
        return selYear == startYear && selMonth == startMonth ? startDay : 1;
    }

    private int maxDay() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(selYear, selMonth - 1, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        return selYear == endYear && selMonth == endMonth ? Math.min(endDay, days) : days;
    }

    /** Clamps the selection into the range and rebuilds the month and day wheels. */
    private void refreshWheels() {
        selYear = Math.max(startYear, Math.min(selYear, endYear));
        selMonth = Math.max(minMonth(), Math.min(selMonth, maxMonth()));
        selDay = Math.max(minDay(), Math.min(selDay, maxDay()));
        String[] years = new String[endYear - startYear + 1];
        for (int i = 0; i < years.length; i++) years[i] = String.valueOf(startYear + i);
        setWheelValues(yearWheel, years, selYear - startYear, !cycleDisable);
        String[] months = new String[maxMonth() - minMonth() + 1];
        for (int i = 0; i < months.length; i++) months[i] = two(minMonth() + i);
        setWheelValues(monthWheel, months, selMonth - minMonth(), !cycleDisable);
        String[] days = new String[maxDay() - minDay() + 1];
        for (int i = 0; i < days.length; i++) days[i] = two(minDay() + i);
        setWheelValues(dayWheel, days, selDay - minDay(), !cycleDisable);
    }

    @Override
    protected void makeWheels() {
        yearWheel = addWheel();
        monthWheel = addWheel();
        dayWheel = addWheel();
        refreshWheels();
        yearWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            selYear = startYear + newVal;
            if (resetWhileWheel) {
                selMonth = minMonth();
                selDay = 1;
            }
            refreshWheels();
            if (wheelListener != null) wheelListener.onYearWheeled(newVal, getSelectedYear());
        });
        monthWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            selMonth = minMonth() + newVal;
            if (resetWhileWheel) selDay = 1;
            refreshWheels();
            if (wheelListener != null) wheelListener.onMonthWheeled(newVal, getSelectedMonth());
        });
        dayWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            selDay = minDay() + newVal;
            if (wheelListener != null) wheelListener.onDayWheeled(newVal, getSelectedDay());
        });
    }

    @Override
    protected void onSubmit() {
        if (dateSelectedListener != null) {
            dateSelectedListener.onDateSelected(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(String year, String month, String day);
    }

    public interface OnDatePickedListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }
}
