/*
 * Arc gauge that draws a background arc, an optional ring of tick marks, a progress arc filled
 * with a sweep gradient, and optional value, unit and label text. Values become angles through
 * scaleFactor, which is sweepAngle divided by maxValue. setSpeed and setCurrentValues clamp the
 * value to 0..maxValue and animate currentAngle from where it is, and the animator writes
 * currentValue back from that angle. The size comes from a diameter of three fifths of the screen
 * width plus the tick length and padding. onMeasure reports that square, and onDraw invalidates
 * itself on each pass, so the view redraws continuously.
 */
package sx.map.com.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import sx.map.com.R;

public class ProgressView extends View {


    private int diameter = 500;
    /**
     * Angles are in degrees, clockwise from the positive x axis as Canvas.drawArc reads them: 135
     * starts at the lower left, and a sweep of 270 ends at the lower right, at 45.
     */
    private float startAngle = 135f;
    private float sweepAngle = 270f;

    private int unusedA, unusedB;
    /**
     * Sweep of the progress arc in degrees; the animator writes it on each frame.
     */
    private float currentAngle = 0;
    /**
     * With no positions given, the colours are spread evenly round the full circle, 120 degrees
     * apart; repeating the high colour keeps one third of the circle in that colour.
     */
    private int[] gradientColors = new int[]{Color.GREEN, Color.YELLOW, Color.RED, Color.RED};

    private float maxValue = 60f;
    private float currentValue = 0;
    /**
     * Degrees per unit of value. With the defaults, 270 / 60 = 4.5, so a value of 20 animates to
     * 90 degrees.
     */
    private float scaleFactor;

    private float centerX, centerY;

    /**
     * Field initializers like this one run after the View constructor has stored the context, so
     * dpToPx can already read the display density.
     */
    private float bgArcWidth = dpToPx(2);

    private float progressWidth = dpToPx(10);


    private float textSize = dpToPx(60);
    private float hintSize = dpToPx(15);
    private float labelSize = dpToPx(13);

    private String label;
    private String labelText;

    private RectF arcRect;

    private Paint arcPaint, valuePaint, progressPaint, unitPaint, labelPaint, tickPaint;


    private ValueAnimator animator;
    private float previousAngle;
    private String valueText;

    private int animDuration = 1000;


    private float tickLength = dpToPx(13);
    private float tickInset = dpToPx(5);
    private final int padding = dpToPx(8);


    private String valueColor = "#676767";
    private String majorTickColor = "#111111";
    private String minorTickColor = "#111111";
    private String progressColor = "#11ff11";

    private boolean showLabel, showUnit, showValue, showScale;


    private boolean showCurrentSpeed = true;

    private String unit = "Km/h";


    public ProgressView(Context context) {
        super(context, null);
        initPaints();
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        readAttributes(context, attrs);
        initPaints();


    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaints();


    }

    /**
     * Rounds half away from zero, so a negative dp rounds as the mirror of a positive one; at
     * density 2, 1.4 dp gives 2.8 + 0.5, which truncates to 3.
     */
    private int dpToPx(float dp) {
        return (int) (getContext().getResources().getDisplayMetrics().density * dp + (dp >= 0 ? 1 : -1) * 0.5f);
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray arr = context.obtainStyledAttributes(attributeSet, R.styleable.ColorArcProgressBar);


        int lowSpeedColor = arr.getColor(R.styleable.ColorArcProgressBar_cap_lowColor, Color.GREEN);
        // Middle and high colours default to the low colour, so setting only cap_lowColor gives a
        // single-colour arc.
        int middleSpeedColor = arr.getColor(R.styleable.ColorArcProgressBar_cap_middleColor, lowSpeedColor);
        int highSpeedColor = arr.getColor(R.styleable.ColorArcProgressBar_cap_highColor, lowSpeedColor);
        gradientColors = new int[]{lowSpeedColor, middleSpeedColor, highSpeedColor, highSpeedColor};

        sweepAngle = arr.getInteger(R.styleable.ColorArcProgressBar_cap_sweepAngle, 270);


        bgArcWidth = arr.getDimension(R.styleable.ColorArcProgressBar_cap_backWidth, dpToPx(2));
        progressWidth = arr.getDimension(R.styleable.ColorArcProgressBar_cap_frontWidth, dpToPx(10));
        showLabel = arr.getBoolean(R.styleable.ColorArcProgressBar_cap_showLabel, false);
        showValue = arr.getBoolean(R.styleable.ColorArcProgressBar_cap_showValue, false);
        showUnit = arr.getBoolean(R.styleable.ColorArcProgressBar_cap_showUnit, false);
        showScale = arr.getBoolean(R.styleable.ColorArcProgressBar_cap_showScale, false);
        // unit and label become null when their attributes are missing, which replaces the Km/h
        // default; onDraw then skips that text.
        unit = arr.getString(R.styleable.ColorArcProgressBar_cap_unit);
        label = arr.getString(R.styleable.ColorArcProgressBar_cap_label);
        currentValue = arr.getFloat(R.styleable.ColorArcProgressBar_cap_currentValue, 0);
        maxValue = arr.getFloat(R.styleable.ColorArcProgressBar_cap_maxValue, 60);

        // the scale factor must be known before the current value is animated
        setMaxValues(maxValue);
        setCurrentValues(currentValue);

        // recycle returns the array to the system, so it must not be read after this line.
        arr.recycle();
    }

