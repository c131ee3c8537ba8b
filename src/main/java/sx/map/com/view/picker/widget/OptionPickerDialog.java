/*
 * Single-wheel picker over a list of strings, built on PickerDialog. The chosen index is stored
 * until the wheel exists. The wheel is created in makeWheels on the first show, after which the
 * wheel's value is the source of truth. Confirm reports index and text only when there are
 * options.
 */
package sx.map.com.view.picker.widget;

import android.app.Activity;
import android.widget.NumberPicker;

/**
 * One wheel of text options. Confirm reports the chosen index and text.
 */
public class OptionPickerDialog extends PickerDialog {

    private final String[] options;
    private int selectedIndex;
    private NumberPicker wheel;
    private OnOptionSelectedListener listener;

    public OptionPickerDialog(Activity activity, String[] options) {
        super(activity);
        // A null array becomes empty, so the length checks below never meet null.
        this.options = options == null ? new String[0] : options;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // Before the first show the index is only stored, and setWheelValues clamps it later.
        // After that the wheel is moved directly, clamped into 0..length-1.
        if (wheel != null) wheel.setValue(Math.max(0, Math.min(index, options.length - 1)));
    }

    public int getSelectedIndex() {
        return wheel != null ? wheel.getValue() : selectedIndex;
    }

    public String getSelectedItem() {
        int i = getSelectedIndex();
        // Gives null when the index lies outside the options, for example a stored -1 before the
        // wheel exists.
        return i >= 0 && i < options.length ? options[i] : null;
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void makeWheels() {
        wheel = addWheel();
        // The wheel wraps only when cycling is enabled; by default cycleDisable is true, so it
        // does not.
        setWheelValues(wheel, options, selectedIndex, !cycleDisable);
    }

    @Override
    protected void onSubmit() {
        if (listener != null && options.length > 0) {
            listener.onOptionSelected(getSelectedIndex(), getSelectedItem());
        }
    }

    public interface OnOptionSelectedListener {
        void onOptionSelected(int index, String item);
    }
}
