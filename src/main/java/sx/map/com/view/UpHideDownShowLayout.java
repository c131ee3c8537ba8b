/*
 * Scrolls a header out of view when the user drags up and brings it back on a downward drag. On
 * release it settles fully hidden or fully shown. onMeasure computes hideDistance once from the
 * header height, a 10dp margin and a top offset (status bar height plus 40dp). onLayout stretches
 * the children by that distance so the content fills the space left when the layout is scrolled
 * up. Drags to hide arrive through onInterceptTouchEvent and onTouchEvent; handleTouchEvent is fed
 * events from elsewhere to pull the header back down. Releases go through smoothScrollTo, whose
 * Scroller is stepped in computeScroll and whose result is reported to OnHeaderScrollListener.
 */
package sx.map.com.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import sx.map.com.utils.DensityUtils;
import sx.map.com.utils.StatusBarUtils;

/**
 * 滑动隐藏header，得到更大的视野
 */
public class UpHideDownShowLayout extends LinearLayout {
    //滑动隐藏的距离
    private int hideDistance = 0;
    //顶部偏移量（状态栏高度加上40dp）
    private int topOffset;

    private View headerView;
    private View contentView;
    /**
     * Guards the one-time child lookup and hideDistance calculation in onMeasure; resetMeasured
     * clears it so the next measure pass recomputes both.
     */
    private boolean isMeasured = false;

    /**
     * True while the header is shown; the touch code reads it to decide which drag direction is
     * allowed.
     */
    public boolean isExpanded = true;

