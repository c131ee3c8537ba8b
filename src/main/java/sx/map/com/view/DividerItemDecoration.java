/*
 * Reserves a gap after each RecyclerView item and paints it with a drawable, a solid-colour Paint,
 * or both. In vertical lists the gap goes below each item, and in horizontal lists it goes to its
 * right. getItemOffsets sizes the gap from dividerSize, and onDraw picks the strip routine by
 * orientation. Every other constructor chains into the (context, orientation) one, which checks
 * the orientation and loads the theme's listDivider drawable. The extra arguments then override
 * the size or add a Paint.
 */
package sx.map.com.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import map.com.utils.DensityUtils;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] DIVIDER_ATTRS = new int[]{android.R.attr.listDivider};
    private int orientation;
    private Drawable divider;
    private Paint dividerPaint;
    /**
     * Pixel size of the gap. The 20 px default applies only when the (context, orientation)
     * constructor is used directly.
     */
    private int dividerSize = 20; //分隔线大小

    /**
     * Defaults to a vertical list with a 10 dp gap filled light grey.
     */
    public DividerItemDecoration(Context context){
        this(context, LinearLayoutManager.VERTICAL,  DensityUtils.dpToPx(context, 10.0F), Color.parseColor("#F5F5F5"));
    }
    /**
     * The string is parsed as whole dp, so "5" gives a 5 dp gap; a non-numeric string throws
     * NumberFormatException.
     */
    public DividerItemDecoration(Context context, String dpToPx){
        this(context, LinearLayoutManager.VERTICAL, DensityUtils.dpToPx(context, Integer.parseInt(dpToPx)), Color.parseColor("#F5F5F5"));
    }
    public DividerItemDecoration(Context context, int orientation) {
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        // TypedArray.getDrawable returns null when the theme does not define listDivider, and both
        // draw routines check for null before drawing.
        final TypedArray a = context.obtainStyledAttributes(DIVIDER_ATTRS);
        divider = a.getDrawable(0);
        a.recycle();

    }

    public DividerItemDecoration(Context context, int orientation, int drawableId) {
        this(context, orientation);
        divider = ContextCompat.getDrawable(context, drawableId);
        // The gap size is the drawable's intrinsic height, even when the orientation is
        // horizontal.
        dividerSize = divider.getIntrinsicHeight();
    }
    public DividerItemDecoration(Context context, int orientation, int size, int color) {
        // The theme's divider set by the chained constructor stays in place, so both it and the
        // colour fill are drawn, the fill on top.
        this(context, orientation);
        dividerSize = size;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(color);
        //设置填充
        dividerPaint.setStyle(Paint.Style.FILL);


    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the bottom or right inset is set, so the last item also gets a gap even though no
        // divider is painted for it in vertical mode.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    //onDraw : 是在item绘制之前被调用，这意味着图形是在项目视图下面，除非项目具有透明背景。
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontalDividers(c, parent, state);
        } else {
            drawVerticalDividers(c, parent);
        }
    }

    /**
     * Each strip spans the parent's padded height and starts at the child's right edge plus its
     * right margin. For example, right 300, margin 8 and size 20 give a strip from 308 to 328.
     * Unlike the vertical-list routine, no child is skipped here.
     */
    private void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (dividerPaint != null) {
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    private void drawHorizontalDividers(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        // The list's last item gets its gap but no painted divider.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) continue;
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // For example, bottom 500, margin 0 and size 20 give a strip from 500 to 520, spanning
            // the padded width.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (dividerPaint != null) {
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }


}