    private void initPaints() {
        // Diameter is 3/5 of the screen width, for example 1080 gives 648. setDiameter and
        // setProgressWidth set arcRect and the centre again the same way.
        this.diameter = getScreenWidth() * 3 / 5;
        arcRect = new RectF();
        // The arc's box is inset by the tick length, half the stroke and the padding, so the
        // stroke and the tick ring stay inside the view. At density 1 the inset is 13 + 5 + 8 =
        // 26, so a diameter of 648 gives a right edge of 674.
        arcRect.top = tickLength + progressWidth / 2 + padding;
        arcRect.left = tickLength + progressWidth / 2 + padding;
        arcRect.right = diameter + (tickLength + progressWidth / 2 + padding);
        arcRect.bottom = diameter + (tickLength + progressWidth / 2 + padding);

        // The centre is half the size that onMeasure reports: with the numbers above, (26 + 10 +
        // 648 + 16) / 2 = 350, which equals the inset plus half the diameter.
        centerX = (tickLength * 2 + progressWidth + diameter + padding * 2) / 2;
        centerY = (tickLength * 2 + progressWidth + diameter + padding * 2) / 2;

        tickPaint = new Paint();
        tickPaint.setColor(Color.parseColor(majorTickColor));

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);

        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(bgArcWidth);
        // The background arc uses progressColor at the thin bgArcWidth; the green set on the
        // progress paint below is covered by the gradient shader in onDraw.
        arcPaint.setColor(Color.parseColor(progressColor));
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(progressWidth);
        progressPaint.setColor(Color.GREEN);

        valuePaint = new Paint();
        valuePaint.setTextSize(textSize);
        valuePaint.setColor(Color.BLACK);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        unitPaint = new Paint();
        unitPaint.setTextSize(hintSize);
        unitPaint.setColor(Color.parseColor(valueColor));
        unitPaint.setTextAlign(Paint.Align.CENTER);

