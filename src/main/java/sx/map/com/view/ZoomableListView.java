/*
 * Scales the whole list view with a pinch. Every touch goes to a ScaleGestureDetector, whose
 * callback multiplies the current scale and applies it around the pinch focus. While a pinch runs
 * the list gets no touches, so it does not scroll at the same time.
 */
package sx.map.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ListView;

/**
 * A ListView that can be pinched to zoom its content between 1x and 3x.
 */
public class ZoomableListView extends ListView {

    private static final float MAX_SCALE = 3f;
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;

    public ZoomableListView(Context context) {
        this(context, null);
    }

    public ZoomableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamped to 1..3: at 2.8 a factor of 1.2 gives 3.36, kept at 3, and a shrinking
                // factor at 1 stays at 1.
                scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public float getScale() {
        return scale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Fed first on every event so the detector sees the whole gesture, including the moves
        // that end it.
        scaleDetector.onTouchEvent(ev);
        if (scaleDetector.isInProgress()) {
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
