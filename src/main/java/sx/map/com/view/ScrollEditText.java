/*
 * Lets an EditText scroll its own text inside scrolling parents by deciding, for each gesture,
 * whether the parent may intercept touches. dispatchTouchEvent clears the gesture flags on each
 * down. onMeasure keeps scrollRange, the largest vertical scroll offset. onScrollChanged hands the
 * gesture back to the parent once the text lands on the top or bottom offset. onTouchEvent
 * otherwise keeps the parent locked, and frees it when a drag of more than 20 pixels has caused no
 * text scroll at all.
 */
package sx.map.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 多层 ScrollView中可滑动的EditText
 */
public class ScrollEditText extends AppCompatEditText {
    /**
     * Set when the text reaches offset 0 or scrollRange. Once it is set, onTouchEvent stops
     * re-locking the parent for the rest of the gesture.
     */
    private boolean atScrollEdge = false;
    private boolean scrolledSinceDown = false;
    /**
     * 0 means no ACTION_MOVE has been seen yet in this gesture, so the next move records its raw Y
     * here.
     */
    private float downRawY = 0;
    private int scrollRange;

    public ScrollEditText(Context context) {
        this(context, null);
    }

    public ScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //因为消息分发可以被任何的viewGroup截断，所以所有的变量以dispatchTouchEvent来保证准确性
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            atScrollEdge = false;
            scrolledSinceDown = false;
            downRawY = 0;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //计算可滑动的高度
        scrollRange = getLayout().getHeight() + getTotalPaddingTop() + getTotalPaddingBottom() - getMeasuredHeight();
    }

    @Override
    protected void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
        //记录本次按下后发生了滑动
        scrolledSinceDown = true;
        // These are equality tests, so only an offset that lands exactly on 0 or scrollRange
        // counts as an edge.
        if (vert == scrollRange || vert == 0) {
            //滑动到顶部或者底部时允许父布局拦截事件
            getParent().requestDisallowInterceptTouchEvent(false);
            atScrollEdge = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean touchResult = super.onTouchEvent(event);

        // Touch event hasn't hit the top or bottom, lock container scroll
        if (!atScrollEdge) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (downRawY == 0) {
                //downRawY取第一次回调ACTION_MOVE事件时的位置
                downRawY = event.getRawY();
            }
            //如果一次按下后Y轴改变超过了20，并且没有发生列表的滚动，则使父布局可以滚动
            if (Math.abs(downRawY - event.getRawY()) > 20 && !scrolledSinceDown) {
                //允许父容器进行事件的操作
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return touchResult;
    }
}
