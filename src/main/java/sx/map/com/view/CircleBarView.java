package sx.map.com.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top in proportion to progress / max, animating the fill
 * when a new progress is set.
 */
public class CircleBarView extends View {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float maxNum = 100;
    private float progressNum;
    /** The share of the ring drawn now, 0..1, moved by the animation. */
    private float drawnFraction;
    private ValueAnimator animator;

    public CircleBarView(Context context) {
        this(context, null);
    }

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 8 * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(Color.parseColor("#33FFFFFF"));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(stroke);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(Color.parseColor("#FFC61A"));
    }

    /** Sets the value and animates the ring to it over the given time (ms). */
    public void setProgressNum(float progressNum, int time) {
        this.progressNum = progressNum;
        if (animator != null) {
            animator.cancel();
        }
        final float from = drawnFraction;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(0, time));
        // The target is read on every frame, so a max set while animating still counts.
        animator.addUpdateListener(a -> {
            drawnFraction = from + (fraction() - from) * (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void setMaxNum(float maxNum) {
        this.maxNum = maxNum;
        if (animator == null || !animator.isRunning()) {
            drawnFraction = fraction();
            invalidate();
        }
    }

    public float getProgressNum() {
        return progressNum;
    }

    public float getMaxNum() {
        return maxNum;
    }

    private float fraction() {
        if (maxNum <= 0) {
            return 0;
        }
        return Math.max(0, Math.min(1, progressNum / maxNum));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = barPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        oval.set(half, half, size - half, size - half);
        canvas.drawArc(oval, 0, 360, false, backPaint);
        canvas.drawArc(oval, -90, 360 * drawnFraction, false, barPaint);
    }
}
