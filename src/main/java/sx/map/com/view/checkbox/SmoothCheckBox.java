/*
 * Draws a check box as a circle sized to the smaller side of the view, which defaults to 20dp. A
 * tap goes through toggle to setChecked, which stores the state, redraws and tells the listener
 * only when the state really changes; setCheckedNotCallListener changes it silently. With click
 * interception on, the view stops being clickable and leaves the choice to its owner.
 */
package sx.map.com.view.checkbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Checkable;

/**
 * Round check box: a grey ring when unchecked, a filled circle with a tick when checked. A tap
 * toggles it unless clicks are intercepted (then the owner decides with setChecked).
 */
public class SmoothCheckBox extends View implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private boolean checked;
    private boolean interceptClick;
    private OnCheckedChangeListener listener;
    private int checkedColor = Color.parseColor("#FFC600");
    private int uncheckedColor = Color.parseColor("#DFDFDF");

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> {
            if (!interceptClick) toggle();
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        // resolveSize keeps 20dp unless the parent's spec fixes or caps the size.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    /** With true, a tap no longer toggles the box by itself: it goes to the view under the box (its row). */
    public void setInterceptClick(boolean intercept) {
        this.interceptClick = intercept;
        // The click listener also checks the flag, so the box stays unchanged even if it is made
        // clickable again later.
        setClickable(!intercept);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void setCheckedColor(int color) {
        checkedColor = color;
        invalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the same value returns early, so the listener never hears a repeated state.
        if (this.checked == checked) return;
        this.checked = checked;
        invalidate();
        if (listener != null) listener.onCheckedChanged(this, checked);
    }

    /** Changes the state without telling the listener. */
    public void setCheckedNotCallListener(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        // Goes through setChecked so a tap also reaches the listener.
        setChecked(!checked);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float r = Math.min(w, h) / 2f;
        // For a 40px box r is 20 and the stroke 2.5; the tick is drawn 1.5 times as thick, 3.75.
        float stroke = r / 8f;
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(checkedColor);
            canvas.drawCircle(w / 2, h / 2, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke * 1.5f);
            paint.setColor(Color.WHITE);
            tick.reset();
            // The tick points are fractions of r from the center, so the tick grows and shrinks
            // with the box.
            tick.moveTo(w / 2 - r * 0.45f, h / 2);
            tick.lineTo(w / 2 - r * 0.1f, h / 2 + r * 0.35f);
            tick.lineTo(w / 2 + r * 0.45f, h / 2 - r * 0.3f);
            canvas.drawPath(tick, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(uncheckedColor);
            // The ring is drawn at r minus the stroke so the whole stroke, centered on that
            // radius, stays inside the view: 17.5 ± 1.25 for r 20.
            canvas.drawCircle(w / 2, h / 2, r - stroke, paint);
        }
    }
}
