/*
 * Item decoration that leaves a gap above each adapter position the callback gives header data
 * for, draws one shared header view into every visible gap, and pins a header at the list's top
 * that the next header pushes upward. getItemOffsets asks the callback once per layout position
 * and caches the gap height in headerCache. onDrawOver later reads that cache to draw the headers,
 * pick and place the pinned one, and report its area to PinnerGroupRecyclerView. Any change
 * reported by the adapter clears the cache and the pinned state, because cached entries are keyed
 * by position.
 */
package sx.map.com.view.pinnerGroupRecyclerView;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class StickyDecoration extends RecyclerView.ItemDecoration {

    /**
     * Keyed by layout position; an entry exists only for positions that returned header data.
     * Positions without data are not cached, so the callback is asked again for them.
     */
    private Map<Integer, HeaderEntry> headerCache = new HashMap<>(100);

    /**
     * Header pinned in the last frame that had one; it is redrawn when no header item is on
     * screen.
     */
    private HeaderEntry currentHeader = null;
    /**
     * Position last passed to getNextStickyData; MAX_VALUE means none, so the next pin step always
     * fetches fresh data.
     */
    private int currentPosition = Integer.MAX_VALUE;
    /**
     * Entry built for currentPosition and reused while that position stays the same; null means
     * the callback had no data for it.
     */
    private HeaderEntry pendingHeader = null;
    /**
     * How far, in pixels, the pinned header is shifted up, from 0 up to headerHeight.
     */
    private int pushOffset;

    private StickyCallback callback;

    /**
     * One view is shared by all headers and rebound before every draw, so headerHeight always
     * reflects the last bind.
     */
    private View headerView;
    private int headerHeight;

    /**
     * A null callback leaves the decoration inert, because every override returns early without
     * it. A null adapter only skips the observer, so the cache is then never cleared.
     */
    public StickyDecoration(RecyclerView.Adapter adapter, StickyCallback callback) {

        if (callback == null)
            return;

        this.callback = callback;

        headerView = callback.getStickyView();

        if (adapter == null)
            return;

        // Every kind of change clears the cache, since inserts, moves and removals shift the
        // positions it is keyed by.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reset();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                reset();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                reset();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                reset();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                reset();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                reset();
            }
        });
    }

    /**
     * Fills the shared view with the entry's data and measures it only when it has never been
     * measured or the data has no fixed height.
     */
    private void bindHeader(HeaderEntry entry) {
        if (entry == null)
            return;
        if (entry.data != null) {
            callback.bindStickyView(headerView, entry.data);
            if (headerView.getMeasuredHeight() <= 0 || entry.data.height <= 0) {
                measureHeader(entry.width);
            }
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    private void reset() {
        headerCache.clear();
        currentPosition = Integer.MAX_VALUE;
        currentHeader = null;
        pendingHeader = null;
    }

    /**
     * The first time a position is seen, the gap height is data.height when positive, otherwise
     * the shared view's measured height after binding this data. Later calls reuse the cached
     * offset. The entry's width is the list width at that moment.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (callback == null)
            return;

        if (headerView == null)
            return;

        int pos = parent.getChildLayoutPosition(view);

        HeaderEntry entry = headerCache.get(pos);
        if (entry == null) {
            StickyHeaderData data = callback.getStickyData(pos);
            if (data == null)
                return;
            entry = new HeaderEntry();
            entry.width = parent.getWidth();
            entry.data = data;
            headerCache.put(pos, entry);

            if ((data.height <= 0 || headerView.getMeasuredHeight() <= 0)) {
                bindHeader(entry);
            }
            entry.offset = getHeaderHeight(data);
            outRect.set(0, entry.offset, 0, 0);
        } else {
            HeaderEntry tmp = headerCache.get(pos);
            outRect.set(0, tmp.offset, 0, 0);
        }

    }

    /**
     * A positive offset moves the header up. onDrawOver passes entry.offset minus the item's top.
     * For example, with a 100 px gap over an item at y 300 it passes -200, so the header is drawn
     * at y 200–300. save and restoreToCount keep the translation from leaking into later drawing.
     */
    private void drawHeader(Canvas c, int offset) {
        if (headerView == null)
            return;

        int save = c.save();
        c.translate(0, -offset);
        headerView.draw(c);
        c.restoreToCount(save);
    }

    /**
     * Walks the children in layout order and returns the gap top (item top minus gap height) of
     * the second child that has a cached header. It returns -1 when fewer than two header children
     * are on screen.
     */
    private int findNextHeaderOffset(RecyclerView parent) {
        int count = parent.getChildCount();
        View view = null;
        HeaderEntry entry = null;
        int nextHeaders = 0;
        for (int i = 0; i < count; i++) {
            view = parent.getChildAt(i);
            int pos = parent.getChildLayoutPosition(view);

            entry = headerCache.get(pos);
            if (entry == null)
                continue;

            nextHeaders++;
            if (nextHeaders == 2) {
                return view.getTop() - entry.offset;
            }
        }

        return -1;
    }

    private int getHeaderHeight(StickyHeaderData data) {
        if (data != null && data.height > 0)
            return data.height;
        return headerView.getMeasuredHeight();
    }


    /**
     * The area spans the full width from y 0 to top; a top of 0 gives an empty rectangle that
     * intercepts nothing. Lists of other types are left alone.
     */
    private void updatePinnedArea(RecyclerView parent, int top, int pinnedTop) {
        if (parent instanceof PinnerGroupRecyclerView) {
            ((PinnerGroupRecyclerView) parent).setPinnedArea(new Rect(0, 0, parent.getWidth(), top), pinnedTop);
        }
    }

    /**
     * Runs only while the view still asks for layout. The width is exactly the recorded list
     * width; the height is exactly a positive layout-param height, or otherwise unbounded so the
     * content decides. layout at the origin is required before draw produces anything.
     */
    private void measureHeader(int width) {
        if (headerView != null && headerView.isLayoutRequested()) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            ViewGroup.LayoutParams lp = headerView.getLayoutParams();
            int heightSpec = 0;
            if (lp != null && lp.height > 0) {
                heightSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
            } else {
                heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            }
            headerView.measure(widthSpec, heightSpec);
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (callback == null || headerView == null || parent.getAdapter().getItemCount() <= 0)
            return;

        // Clears the pinned area at the start of every frame, so a frame that pins nothing
        // intercepts no touches.
        updatePinnedArea(parent, 0, headerHeight);

        int count = parent.getChildCount();
        View view = null;
        boolean titleShown = false;
        HeaderEntry entry = null;

        for (int i = 0; i < count; i++) {
            view = parent.getChildAt(i);
            int pos = parent.getChildLayoutPosition(view);

            entry = headerCache.get(pos);
            if (entry == null || entry.data == null)
                continue;

            bindHeader(entry);

            // Draws each visible header into the gap above its item before the pinned header is
            // drawn, so the pinned one ends up on top.
            int translate = entry.offset - view.getTop();
            drawHeader(c, translate);

            if (!titleShown) {
                // Only the first header child on screen decides what is pinned. offset > 0 means
                // its gap starts below the top edge, so the pinned header must belong to the
                // position just above it.
                int offset = view.getTop() - entry.offset;
                // leaving this block without a previous header skips pinning, but the title still counts as shown
                header:
                {
                    if (offset > 0) {
                        // Example: the first header child is at position 10 with its gap at y 40.
                        // The callback is then asked once about position 9, and later frames reuse
                        // pendingHeader until the position changes.
                        pos--;
                        if (currentPosition != pos) {
                            currentPosition = pos;
                            int width = entry.width;
                            entry = new HeaderEntry();
                            entry.data = callback.getNextStickyData(currentPosition);
                            if (entry.data == null) {
                                pendingHeader = null;
                                break header;
                            }
                            entry.width = width;
                            bindHeader(entry);
                            entry.offset = getHeaderHeight(entry.data);
                            pendingHeader = entry;
                        } else if (pendingHeader == null) {
                            break header;
                        } else {
                            entry = pendingHeader;
                        }
                    }

                    currentHeader = entry;
                    bindHeader(currentHeader);

                    // Example: with headerHeight 100 and an incoming gap at y 40, pushOffset is
                    // 60. The pinned header is drawn from y -60 to 40, just touching the gap, and
                    // the touch area is 40 px high. Otherwise the second header child on screen
                    // decides the push in the same way.
                    if (offset > 0 && offset <= headerHeight) {
                        pushOffset = headerHeight - offset;
                    } else {
                        pushOffset = 0;
                        int nextHeaderOffset = findNextHeaderOffset(parent);
                        if (nextHeaderOffset > 0 && nextHeaderOffset <= headerHeight) {
                            pushOffset = headerHeight - nextHeaderOffset;
                        }
                    }

                    drawHeader(c, pushOffset);
                    updatePinnedArea(parent, headerHeight - pushOffset, headerHeight);
                }
                titleShown = true;
            }

        }

        // No header item is on screen, so the last pinned header is drawn at full height with no
        // push.
        if (!titleShown && currentHeader != null) {
            bindHeader(currentHeader);
            drawHeader(c, 0);
            updatePinnedArea(parent, headerHeight, headerHeight);
        }
    }

    /**
     * getStickyView is read once, in the constructor. getStickyData returns null for positions
     * without a header. getNextStickyData supplies what to pin for the position above the first
     * visible header. bindStickyView fills the shared view.
     */
    public static interface StickyCallback<StickyView extends View, StickData extends StickyHeaderData> {

        StickyView getStickyView();

        StickData getStickyData(int pos);

        StickData getNextStickyData(int currentPos);

        void bindStickyView(StickyView view, StickData data);
    }

    /**
     * A positive height fixes the gap and skips measuring; 0 means the bound view is measured.
     */
    public static class StickyHeaderData {
        int height = 0;
    }

    /**
     * width is the list width when the entry was created and is used for measuring; offset is the
     * gap height given to its item.
     */
    private static class HeaderEntry {
        int width;
        int offset;
        StickyHeaderData data;
    }

}
