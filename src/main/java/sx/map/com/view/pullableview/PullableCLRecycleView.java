/*
 * CoordinatorLayout that answers the Pullable checks by inspecting its last child when that child
 * is a RecyclerView, and blocks pulling while a gesture is mostly sideways. onInterceptTouchEvent
 * adds up absolute horizontal and vertical movement from ACTION_DOWN and recomputes allowPull on
 * every move; UP or CANCEL turns it back on. canPullDown requires the first child's top to be at
 * or below this view's top and the list to be at its start. canPullUp requires the last child's
 * bottom to fit within this view and the list to be at its end.
 */
package sx.map.com.view.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 可以下拉刷新的RecycleView
 */
public class PullableCLRecycleView extends CoordinatorLayout implements Pullable {
    //上一次触摸的坐标
    private float lastX;
    private float lastY;
    //记录上下滑动的总距离
    private float totalDy;
    //记录左右滑动的总距离
    private float totalDx;
    //当前view是否允许下拉刷新上来
    private boolean allowPull = true;

    public PullableCLRecycleView(Context context) {
        super(context);
    }

    public PullableCLRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableCLRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 判断是否到头
     *
     * @param pullableView
     * @return
     */
    private boolean isAtTop(ViewGroup pullableView) {
        // True for an empty adapter, or when position 0 is the first visible item and its top is
        // not above the list's top. A negative top means position 0 is partly scrolled away.
        if (pullableView instanceof RecyclerView) {
            if (((RecyclerView) pullableView).getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) ((RecyclerView) pullableView).getLayoutManager();
                //如果是第一个一个item的top==0(不是padding)则没有滑动过，可以下拉刷新
                if (((RecyclerView) pullableView).getAdapter().getItemCount() == 0
                        || (layoutManager.findFirstVisibleItemPosition() == 0
                        && layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition()).getTop() >= 0)) {
                    return true;
                } else {
                    return false;
                }
            } else if (((RecyclerView) pullableView).getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager layoutManager =
                        (StaggeredGridLayoutManager) ((RecyclerView) pullableView).getLayoutManager();

                int itemCount = ((RecyclerView) pullableView).getAdapter().getItemCount();
                // Passing null makes the layout manager allocate one slot per span; only the first
                // span's first visible position is checked.
                int[] into = layoutManager.findFirstVisibleItemPositions(null);
                if (itemCount == 0 || (into[0] == 0 && layoutManager.findViewByPosition(into[0]).getTop() >= 0)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                GridLayoutManager layoutManager =
                        (GridLayoutManager) ((RecyclerView) pullableView).getLayoutManager();
                int itemCount = ((RecyclerView) pullableView).getAdapter().getItemCount();
                int position = layoutManager.findFirstVisibleItemPosition();
                if (itemCount == 0 || (position == 0 && layoutManager.findViewByPosition(position).getTop() >= 0)) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * 判断是否到底
     *
     * @param pullableView
     * @return
     */
    private boolean isAtBottom(ViewGroup pullableView) {
        if (pullableView instanceof RecyclerView) {
            if (((RecyclerView) pullableView).getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) ((RecyclerView) pullableView).getLayoutManager();
                // Example: with this view 1000 px high, a last item whose bottom is at 980 counts
                // as the end, but one at 1010 does not.
                int itemCount = ((RecyclerView) pullableView).getAdapter().getItemCount();
                //如果是最后一个view,则bottom==height，此处是RecyclerView的height，（假设上拉刷新的控件在RecyclerView的后面，如果上拉控件
                // 在RecyclerView前面则是当前view的height）
                if (itemCount == 0 ||
                        (layoutManager.findLastVisibleItemPosition() == itemCount - 1
                                && layoutManager.findViewByPosition(layoutManager.findLastVisibleItemPosition()).getBottom() <= getMeasuredHeight())) {
                    return true;
                } else {
                    return false;
                }
            } else if (((RecyclerView) pullableView).getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager layoutManager =
                        (StaggeredGridLayoutManager) ((RecyclerView) pullableView).getLayoutManager();
                int itemCount = ((RecyclerView) pullableView).getAdapter().getItemCount();
                layoutManager.getColumnCountForAccessibility(null, null);
                // Holds one entry per span: the last visible position in that span. The end counts
                // as reached if any span shows the final item.
                int[] out = layoutManager.findLastVisibleItemPositions(null);
                boolean isBottom = false;
                for (int i : out) {
                    if (i == itemCount - 1) {
                        isBottom = true;
                        break;
                    }
                }
                // Every span with a laid-out view must fit once the end is reached. The method
                // returns true if no span has one.
                for (int i : out) {
                    if (layoutManager.findViewByPosition(i) == null) {
                        continue;
                    }
                    //最后一项必须可见，且其底部不超出当前view
                    if (itemCount != 0 &&
                            (!isBottom || layoutManager.findViewByPosition(i).getBottom() > getMeasuredHeight())) {
                        return false;
                    }
                }
                return true;
            }
            // Other kinds of layout manager never report the bottom.
            return false;
        } else {
            return false;
        }
    }

    @Override
    public boolean canPullDown() {
        if (allowPull) {
            // The position check uses the child at index 0, while the list check uses the last
            // child, so the two can be different views.
            if (getChildAt(0).getTop() >= 0) {
                //顶部子view的top>=0，说明没有滑动，可以下拉刷新，加载数据
                //如果子view是RecyclerView
                if (getChildAt(getChildCount() - 1) instanceof RecyclerView) {

                    return isAtTop((RecyclerView) getChildAt(getChildCount() - 1));
                } else
                    return false;
            } else
                return false;
        } else
            return false;

    }

    @Override
    public boolean canPullUp() {
        //首先判断当前view是否允许上拉加载  首先，底部子view的bottom<=自身的高度  其次当前子view滑动获取到底部时
        if (allowPull) {

            // Both conditions must hold: the last child's own bottom must lie within this view,
            // and its content must be scrolled to the end.
            if (getChildAt(getChildCount() - 1).getBottom() <= getMeasuredHeight()) {
                if (getChildAt(getChildCount() - 1) instanceof RecyclerView) {
                    return isAtBottom((RecyclerView) getChildAt(getChildCount() - 1));
                } else
                    return false;
            } else
                return false;
        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //手指按下的时候，将上下的距离和左右滑动的距离归零，继续父类的onInterceptTouchEvent方法
                totalDx = totalDy = 0;
                //记录当前MotionEvent
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger or a cancelled gesture re-enables pulling for the next gesture.
                allowPull = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Totals only grow, so the decision is based on the whole gesture since
                // ACTION_DOWN, not on the last step alone.
                float mCurrentX = ev.getX();
                float mCurrentY = ev.getY();
                //记录上下滑动的总距离以及左右滑动的距离
                totalDx += Math.abs(mCurrentX - lastX);
                totalDy += Math.abs(mCurrentY - lastY);
                //存下当前的坐标，与下一次MotionEvent做对比
                lastX = mCurrentX;
                lastY = mCurrentY;
                // Example: a DOWN at (100,100) then a MOVE to (110,104) gives totals of 10 and 4,
                // so the gesture counts as sideways. A further MOVE to (112,120) raises them to 12
                // and 20, and pulling is allowed again. A first MOVE with no movement also counts
                // as sideways, because 0 >= 0.
                if (totalDx >= totalDy) {
                    //如果左右滑动的距离不小于上下滑动的距离，则判定为横向滑动
                    allowPull = false;
                    // Returns without calling super, so the CoordinatorLayout gets no chance to
                    // intercept this event.
                    return false;
                } else {
                    allowPull = true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
