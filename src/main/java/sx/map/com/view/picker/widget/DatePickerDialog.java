/*
 * Bottom-sheet dialog that picks a date on three NumberPicker wheels, held between a start date
 * and an end date. The year, month and day fields hold the selection. Every wheel turn and every
 * range or selection setter goes through refresh, which clamps year, then month, then day, and
 * resets each wheel's bounds. The wheel listeners can restart the lower fields at the first, then
 * report an index and padded text to the wheel listener. Confirm dismisses and reports the three
 * strings. show runs refresh again, sets the view tree as content and pins the window full width
 * at the bottom.
 */
package sx.map.com.view.picker.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom date picker: year, month and day wheels between a start and an end date, a top bar with
 * cancel, a title and confirm, or a header view in its place, above the wheels. Values are given as
 * text, months and days with two digits ("2018", "01", "05").
 */
public class DatePickerDialog extends Dialog {

    /** Told while the wheels turn. */
    public interface OnDatePickedListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    /** Told the chosen date on confirm. */
    public interface OnDateSelectedListener {
        void onDateSelected(String year, String month, String day);
    }

    private final LinearLayout root;
    private final LinearLayout topBar;
    private final TextView cancelButton, titleView, submitButton;
    private final View topLine;
    private final NumberPicker yearPicker, monthPicker, dayPicker;
    private final LinearLayout wheels;
    /**
     * The range starts at 1900-01-01 by default and ends on the constructor's today. Month and day
     * are one-based throughout.
     */
    private int startY = 1900, startM = 1, startD = 1;
    private int endY, endM, endD;
    /**
     * The selection as plain numbers. The getters turn them into text only when asked.
     */
    private int year, month, day;
    private boolean resetWhileWheel = true;
    private OnDatePickedListener wheelListener;
    private OnDateSelectedListener selectedListener;

