/*
 * Lets RecyclerView rows slide left to reveal a menu by scrolling the row view horizontally. A
 * row's scrollX runs from 0 (closed) to the width the callback reports (open).
 * onInterceptTouchEvent picks the touched row on ACTION_DOWN, claims horizontal drags that pass
 * the touch slop, and closes an open row when a tap lands outside its menu. Once a gesture is
 * claimed, onTouchEvent passes events to a GestureDetector to catch flings, drags the row with
 * slideBy, and snaps it to one end with settle on release. slidingView, swiping and animator are
 * shared across all these calls. While an animation runs, touch handling is blocked.
 */
package map.com.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import map.com.utils.LogHelper;

public class ItemSlideTouchHelper implements RecyclerView.OnItemTouchListener, GestureDetector.OnGestureListener {
    private static final String TAG = "ItemSlideHelper";

    private final int animationDuration = 200;
    private int touchSlop;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    /**
     * Holds the row being dragged or left open, and is null when no row is tracked. It is cleared
     * whenever a row ends fully closed.
     */
    private View slidingView;
    /**
     * Set once a horizontal drag passes touchSlop. onTouchEvent moves the row only while this is
     * true.
     */
    private boolean swiping;
    private int lastX;
    private int lastY;
    private int activePointerId;
    /**
     * Holds the running snap animation. While it is non-null, settle will not start another.
     */
    private Animator animator;
    private GestureDetectorCompat gestureDetector;
    private ItemSlideCallback callback;

