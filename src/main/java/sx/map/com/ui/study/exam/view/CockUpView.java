/*
 * Draggable panel inside a RelativeLayout that moves by rewriting its own top margin between three
 * rest heights: 20% and 60% of screen height, and a bottom height derived from the handle.
 * bindViews stores the views, places the panel at the middle and feeds the handle's touches to
 * handleTouch. After each change, updateContentLayout sets the content view's bottom margin to the
 * parent height minus that margin, so the content ends where the panel begins.
 */
package sx.map.com.ui.study.exam.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CockUpView extends LinearLayout {
    //坐标
    private int topMargin;
    private int topPosition;
    private int lastTouchY;
    private int screenHeight;
    private View handleView;
    private View containerView;
    private View contentView;
    public static final int STATE_BOTTOM = 0;
    public static final int STATE_MIDDLE = 1;
    private static final int STATE_TOP = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface CockUpState {

    }

    public CockUpView(Context context) {
        super(context);
        initPositions();
    }

    private void initPositions() {
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        topPosition = (int) (screenHeight * 0.2f);
    }

    /**
     * STATE_BOTTOM has no fixed height and returns the caller's defValue, as does any unknown
     * state. On a 2000px screen, STATE_MIDDLE is 1200 and STATE_TOP is 400.
     */
    private int getStateOffset(int state, int defValue) {
        switch (state) {
            case STATE_BOTTOM:
                return defValue;
            case STATE_MIDDLE:
                return (int) (screenHeight * 0.6f);
            case STATE_TOP:
                return topPosition;
        }
        return defValue;
    }

    boolean isClick = false;

    private void applyTopMargin() {
        // Casts the panel's params to RelativeLayout.LayoutParams, so the parent must be a
        // RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.topMargin = topMargin;
        setLayoutParams(layoutParams);
    }

    private void snapToNearestState(int top, int defValue) {

        int middleValue = getStateOffset(STATE_MIDDLE, defValue);
        int topValue = getStateOffset(STATE_TOP, defValue);
        int bottomValue = getStateOffset(STATE_BOTTOM, defValue);

        // Splits each gap at its halfway point. With top 400, middle 1200 and bottom 1800, a
        // release at 700 is 300 past top, under half of 800, so it snaps to 400; at 1600 it is 400
        // past middle, not under 300, so it snaps to 1800. A value beyond bottom leaves topMargin
        // unchanged.
        if (top <= topValue) {
            topMargin = topValue;
        } else if (top <= middleValue) {
            if (top - topValue < (middleValue - topValue) / 2) {
                topMargin = topValue;
            } else {
                topMargin = middleValue;
            }
        } else if (top <= bottomValue) {
            if (top - middleValue < (bottomValue - middleValue) / 2) {
                topMargin = middleValue;
            } else {
                topMargin = bottomValue;
            }
        }
    }

    /*
     *  对拖动view的处理
     *  1.滑动中：更新topMargin，并同步调整内容view
     *  2.抬起时：点击则回到中间位置，否则吸附到最近的位置
     * */
    private void handleTouch(int handleTouchBottom, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isClick = true;
                lastTouchY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                isClick = false;
                int dy = (int) event.getRawY() - lastTouchY;
                // The new margin is the view's current top plus the finger's travel since
                // lastTouchY. When the margin is clamped to a limit, lastTouchY is not updated, so
                // travel keeps adding up from the last unclamped point.
                topMargin = getTop() + dy;

                if (topMargin < getStateOffset(STATE_TOP, handleTouchBottom)) {
                    topMargin = getStateOffset(STATE_TOP, handleTouchBottom);
                } else if (topMargin > getStateOffset(STATE_BOTTOM, handleTouchBottom)) {
                    topMargin = getStateOffset(STATE_BOTTOM, handleTouchBottom);
                } else {
                    lastTouchY = (int) event.getRawY();
                }
                applyTopMargin();
                updateContentLayout();
                break;
            case MotionEvent.ACTION_UP:
                if (isClick) {
                    // A tap with no move always returns to the middle height, wherever the panel
                    // was.
                    topMargin = getStateOffset(STATE_MIDDLE, 0);
                } else {
                    snapToNearestState(topMargin, handleTouchBottom);
                }
                applyTopMargin();
                updateContentLayout();
                break;
        }
    }

    private void updateContentLayout() {
        // 增加拖拽view打底部margin
        int marginBottom = ((View) getParent()).getHeight() - topMargin;
        // 调整内容View的，保证同步
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.bottomMargin = marginBottom;
        contentView.setLayoutParams(layoutParams);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bindViews(View buttomCardView, View contentView, View handleView) {
        containerView = buttomCardView;
        this.contentView = contentView;
        this.handleView = handleView;
        resetToMiddle();
        handleView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                    requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
            // The bottom limit is the container height minus the handle height, so the handle
            // stays fully visible at its lowest position; it is recomputed on every event.
            int height = handleView.getHeight();
            int parentHeight = containerView.getHeight();
            int maxTop = parentHeight - height;
            handleTouch(maxTop, event);

            return false;
        });
    }

    public void resetToMiddle() {
        topMargin = getStateOffset(STATE_MIDDLE, 0);
        applyTopMargin();
        // Posted so the parent height is read after layout, since getHeight returns 0 before the
        // first layout pass.
        post(this::updateContentLayout);
    }

    public CockUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPositions();
    }
}
