/*
 * A circular download button driven by an integer state. Clicks move it between states and notify
 * a ProgressListener, while setProgress and setCurrentState are called from outside to report
 * download progress or outcome. In the downloading state, onDraw draws a gray track and a colored
 * progress arc with a centered percentage; in every other known state, it draws that state's
 * bitmap at the top-left corner. The default text size is scaled from the screen size, and
 * onMeasure caps wrap_content sizes.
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

public class SxProgressView extends View implements View.OnClickListener {

    private int progressColor;
    private int textSize;
    private int trackColor;
    /**
     * Decoded once in initAttributes and drawn unscaled, so their pixel size sets how large the
     * non-progress states look.
     */
    private Bitmap startBitmap, waitBitmap, pauseBitmap, successBitmap, errorBitmap;
    private ProgressListener listener;
    private Paint arcPaint, textPaint;
    //屏幕显示参数
    private DisplayMetrics displayMetrics;
    //当前的状态
    private int state = 0;
    //当前的进度
    private long progress = 0;

    //状态
    public static final int STATE_START = 0;
    public static final int STATE_WAIT = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_PAUSE = 3;
    public static final int STATE_SUCCESS = 4;
    public static final int STATE_ERROR = 5;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public SxProgressView(Context context) {
        this(context, null);
    }

    public SxProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SxProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initAttributes must run before initPaints, because the text paint reads textSize.
        initAttributes(context, attrs);
        initPaints();
        setupClickListener();
    }

    /**
     * 初始化属性
     *
     * @param context 上下文
     * @param attrs   属性
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SxProgressView);
        //自动适应不同的机型
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Scales against a 720x1080 reference screen using the smaller ratio. For example, a
        // 1080x1920 screen gives min(1.5, 1.78) times 20, which is 30 pixels.
        float scaleWidth = ((float) width) / (float) 720;
        float scaleHeight = ((float) height) / (float) 1080;
        int def_size = Math.round(Math.min(scaleWidth, scaleHeight) * 20.f);
        if (typedArray != null) {
            progressColor = typedArray.getColor(R.styleable.SxProgressView_sxp_progressColor, Color.parseColor("#fabf37"));
            // The size is read with getInt, so the attribute is taken as a plain number of pixels,
            // not a dimension.
            textSize = typedArray.getInt(R.styleable.SxProgressView_sxp_textSize, def_size);
            typedArray.recycle();
        } else {
            progressColor = Color.parseColor("#fabf37");
            textSize = def_size;
        }
        trackColor = Color.parseColor("#e8e8e8");
        startBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.download_start);
        waitBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.download_wait);
        pauseBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.download_pause);
        successBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.download_success);
        errorBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.download_error);
    }

    /**
     * 添加点击事件
     */
    private void setupClickListener() {
        setOnClickListener(this);
    }

    /**
     * 初始化各种画笔
     */
    private void initPaints() {
        displayMetrics = this.getResources().getDisplayMetrics();
        arcPaint = new Paint();
        textPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        // onDraw derives the arc inset from this width, so changing it also moves the arc.
        arcPaint.setStrokeWidth(6f);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.parseColor("#ffd25b"));
    }

    /**
     * 设置进度
     * @param progress 进度
     */
    public void setProgress(long progress) {
        // Any progress update forces the downloading state, even after a pause or an error, which
        // is how a resumed download switches back to the arc display.
        this.state = STATE_DOWNLOADING;
        this.progress = progress;
        invalidate();
    }

    /**
     * 监听点击事件
     * @param view 被点击的控件
     */
    @Override
    public void onClick(View view) {
        // The state changes before the listener is told, and it changes even when no listener is
        // set. WAIT falls to default and only redraws, so clicks during WAIT are ignored. SUCCESS
        // keeps its state and only reports completion.
        switch (this.state) {
            case STATE_START:
            case STATE_PAUSE:
            case STATE_ERROR:
                state = STATE_WAIT;
                if (this.listener != null) {
                    this.listener.onStartClick(this);
                }
                invalidate();
                break;
            case STATE_DOWNLOADING:
                state = STATE_PAUSE;
                if (this.listener != null) {
                    this.listener.onPauseClick(this);
                }
                invalidate();
                break;
            case STATE_SUCCESS:
                if (this.listener != null) {
                    this.listener.onCompleteClick(this);
                }
                break;
            default:
                invalidate();
                break;
        }
    }

    /**
     * 绘制当前状态
     *
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (this.state == STATE_DOWNLOADING) {
            //画两个弧
            arcPaint.setColor(trackColor);
            // The arc rectangle is inset by half the stroke width (3 pixels here), so the stroke
            // is not clipped at the view's edges.
            int arc_padding = (int) (this.arcPaint.getStrokeWidth() / 2);
            //用于定义的圆弧的形状和大小的界限
            RectF oval = new RectF(
                    arc_padding,
                    arc_padding,
                    getWidth() - arc_padding,
                    getHeight() - arc_padding
            );
            // The track covers the remaining part of the circle. For progress 25, the progress arc
            // starts at -90 (twelve o'clock) and sweeps 90 degrees, and the track starts at 0 and
            // sweeps 270. Long integer division truncates, so 33 gives 118 degrees.
            canvas.drawArc(oval,
                    progress * 360 / 100 - 90,
                    360 - progress * 360 / 100,
                    false,
                    arcPaint);
            arcPaint.setColor(progressColor);
            canvas.drawArc(oval,
                    -90,
                    progress * 360 / 100,
                    false,
                    arcPaint);

            //根据进度在圆心绘制进度值
            int textWidth = (int)
                    (getWidth()
                            -
                            textPaint.measureText(String.valueOf(progress) + "%"))
                    / 2;
            // Subtracting the ascent (which is negative) and the descent centers the glyph box on
            // half of the width, which matches the vertical center when the view is square.
            int textHeight = (int)
                    (getWidth()
                            - textPaint.ascent()
                            - textPaint.descent())
                    / 2;
            canvas.drawText(String.valueOf(progress) + "%", textWidth,
                    textHeight,
                    textPaint);
            return;
        }

        Bitmap bitmap = null;

        switch (this.state) {
            case STATE_START:
                bitmap = this.startBitmap;
                break;
            case STATE_WAIT:
                bitmap = this.waitBitmap;
                break;
            case STATE_PAUSE:
                bitmap = this.pauseBitmap;
                break;
            case STATE_SUCCESS:
                bitmap = this.successBitmap;
                break;
            case STATE_ERROR:
                bitmap = this.errorBitmap;
                break;
        }

        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    /**
     * 设置当前状态
     * @param state 状态
     */
    public void setCurrentState(int state) {
        // There is no range check; any integer is stored and takes effect on the next draw.
        this.state = state;
        invalidate();
    }

    /**
     * 测量
     * @param widthMeasureSpec 宽度
     * @param heightMeasureSpec 高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取宽
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        //获取高
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        //定义自定义View的宽
        int finalWidth = widthSize;
        // AT_MOST uses densityDpi * 30, capped at the spec size. EXACTLY and
        // UNSPECIFIED keep the spec size.
        if (widthMode == MeasureSpec.AT_MOST) {
            // Taking min keeps the size within the parent's limit.
            finalWidth = Math.min(displayMetrics.densityDpi * 30, widthSize);
        }
        //定义自定义View的高
        int finalHeight = heightSize;
        if (heightMode == MeasureSpec.AT_MOST) {
            finalHeight = Math.min(displayMetrics.densityDpi * 30, heightSize);
        }
        setMeasuredDimension(finalWidth, finalHeight);
    }

    /**
     * 设置点击事件的监听器
     *
     * @param listener 监听器
     */
    public void setOnSxProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * 点击事件监听器
     */
    public interface ProgressListener {
        /**
         * 点击开始下载事件
         * @param view 被点击控件
         */
        void onStartClick(SxProgressView view);

        /**
         * 点击暂停下载事件
         * @param view 被点击控件
         */
        void onPauseClick(SxProgressView view);

        /**
         * 点击完成事件
         * @param view 被点击控件
         */
        void onCompleteClick(SxProgressView view);
    }
}
