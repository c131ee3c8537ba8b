/*
 * Wraps a scrolling list in a CoordinatorLayout and tells the pull-to-refresh contract whether a
 * pull down or a pull up may start. Both checks look at the first and last children. The first
 * child's top must not sit above this layout, and the last child must be a RecyclerView scrolled
 * to its start or end, judged per layout manager. The touch interceptor runs alongside, summing
 * each gesture's travel on both axes. While the gesture is mostly sideways it clears the shared
 * pullEnabled flag, so both checks answer false.
 */
package sx.map.com.view;

import android.content.Context;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import sx.map.com.view.pullableview.Pullable;

public class PullableCLRecycleView extends CoordinatorLayout implements Pullable {

    /**
     * These hold the last pointer position and the absolute distance moved along each axis since
     * the latest ACTION_DOWN; only onInterceptTouchEvent writes them.
     */
    private float lastX, lastY;
    private float totalDy, totalDx;
    /**
     * The touch interceptor sets this once per move, and both pull checks read it, answering false
     * while it is cleared.
     */
    private boolean pullEnabled = true;

    public PullableCLRecycleView(Context context) {
        super(context);
    }

    public PullableCLRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableCLRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean canPullDown() {
        if (!pullEnabled) {
            return false;
        }
        // This needs at least one child. A first-child top at or below this layout's top means
        // nothing above the list has been pushed off screen, and only a RecyclerView as the last
        // child can allow the pull.
        if (getChildAt(0).getTop() >= 0) {
            if (getChildAt(getChildCount() - 1) instanceof RecyclerView) {
                return isRecyclerAtTop((RecyclerView) getChildAt(getChildCount() - 1));
            }
        }
        return false;
    }

    @Override
    public boolean canPullUp() {
        if (!pullEnabled) {
            return false;
        }
        // This mirrors the pull-down test: the last child must end within this layout's measured
        // height and be a RecyclerView scrolled to its end.
        if (getChildAt(getChildCount() - 1).getBottom() <= getMeasuredHeight()) {
            if (getChildAt(getChildCount() - 1) instanceof RecyclerView) {
                return isRecyclerAtBottom((RecyclerView) getChildAt(getChildCount() - 1));
            }
        }
        return false;
    }

    /**
     * The list is at its start when its adapter is empty, or when position 0 is the first visible
     * item and its view's top is not above the list's top. A layout manager of any other type
     * yields false, and a non-null adapter is needed.
     */
    private boolean isRecyclerAtTop(ViewGroup recyclerView) {
        boolean isTop = false;

        if (recyclerView instanceof RecyclerView) {
            // GridLayoutManager extends LinearLayoutManager, so grid lists match here too. Because
            // && binds before ||, findViewByPosition is only reached once the first visible
            // position is 0.
            if (((RecyclerView) recyclerView).getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) ((RecyclerView) recyclerView).getLayoutManager();
                isTop = ((RecyclerView) recyclerView).getAdapter().getItemCount() == 0
                        || linearLayoutManager.findFirstVisibleItemPosition() == 0 && linearLayoutManager.findViewByPosition(linearLayoutManager.findFirstVisibleItemPosition()).getTop() >= 0;
            } else if (((RecyclerView) recyclerView).getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) ((RecyclerView) recyclerView).getLayoutManager();
                int count = ((RecyclerView) recyclerView).getAdapter().getItemCount();
                // There is one entry per span, but only the first span's first visible position is
                // tested.
                int[] positions = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
                isTop = count == 0
                        || positions[0] == 0 && staggeredGridLayoutManager.findViewByPosition(positions[0]).getTop() >= 0;
            } else if (((RecyclerView) recyclerView).getLayoutManager() instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) ((RecyclerView) recyclerView).getLayoutManager();
                int count = ((RecyclerView) recyclerView).getAdapter().getItemCount();
                int firstV = gridLayoutManager.findFirstVisibleItemPosition();
                isTop = count == 0
                        || firstV == 0 && gridLayoutManager.findViewByPosition(firstV).getTop() >= 0;
            }
        }
        return isTop;
    }

    private boolean isRecyclerAtBottom(ViewGroup recyclerView) {

        boolean isBottom = false;

        if (recyclerView instanceof RecyclerView) {
            if (((RecyclerView) recyclerView).getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) ((RecyclerView) recyclerView).getLayoutManager();
                int itemCount = ((RecyclerView) recyclerView).getAdapter().getItemCount();
                // Example: with 20 items, last visible position 19 and its bottom at 980 against a
                // measured height of 1000 gives true; last visible position 18 gives false
                // whatever the bottom.
                isBottom = itemCount == 0 || linearLayoutManager.findLastVisibleItemPosition() == itemCount - 1 && linearLayoutManager.findViewByPosition(linearLayoutManager.findLastVisibleItemPosition()).getBottom() <= getMeasuredHeight();
            } else if (((RecyclerView) recyclerView).getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) ((RecyclerView) recyclerView).getLayoutManager();
                int itemCount = ((RecyclerView) recyclerView).getAdapter().getItemCount();
                staggeredGridLayoutManager.getColumnCountForAccessibility(null, null);
                int[] postions = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
                // This is set when any span shows the final adapter position, e.g. spans ending at
                // {8, 9} with 10 items.
                boolean isCheckBottom = false;
                for (int i : postions) {
                    if (i == itemCount - 1) {
                        isCheckBottom = true;
                        break;
                    }
                }
                // every span that has a visible view must fit
                for (int i : postions) {
                    // A span whose reported position has no laid-out view is skipped rather than
                    // failing the check.
                    if (staggeredGridLayoutManager.findViewByPosition(i) == null) continue;
                    // With items present, a span fails when the final item is visible in no span
                    // or when its view ends below the measured height. Example: isCheckBottom is
                    // true, but a view ending at 1200 against a height of 1100 returns false.
                    if (itemCount != 0 && !(isCheckBottom && staggeredGridLayoutManager.findViewByPosition(i).getBottom() <= getMeasuredHeight())) {
                        return false;
                    }
                }
                // Reached when every visible span fits or no span has a visible view. The list then counts as at the bottom.
                return true;
            }
        }
        // This is reached from the linear branch, or with false when the layout manager is of no
        // handled type.
        return isBottom;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            // A new gesture resets the totals and re-enables pulling, so an earlier sideways swipe
            // does not carry over.
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                totalDy = 0;
                totalDx = 0;
                pullEnabled = true;
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = ev.getX();
                final float y = ev.getY();
                // Travel is summed along the whole path, not measured from the down point.
                // Example: down at (100,100), then a move to (130,110) gives dx 30 and dy 10,
                // which counts as sideways. A later move to (132,150) raises the totals to 32 and
                // 50, which enables pulling again.
                totalDx += Math.abs(x - lastX);
                totalDy += Math.abs(y - lastY);
                lastX = x;
                lastY = y;
                // Ties count as sideways, so a first move with no travel on either axis disables
                // pulling.
                if (totalDx >= totalDy) {
                    pullEnabled = false;
                    return false;
                } else {
                    pullEnabled = true;
                }
                break;
            // Lifting the finger re-enables pulling; other actions leave the flag as it was.
            case MotionEvent.ACTION_UP:
                pullEnabled = true;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
