package sx.map.com.view.HoverView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A vertical panel that hovers over the page below it: the user drags it up or down by its top
 * edge (the first child, the pull bar) and it stays where it is released, within its parent.
 */
public class HoverView extends LinearLayout {

    private float lastY;
    private boolean dragging;

    public HoverView(Context context) {
        this(context, null);
    }

    public HoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Only a touch on the pull bar (the first child) moves the panel.
            dragging = getChildCount() > 0 && ev.getY() <= getChildAt(0).getBottom();
            lastY = ev.getRawY();
        }
        return dragging;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                float max = getHeight() - (getChildCount() > 0 ? getChildAt(0).getHeight() : 0);
                setTranslationY(Math.max(-getTop(), Math.min(max, getTranslationY() + dy)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
