/*
 * Adds a bottom gap under every RecyclerView item and, when a span count is given, a left gap on
 * every column except the first.
 */
package map.com.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    /**
     * Stays 0 with the one-argument constructor, which turns off the left gap.
     */
    private int spanCount;

    // 只设置底部间距
    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    // 表格，只配置间距行为
    public SpacingItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = spacing;
        if (spanCount != 0){
            outRect.left = spacing;
            // The column is worked out from layout position alone: with spanCount 3, positions 0,
            // 3 and 6 get no left gap.
            if (parent.getChildLayoutPosition( view ) % spanCount == 0){
                outRect.left = 0;
            }
        }
    }
}
