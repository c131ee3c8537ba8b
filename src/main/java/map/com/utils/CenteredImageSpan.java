/*
 * An ImageSpan that centres its drawable on the middle of the text's font box rather than on the
 * baseline. getSize stretches the line's font metrics to the image height around that middle, and
 * draw shifts the canvas so the image centre lands there.
 */
package map.com.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * 将图片与文字垂直居中对齐的span
 */
public class CenteredImageSpan extends ImageSpan {

    private WeakReference<Drawable> mDrawableRef;

    public CenteredImageSpan(@NonNull Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    public CenteredImageSpan(@NonNull Context context, int verticalAlignment) {
        super(context, verticalAlignment);
    }

    /**
     * Holds the drawable weakly and refills a cleared reference from getDrawable.
     */
    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = wr != null ? wr.get() : null;

        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<>(d);
        }

        return d;
    }


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getCachedDrawable();
        canvas.save();

        Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
        // Baseline plus descent is the text bottom; minus half the text height gives its centre,
        // minus half the image height gives the image top. Example: y 100, ascent -20, descent 5,
        // image 20 tall: 100+5-12-10 = 83.
        int transY=y + metricsInt.descent - ((metricsInt.descent - metricsInt.ascent) / 2) - ((b.getBounds().bottom - b.getBounds().top) / 2);

        // 只偏移图片，使其中心与文字中心对齐
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();

    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start,
                       int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            int drHeight = rect.bottom - rect.top;
            int centerY = fmPaint.ascent + fontHeight / 2;

            fm.ascent = centerY - drHeight / 2;
            fm.top = fm.ascent;
            fm.bottom = centerY + drHeight / 2;
            fm.descent = fm.bottom;
        }

        return rect.right;
    }
}
