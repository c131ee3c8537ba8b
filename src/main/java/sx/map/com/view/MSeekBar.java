/*
 * Seek bar that, after its normal drawing, places a bubble bitmap, a thumb bitmap and the current
 * progress number at the horizontal position of the progress. Each onDraw rebuilds the text from
 * getProgress through getTextLocation. It then derives the x positions from the progress
 * drawable's width scaled by progress over max, and keeps the bubble near the track ends. The
 * padding set in the constructor reserves room for the bubble according to layoutMode. Each touch
 * invalidates the view, so the labels follow the thumb.
 */
package sx.map.com.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Seek bar that draws a bubble bitmap with the progress number above the track and a thumb bitmap
 * below it. onDraw skips topBitmap or thumbBitmap while it is not set.
 */
public class MSeekBar extends AppCompatSeekBar {

    private static final int POSITION_TOP = 1;
    private static final int POSITION_BOTTOM = 2;
    private float bubbleWidth;
    private float viewHeight;
    private float textY, textWidth;
    private int spacing;
    private int textColor;
    private float textSize;
    private String progressText;
    private Bitmap topBitmap;
    private Bitmap thumbBitmap;
    private int layoutMode;
    private int bubbleMargin;
    private float offset;
    private Paint paint;
    private float thumbWidth;

    public MSeekBar(Context context) {
        this(context, null);
    }

    public MSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These are fixed pixel offsets: bubbleMargin lets the bubble hang over the track ends,
        // and spacing lifts the thumb bitmap and the text. At density 2, 8 dp gives 16 px and 10
        // dp gives 20 px.
        bubbleMargin = dpToPx(context, 8);
        spacing = dpToPx(context, 10);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(textColor);
        paint.setTextSize(textSize);

        // Top mode pads above the track by the view height plus offset, minus spacing, and leaves
        // no bottom padding. The other mode splits the bubble width between left and right
        // padding, so a centred bubble fits at either end, and pads the bottom by the height plus
        // 5 px.
        if (layoutMode == POSITION_TOP) {
            int offY = (int) Math.ceil(viewHeight + offset);
            setPadding(getPaddingLeft(), offY - (int) Math.ceil(spacing), getPaddingRight(), 0);
        } else {
            int offY = (int) Math.ceil(viewHeight);
            setPadding((int) Math.ceil(bubbleWidth) / 2, 0, (int) Math.ceil(bubbleWidth) / 2, offY + 5);
        }
    }


    private void clearState() {

    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; at density 2.75, 8 dp gives
     * 22.5 and so 22.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }


    private void drawBubble(Canvas canvas) {
        int progressWidth = this.getProgressDrawable().getBounds().width() * this.getProgress() / this.getMax();
    }

    /**
     * Inverse of dpToPx with the same rounding; at density 3, 50 px gives 16.67 + 0.5, which
     * truncates to 17.
     */
    public static int pxToDp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }


    private void getTextLocation() {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        progressText = "" + this.getProgress();
        textWidth = paint.measureText(progressText);
        float top = fontMetrics.ascent;
        float bottom = fontMetrics.descent;
        // This baseline centres the text in a box of height viewHeight, as h/2 - (descent +
        // ascent)/2; ascent is negative. With h 40, ascent -30 and descent 8, this gives 20 - 8 +
        // 19 = 31.
        float baseline = (viewHeight / 2 - bottom) + (bottom - top) / 2;
        textY = baseline;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // super.onDraw paints the track and the standard thumb first, so the bitmaps and the text
        // are drawn over them.
        super.onDraw(canvas);
        getTextLocation();

        Drawable drawable = this.getProgressDrawable();
        Rect bounds = drawable.getBounds();
        // The progress x is computed in ints as width times progress divided by max, so it
        // truncates. A width of 500, progress 37 and max 100 give 185. The bubble is centred on
        // that x here, and the next line centres the thumb bitmap on it using thumbWidth.
        float left = bounds.width() * this.getProgress() / this.getMax() - bubbleWidth / 2 + (float) this.getPaddingLeft();
        float left2 = bounds.width() * this.getProgress() / this.getMax() + (float) this.getPaddingLeft() - thumbWidth / 2;
        float top = viewHeight - spacing;
        float top2 = 0;
        // top2 is still 0 here. Near the start the bubble is pinned bubbleMargin plus one pixel
        // left of the padding edge, and the next check pins it just as far past the right end.
        if (left < top2 + (float) this.getPaddingLeft()) {
            left = top2 + (float) this.getPaddingLeft() - bubbleMargin - 1;
        }
        if (left > (float) bounds.width() + this.getPaddingLeft() - bubbleWidth) {
            left = bounds.width() + this.getPaddingLeft() - bubbleWidth + bubbleMargin + 1;
        }
        // horizontal position of the progress text, centred in the bubble
        top2 = (bubbleWidth - textWidth) / 2 + left;

        // Shifts the text baseline down by 8% of viewHeight and up by half the spacing; spacing /
        // 2 is integer division, so a spacing of 21 gives 10.
        double baseline = (double) textY + (double) viewHeight * 0.16 / 2 - spacing / 2;

        if (this.topBitmap != null) {
            canvas.drawBitmap(this.topBitmap, left, 0, paint);
        }
        if (this.thumbBitmap != null) {
            canvas.drawBitmap(this.thumbBitmap, left2, top, paint);
        }
        // The text uses the same paint as the bitmaps, so its colour and size are the ones set in
        // the constructor.
        canvas.drawText(progressText, top2, (float) baseline, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //更新进度的时候需要invalidate()重新绘制
        invalidate();
        // invalidate only schedules a redraw, so calling it before super still draws the progress
        // that the super call sets.
        return super.onTouchEvent(event);
    }

}
