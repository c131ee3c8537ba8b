package sx.map.com.view.captchalib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import java.util.Random;

/**
 * A swipe captcha: a piece has to be slid (by a SeekBar, through setCurrentSwipeValue) onto the
 * gap cut into the picture. createCaptcha places the gap anew; matchCaptcha, called when the
 * finger lifts, reports whether the piece sits on the gap, within a few pixels.
 */
public class SwipeCaptchaView extends AppCompatImageView {

    public interface OnCaptchaMatchCallback {
        void onCaptchaMatched(SwipeCaptchaView view);

        void onCaptchaMismatch(SwipeCaptchaView view);
    }

    private final Random random = new Random();
    private final Paint gapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint piecePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int tolerance;
    private int pieceSize;
    private int captchaX;
    private int captchaY;
    private int swipeValue;
    private OnCaptchaMatchCallback callback;

    public SwipeCaptchaView(Context context) {
        this(context, null);
    }

    public SwipeCaptchaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        pieceSize = (int) (40 * density);
        tolerance = (int) (4 * density);
        gapPaint.setColor(Color.argb(160, 0, 0, 0));
        piecePaint.setColor(Color.argb(220, 255, 255, 255));
    }

    public void setOnCaptchaMatchCallback(OnCaptchaMatchCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        createCaptcha();
    }

    /** Places the gap at a new random spot in the right two thirds and puts the piece back. */
    public void createCaptcha() {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        pieceSize = Math.min(pieceSize, Math.min(width / 3, height));
        int minX = width / 3;
        captchaX = minX + random.nextInt(Math.max(1, width - pieceSize - minX));
        captchaY = random.nextInt(Math.max(1, height - pieceSize));
        swipeValue = 0;
        invalidate();
    }

    /** Puts the piece back to the start; the gap stays where it is. */
    public void resetCaptcha() {
        swipeValue = 0;
        invalidate();
    }

    public int getMaxSwipeValue() {
        return Math.max(0, getWidth() - pieceSize);
    }

    public void setCurrentSwipeValue(int value) {
        swipeValue = Math.max(0, Math.min(value, getMaxSwipeValue()));
        invalidate();
    }

    public void matchCaptcha() {
        if (callback == null) {
            return;
        }
        if (Math.abs(swipeValue - captchaX) <= tolerance) {
            callback.onCaptchaMatched(this);
        } else {
            callback.onCaptchaMismatch(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() <= 0) {
            return;
        }
        canvas.drawRect(captchaX, captchaY, captchaX + pieceSize, captchaY + pieceSize, gapPaint);
        canvas.drawRect(swipeValue, captchaY, swipeValue + pieceSize, captchaY + pieceSize, piecePaint);
    }
}
