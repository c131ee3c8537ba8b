/*
 * Draws a horizontal step indicator: a numbered circle, a title and, between steps, a connector
 * line. setStepTitles stores the titles and measures their widths. setCurrentStep picks which step
 * is filled and enlarged. onDraw splits the width left over after circles, gaps and titles among
 * the connectors, then calls drawStep for each index in order. drawStep advances the shared
 * cursorX as it draws, so the steps must be drawn left to right within one pass.
 */
package sx.map.com.ui.mine.scholarship;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import map.com.utils.DensityUtils;

public class ApplyStepView extends View {
    /**
     * The radius is POINT_RADIUS_FACTOR / 2 units, which is 1.5 units. SPACING_TITLE is the gap
     * around each connector, in units.
     */
    private static final int POINT_RADIUS_FACTOR = 3;
    private static final float SPACING_TITLE = 0.6f;

    private Paint strokePaint;
    private List<String> stepTitles;
    private int currentStep;
    /**
     * Running x position. onDraw resets it and each drawStep call advances it past what it drew.
     */
    private float cursorX = 0;
    /**
     * 8dp converted to pixels. This is the base length for the radius, the gaps and the
     * enlargement of the current circle.
     */
    private int unit;
    private Paint textPaint;
    private Rect textBounds;
    private float radius;
    private Paint activePaint;
    @ColorInt
    private int normalColor;
    private float spacing;
    private Paint linePaint;
    private float connectorWidth;
    private int totalTextWidth;
    private Paint numberPaint;
    /**
     * Height of the first title ever measured. It sets the text baseline for both the step numbers
     * and the titles.
     */
    private int textHeight;
    /**
     * Pixel widths of the titles, in the same order as stepTitles. measureTitles rebuilds this
     * list.
     */
    private List<Integer> textWidths = new ArrayList<>();

    public ApplyStepView(Context context) {
        this(context, null);
    }

    public ApplyStepView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ApplyStepView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Example at a density of 2: unit is 16px, radius is 16 * 3 / 2 = 24px and spacing is 16 *
        // 0.6 = 9.6px.
        unit = DensityUtils.dp2px(context, 8);
        radius = unit * POINT_RADIUS_FACTOR / 2f;
        spacing = unit * SPACING_TITLE;

        textBounds = new Rect();
        normalColor = Color.parseColor("#975900");

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(DensityUtils.sp2px(context, 14));

        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activePaint.setColor(Color.parseColor("#F8D147"));
        activePaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(normalColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 1));

        numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        numberPaint.setTextSize(DensityUtils.sp2px(context, 16));

        linePaint = new Paint();
        linePaint.setColor(normalColor);
        linePaint.setStrokeWidth(DensityUtils.dp2px(context, 0.5f));
        linePaint.setColor(Color.parseColor("#707070"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With fewer than two titles nothing is drawn. This also avoids dividing by zero
        // connectors in the next statement.
        if (null == stepTitles || stepTitles.size() <= 1) {
            return;
        }
        // Example with 3 titles totalling 300px, a width of 1000px, no padding, radius 24, unit 16
        // and spacing 9.6. The reserved width is 300 + 3*48 + 3*16 + 2*2*9.6 = 530.4, so each
        // connector is (1000 - 530.4) / 2 = 234.8px.
        connectorWidth = (getWidth() - getPaddingLeft() - getPaddingRight() -
                (totalTextWidth +
                        stepTitles.size() * radius * 2 +
                        unit * stepTitles.size() +
                        (stepTitles.size() - 1) * 2 * spacing))
                / (stepTitles.size() - 1);
        // The current step's circle grows by unit / 10. Starting a tenth of a unit past the left
        // padding keeps its left edge inside the padding.
        cursorX = unit / 10f + getPaddingLeft();
        for (int i = 0; i < stepTitles.size(); i++) {
            drawStep(canvas, i);
        }
    }

    private void drawStep(Canvas canvas, int index) {
        float extraSize = index == currentStep ? unit / 10f : 0;
        canvas.drawCircle(cursorX + radius, getHeight() / 2,
                radius + extraSize, index == currentStep ? activePaint : strokePaint);

        String point = String.valueOf((index + 1));
        numberPaint.setColor(index == currentStep ? Color.BLACK : normalColor);
        // The number is centred on the circle using its measured width. A baseline at (height +
        // textHeight) / 2 places the text roughly centred vertically.
        canvas.drawText(point,
                cursorX + radius - numberPaint.measureText(point) / 2,
                (getHeight() + textHeight) / 2f, numberPaint);

        // Moves past the circle's diameter and a one-unit gap, to where the title starts.
        cursorX += radius * 2 + unit;

        textPaint.setColor(index == currentStep ? Color.BLACK : normalColor);
        canvas.drawText(stepTitles.get(index), cursorX, (getHeight() + textHeight) / 2f, textPaint);

        cursorX += textWidths.get(index) + spacing;
        // The last step gets no connector, so the row ends with its title and one spacing.
        if (index < stepTitles.size() - 1) {
            canvas.drawLine(cursorX, getHeight() / 2f, cursorX + connectorWidth, getHeight() / 2f,
                    linePaint);
            cursorX += connectorWidth + spacing;
        }
    }

    public void setCurrentStep(int currentStep) {
        // setStepTitles must have been called first, since this reads the list. An index outside
        // the list is ignored and the previous step stays highlighted.
        if (currentStep >= stepTitles.size() || currentStep < 0) {
            return;
        }
        this.currentStep = currentStep;
        invalidate();
    }

    public void setStepTitles(@NonNull List<String> stepTitles) {
        // The list is kept by reference. Changes made to it later are not re-measured until
        // setStepTitles is called again.
        this.stepTitles = stepTitles;
        measureTitles();
        invalidate();
    }

    private void measureTitles() {
        totalTextWidth = 0;
        textWidths.clear();
        for (int i = 0; i < stepTitles.size(); i++) {
            textBounds.setEmpty();
            textPaint.getTextBounds(stepTitles.get(i), 0,
                    stepTitles.get(i).length(), textBounds);
            textWidths.add(textBounds.width());
            totalTextWidth += textBounds.width();
            // textHeight is set only while it is still 0. It keeps the first title's height, even
            // across later setStepTitles calls.
            if (textHeight == 0) {
                textHeight = textBounds.height();
            }
        }
    }
}
