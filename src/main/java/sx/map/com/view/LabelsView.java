/*
 * Creates one TextView per data item in setLabels and keeps the data in labelData at the same
 * index as the child view, so selection and click positions map straight to data. Selection lives
 * only in each view's selected state; getSelectLabels reads it back in child order and
 * getSelectLabelData maps it to the stored data. onMeasure and onLayout share one wrap rule: a
 * label starts a new row when it plus wordMargin would pass the content width, and the first label
 * of a row is placed even if it is wider. Calling setLabels again drops all labels, data and
 * selection.
 */
package sx.map.com.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;

/**
 * Labels (tags) laid out in rows that wrap. Tapping a label toggles its selection (shown with
 * View.setSelected, so the selector background and text colour mark it) and tells the click
 * listener; getSelectLabelData() gives the data of the selected labels in label order. The layout's
 * app:selectMode="single" makes a tap select that label alone (tapped again, it stays selected), and
 * "none" leaves the selection to the code.
 */
public class LabelsView extends ViewGroup {

    /** Gives the text of a label; it may also style the label view. */
    public interface LabelTextProvider<T> {
        /**
         * Called once per label after the default padding, size, colours and background are set,
         * so the provider can restyle the view before its text is set.
         */
        CharSequence getLabelText(TextView label, int position, T data);
    }

    /**
     * Adds nothing to LabelTextProvider; either one can be passed to setLabels.
     */
    public interface LabelDataSource<T> extends LabelTextProvider<T> {
    }

    public interface OnLabelClickListener {
        /**
         * data is the list element the label was built from, and position is its index.
         */
        void onLabelClick(TextView label, Object data, int position);
    }

    /** Click listener whose implementors may take the click as onLabelSelected. */
    public interface LabelClickListener extends OnLabelClickListener {
        @Override
        default void onLabelClick(TextView label, Object data, int position) {
            // Forwards every click, so onLabelSelected is also called when a tap in multi mode
            // unselects the label.
            onLabelSelected(label, data, position);
        }

        default void onLabelSelected(TextView label, Object data, int position) {
        }
    }

    /** Values of app:selectMode. */
    private static final int SELECT_MULTI = 0, SELECT_SINGLE = 1;

    /**
     * Parallel to the children: entry i is the data of child i, and setLabels clears and fills
     * both together.
     */
    private final List<Object> labelData = new ArrayList<>();
    private OnLabelClickListener listener;
    private final int lineMargin;
    private final int wordMargin;
    private final int padH;
    private final int padV;
    /**
     * SELECT_SINGLE and SELECT_MULTI change the selection on a tap; any other value leaves it
     * unchanged and only tells the listener.
     */
    private final int selectMode;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineMargin = dp(10);
        wordMargin = dp(10);
        padH = dp(12);
        padV = dp(5);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelsView);
        selectMode = a.getInt(R.styleable.LabelsView_selectMode, SELECT_MULTI);
        a.recycle();
    }

    private int dp(float v) {
        // Converts dp to px and truncates, e.g. at density 2.75 dp(10) is 27 and dp(5) is 13.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setLabels(List<String> labels) {
        // The text shown is trimmed, but the stored data is the original string, so
        // getSelectLabelData returns it untrimmed.
        setLabels(labels, (label, position, data) -> data.trim());
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        labelData.clear();
        // A null list leaves the view empty.
        if (labels == null) return;
        for (int i = 0; i < labels.size(); i++) {
            T data = labels.get(i);
            TextView label = new TextView(getContext());
            label.setPadding(padH, padV, padH, padV);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            label.setTextColor(getResources().getColorStateList(R.color.selector_label_text));
            label.setBackgroundResource(R.drawable.selector_label_bg);
            label.setText(provider.getLabelText(label, i, data));
            // Captured per label so each click reports that label's own index and data.
            final int position = i;
            label.setOnClickListener(v -> {
                if (selectMode == SELECT_SINGLE) {
                    // Each child is selected only if it is the tapped one, so a second tap keeps
                    // the label selected.
                    for (int j = 0; j < getChildCount(); j++) getChildAt(j).setSelected(getChildAt(j) == v);
                } else if (selectMode == SELECT_MULTI) {
                    v.setSelected(!v.isSelected());
                }
                if (listener != null) listener.onLabelClick((TextView) v, data, position);
            });
            labelData.add(data);
            addView(label);
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.listener = listener;
    }

    /** Selects exactly the labels at these positions. */
    public void setSelects(List<Integer> positions) {
        for (int i = 0; i < getChildCount(); i++) {
            // Positions outside the child range are ignored; null, which clearAllSelect passes,
            // unselects every label.
            getChildAt(i).setSelected(positions != null && positions.contains(i));
        }
    }

    public List<Integer> getSelectLabels() {
        List<Integer> selected = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) selected.add(i);
        }
        return selected;
    }

    @SuppressWarnings("unchecked")
    public <T> ArrayList<T> getSelectLabelData() {
        ArrayList<T> result = new ArrayList<>();
        // Unchecked cast: T must be the element type given to setLabels, or a ClassCastException
        // appears where the caller uses an element.
        for (int i : getSelectLabels()) result.add((T) labelData.get(i));
        return result;
    }

    public void clearAllSelect() {
        setSelects(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an unspecified width the wrap test is skipped and all labels go on one row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0, lineHeight = 0, height = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // Example with content width 300, wordMargin 30 and labels 100 wide: the row reaches
            // 230 after two labels, and 230 + 30 + 100 = 360 exceeds 300, so the third label
            // starts a new row. The lineWidth > 0 check lets an over-wide label sit alone on its
            // row.
            if (!unbounded && lineWidth > 0 && lineWidth + wordMargin + w > maxWidth) {
                height += lineHeight + lineMargin;
                widest = Math.max(widest, lineWidth);
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (lineWidth > 0 ? wordMargin : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        // Adds the last row, which the loop never closes; with no labels, height and width stay 0
        // plus padding.
        height += lineHeight;
        widest = Math.max(widest, lineWidth);
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // x already holds the previous right edge plus wordMargin, so this is the same test as
            // in onMeasure, now against the width actually laid out.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + lineMargin;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + wordMargin;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
