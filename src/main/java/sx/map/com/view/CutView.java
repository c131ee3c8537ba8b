package sx.map.com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The frame laid over the picture of the older crop screen (activity.mine.CutPictureAty). Below
 * the screen's own top bar (customTopBarHeight) everything outside a square clip rectangle is
 * dimmed; the top bar itself stays as it is. The square is centred in the area below the top bar
 * and is CLIP_MARGIN narrower than the view on each side, so a picture scaled to the clip width
 * plus 50 (what the screen does for portrait pictures) spans the whole width.
 * <p>
 * The clip margins are relative to this view, which the screen adds over its whole content.
 * After each draw the listener, if one is set, is told on the main thread (not inside the draw
 * pass) that the frame has been drawn and the clip getters are valid.
 * <p>
 * The view does not consume touches, so the picture and the buttons under it stay usable.
 */
public class CutView extends View {

    private static final int CLIP_MARGIN = 25;

    private int customTopBarHeight;
    private int clipWidth;
    private int clipHeight;
    private int clipLeftMargin;
    private int clipTopMargin;

    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint();

    private OnDrawCompleteListener onDrawCompleteListener;
    private boolean drawCompletePending;

    public CutView(Context context) {
        super(context);
        dimPaint.setColor(Color.argb(153, 0, 0, 0));
        dimPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1);
    }

    public interface OnDrawCompleteListener {
        void onDrawComplete();
    }

    public void addOnDrawCompleteListener(OnDrawCompleteListener listener) {
        this.onDrawCompleteListener = listener;
    }

    public void removeOnDrawCompleteListener() {
        this.onDrawCompleteListener = null;
    }

    public void setCustomTopBarHeight(int customTopBarHeight) {
        this.customTopBarHeight = customTopBarHeight;
        updateClip(getWidth(), getHeight());
        invalidate();
    }

    public int getCustomTopBarHeight() {
        return customTopBarHeight;
    }

    public int getClipWidth() {
        return clipWidth;
    }

    public int getClipHeight() {
        return clipHeight;
    }

    public int getClipLeftMargin() {
        return clipLeftMargin;
    }

    public int getClipTopMargin() {
        return clipTopMargin;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateClip(w, h);
    }

    /**
     * Example: a 1080 x 1920 view with a 150 top bar gives a 1030 square at left 25, top 520
     * (centred in the 1770 below the bar). A view too short for that keeps the square and makes
     * it as tall as the area below the bar allows.
     */
    private void updateClip(int width, int height) {
        int areaHeight = height - customTopBarHeight;
        int side = Math.min(width, areaHeight) - CLIP_MARGIN * 2;
        if (width <= 0 || side <= 0) {
            clipWidth = 0;
            clipHeight = 0;
            clipLeftMargin = 0;
            clipTopMargin = customTopBarHeight;
            return;
        }
        clipWidth = side;
        clipHeight = side;
        clipLeftMargin = (width - side) / 2;
        clipTopMargin = customTopBarHeight + (areaHeight - side) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int clipRight = clipLeftMargin + clipWidth;
        int clipBottom = clipTopMargin + clipHeight;
        // Four bands around the clip: above (from the top bar down), below, left and right.
        canvas.drawRect(0, customTopBarHeight, width, clipTopMargin, dimPaint);
        canvas.drawRect(0, clipBottom, width, height, dimPaint);
        canvas.drawRect(0, clipTopMargin, clipLeftMargin, clipBottom, dimPaint);
        canvas.drawRect(clipRight, clipTopMargin, width, clipBottom, dimPaint);
        if (clipWidth > 0 && clipHeight > 0) {
            // The border lies just outside the clip, so the screen's capture of the clip area
            // does not contain it.
            canvas.drawRect(clipLeftMargin - 1, clipTopMargin - 1, clipRight + 1, clipBottom + 1, borderPaint);
        }
        if (onDrawCompleteListener != null && !drawCompletePending) {
            drawCompletePending = true;
            post(new Runnable() {
                @Override
                public void run() {
                    drawCompletePending = false;
                    if (onDrawCompleteListener != null) {
                        onDrawCompleteListener.onDrawComplete();
                    }
                }
            });
        }
    }
}
