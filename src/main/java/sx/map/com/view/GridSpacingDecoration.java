/*
 * Gives each grid item offsets so that the outer edges and the gaps between columns and rows are
 * all spacing wide, then paints those offsets in the colour. getItemOffsets derives the column
 * from the adapter position, which assumes each item spans one column. onDraw fills the decorated
 * area around each child.
 */
package sx.map.com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a grid of spanCount columns: spacing (px) around and between the items, painted in
 * the given colour.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final Paint paint = new Paint();

    public GridSpacingDecoration(Context context, int spanCount, int spacing, int color) {
        // Clamped to 1 so the modulo and the divisions below never divide by zero.
        this.spanCount = Math.max(1, spanCount);
        this.spacing = spacing;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // An item with no adapter position, such as one being removed, keeps the offsets it was
        // handed.
        if (position == RecyclerView.NO_POSITION) return;
        int column = position % spanCount;
        // Example with spanCount 3 and spacing 30: column 0 gets left 30 and right 10, column 1
        // gets 20 and 20, column 2 gets 10 and 30; each right offset plus the next column's left
        // offset adds up to 30.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        // Only the first row gets a top edge; every item gets a bottom offset, which also serves
        // as the gap to the next row.
        if (position < spanCount) outRect.top = spacing;
        outRect.bottom = spacing;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Rect r = new Rect();
            // Decorated bounds include the offsets plus margins, so the four rects below cover
            // exactly the gaps around the child.
            parent.getDecoratedBoundsWithMargins(child, r);
            // the gaps around the child: everything in its decorated bounds outside the child
            c.drawRect(r.left, r.top, r.right, child.getTop(), paint);
            c.drawRect(r.left, child.getBottom(), r.right, r.bottom, paint);
            c.drawRect(r.left, child.getTop(), child.getLeft(), child.getBottom(), paint);
            c.drawRect(child.getRight(), child.getTop(), r.right, child.getBottom(), paint);
        }
    }
}
