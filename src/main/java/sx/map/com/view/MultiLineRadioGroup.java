/*
 * Builds one RadioButton per addItem call and lays the buttons out left to right, starting a new
 * line when the next one would pass the content width. The checked state is kept in checkedIndex
 * and pushed to every button by setItemChecked; a tap goes through setItemChecked and then calls
 * the listener. Indices come from the child count at the time of adding, so they match child
 * positions as long as children are added only through addItem.
 */
package sx.map.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

/**
 * Single-choice group whose options wrap onto as many lines as they need. Options are added in
 * order with {@link #addItem}; their index is the id the listener hears. Only a tap by the user
 * notifies the listener; {@link #setItemChecked} just shows the choice.
 */
public class MultiLineRadioGroup extends ViewGroup {

    private OnCheckChangedListener listener;
    /**
     * -1 means nothing is checked. setItemChecked stores any index as given, so an index outside
     * the children unchecks every button and is still returned by getCheckedItem.
     */
    private int checkedIndex = -1;
    private final int spacing;

    public MultiLineRadioGroup(Context context) {
        this(context, null);
    }

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp between buttons and between lines, truncated, e.g. 22 px at density 2.75.
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void addItem(String text) {
        // Taken before addView, so the first item gets 0, the next 1, and so on.
        final int index = getChildCount();
        RadioButton button = new RadioButton(getContext());
        button.setText(text);
        button.setOnClickListener(v -> {
            // Rechecks all buttons so the tapped one is the only one checked; the listener is told
            // even if that item was already checked, and always with isChecked true.
            setItemChecked(index);
            if (listener != null) listener.onCheckChanged(this, index, true);
        });
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setItemChecked(int index) {
        checkedIndex = index;
        // Casts each child, so every child must be a RadioButton.
        for (int i = 0; i < getChildCount(); i++) {
            ((RadioButton) getChildAt(i)).setChecked(i == index);
        }
    }

    public int getCheckedItem() {
        return checkedIndex;
    }

    public void setOnCheckChangedListener(OnCheckChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0, y = 0, lineHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // Example with content width 300, spacing 20 and buttons 120 wide: x is 140 after the
            // first button and 280 after the second, and 280 + 120 = 400 passes 300, so the third
            // wraps. A button wider than the line still goes first on a line of its own.
            if (bounded && x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += w + spacing;
            // x - spacing is the right edge of the last button, without its trailing gap.
            widest = Math.max(widest, x - spacing);
            lineHeight = Math.max(lineHeight, h);
        }
        // With a bounded width the group takes the whole spec width whatever the spec's mode; only
        // an unspecified width shrinks it to the widest line.
        int width = bounded ? MeasureSpec.getSize(widthMeasureSpec) : widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // Same wrap test as onMeasure, against the width actually given; padding is added only
            // when placing the child.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    public interface OnCheckChangedListener {
        /**
         * checkId is the item's index from addItem.
         */
        void onCheckChanged(MultiLineRadioGroup group, int checkId, boolean isChecked);
    }
}
