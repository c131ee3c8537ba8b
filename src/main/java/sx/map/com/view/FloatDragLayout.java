/*
 * Frame that the user can drag around its parent by touch and that keeps itself inside margins
 * from the parent's edges. dispatchTouchEvent records the finger's offset on down and moves the
 * view with setX and setY once the finger has gone more than DRAG_THRESHOLD pixels. On up it
 * animates to a clamped spot or, with snapToEdge, to the nearest side. clampToBounds, getNearPoint
 * and the public moves all read the parent's size, so they expect the view to be attached to a
 * parent.
 */
package sx.map.com.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import map.com.utils.DensityUtils;

/**
 * 可以用于进行移动的控件
 */
public class FloatDragLayout extends FrameLayout {
    /**
     * Pixels the finger must travel from the down point before the view starts following; a
     * shorter movement leaves the view in place, and the up reaches children unchanged.
     */
    private static final int DRAG_THRESHOLD = 10;
    // 是否动画贴边
    private boolean snapToEdge = false;
    // 是否可以拖动
    private boolean draggable = true;
    // 位置与边界之间的距离
    private RectF margins = new RectF(5, 25, 5, 25);
    // 当前是否拖动状态
    private boolean dragging;
    /**
     * Gap between the view's position and the raw touch point at down, added back on each move so
     * the view keeps its grip: a view at x=100 touched at raw 130 gives -30, and a move to 200
     * puts the view at 170.
     */
    private final PointF touchOffset = new PointF();
    /**
     * Set only on down and up, so the threshold check measures from where the finger went down,
     * not from the last move.
     */
    private final PointF lastTouch = new PointF();

    public FloatDragLayout(@NonNull Context context) {
        super(context);
        initMargins(context);
    }

