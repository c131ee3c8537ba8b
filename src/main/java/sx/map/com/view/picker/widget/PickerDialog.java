/*
 * Base for bottom picker dialogs that wraps a Dialog rather than extending one. The constructor
 * builds the whole view tree and sets it as content: a header slot, a bar with cancel, title and
 * confirm, a one-pixel line and the wheel row. Subclasses add wheels in makeWheels, which only the
 * first show calls. They handle confirm in onSubmit, which runs after dismiss. Settings read while
 * the wheels are built, such as useWeight in addWheel, take effect only if set before the first
 * show.
 */
package sx.map.com.view.picker.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Bottom dialog shared by the option and date pickers: a bar with cancel, title and confirm over
 * a row of wheels. Subclasses fill the row in {@link #makeWheels} and act on confirm in
 * {@link #onSubmit}.
 */
public abstract class PickerDialog {

    protected final Activity activity;
    protected final Dialog dialog;
    protected final LinearLayout root;
    protected final LinearLayout topBar;
    protected final View topLine;
    protected final TextView cancelButton;
    protected final TextView titleView;
    protected final TextView submitButton;
    /**
     * First child of root, above the bar. It stays empty and takes no space until setHeaderView
     * fills it.
     */
    protected final FrameLayout headerContainer;
    protected final LinearLayout wheelRow;
    protected int textSize = 16;
    protected int textColorFocus = Color.BLACK;
    protected int textColorNormal = Color.GRAY;
    protected boolean cycleDisable = true;
    protected boolean useWeight = true;
    protected float dividerRatio;
    /**
     * Makes makeWheels run once, so a second show keeps the same wheels and their positions.
     */
    private boolean built;

    public PickerDialog(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        // Must come before setContentView below, because Android rejects window features requested
        // after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        headerContainer = new FrameLayout(activity);
        root.addView(headerContainer);
        topBar = new LinearLayout(activity);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        cancelButton = makeBarText("取消");
        titleView = makeBarText("");
        submitButton = makeBarText("确定");
        titleView.setGravity(Gravity.CENTER);
        topBar.addView(cancelButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        topBar.addView(submitButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        topLine = new View(activity);
        // One raw pixel high, not dp. It has no colour until setTopLineColor is called.
        root.addView(topLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        wheelRow = new LinearLayout(activity);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelRow.setGravity(Gravity.CENTER);
        root.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
        cancelButton.setOnClickListener(v -> dismiss());
        // Dismisses before onSubmit. The wheels keep their values after the dialog closes, so
        // subclasses can still read them there.
        submitButton.setOnClickListener(v -> {
            dismiss();
            onSubmit();
        });
    }

    private TextView makeBarText(String text) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        // 12 dp converted to pixels and truncated, for example 33 px at density 2.75.
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextSize(15);
        return tv;
    }

    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Width 0 with weight 1 splits the row equally between wheels. Otherwise each wheel takes
        // only its own width.
        LinearLayout.LayoutParams lp = useWeight
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wheelRow.addView(wheel, lp);
        return wheel;
    }

    /** Puts the values on the wheel and keeps the selection inside them. */
    protected static void setWheelValues(NumberPicker wheel, String[] values, int selected, boolean wrap) {
        // Labels are cleared before the range changes and set again after it, so the label array
        // and the min/max always agree. An empty array leaves a 0..0 wheel with no labels.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, values.length - 1));
        wheel.setDisplayedValues(values.length == 0 ? null : values);
        // Clamps the selection into the values: with 3 values, 5 becomes 2 and -1 becomes 0. With
        // no values the result is 0.
        wheel.setValue(Math.max(0, Math.min(selected, values.length - 1)));
        wheel.setWrapSelectorWheel(wrap);
    }

    protected abstract void makeWheels();

    protected abstract void onSubmit();

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setDividerRatio(float ratio) {
        this.dividerRatio = ratio;
    }

    public void setCycleDisable(boolean disable) {
        this.cycleDisable = disable;
    }

    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    public void setTextSize(int size) {
        this.textSize = size;
    }

    public void setTopPadding(int padding) {
        wheelRow.setPadding(wheelRow.getPaddingLeft(), padding, wheelRow.getPaddingRight(), wheelRow.getPaddingBottom());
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

    public void setBackgroundColor(int color) {
        root.setBackgroundColor(color);
    }

    public void setTextColor(int focusColor, int normalColor) {
        this.textColorFocus = focusColor;
        this.textColorNormal = normalColor;
    }

    public void setTopLineColor(int color) {
        topLine.setBackgroundColor(color);
    }

    /** A view shown above the bar (used by the statistics date range picker). */
    public void setHeaderView(View header) {
        headerContainer.removeAllViews();
        // Any previous header is removed first, so passing null just clears the slot.
        if (header != null) headerContainer.addView(header);
    }

    public TextView getCancelButton() {
        return cancelButton;
    }

    public TextView getSubmitButton() {
        return submitButton;
    }

    public void show() {
        if (!built) {
            // Deferred to here, not the constructor, because subclass fields such as the options
            // are only assigned after the super constructor returns.
            makeWheels();
            built = true;
        }
        dialog.show();
        // The window is set after show, docked at the bottom and stretched to full width.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
