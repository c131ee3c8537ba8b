/*
 * SwipeRefreshLayout that gives up a gesture once it drifts sideways by more than touchSlop plus
 * 60 pixels. Horizontal swipes are left to the children and refresh is left to vertical pulls.
 */
package sx.map.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 当上下滑动时才进行刷新
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * The platform touch slop in pixels for this display, read once in the constructor.
     */
    private final int touchSlop;
    private float downX;

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                float eventX = event.getX();
                float xDiff = Math.abs(eventX - downX);
                // Example: with a touch slop of 24 the limit is 84, so a move 90 pixels left or
                // right of the down point is not intercepted. Smaller drifts fall through to the
                // normal refresh logic.
                if (xDiff > touchSlop + 60) {
                    return false;
                }
            }
        }
        return super.onInterceptTouchEvent(event);
    }
}