    public ItemSlideTouchHelper(Context context, ItemSlideCallback callback) {
        this.callback = callback;
        this.gestureDetector = new GestureDetectorCompat(context, this);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (!callback.isSlideEnabled()) {
            return false;
        }

        int action = MotionEventCompat.getActionMasked(e);
        int x = (int) e.getX();
        int y = (int) e.getY();

        // While the list is scrolling, any tracked row is closed. settle(100) takes the velocity
        // branch with a positive value, so it targets 0; with a maxFlingVelocity of 8000 the
        // duration is 200 × (1 − 100/8000) ≈ 197 ms.
        if (rv.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            if (slidingView != null) {
                settle(100);
                slidingView = null;
            }
            return false;
        }

        // Swallows touches during a snap animation so the row cannot be grabbed mid-animation.
        if (animator != null && animator.isRunning()) {
            return true;
        }

        // 判断是否点中滑出区域
        if (isFullyOpen()) {
            // A touch outside the open menu closes the row and is consumed, so it never reaches
            // the item underneath.
            if (!isPointInMenuArea(x, y)) {
                settle(100);
                return true;
            }
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(e, 0);
                lastX = (int) e.getX();
                lastY = (int) e.getY();
                // If a row is already tracked, a down outside its menu is intercepted, which
                // routes the rest of the gesture to onTouchEvent. A down inside the menu is left
                // for the menu's own views.
                if (slidingView != null) return !isPointInMenuArea(x, y);
                // May be null. In that case the move case below never claims the gesture.
                slidingView = callback.findChildViewUnder(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // lastX is not updated during interception, so dX is the total horizontal distance
                // since ACTION_DOWN.
                int dX = (x - lastX);
                // 横向移动大于纵向
                if (Math.abs(y - lastY) > Math.abs(dX)) {
                    // Mostly vertical movement is left to the RecyclerView so it can scroll.
                    return false;
                }
                // Returning true makes the RecyclerView send the rest of the gesture to
                // onTouchEvent.
                swiping = slidingView != null && Math.abs(dX) >= touchSlop;
                return swiping;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // On release, an open row is closed. A release inside the menu is only logged; one
                // outside the menu is consumed.
                boolean consume = false;
                if (isFullyOpen()) {
                    if (isPointInMenuArea(x, y)) {
                        LogHelper.verbose("ItemSlideHelper", "onItemClick item");
                    } else {
                        consume = true;
                    }
                    settle(100);
                }
                slidingView = null;
                return consume;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (animator != null && animator.isRunning()) {
            return;
        }
        if (slidingView == null) {
            return;
        }

        // This is true only when onFling accepted a fling that started no animation; in that case
        // the drag stops here. If the fling did start an animation, processing continues, and the
        // settle(0) below does nothing because animator is set.
        if (gestureDetector.onTouchEvent(e)) {
            swiping = false;
            return;
        }

        int x = (int) e.getX();

        switch (MotionEventCompat.getActionMasked(e)) {
            case MotionEvent.ACTION_MOVE:
                // The delta is lastX minus x, so a leftward finger move increases scrollX and
                // opens the menu. For example, lastX 300 and x 280 give dX 20.
                int dX = (int) (lastX - e.getX());
                if (swiping) slideBy(dX);
                // Updated on every move so slideBy receives small step deltas rather than the
                // distance since down.
                lastX = x;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (swiping) {
                    // When settle started nothing and the row already sits at 0, tracking is
                    // dropped here, because no onAnimationEnd will come to clear it.
                    if (!settle(0) && isFullyClosed()) {
                        slidingView = null;
                    }
                    swiping = false;
                }
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * Uses the positive-velocity branch of settle, which always targets the closed position.
     */
    public void close() {
        if (slidingView != null) {
            settle(100);
        }
    }

    /**
     * Clamps scrollX to the range 0 to the slide width. For example, with width 240, scrollX 200
     * and dX 60, the sum 260 is capped to 240; a sum of 0 or less pins the row at 0.
     */
    private void slideBy(int dX) {
        int startX = slidingView.getScrollX();
        int startY = slidingView.getScrollY();

        if (startX + dX <= 0) {
            slidingView.scrollTo(0, startY);
            return;
        }
        int maxWidth = getMaxSlideWidth();
        if (Math.abs(startX + dX) < maxWidth) {
            slidingView.scrollTo(startX + dX, startY);
        } else {
            slidingView.scrollTo(maxWidth, startY);
        }
    }

    /**
     * Asks the callback for the width on every call, so rows may have different menu widths.
     */
    public int getMaxSlideWidth() {
        RecyclerView.ViewHolder vh = callback.getViewHolder(slidingView);
        return callback.getSlideWidth(vh);
    }

    /**
     * The menu is treated as sitting just past the row's right edge and scrolling in with it. With
     * a width of 1080 and scrollX 240, the menu starts at x 840 and spans the slide width. The
     * vertical bounds are the row's top and bottom.
     */
    private boolean isPointInMenuArea(int x, int y) {
        if (slidingView == null) return false;

        int scrollX = slidingView.getScrollX();
        int menuLeft = slidingView.getWidth() - scrollX;
        int menuTop = slidingView.getTop();
        int menuRight = menuLeft + getMaxSlideWidth();
        int menuBottom = slidingView.getBottom();

        Rect rect = new Rect(menuLeft, menuTop, menuRight, menuBottom);
        return rect.contains(x, y);
    }

    /**
     * Returns true only when it starts an animation. It returns false when an animation is already
     * running or the row already sits at its target.
     */
    private boolean settle(float velocityX) {
        int endX = slidingView.getScrollX();
        int slideWidth = getMaxSlideWidth();
        if (animator == null) {
            int toX;
            int duration;
            if (velocityX == 0) {
                // With no velocity, the row snaps to the nearer end. With a width of 240, a
                // scrollX of 130 opens the row, while 120 closes it.
                if (endX > slideWidth / 2) {
                    toX = slideWidth;
                } else {
                    toX = 0;
                }
                duration = animationDuration;
            } else {
                // Faster flings get shorter animations. A positive velocity (rightward fling)
                // closes the row and a negative one opens it.
                duration = (int) (animationDuration * (1 - Math.abs(velocityX) / maxFlingVelocity));
                if (velocityX > 0) {
                    toX = 0;
                } else {
                    toX = slideWidth;
                }
            }

            if (toX != endX) {
                // Drives View.setScrollX through the "scrollX" property name.
                ObjectAnimator objectAnimator = ObjectAnimator.ofInt(slidingView, "scrollX", toX);
                animator = objectAnimator;

                objectAnimator.setDuration(duration);
                objectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animator = null;
                        // Releasing a closed row here lets the next ACTION_DOWN pick a new one.
                        if (isFullyClosed()) {
                            slidingView = null;
                        }
                        LogHelper.verbose(TAG, "onAnimationEnd");
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // A cancelled animation leaves the row tracked wherever it stopped.
                        animator = null;
                        LogHelper.verbose(TAG, "onAnimationCancel");
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                objectAnimator.start();
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only flings strictly between the system's minimum and maximum velocities are handled.
        if (Math.abs(velocityX) > minFlingVelocity && Math.abs(velocityX) < maxFlingVelocity) {
            // If no animation started, a closed row is released and the fling is reported as
            // handled.
            if (!settle(velocityX)) {
                if (isFullyClosed()) {
                    slidingView = null;
                }
                return true;
            }
        }
        return false;
    }

    private boolean isFullyOpen() {
        // A partly dragged row counts as neither fully open nor fully closed.
        return slidingView != null && slidingView.getScrollX() == getMaxSlideWidth();
    }

    private boolean isFullyClosed() {
        return slidingView != null && slidingView.getScrollX() == 0;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Supplied by the list owner. It maps touch points to row views and views to holders, gives
     * each holder's menu width, and can turn sliding off; when sliding is off, interception
     * returns false at once.
     */
    public interface ItemSlideCallback {
        View findChildViewUnder(float x, float y);

        RecyclerView.ViewHolder getViewHolder(View view);

        int getSlideWidth(RecyclerView.ViewHolder vh);

        boolean isSlideEnabled();
    }
}
