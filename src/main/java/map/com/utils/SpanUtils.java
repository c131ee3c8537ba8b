package map.com.utils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Span sizes for an adapter that wraps another one inside a grid (e.g. a footer that fills its row). */
public class SpanUtils {

    /** Decides a position's span from the grid and the wrapped adapter's own lookup. */
    public abstract static class SpanSizeProvider {
        public abstract int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup configuration, int position);
    }

    /** Lets the wrapped adapter attach first, then puts the provider in front of the grid's span lookup. */
    public static void attachSpanSizeLookup(RecyclerView.Adapter innerAdapter, RecyclerView recyclerView, final SpanSizeProvider provider) {
        innerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup previous = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return provider.getSpanSize(gridLayoutManager, previous, position);
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }
}
