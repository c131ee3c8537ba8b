/*
 * Builds a row of round dot views, one per page, and highlights one of them. initDots rebuilds the
 * row and clears the selection. selectDot then repaints the old highlighted dot grey and the new
 * one yellow, keeping the index in a single field; positions outside the current dot count are
 * ignored.
 */
package sx.map.com.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots under a pager: initDots(context, count), then selectDot(position) highlights one.
 */
public class ViewPageDotView extends LinearLayout {
    private static final int SELECTED = 0xFFFFC600;
    private static final int NORMAL = 0xFFDDDDDD;
    /**
     * Index of the highlighted dot, or -1 when none is highlighted, as right after initDots.
     */
    private int selected = -1;

    public ViewPageDotView(Context context) {
        this(context, null);
    }

    public ViewPageDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void initDots(Context context, int count) {
        removeAllViews();
        selected = -1;
        // Each dot is 6dp square with half that as margin on either side: at density 2 a dot is
        // 12px with 6px on each side, so 12px lie between two dots.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(context);
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            dot.setBackground(dot(NORMAL));
            addView(dot, lp);
        }
    }

    public void selectDot(int position) {
        if (position < 0 || position >= getChildCount()) return;
        // The bounds check keeps an index left over from an earlier, longer row from reaching
        // getChildAt.
        if (selected >= 0 && selected < getChildCount()) getChildAt(selected).setBackground(dot(NORMAL));
        getChildAt(position).setBackground(dot(SELECTED));
        selected = position;
    }

    public int getSelectedDot() {
        return selected;
    }

    private static GradientDrawable dot(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        return d;
    }
}
