/*
 * A RecyclerView that answers the pull-to-refresh contract itself: a pull down may start when its
 * content is at the start, and a pull up when it is at the end. Each check picks a branch by
 * layout manager and treats an empty adapter as being at both ends. It then compares item view
 * edges with this view's top and measured height.
 */
package sx.map.com.view;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import sx.map.com.view.pullableview.Pullable;

public class PullableRecyclerView extends RecyclerView implements
        Pullable {
    public PullableRecyclerView(Context context) {
        super(context);
    }

    public PullableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableRecyclerView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        return isAtTop();
    }
    @Override
    public boolean canPullUp() {
        return isAtBottom();
    }

    /**
     * A layout manager that is neither linear nor staggered reaches the last branch, which casts
     * it to GridLayoutManager. Because GridLayoutManager extends LinearLayoutManager, grid lists
     * actually take the first branch. A non-null adapter is needed.
     */
    private boolean isAtTop() {
        boolean isTop = false;

        if (getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
            // findViewByPosition is only called once position 0 is the first visible item, since
            // && binds before || and short-circuits.
            isTop = getAdapter().getItemCount() == 0
                    || linearLayoutManager.findFirstVisibleItemPosition() == 0 && linearLayoutManager.findViewByPosition(linearLayoutManager.findFirstVisibleItemPosition()).getTop() >= 0;
        } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) getLayoutManager();
            int count = getAdapter().getItemCount();
            // Only the first span's first visible position is checked.
            int[] positions = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
            isTop = count == 0
                    || positions[0] == 0 && staggeredGridLayoutManager.findViewByPosition(positions[0]).getTop() >= 0;
        } else {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) getLayoutManager();
            int count = getAdapter().getItemCount();
            int firstV = gridLayoutManager.findFirstVisibleItemPosition();
            isTop = count == 0
                    || firstV == 0 && gridLayoutManager.findViewByPosition(firstV).getTop() >= 0;
        }

        return isTop;
    }

    /**
     * This returns true for an empty adapter, or when the final item is visible and its view ends
     * within this view's measured height.
     */
    private boolean isAtBottom() {

        boolean isBottom = false;

        if (getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
            int itemCount = getAdapter().getItemCount();
            isBottom = itemCount == 0 || linearLayoutManager.findLastVisibleItemPosition() == itemCount - 1 && linearLayoutManager.findViewByPosition(linearLayoutManager.findLastVisibleItemPosition()).getBottom() <= this.getMeasuredHeight();
        } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) getLayoutManager();
            int itemCount = getAdapter().getItemCount();
            int[] postions = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
            // This is set when any span's last visible position is the final adapter position.
            boolean isCheckBottom = false;
            for (int i : postions) {
                if (i == itemCount - 1) {
                    isCheckBottom = true;
                    break;
                }
            }
            // every span that has a visible view must reach the bottom
            for (int i : postions) {
                if (staggeredGridLayoutManager.findViewByPosition(i) == null) continue;
                // A span with a visible view fails when the final item is unseen in every span or
                // when the view ends below the measured height. Example: with 10 items and spans
                // ending at {8, 9}, view 8 ending at 1210 against a height of 1200 returns false.
                if (itemCount != 0 && (!isCheckBottom || staggeredGridLayoutManager.findViewByPosition(i).getBottom() > this.getMeasuredHeight())) {
                    return false;
                }
            }
            return true;
        } else {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) getLayoutManager();
            int itemCount = getAdapter().getItemCount();
            int lastV = gridLayoutManager.findLastVisibleItemPosition();
            // Example: with 30 items, last visible position 29 satisfies itemCount == lastV + 1,
            // and the view's bottom then decides.
            isBottom = itemCount == 0 || itemCount == lastV + 1 && gridLayoutManager.findViewByPosition(lastV).getBottom() <= getMeasuredHeight();
        }

        return isBottom;
    }
}
