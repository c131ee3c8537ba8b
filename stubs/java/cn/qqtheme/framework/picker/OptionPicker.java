// Stand-in for AndroidPicker 1.5 (cn.qqtheme.framework.picker.OptionPicker): pick one of a list of
// texts on a wheel; "ok" reports the index and the text.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

public class OptionPicker extends BasicPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    private final String[] items;
    private int selectedIndex;
    private boolean cycleDisable;
    private float dividerRatio;
    private OnOptionPickListener listener;
    private NumberPicker wheel;

    public OptionPicker(Activity activity, String[] items) {
        super(activity);
        this.items = items != null ? items : new String[0];
    }

    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.length) {
            selectedIndex = index;
        }
    }

    public int getSelectedIndex() {
        return wheel != null ? wheel.getValue() : selectedIndex;
    }

    public void setCycleDisable(boolean disable) {
        cycleDisable = disable;
    }

    /**
     * Stored but never read here; the library uses the ratio to size the divider lines of its
     * wheel, while this stub uses a platform NumberPicker.
     */
    public void setDividerRatio(float ratio) {
        dividerRatio = ratio;
    }

    public void setOnOptionPickListener(OnOptionPickListener l) {
        listener = l;
    }

    @Override
    protected View makeCenterView() {
        wheel = new NumberPicker(activity);
        if (items.length > 0) {
            wheel.setMinValue(0);
            wheel.setMaxValue(items.length - 1);
            wheel.setDisplayedValues(items);
            wheel.setValue(selectedIndex);
        }
        wheel.setWrapSelectorWheel(!cycleDisable);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return wheel;
    }

    @Override
    protected void onSubmit() {
        int index = getSelectedIndex();
        if (listener != null && index >= 0 && index < items.length) {
            listener.onOptionPicked(index, items[index]);
        }
    }
}
