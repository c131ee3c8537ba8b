/*
 * RecyclerView that answers the Pullable checks from its layout manager's first and last visible
 * positions. An empty list, meaning one with no child views, allows both pulling down and pulling
 * up.
 */
package sx.map.com.view.pullableview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 可以下拉刷新的RecyclerView
 */
public class PullableRecyclerView extends RecyclerView implements Pullable {

    /**
     * Kept between calls and overwritten by whichever layout-manager branch in canPullUp matches.
     */
    private int lastVisiblePosition;

    public PullableRecyclerView(Context context) {
        super(context);
    }

    public PullableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean canPullDown() {
        boolean flag = false;
        if (getChildCount() == 0) {
            // 没有item的时候也可以下拉刷新
            flag = true;
        } else if (getChildAt(0).getTop() >= 0) {
            // 滑到顶部
            if (getLayoutManager() instanceof LinearLayoutManager && ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition() == 0) {
                flag = true;
            } else if (getLayoutManager() instanceof GridLayoutManager && ((GridLayoutManager) getLayoutManager()).findFirstVisibleItemPosition() == 0) {
                flag = true;
            } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                // For a staggered grid, pulling down is allowed when any span starts at position
                // 0.
                for (int position : ((StaggeredGridLayoutManager) getLayoutManager()).findFirstVisibleItemPositions(null)) {
                    if (position == 0) {
                        flag = true;
                    }
                }
            }
        }
        return flag;
    }

    @Override
    public boolean canPullUp() {
        if (getChildCount() == 0) {
            // 没有item的时候也可以上拉加载
            return true;
        }

        RecyclerView.LayoutManager layoutManager = this.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            lastVisiblePosition =
                    ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisiblePosition =
                    ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager =
                    (StaggeredGridLayoutManager) layoutManager;
            int[] lastPositions =
                    new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager
                    .findLastVisibleItemPositions(lastPositions);
            lastVisiblePosition = findMax(lastPositions);
        }

        // findLastVisibleItemPosition also counts a partly visible item, so this is true as soon
        // as any part of the last item shows.
        if (lastVisiblePosition == (getLayoutManager().getItemCount() - 1)) {
            return true;
        }

        return false;
    }

    /**
     * Expects at least one element; the span count supplies the length. Example: {7, 9, 8} gives
     * 9.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }
}
