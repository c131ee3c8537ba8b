package sx.map.com.view.loginbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that turns into a circular progress indicator while work runs. Progress 0 is the idle
 * button with its text; 1..99 hides the text and draws the progress ring (in indeterminate mode a
 * turning arc, otherwise an arc of progress/100 of the circle); 100 and above (or below 0) show
 * the text again.
 */
public class CircularProgressButton extends AppCompatButton {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private boolean indeterminateProgressMode;
    private int progress;
    private CharSequence idleText;
    private float startAngle;

    public CircularProgressButton(Context context) {
        this(context, null);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setIndeterminateProgressMode(boolean indeterminateProgressMode) {
        this.indeterminateProgressMode = indeterminateProgressMode;
    }

    public void setProgress(int progress) {
        boolean wasRunning = isRunning();
        this.progress = progress;
        if (isRunning() && !wasRunning) {
            idleText = getText();
            setText("");
        } else if (!isRunning() && wasRunning) {
            setText(idleText);
        }
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    private boolean isRunning() {
        return progress > 0 && progress < 100;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isRunning()) {
            return;
        }
        float size = Math.min(getWidth(), getHeight()) * 0.6f;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        ringBounds.set(left, top, left + size, top + size);
        ringPaint.setColor(getCurrentTextColor());
        if (indeterminateProgressMode) {
            canvas.drawArc(ringBounds, startAngle, 270, false, ringPaint);
            startAngle = (startAngle + 6) % 360;
            postInvalidateOnAnimation();
        } else {
            canvas.drawArc(ringBounds, -90, 360f * progress / 100f, false, ringPaint);
        }
    }
}