    public UpHideDownShowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        //去除滚动条样式
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        //创建Scroller对象
        scroller = new Scroller(context);
    }

    /**
     * Animates the scrolls started by smoothScrollTo and scrollToTop; computeScroll applies each
     * step.
     */
    Scroller scroller;

    /**
     * startScroll takes deltas, so with scrollY 50 and destY 200 it animates by 150 using the
     * Scroller's default duration; destX is passed as the x delta, and the callers shown pass 0.
     */
    private void smoothScrollTo(int destX, int destY) {
        int delta = destY - getScrollY();
        scroller.startScroll(getScrollX(), getScrollY(), destX, delta);
        invalidate();

        // State and listener are updated as soon as the animation starts, and only for the two end
        // positions 0 (shown) and hideDistance (hidden).
        if (destY==0){
            isExpanded = true;
            if (scrollListener!=null){
                scrollListener.onHeaderStateChanged(false);
            }
        }else if (destY==hideDistance) {
            if (scrollListener!=null){
                scrollListener.onHeaderStateChanged(true);
            }
            isExpanded = false;

        }
    }

    public void hide(){
        smoothScrollTo(0, hideDistance);
    }
    public void show(){
        smoothScrollTo(0, 0);
    }
    /**
     * Like show, but with an explicit 1000 ms duration, and it reports the header as shown
     * whatever the start position.
     */
    public void scrollToTop(){
        int delta = 0 - getScrollY();
        //1000ms内滑回顶部
        scroller.startScroll(getScrollX(), getScrollY(), 0, delta, 1000);
        invalidate();
        isExpanded = true;
        if (scrollListener!=null){
            scrollListener.onHeaderStateChanged(false);
        }
    }

    @Override
    public void computeScroll() {
        //判断Scroller是否执行完毕：
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            //通知View重绘-invalidate()->onDraw()->computeScroll()
            postInvalidate();
        }
    }

    /**
     * Call when the children change, so the next onMeasure reads the header again and recomputes
     * hideDistance.
     */
    public void resetMeasured() {
        isMeasured = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Events still go through interception and the children, but returning true keeps this
        // layout receiving the rest of every gesture even when nothing consumed the down.
        super.dispatchTouchEvent(ev);
        return true;
    }

    /**
     * Acts only while the header is hidden. isGoON is the total drag since the down event, and
     * deltaY is the step since the previous event.
     */
    public void handleTouchEvent(MotionEvent event) {
        int isGoON = (int) (event.getY()-eventStartY);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                eventStartY = event.getY();
                eventLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isExpanded) {
                    break;
                }
                int deltaY = (int) (event.getY()-eventLastY);
                // Downward steps, while the total drag is under hideDistance, scroll by the
                // negated step, which lowers scrollY toward 0 and reveals the header.
                if (deltaY>0&&isGoON<hideDistance) {
                    //内容向下运动
                    int dd = -deltaY;
                    if (deltaY<hideDistance) {
                        if (scrollListener!=null){
                            scrollListener.onScrolling(dd, hideDistance);
                        }
                        scrollBy(0, dd);
                    }

                }
                break;
            case MotionEvent.ACTION_UP:
                // On release after a downward drag with hideDistance 200, a drag of 60 (under 100)
                // hides the header again and a drag of 150 shows it.
                if (!isExpanded&&isGoON>0) {
                    if (Math.abs(isGoON)<hideDistance/2) {
                        smoothScrollTo(0, hideDistance);
                    }else {
                        //回到原来位置
                        smoothScrollTo(0, 0);
                    }
                }
                break;
        }
        // Updated after the switch so each move measures its step from the previous event.
        eventLastY = event.getY();
    }

    float eventStartY;
    float eventLastY;


    /**
     * Takes over a gesture in two cases: a down that arrives mid-animation stops the Scroller so
     * the finger takes control, and a mostly vertical upward move while the header is shown starts
     * hiding it. Horizontal or equal moves stay with the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    intercepted = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = ev.getX() - interceptLastX;
                float deltaY = ev.getY() - interceptLastY;
                if (Math.abs(deltaX)>=Math.abs(deltaY)) {
                    intercepted = false;
                }else if (isExpanded&&deltaY<0) {
                    intercepted = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                intercepted = false;
                break;
        }
        interceptLastX = (int) ev.getX();
        interceptLastY = (int) ev.getY();
        // Seeds onTouchEvent's last position, since once interception starts mid-gesture
        // onTouchEvent gets moves without having seen the down.
        lastTouchY = ev.getY();
        return intercepted;
    }

    int interceptLastX;
    int interceptLastY;

    /** 触摸时的y坐标 */
    float touchStartY;
    float lastTouchY;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Bottom is pushed down by hideDistance so that, after scrolling up by that amount, the
        // content still reaches the bottom edge.
        super.onLayout(changed, l, t, r, b+hideDistance);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isMeasured) {
            isMeasured = true;
            // Child 0 is taken as the header and child 1 as the content, so the layout needs at
            // least two children.
            headerView = getChildAt(0);
            contentView = getChildAt(1);
            if (topOffset==0) {
                //根据版本号进行设置
                int statusBarHeight = 0;
                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT) {
                    statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
                }
                topOffset = statusBarHeight+ DensityUtils.dip2px(getContext(), 40);
            }
            // Example: a 300 px header at 3x density gives 300 + 30 - (72 + 120) = 138 px scrolled
            // away, so topOffset worth of header stays visible.
            hideDistance = headerView.getMeasuredHeight()+ DensityUtils.dip2px(getContext(), 10) - topOffset;
        }
        // Content is measured again with the layout's own specs, so it may be as tall as the whole
        // layout rather than the space under the header.
        contentView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Handles gestures this layout intercepted: upward moves scroll by each step while scrollY is
     * below hideDistance, and release snaps by the halfway point; it returns true to keep the
     * stream.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int scrollY = getScrollY();
        switch (event.getAction()) {
            // 点按手势
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getY();
                lastTouchY = event.getY();
                break;
            // 滚动手势
            case MotionEvent.ACTION_MOVE:
                int deltaY = (int) (event.getY()-lastTouchY);

                if (deltaY < 0 && scrollY < hideDistance) {
                    //内容向上运动
                    int dd = -deltaY;
                    if (scrollListener!=null){
                        scrollListener.onScrolling(dd, hideDistance);
                    }
                    scrollBy(0, dd);
                }

                break;
            case MotionEvent.ACTION_UP:
                // 抬起手势
                if (scrollY > 0) {
                    // scrollY is read at the start of the call; with hideDistance 200, a release
                    // at 80 shows the header and a release at 120 hides it.
                    if (Math.abs(scrollY)<hideDistance/2) {
                        //回到原来位置
                        smoothScrollTo(0, 0);
                    }else {
                        smoothScrollTo(0, hideDistance);
                    }
                }
                break;
        }
        lastTouchY = event.getY();
        return true;
    }

    private OnHeaderScrollListener scrollListener;

    public void setOnHeaderScrollLiesten(OnHeaderScrollListener listener){
        scrollListener = listener;
    }
    /**
     * onScrolling gets each drag step, positive while hiding and negative while showing, plus the
     * max distance; onHeaderStateChanged gets true when hiding starts.
     */
    public interface OnHeaderScrollListener {
        void onScrolling(int dd, int maxDistance);
        void onHeaderStateChanged(boolean isHidden);
    }

}
