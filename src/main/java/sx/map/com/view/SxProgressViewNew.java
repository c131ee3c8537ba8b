/*
 * Draws a circular download-status control. In the progress state it strokes a grey track, a
 * colored arc for the percentage and the number in the middle; in each other known state it draws
 * one of five preloaded icons at the top-left. The constructor chain loads attributes and bitmaps
 * first, then builds the paints, because initPaints reads the textSize that loadAttributes sets.
 * setProgress forces the progress state and setCurrentState switches to any state, and both
 * redraw. A click hands the view to the registered OnSxProgressListener, which decides the next
 * state.
 */
package sx.map.com.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;

import sx.map.com.R;

public class SxProgressViewNew extends View implements View.OnClickListener {

    /**
     * State codes read by onDraw: STATE_PROGRESS selects the arc drawing and the other five each
     * select an icon, while any other value draws nothing.
     */
    public static final int STATE_START = 0;
    public static final int STATE_WAIT = 1;
    public static final int STATE_PROGRESS = 2;
    public static final int STATE_PAUSE = 3;
    public static final int STATE_SUCCESS = 4;
    public static final int STATE_ERROR = 5;

    private DisplayMetrics displayMetrics;
    private Paint strokePaint;
    private Paint textPaint;
    private int progressColor;
    private int trackColor;
    private int textSize;
    /**
     * Changed only through setProgress and setCurrentState, and each of them invalidates so the
     * new state is drawn.
     */
    private int currentState = STATE_START;

    /**
     * Percentage expected in 0..100; onDraw turns it into degrees with integer math, so 100 gives
     * a full 360 degree sweep.
     */
    private int progress = 0;

    private Bitmap startBitmap;
    private Bitmap waitBitmap;
    private Bitmap pauseBitmap;
    private Bitmap successBitmap;
    private Bitmap errorBitmap;

    private OnSxProgressListener progressListener;

    public SxProgressViewNew(Context context) {
        this(context, null);
    }

    public SxProgressViewNew(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SxProgressViewNew(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before initPaints, since the text paint takes its size from the textSize field
        // set here.
        loadAttributes(context,attrs);
        initPaints();
        initClickListener();
        // A new view starts in STATE_START and shows the start icon.
        setCurrentState(STATE_START);
    }

    /**
     * Reads the color and text size from the SxProgressView styleable, with defaults as fallback,
     * and decodes the five state icons once so onDraw only has to draw them.
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SxProgressView);
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // Screen size in pixels sets the default text size; a 1080x1920 screen gives min(1.5,
        // 1.78) * 20 = 30.
        float sw = metrics.widthPixels;
        float sh = metrics.heightPixels;

        //以720x1080为基准，在此分辨率下文字大小为20
        int defaultSize = Math.round(Math.min(sw/720.0F, sh/1080.0F) * 20);

        if (typedArray!=null){
            progressColor = typedArray.getColor(R.styleable.SxProgressView_sxp_progressColor, Color.parseColor("#fabf37"));
            // Text size is read as a plain integer and later used as pixels by the text paint.
            textSize = typedArray.getInt(R.styleable.SxProgressView_sxp_textSize, defaultSize);
            typedArray.recycle();
        } else {
            progressColor = Color.parseColor("#fabf37");
            textSize = defaultSize;
        }
        // Track color is fixed; only the progress color comes from attributes.
        trackColor = Color.parseColor("#e8e8e8");

        startBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.download_start);
        waitBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.download_wait);
        pauseBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.download_pause);
        successBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.download_success);
        errorBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.download_error);
    }

    private void initClickListener() {
        setOnClickListener(this);
    }

    private void initPaints() {
        displayMetrics = getResources().getDisplayMetrics();
        strokePaint = new Paint();
        textPaint = new Paint();
        strokePaint.setAntiAlias(true);

        strokePaint.setStyle(Paint.Style.STROKE);
        // Stroke width of 6 px; onDraw insets the arc rectangle by half of it so the stroke is not
        // clipped at the view edges.
        strokePaint.setStrokeWidth(6);

        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.parseColor("#ffd25b"));
    }

    /**
     * Every progress update also switches to the progress state, so callers need no separate
     * setCurrentState call.
     */
    public void setProgress(int progress) {
        currentState = STATE_PROGRESS;
        this.progress = progress;
        invalidate();
    }

    @Override
    public void onClick(View v) {
        // The view does not change state on its own click; the listener has to call setProgress or
        // setCurrentState.
        progressListener.onProgressClick(this);
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentState==STATE_PROGRESS){
            //画底层
            strokePaint.setColor(trackColor);
            // Half the stroke, 3 px for a width of 6, so the whole stroke lies inside the view
            // bounds.
            int stroke = (int) (strokePaint.getStrokeWidth() / 2);
            final RectF oval = new RectF(stroke, stroke, getWidth() - stroke, getHeight()
                    - stroke);

            // Grey track covers the part not yet done: at 25% it starts at 90 - 90 = 0 degrees and
            // sweeps 270, ending at the top where the progress arc begins.
            canvas.drawArc(oval, progress * 360 / 100 - 90, 360 - progress * 360 / 100, false, strokePaint); //根据进度画圆弧
            //画进度
            strokePaint.setColor(progressColor);
            // Progress arc starts at -90 (twelve o'clock) and runs clockwise; integer division
            // truncates, so 33% gives 11880 / 100 = 118 degrees.
            int sweepAngle = progress * 360 / 100;
            canvas.drawArc(oval, -90, sweepAngle, false, strokePaint); //根据进度画圆弧

            //画文字
            int textWidth = (int) (getWidth() - textPaint.measureText(String.valueOf(progress)+"%")) / 2;
            // Baseline for the label: ascent is negative, so subtracting ascent and descent puts
            // the middle of the glyphs at half the view width.
            int textHeight = (int) (getWidth() - textPaint.ascent() - textPaint.descent()) / 2;
            canvas.drawText(String.valueOf(progress)+"%", textWidth, textHeight, textPaint);
        }else {
            // Non-progress states map one-to-one to the preloaded icons; an unknown state leaves
            // bitmap null and nothing is drawn.
            Bitmap bitmap = null;
            if (currentState==STATE_START){
                bitmap = startBitmap;
            }else if (currentState==STATE_WAIT) {
                bitmap = waitBitmap;
            }else if (currentState==STATE_PAUSE) {
                bitmap = pauseBitmap;
            }else if (currentState==STATE_ERROR) {
                bitmap = errorBitmap;
            }else if (currentState==STATE_SUCCESS) {
                bitmap = successBitmap;
            }
            if (bitmap==null) return;
            // Icon is drawn unscaled from the top-left corner, with no paint.
            canvas.drawBitmap(bitmap, 0,0, null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // AT_MOST (wrap_content) gets densityDpi * 30, capped at the given bound. EXACTLY and
        // UNSPECIFIED use the given size.
        setMeasuredDimension(widthMode==MeasureSpec.AT_MOST?Math.min(displayMetrics.densityDpi*30, widthSize):widthSize,
                heightMode==MeasureSpec.AT_MOST?Math.min(displayMetrics.densityDpi*30, heightSize):heightSize);
    }

    /**
     * Accepts any int; a value outside the six constants makes onDraw draw nothing.
     */
    public void setCurrentState(int currentState) {
        this.currentState = currentState;
        invalidate();
    }

    /**
     * Click callback that receives the clicked progress view.
     */
    public interface OnSxProgressListener {
        void onProgressClick(SxProgressViewNew sxProgressView);
    }

    public void setOnSxProgressListener(OnSxProgressListener progressListener){
        this.progressListener = progressListener;
    }
}
