/*
 * Draws a filled bar of fixed thickness after list items: below each one in a vertical list, or to
 * its right in a horizontal one. getItemOffsets reserves the room and onDraw paints into it, and
 * both read the same orientation and size. The start and end offsets only stretch or shrink the
 * painted bar, not the reserved space.
 */
package map.com.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A solid divider of the given size and colour between the items of a list.
 * setMargin/setOffsets move the line's start (added to the left edge) and end
 * (added to the right edge; negative pulls it in).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int startOffset;
    private int endOffset;

    public DividerItemDecoration(Context context, int orientation, int size, int color) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setMargin(int start, int end) {
        setOffsets(start, end);
    }

    public void setOffsets(int start, int end) {
        this.startOffset = start;
        this.endOffset = end;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == RecyclerView.VERTICAL) {
            // Any orientation value other than RecyclerView.VERTICAL is treated as horizontal,
            // here and in onDraw.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            // No bar is painted after the item at the last adapter position, while getItemOffsets
            // reserves a gap for every item.
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == RecyclerView.VERTICAL) {
                // The bar starts past the child's bottom margin: for a child bottom of 200, a
                // bottom margin of 8 and a size of 2, the bar covers y 208 to 210.
                int top = child.getBottom() + params.bottomMargin;
                // Across the list the bar spans the parent's content width, moved by startOffset
                // at the left end and by endOffset at the right end.
                canvas.drawRect(parent.getPaddingLeft() + startOffset, top,
                        parent.getWidth() - parent.getPaddingRight() + endOffset, top + size, paint);
            } else {
                int left = child.getRight() + params.rightMargin;
                canvas.drawRect(left, parent.getPaddingTop() + startOffset,
                        left + size, parent.getHeight() - parent.getPaddingBottom() + endOffset, paint);
            }
        }
    }
}