    public FloatDragLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initMargins(context);
    }

    public FloatDragLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMargins(context);
    }

    /**
     * Animates the x and y properties together from the current spot, and onDragSettled runs after
     * both finish.
     */
    private void animateTo(PointF targetPoint, long duration) {
        AnimatorSet animator = new AnimatorSet();
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(this,
                "x",
                getX(), targetPoint.x);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(this,
                "y",
                getY(), targetPoint.y);
        animator.playTogether(objectAnimatorX, objectAnimatorY);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                onDragSettled();
            }
        });
        animator.setDuration(duration);
        animator.start();
    }

    private void onDragSettled() {
    }

    private PointF clampToBounds(PointF point) {
        View parent = (View) getParent();
        float minX = 0 + margins.left;
        // The upper bounds subtract the view's own size, so the view's far edge, not its corner,
        // stops at the margin.
        float maxX = parent.getWidth() - getWidth() - margins.right;
        float minY = 0 + margins.top;
        float maxY = parent.getHeight() - getHeight() - margins.bottom;
        return clamp(point, minX, maxX, minY, maxY);
    }

    private PointF clamp(PointF point, float minX, float maxX, float minY, float maxY) {
        // Lower bounds are applied first and upper bounds last, so if the parent is too small for
        // the margins the upper bound wins; the point passed in is modified and returned.
        point.x = Math.max(point.x, minX);
        point.x = Math.min(point.x, maxX);
        point.y = Math.max(point.y, minY);
        point.y = Math.min(point.y, maxY);
        return point;
    }

    private void initMargins(Context context) {
        int statusBarHeight = DensityUtils.getStatusBarHeight(context);
        int width = DensityUtils.getScreenSize(context)[0];
        // Overwrites the default top and bottom margins: top keeps the view below the status bar
        // plus three quarters of the screen width, e.g. 60 + 1080 * 3 / 4 = 870, and bottom
        // becomes 50dp.
        margins.top = statusBarHeight + width * 3 / 4.0f;
        margins.bottom = DensityUtils.dp2px(context, 50.0F);
    }

    /**
     * 计算四个方向最近的位置，吸附到相应的位置
     */
    private PointF getNearPoint() {
        View parent = (View) getParent();
        int parentWidth = parent.getWidth();
        int parentHeight = parent.getHeight();
        // minH and minV become the distance from the view's left or top edge to the nearer side;
        // in a 1080 by 1920 parent at (900, 800), minH is 180 and minV is 800, so the view snaps
        // sideways to x = 1080 - width.
        float minH = parentWidth - getX();
        float minV = parentHeight - getY();
        minH = getX() <= minH ? getX() : minH;
        minV = getY() <= minV ? getY() : minV;

        float startX = 0;
        float startY = 0;
        // Ties go to a side edge: y is kept, and x becomes 0 or the far side depending on which
        // half the view's left edge is in.
        if (minH <= minV) {
            startY = getY();
            if (getX() > parentWidth / 2f) {
                startX = parentWidth - getWidth();
            }
        } else {
            startX = getX();
            if (getY() > parentHeight / 2f) {
                startY = parentHeight - getHeight();
            }
        }
        // Clamping pulls the snapped point back inside the margins, so an x of 0 ends at
        // margins.left.
        return clampToBounds(new PointF(startX, startY));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Children get every event first, except that the up ending a drag reaches them as a
        // cancel. The result is then ignored and this view claims the whole gesture.
        if (dragging && (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
        } else {
            super.dispatchTouchEvent(event);
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Keeps the parent from intercepting the gesture, for example a scrolling parent
                // taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                touchOffset.x = getX() - event.getRawX();
                touchOffset.y = getY() - event.getRawY();
                lastTouch.x = event.getRawX();
                lastTouch.y = event.getRawY();
                // Returning here has the same effect as the final return: the whole gesture stays
                // with this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // With dragging turned off, moves are still consumed but the view stays put.
                if (!draggable) {
                    break;
                }
                float deltaX = event.getRawX() - lastTouch.x;
                float deltaY = event.getRawY() - lastTouch.y;
                // 勾股定理的应用
                double distance = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                // Each move farther than the threshold from the down point sets the position
                // directly and unclamped; clamping waits for the up.
                if (distance > DRAG_THRESHOLD) {
                    dragging = true;
                    setX(event.getRawX() + touchOffset.x);
                    setY(event.getRawY() + touchOffset.y);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel ends the drag where the view is, without animating it back inside the
                // margins.
                if (dragging) {
                    dragging = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Drops any pressed highlight left over from the down.
                    setPressed(false);
                    lastTouch.x = event.getRawX();
                    lastTouch.y = event.getRawY();
                    if (snapToEdge) {
                        PointF nearPoint = getNearPoint();
                        // Snapping animates over 300 ms, the plain clamp over 100 ms.
                        animateTo(nearPoint, 300);
                    } else {
                        animateTo(clampToBounds(new PointF(getX(), getY())),100);
                    }
                    dragging = false;
                }
                break;
        }
        return true;
    }

    /**
     * Returns this so the setters can be chained.
     */
    public FloatDragLayout setDraggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public FloatDragLayout setSnapToEdge(boolean snapToEdge) {
        this.snapToEdge = snapToEdge;
        // Turning snapping on moves the view to its nearest edge at once, if it has a parent.
        if (snapToEdge && getParent() != null) {
            animateTo(getNearPoint(), 300);
        }
        return this;
    }

    public FloatDragLayout setMargins(RectF margins) {
        // The RectF is kept by reference, and the current position is re-clamped at once if the
        // view has a parent.
        this.margins = margins;
        if (getParent() != null) {
            this.moveTo(getX(), getY());
        }
        return this;
    }

    public void moveTo(float x, float y) {
        this.moveToPoint(new PointF(x, y));
    }

    public void moveToPoint(PointF point) {
        // The given point is clamped in place, so a caller's PointF ends up holding the clamped
        // position.
        PointF clampPoint = this.clampToBounds(point);
        setX(clampPoint.x);
        setY(clampPoint.y);
    }
}
