/*
 * Image view that clips its drawing to a rectangle with rounded corners 12 pixels deep, built from
 * quadratic curves. onLayout records the size that the clip path uses, so before the first layout,
 * or when a side is 12 pixels or less, the image draws unclipped.
 */
package sx.map.com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundImageView extends AppCompatImageView {
    float viewWidth;
    float viewHeight;
    public RoundImageView(Context context) {
        this(context,null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Below API 18 the view draws in software, because clipPath is not supported on
        // hardware-accelerated canvases there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewWidth>12&&viewHeight>12){
            Path path =new Path();
            // Each corner is a quadratic curve with the view's corner as control point, so the
            // rounding spans 12 pixels along both edges and is not a true circular arc.
            path.moveTo(12, 0);
            path.lineTo(viewWidth - 12, 0);
            path.quadTo(viewWidth, 0, viewWidth, 12);
            path.lineTo(viewWidth, viewHeight - 12);
            path.quadTo(viewWidth, viewHeight, viewWidth - 12, viewHeight);
            path.lineTo(12, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - 12);
            path.lineTo(0, 12);
            path.quadTo(0, 0, 12, 0);
            // Clipping before super.onDraw confines the image to the path; a new path is built on
            // every draw.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Stored after each layout so onDraw can build the path without reading the size again.
        viewWidth = this.getWidth();
        viewHeight =this.getHeight();
    }
}
