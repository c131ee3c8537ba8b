/*
 * Draws a translucent full-window mask with a clear circle or rectangle cut out over a highlighted
 * region, and places tip views next to that hole. Callers set the hole with setTarget,
 * setCircleArea or setHighlightArea. They then add tips with addTipView, which reads the stored
 * hole, so it must come after the hole is set. Finally setVisible(true) attaches the page to the
 * host Activity's decor view, and setVisible(false) detaches it. onDraw paints the mask into an
 * offscreen layer and erases the hole from it.
 */
package sx.map.com.view.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import map.com.utils.DensityUtils;

public class GuidePage extends FrameLayout {

    /**
     * 空心控件框
     */
    private HighlightShape shape;
    /**
     * Hole bounds used when shape is SQUARE; setTarget widens them by padding on every side.
     */
    private Rect highlightArea;

    private Point center = new Point();
    /**
     * Circle hole radius in pixels, used together with center when shape is CIRCLE.
     */
    private int radius;
    private Paint maskPaint, clearPaint;
    private Xfermode xfermode;
    /**
     * Extra gap in pixels kept around a target, converted from 2dp.
     */
    private int padding;

    /**
     * Set by setVisible; onDraw draws nothing while it is false.
     */
    private boolean visible = false;

    public GuidePage(@NonNull Context context) {
        this(context, null);
    }

    public GuidePage(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuidePage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        padding = DensityUtils.dipToPx(getContext(), 2.0F);

        // A nearly transparent but non-null background makes the layout draw itself, so onDraw
        // runs. Being clickable lets the page take touches instead of the views beneath it.
        setBackgroundColor(Color.argb(0x01, 0, 0, 0));
        setClickable(true);

        maskPaint = new Paint();
        maskPaint.setColor(Color.argb(0x4C, 0, 0, 0));
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    }

    /**
     * Places a tip above (top) or below the hole, margin pixels away. Horizontally it sits margin2
     * from the page's right edge, or margin2 to the right of the hole's left side. A circle is
     * treated as its bounding square: center (200,300) with radius 38 gives top 262 and bottom
     * 338.
     */
    public void addTipView(View view, boolean top, int margin, boolean rightMargin, int margin2) {
        Rect rect = new Rect();
        if (shape == HighlightShape.SQUARE) {
            rect.left = highlightArea.left;
            rect.right = highlightArea.right;
            rect.top = highlightArea.top;
            rect.bottom = highlightArea.bottom;
        } else {
            rect.left = center.x - radius;
            rect.top = center.y - radius;
            rect.right = center.x + radius;
            rect.bottom = center.y + radius;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Measures with no limits so the tip's natural height is known before layout; placing it
        // above needs the hole's top minus margin minus that height.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        if (top) {
            params.topMargin = rect.top - margin - view.getMeasuredHeight();
        } else {
            params.topMargin = rect.bottom + margin;
        }
        if (rightMargin) {
            params.gravity = Gravity.TOP | Gravity.END;
            params.rightMargin = margin2;
        } else {
            params.gravity = Gravity.TOP | Gravity.START;
            params.leftMargin = rect.left + margin2;
        }
        addView(view, params);
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Keeps the caller's Point object itself, so a later setTarget with CIRCLE writes into that
     * same object.
     */
    public void setCircleArea(@NonNull Point point, int radius) {
        this.center = point;
        this.radius = radius;
        shape = HighlightShape.CIRCLE;
    }

    public void setHighlightArea(@NonNull Rect rect) {
        shape = HighlightShape.SQUARE;
        this.highlightArea = rect;
    }

    public void setTarget(@NonNull View target, @NonNull HighlightShape shape) {
        this.shape = shape;
        int[] location = new int[2];
        // Screen coordinates are stored unchanged and later drawn as page coordinates.
        target.getLocationOnScreen(location);
        if (this.shape == HighlightShape.CIRCLE) {
            center.x = location[0] + target.getWidth() / 2;
            center.y = location[1] + target.getHeight() / 2;
            // Half the shorter side plus twice the padding: for a 100x60 target with 4px padding,
            // radius = 30 + 8 = 38.
            radius = Math.min(target.getWidth(), target.getHeight()) / 2 + padding * 2;
        } else {
            highlightArea = new Rect();
            highlightArea.left = location[0] - padding;
            highlightArea.top = location[1] - padding;
            highlightArea.right = location[0] + target.getWidth() + padding;
            highlightArea.bottom = location[1] + target.getHeight() + padding;
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        invalidate();
        // The context must be an Activity whose decor view is a FrameLayout; any failure in the
        // cast or in add/remove is only printed.
        try {
            if (visible) {
                ((FrameLayout) (((Activity) getContext()).getWindow().getDecorView())).addView(this);
            } else {
                ((FrameLayout) (((Activity) getContext()).getWindow().getDecorView())).removeView(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (visible && getVisibility() == View.VISIBLE) {
            // Drawing into an offscreen layer makes CLEAR erase only the mask pixels, so the
            // content beneath shows through the hole once the layer is merged back.
            int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
            clearPaint.setXfermode(xfermode);
            // With no shape set yet, neither branch runs and the whole page stays masked.
            if (shape == HighlightShape.CIRCLE) {
                canvas.drawCircle(center.x, center.y, radius, clearPaint);
            } else if (shape == HighlightShape.SQUARE) {
                canvas.drawRect(highlightArea, clearPaint);
            }
            // Resets the mode so the paint carries no CLEAR into the next draw.
            clearPaint.setXfermode(null);
            canvas.restoreToCount(sc);
        }
    }

    public enum HighlightShape {
        CIRCLE, SQUARE
    }
}
