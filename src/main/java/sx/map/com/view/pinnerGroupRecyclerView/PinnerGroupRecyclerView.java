/*
 * Pull-to-refresh list that lets StickyDecoration pin a header over its top and keeps touches on
 * that header away from the list's scrolling and its children. StickyDecoration calls
 * setPinnedArea during each draw pass with the rectangle the pinned header covers and the header
 * height. onInterceptTouchEvent claims any gesture event that lands inside that rectangle and
 * records that in intercepting, which onTouchEvent then reads to swallow the event. canPullDown
 * uses the header height as the point at which the list counts as scrolled to its top.
 */
package sx.map.com.view.pinnerGroupRecyclerView;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import sx.map.com.view.pullableview.PullableRecyclerView;

/**
 * 悬浮RecyclerView
 *
 */
public class PinnerGroupRecyclerView extends PullableRecyclerView {
    /**
     * Rectangle in this view's coordinates, from the top edge down to the bottom of the pinned
     * header; null until the decoration first reports it.
     */
    private Rect pinnedArea;
    /**
     * Header height from the decoration; stays 0 until setPinnedArea runs, so the top check then
     * falls back to a plain top >= 0.
     */
    private int pinnedTop;
    /**
     * Set by onInterceptTouchEvent and read by onTouchEvent; it stays set for the rest of a
     * gesture the list has taken over.
     */
    private boolean intercepting;

    public PinnerGroupRecyclerView(Context context) {
        super(context);
    }

    public PinnerGroupRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnerGroupRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 是否可以下拉
     */
    @Override
    public boolean canPullDown() {
        boolean flag = false;
        if (getChildCount() == 0) {
            // 没有item的时候也可以下拉刷新
            flag = true;
        } else if (getChildAt(0).getTop() >= pinnedTop) {
            // 滑到Item的top + 悬浮的Header
            if (getLayoutManager()
                    instanceof LinearLayoutManager
                    &&
                    ((LinearLayoutManager) getLayoutManager())
                            .findFirstVisibleItemPosition
                                    () == 0) {
                flag = true;
            } else if (getLayoutManager() instanceof GridLayoutManager
                    && ((GridLayoutManager) getLayoutManager())
                      .findFirstVisibleItemPosition
                            () == 0) {
                flag = true;
            }

        }
        return flag;
    }

    public void setPinnedArea(Rect pinnedArea, int pinnedTop) {
        this.pinnedArea = pinnedArea;
        this.pinnedTop = pinnedTop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        // Adding 0.5 before the int cast rounds non-negative touch coordinates to the nearest
        // pixel. Returning true sends the rest of the gesture to onTouchEvent instead of the
        // children.
        if (null != pinnedArea && pinnedArea.contains((int) (x + 0.5f), (int) (y + 0.5f))) {
            intercepting = true;
            return true;
        } else {
            intercepting = false;
            return super.onInterceptTouchEvent(e);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Consumes the event without calling super, so a drag that starts on the pinned header
        // neither scrolls the list nor reaches the items beneath it.
        if (intercepting) {
            return true;
        } else {
            return super.onTouchEvent(e);
        }
    }
}