        labelPaint = new Paint();
        labelPaint.setTextSize(labelSize);
        labelPaint.setColor(Color.parseColor(valueColor));
        labelPaint.setTextAlign(Paint.Align.CENTER);

    }

    private int getScreenWidth() {
        // Uses the full display width in pixels, not the parent's width, so the gauge size ignores
        // the layout it sits in.
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    private void animateTo(float origin, float target, int duration) {
        animator = ValueAnimator.ofFloat(origin, target);
        animator.setDuration(duration);
        animator.setTarget(currentAngle);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame copies the animated angle into currentAngle and divides it by
                // scaleFactor back into currentValue, so the number shown follows the arc;
                // onDraw's self-invalidation picks up the change.
                currentAngle = (float) animation.getAnimatedValue();

                currentValue = currentAngle / scaleFactor;
            }
        });
        animator.start();
    }

    public void setSpeed(String value, float val, String unit) {
        this.valueText = value;
        this.labelText = unit;
        // Clamps the value to 0..maxValue before converting it, so 75 with a max of 60 animates to
        // 60 * 4.5 = 270 degrees, a full sweep.
        if (val > maxValue) {
            val = maxValue;
        }
        if (val < 0) {
            val = 0;
        }
        this.currentValue = val;

        // Starts from the angle now on screen, so a change during an animation carries on from
        // where the arc is instead of jumping.
        previousAngle = currentAngle;

        animateTo(previousAngle, val * scaleFactor, animDuration);
    }


    @Override
    protected void onDraw(Canvas canvas) {

        // Turns on anti-aliasing and bitmap filtering for everything drawn on this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        // Forty steps of 9 degrees make a full turn, so the canvas ends where it started. Steps 16
        // to 24 only rotate, which leaves a gap at the bottom under the arc's opening. Every fifth
        // step draws a long major tick.
        if (showScale)
            for (int i = 0; i < 40; i++) {
                if (i > 15 && i < 25) {
                    canvas.rotate(9, centerX, centerY);
                    continue;
                }
                if (i % 5 == 0) {

                    tickPaint.setStrokeWidth(dpToPx(2));
                    tickPaint.setColor(Color.parseColor(majorTickColor));
                    // Each tick is a vertical line above the centre at 12 o'clock, and the canvas
                    // rotation carries it round. Major ticks start padding pixels outside the
                    // stroke and run outward by tickLength.
                    canvas.drawLine(centerX, centerY - diameter / 2 - progressWidth / 2 - padding, centerX,
                            centerY - diameter / 2 - progressWidth / 2 - padding - tickLength, tickPaint);
                } else {
                    // Minor ticks are tickInset long and start (tickLength - tickInset) / 2 out,
                    // which centres them in the major span: with 13 and 5, they run from 4 to 9
                    // out.
                    tickPaint.setStrokeWidth(dpToPx((float) 1.4));

                    tickPaint.setColor(Color.parseColor(minorTickColor));
                    canvas.drawLine(centerX, centerY - diameter / 2 - progressWidth / 2 - padding - (tickLength - tickInset) / 2, centerX,
                            centerY - diameter / 2 - progressWidth / 2 - padding - (tickLength - tickInset) / 2 - tickInset, tickPaint);

                }
                canvas.rotate(9, centerX, centerY);
            }


        canvas.drawArc(arcRect, startAngle, sweepAngle, false, arcPaint);

        SweepGradient sweepGradient = new SweepGradient(centerX, centerY, gradientColors, null);
        Matrix matrix = new Matrix();
        // Rotating the gradient by 130 degrees puts the low colour at 130, just before the arc
        // starts at 135, so the seam where high jumps back to low falls inside the bottom gap.
        matrix.setRotate(130, centerX, centerY);
        sweepGradient.setLocalMatrix(matrix);
        progressPaint.setShader(sweepGradient);

        // The progress arc shares its box and start angle with the background arc, so it grows
        // clockwise over it and reaches the full sweep at maxValue.
        canvas.drawArc(arcRect, startAngle, currentAngle, false, progressPaint);
        // %.0f rounds the animated value, so 19.6 shows as 20; the value sits near the centre, the
        // unit below it and the label above.
        if (showValue)
            canvas.drawText(String.format("%.0f", currentValue), centerX, centerY + textSize / 3, valuePaint);

        if (showUnit && unit != null)
            canvas.drawText(unit, centerX, centerY + 2 * textSize / 3, unitPaint);
        if (showLabel && label != null)
            canvas.drawText(label, centerX, centerY - 2 * textSize / 3, labelPaint);


        // Asks for another frame at the end of every draw, so animator changes show without any
        // other invalidate.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Ignores the parent's measure specs and always reports a square of two tick lengths, the
        // stroke, the diameter and two paddings, which is 700 by 700 in the example above.
        setMeasuredDimension(
                (int) (tickLength * 2 + progressWidth + diameter + padding * 2),
                (int) (tickLength * 2 + progressWidth + diameter + padding * 2));

    }

    /**
     * Takes pixels, unlike setDiameter, which takes dp.
     */
    public void setBgArcWidth(int bgArcWidth) {

        this.bgArcWidth = bgArcWidth;
        arcPaint.setStrokeWidth(bgArcWidth);
    }

    public void setCurrentValues(float currentValues) {
        if (currentValues > maxValue) {
            currentValues = maxValue;
        }
        if (currentValues < 0) {
            currentValues = 0;
        }
        this.currentValue = currentValues;
        previousAngle = currentAngle;
        animateTo(previousAngle, currentValues * scaleFactor, animDuration);
    }

    public void setDiameter(int diameter) {
        // The argument is in dp and is converted here; placeArc then resizes the box and moves the
        // centre.
        this.diameter = dpToPx(diameter);
        placeArc();
    }

    /** Sets arcRect and the centre from the diameter and progress width, as initPaints does, and asks for a new layout. */
    private void placeArc() {
        float inset = tickLength + progressWidth / 2 + padding;
        arcRect.set(inset, inset, diameter + inset, diameter + inset);
        // The view is square, so the x centre serves for both axes.
        centerX = centerY = arcRect.centerX();
        // A new layout is needed because onMeasure derives the view size from the diameter.
        requestLayout();
    }

    /**
     * Pixels; this size applies to the unit text.
     */
    public void setHintSize(int hintSize) {
        this.hintSize = hintSize;
        unitPaint.setTextSize(hintSize);
    }

    public void setIsShowCurrentSpeed(boolean showCurrentSpeed) {
        this.showCurrentSpeed = showCurrentSpeed;
    }

    public void setMaxValues(float maxValues) {
        this.maxValue = maxValues;
        // Only the ratio is recomputed and the current angle is not rescaled, so call
        // setCurrentValues or setSpeed afterwards to move the arc to the new scale.
        this.scaleFactor = sweepAngle / maxValue;

    }


    public void setProgressWidth(int progressWidth) {

        // Pixels; placeArc moves the arc inward by half the new stroke, so the stroke's outer edge
        // stays clear of the ticks.
        this.progressWidth = progressWidth;
        progressPaint.setStrokeWidth(progressWidth);
        placeArc();
    }

    public void setTextSize(int textSize) {
        // Pixels; this size applies to the centre value text.
        this.textSize = textSize;
        valuePaint.setTextSize(textSize);

    }

    public void setUnit(String unit) {
        // The unit is drawn only when showUnit is set.
        this.unit = unit;
        invalidate();
    }
}
