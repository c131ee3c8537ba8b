// Stand-in for bm PhotoView 1.4 (com.bm.library.PhotoView): an ImageView that can be zoomed with two
// fingers once enable() is called (up to maxScale), and that animates from / to the place of another
// image view (Info) when opened or closed.
package com.bm.library;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    private static final int ANIMA_DURATION = 300;

    private boolean zoomEnabled;
    private float maxScale = 2.5f;
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only two-finger scaling exists here, applied to the whole view through scaleX/scaleY.
        // The library's PhotoView also handles dragging and double-tap zoom of the image.
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(1f, Math.min(maxScale, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
        setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public void enable() {
        zoomEnabled = true;
    }

    public void disenable() {
        zoomEnabled = false;
        scale = 1f;
        setScaleX(1f);
        setScaleY(1f);
    }

    public void setMaxScale(float max) {
        maxScale = max;
    }

    public float getMaxScale() {
        return maxScale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomEnabled) {
            scaleDetector.onTouchEvent(event);
            super.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** Where this view is. */
    public Info getInfo() {
        return getImageViewInfo(this);
    }

    /** Where any image view is (screen coordinates). */
    public static Info getImageViewInfo(ImageView view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        return new Info(new RectF(loc[0], loc[1], loc[0] + view.getWidth(), loc[1] + view.getHeight()));
    }

    /** Starts at the place of info and grows to this view's own place. */
    public void animaFrom(Info info) {
        if (info == null) {
            return;
        }
        float[] t = transformTo(info);
        setPivotX(0);
        setPivotY(0);
        setScaleX(t[0]);
        setScaleY(t[1]);
        setTranslationX(t[2]);
        setTranslationY(t[3]);
        animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0).setDuration(ANIMA_DURATION)
                .withEndAction(this::centrePivot).start();
    }

    /** Shrinks to the place of info, then runs completeCallBack. */
    public void animaTo(Info info, Runnable completeCallBack) {
        if (info == null) {
            if (completeCallBack != null) {
                completeCallBack.run();
            }
            return;
        }
        scale = 1f;
        float[] t = transformTo(info);
        setPivotX(0);
        setPivotY(0);
        animate().scaleX(t[0]).scaleY(t[1]).translationX(t[2]).translationY(t[3]).setDuration(ANIMA_DURATION)
                .withEndAction(() -> {
                    setScaleX(1f);
                    setScaleY(1f);
                    setTranslationX(0);
                    setTranslationY(0);
                    centrePivot();
                    if (completeCallBack != null) {
                        completeCallBack.run();
                    }
                }).start();
    }

    private void centrePivot() {
        setPivotX(getWidth() / 2f);
        setPivotY(getHeight() / 2f);
    }

    /** scaleX, scaleY, translationX, translationY that put this view over info's rect. */
    private float[] transformTo(Info info) {
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        float w = Math.max(1, getWidth());
        float h = Math.max(1, getHeight());
        RectF r = info.mRect;
        return new float[]{r.width() / w, r.height() / h, r.left - loc[0], r.top - loc[1]};
    }
}
