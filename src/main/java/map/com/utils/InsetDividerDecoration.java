/*
 * Paints a divider of fixed thickness after each list item except the last: below it in a vertical
 * list, to its right in a horizontal one. getItemOffsets and onDraw apply the same rule from
 * adapter positions, so a gap is reserved only where a bar is painted. The offsets from setOffsets
 * only move the bar's two ends.
 */
package map.com.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider between the items of a RecyclerView, of a given thickness and colour, whose ends can be
 * moved in: setOffsets(start, end) adds start to the left end and end to the right end (so a
 * negative end pulls the right end in). The last item gets no divider.
 */
public class InsetDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * These are the class's own constants, not RecyclerView's; orientation is compared against
     * VERTICAL only, so any other value is laid out horizontally.
     */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int orientation;
    private final int size;
    private final Paint paint = new Paint();
    private int startOffset;
    private int endOffset;

    public InsetDividerDecoration(Context context, int orientation, int size, int color) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setOffsets(int start, int end) {
        this.startOffset = start;
        this.endOffset = end;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With no adapter the count is 0, so every position is at least count - 1 and no item gets
        // a gap.
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // With 5 items, positions 0 to 3 get a gap of size; position 4 and views without an
        // adapter position (NO_POSITION) get none.
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= count - 1) continue;
            if (orientation == VERTICAL) {
                // The bar starts at the child's own bottom edge; layout margins are not added
                // here.
                int top = child.getBottom();
                c.drawRect(parent.getPaddingLeft() + startOffset, top,
                        parent.getWidth() - parent.getPaddingRight() + endOffset, top + size, paint);
            } else {
                int left = child.getRight();
                c.drawRect(left, parent.getPaddingTop() + startOffset, left + size,
                        parent.getHeight() - parent.getPaddingBottom() + endOffset, paint);
            }
        }
    }
}