    public DatePickerDialog(Activity activity) {
        super(activity);
        Calendar now = Calendar.getInstance();
        endY = now.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so the +1 puts endM on the same 1..12 scale that refresh
        // and the wheels use.
        endM = now.get(Calendar.MONTH) + 1;
        endD = now.get(Calendar.DAY_OF_MONTH);
        year = endY;
        month = endM;
        day = endD;
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        topBar = new LinearLayout(activity);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        cancelButton = text("取消", pad);
        titleView = text("", pad);
        titleView.setGravity(Gravity.CENTER);
        submitButton = text("确定", pad);
        topBar.addView(cancelButton);
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        topBar.addView(submitButton);
        root.addView(topBar);
        topLine = new View(activity);
        topLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
        root.addView(topLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // wheels must exist before picker() runs, because each picker adds itself to it. The three
        // calls place year, month and day from left to right.
        wheels = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER);
        yearPicker = picker();
        monthPicker = picker();
        dayPicker = picker();
        root.addView(wheels);
        cancelButton.setOnClickListener(v -> dismiss());
        // Dismisses first, then reads the fields, which keep their values after the dialog closes.
        submitButton.setOnClickListener(v -> {
            dismiss();
            if (selectedListener != null) selectedListener.onDateSelected(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        });
        // Year turn. With reset on, month and day drop to 1 and refresh lifts them into the range.
        // For example, with start 1990-03-15, turning to 1990 yields 1990-03-15. The index is n
        // minus the wheel's minimum: for a range 1900..2024 and n = 2000 it is 100.
        yearPicker.setOnValueChangedListener((p, o, n) -> {
            year = n;
            if (resetWhileWheel) {
                month = 1;
                day = 1;
            }
            refresh();
            if (wheelListener != null) wheelListener.onYearWheeled(n - yearPicker.getMinValue(), getSelectedYear());
        });
        monthPicker.setOnValueChangedListener((p, o, n) -> {
            month = n;
            // Only the day restarts here, because the year is unchanged. refresh then narrows the
            // day wheel to the new month's length.
            if (resetWhileWheel) day = 1;
            refresh();
            if (wheelListener != null) wheelListener.onMonthWheeled(n - monthPicker.getMinValue(), getSelectedMonth());
        });
        // A day turn needs no refresh: the day's bounds depend only on year and month, and the
        // wheel already keeps n inside them.
        dayPicker.setOnValueChangedListener((p, o, n) -> {
            day = n;
            if (wheelListener != null) wheelListener.onDayWheeled(n - dayPicker.getMinValue(), getSelectedDay());
        });
    }

    private int dp(float v) {
        // Truncates toward zero, so 12 at density 2.75 gives 33 px.
        return (int) (v * getContext().getResources().getDisplayMetrics().density);
    }

    private TextView text(String s, int pad) {
        TextView t = new TextView(getContext());
        t.setText(s);
        t.setTextSize(16);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    private NumberPicker picker() {
        NumberPicker p = new NumberPicker(getContext());
        // Stops the wheel's inner text field from taking focus, so values change only by
        // scrolling.
        p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    /** Keeps the date inside the range and the wheels' bounds on it. */
    private void refresh() {
        // Year is clamped first because the month bounds depend on it. Month is clamped before day
        // because the day bounds depend on both. A month is narrowed only in the start or end
        // year, and a day only in the start or end month.
        year = Math.max(startY, Math.min(endY, year));
        int minM = year == startY ? startM : 1, maxM = year == endY ? endM : 12;
        month = Math.max(minM, Math.min(maxM, month));
        Calendar c = Calendar.getInstance();
        // The calendar is set to the first of the chosen month, so getActualMaximum returns that
        // month's length. For 2020, month 2, that is 29, unless the end date is 2020-02-10, which
        // makes maxD 10.
        c.set(year, month - 1, 1);
        int minD = year == startY && month == startM ? startD : 1;
        int maxD = year == endY && month == endM ? endD : c.getActualMaximum(Calendar.DAY_OF_MONTH);
        day = Math.max(minD, Math.min(maxD, day));
        // NumberPicker.setValue does not call the value-change listener, so refresh never loops
        // back into the wheel listeners.
        bounds(yearPicker, startY, endY, year);
        bounds(monthPicker, minM, maxM, month);
        bounds(dayPicker, minD, maxD, day);
    }

    private static void bounds(NumberPicker p, int min, int max, int value) {
        // Clears any text labels so the wheel shows the plain numbers of its new range.
        p.setDisplayedValues(null);
        p.setMinValue(min);
        // Keeps the maximum from dropping below the minimum when the end date falls before the
        // start.
        p.setMaxValue(Math.max(min, max));
        p.setValue(value);
    }

    public void setRangeStart(int year, int month, int day) {
        startY = year;
        startM = month;
        startD = day;
        // Runs refresh at once, so the current selection is pulled inside the new start.
        refresh();
    }

    public void setRangeEnd(int year, int month, int day) {
        endY = year;
        endM = month;
        endD = day;
        refresh();
    }

    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        // Out-of-range input is clamped. With the default end of today, 2030-13-40 becomes today's
        // date, because the year clamps to endY, then the month to endM and the day to endD.
        refresh();
    }

    public String getSelectedYear() {
        return String.valueOf(year);
    }

    public String getSelectedMonth() {
        // Locale.US keeps the digits ASCII on any device, and %02d pads, so 5 becomes "05".
        return String.format(Locale.US, "%02d", month);
    }

    public String getSelectedDay() {
        return String.format(Locale.US, "%02d", day);
    }

    /** With true, turning the year starts month and day again at the first. */
    public void setResetWhileWheel(boolean reset) {
        resetWhileWheel = reset;
    }

    public void setOnWheelListener(OnDatePickedListener listener) {
        wheelListener = listener;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        // Stores into the same field as setOnWheelListener, so whichever of the two is called last
        // wins.
        wheelListener = listener;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        selectedListener = listener;
    }

    /** The header brings its own cancel and confirm, so it takes the top bar's place. */
    public void setHeaderView(View header) {
        topBar.setVisibility(View.GONE);
        // root holds the top bar at index 0, so the header sits just below the hidden bar and
        // above the line and the wheels.
        root.addView(header, 1);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTopBackgroundColor(int color) {
        topBar.setBackgroundColor(color);
    }

    public void setTopLineColor(int color) {
        topLine.setBackgroundColor(color);
    }

    public void setBackgroundColor(int color) {
        root.setBackgroundColor(color);
    }

    /** Colours of the text (the wheels take the selected one). */
    public void setTextColor(int selectedColor, int normalColor) {
        // NumberPicker.setTextColor exists only from API 29 (Q). On older versions the wheels keep
        // their default colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            yearPicker.setTextColor(selectedColor);
            monthPicker.setTextColor(selectedColor);
            dayPicker.setTextColor(selectedColor);
        }
    }

    public void setUseWeight(boolean useWeight) {
        // the wheels always share the width equally
    }

    public void setTopPadding(int padding) {
        wheels.setPadding(0, padding, 0, 0);
    }

    public TextView getCancelButton() {
        return cancelButton;
    }

    public TextView getSubmitButton() {
        return submitButton;
    }

    @Override
    public void show() {
        // Re-clamps the fields and re-bounds the wheels just before the view goes on screen.
        refresh();
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // A transparent window background leaves only root's own colour visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        super.show();
    }
}
