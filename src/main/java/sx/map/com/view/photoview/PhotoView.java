/*
 * Pinch, double-tap and drag gestures all work on one shared Matrix and a total scale factor.
 * zoomBy clamps that scale to the 1x–3x range. On the first zoom it switches the view to MATRIX
 * scale type, starting from the matrix the base scale type already drew with. At 1x, resetZoom
 * clears the matrix and restores the base scale type. onTouchEvent passes each event to both
 * gesture detectors.
 */
package sx.map.com.view.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view for full-screen photos: pinch to zoom (1x to 3x), double tap to switch between 1x
 * and 2x, drag a zoomed photo. At 1x it shows the picture with its scale type, and a single tap
 * goes to the click listener.
 */
public class PhotoView extends AppCompatImageView {
    /**
     * The upper bound zoomBy clamps the total scale to.
     */
    private static final float MAX_SCALE = 3f;

    /**
     * Accumulates every scale and translation while zoomed and is handed to the image as its
     * matrix.
     */
    private final Matrix zoom = new Matrix();
    /**
     * The total zoom relative to the base scale type's fit, where 1 means unzoomed and no matrix
     * is in use.
     */
    private float scale = 1f;
    /**
     * The last scale type other than MATRIX, which resetZoom restores.
     */
    private ScaleType baseScaleType;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The super constructor may already have called the overridden setScaleType from XML; this
        // field has no initializer, so that value survives here.
        if (baseScaleType == null) {
            baseScaleType = ScaleType.FIT_CENTER;
        }
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // When zoomed, a factor of 1/scale lands on 1 and resets (for example, 2.5 gives
                // 0.4, and 2.5 × 0.4 = 1). At 1x the factor 2 gives 2x.
                zoomBy(scale > 1f ? 1f / scale : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // At 1x the drag is not consumed, so the parent can scroll.
                if (scale <= 1f) {
                    return false;
                }
                // dx and dy are the distance scrolled since the last event, so negating them moves
                // the image with the finger.
                zoom.postTranslate(-dx, -dy);
                applyZoom();
                return true;
            }
        });
    }

    public float getScale() {
        return scale;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // zoomBy enters MATRIX through super.setScaleType, so only outside calls reach this
        // override.
        if (scaleType != ScaleType.MATRIX) {
            baseScaleType = scaleType;
        }
        super.setScaleType(scaleType);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // zoom is still null while the super constructor runs, because field initializers run
        // after it, and a drawable from XML arrives then.
        if (zoom != null) {
            resetZoom();
        }
    }

    private void resetZoom() {
        scale = 1f;
        zoom.reset();
        // Restores the base scale type only if a zoom had switched the view to MATRIX.
        if (getScaleType() == ScaleType.MATRIX && baseScaleType != null) {
            super.setScaleType(baseScaleType);
        }
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // For example, scale 2.5 with factor 1.5 gives 3.75, which is clamped to 3.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        if (target == 1f) {
            resetZoom();
            return;
        }
        if (getScaleType() != ScaleType.MATRIX) {
            // start from what the scale type shows now
            zoom.set(getImageMatrix());
            super.setScaleType(ScaleType.MATRIX);
        }
        // This is the relative step: going from scale 2 to a target of 3 posts a scale of 1.5
        // around the focus point.
        float applied = target / scale;
        scale = target;
        zoom.postScale(applied, applied, focusX, focusY);
        applyZoom();
    }

    private void applyZoom() {
        setImageMatrix(zoom);
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event; the non-short-circuit |= keeps the gesture detector from
        // being skipped.
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        if (scale > 1f && getParent() != null) {
            // a zoomed photo keeps the drag from the pager
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Unhandled events fall back to ImageView's own handling.
        return handled || super.onTouchEvent(event);
    }
}
