/*
 * Draws the exam result card: a dark panel with a curved lower edge, a dashed semicircular gauge
 * under a thin outer ring, and the title, time and score text centred on the gauge. Both arcs fill
 * in yellow up to the score. onMeasure derives every radius and position from the width, and
 * onDraw only reads them. playScoreAnimation runs a background thread that raises sweepAngle and
 * displayScore in steps and calls postInvalidate; cancelAnimation clears completeListener to end
 * that loop.
 */
package sx.map.com.ui.study.exam.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.Xfermode;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import map.com.utils.DensityUtils;
import map.com.utils.FontUtils;

public class ScoreView extends View {

    private Paint arcPaint;
    private Point circleCenter; // 圆形中心点
    private RectF clipRect; // 剪切部分大小
    private Point origin; // 坐标系原点
    private int spacing; // 弧线与弧线外径弧的间距
    private int strokeWidth; // 外层圆弧的线宽
    private int arcWidth; // 虚线进度条的宽度
    private float radius; // 圆的半径
    private int scoreRadius; // 成绩圆弧的半径
    private int dashRadius; // 虚线圆弧的半径
    private RectF arcBounds; // 圆弧
    private PathEffect dashEffect; // 虚线绘制样式
    private Xfermode xfermode; // 绘制模式
    private TextPaint textPaint; // 绘制成绩文字的画笔
    private int titleTextSize; // 标题文字大小
    private Typeface titleTypeface;
    private Typeface scoreTypeface;
    private int scoreTextSize; // 成绩文字大小
    private int timeTextSize; // 时间文字大小
    private int textOffset; // 文字间偏移
    private int bottomPadding; // 底部间距
    private int sweepAngle; // 弧线度数
    private int progressColor; // 进度条填充色
    private int ringColor;// 进度条背景色
    private int timeColor; // 时间文字颜色
    private String timeText = "考试用时:-分钟"; // 时间文字

    private int displayScore; // 成绩的展示分数

    /**
     * volatile so that clearing it on the UI thread is seen by the animation thread's loop check.
     */
    private volatile AnimationListener completeListener;

    public void cancelAnimation() {
        completeListener = null;
    }

    public interface AnimationListener {
        void onComplete();
    }

    public ScoreView(Context context) {

        this(context, null);
    }

    public ScoreView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clipRect = new RectF();
        initDimensions();
        initPaints();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        // Uses a software layer so the SRC_IN rectangle in onDraw composites with the black circle
        // drawn just before it in this view.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(titleTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        circleCenter = new Point();
        origin = new Point();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        arcBounds = new RectF();
        scoreTypeface = FontUtils.boldTypeface(getContext());
        titleTypeface = FontUtils.regularTypeface(getContext());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 用大圆与矩形相交绘制底部弧形的背景
        canvas.save();
        arcPaint.setColor(Color.BLACK);
        arcPaint.setStyle(Paint.Style.FILL);
        // The circle's radius is twice the width, and its centre sits that far above the bottom of
        // clipRect, so its lowest point touches that bottom at mid-width. Drawing clipRect with
        // SRC_IN keeps only the part inside the circle, which leaves a rectangle whose bottom edge
        // bows downward.
        canvas.drawCircle(circleCenter.x, circleCenter.y, radius, arcPaint);
        arcPaint.setXfermode(xfermode);
        canvas.drawRect(clipRect, arcPaint);
        arcPaint.setXfermode(null);
        canvas.restore();
        // 裁剪方式的顺序不能变，否则会有问题
        // 移动坐标系到后续绘制初始点位
        canvas.translate(origin.x, origin.y);
        /* 绘制外层背景环 */
        arcPaint.setColor(ringColor);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcBounds.set(-scoreRadius, -scoreRadius, scoreRadius, scoreRadius);
        // A sweep of -180 from 0 degrees draws the upper half counter-clockwise from the right
        // end. The progress arcs start at 180 and sweep clockwise from the left, so they fill the
        // same half.
        canvas.drawArc(arcBounds, 0, -180, false, arcPaint);
        /* 绘制虚线及虚线进度条 */
        arcPaint.setStrokeWidth(arcWidth);
        arcPaint.setPathEffect(dashEffect);
        arcBounds.set(-dashRadius, -dashRadius, dashRadius, dashRadius);
        canvas.drawArc(arcBounds, 0, -180, false, arcPaint);
        arcPaint.setColor(progressColor);
        canvas.drawArc(arcBounds, 180, sweepAngle, false, arcPaint);
        /* 绘制外层分数进度条 */
        arcPaint.setPathEffect(null);
        arcPaint.setStrokeWidth(strokeWidth);
        arcBounds.set(-scoreRadius, -scoreRadius, scoreRadius, scoreRadius);
        canvas.drawArc(arcBounds, 180, sweepAngle, false, arcPaint);
        /* 绘制文字 */
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(titleTextSize);
        textPaint.setTypeface(titleTypeface);
        canvas.drawText("本次考试成绩(分)", 0, 0, textPaint);
        textPaint.setTextSize(timeTextSize);
        textPaint.setColor(timeColor);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        canvas.drawText(timeText, 0, metrics.descent - metrics.ascent + textOffset, textPaint);
        textPaint.setTextSize(scoreTextSize);
        textPaint.setColor(progressColor);
        textPaint.setTypeface(scoreTypeface);
        Paint.FontMetrics scoreMetrics = textPaint.getFontMetrics();
        // Puts the score baseline above the title. It uses the ascent measured at time-text size,
        // which is negative and lifts it one line, less the score font's descent so the digits
        // clear the title.
        canvas.drawText(String.valueOf(displayScore), 0, metrics.ascent - textOffset - scoreMetrics.descent, textPaint);
    }

    /**
     * 播放成绩进度动画
     *
     * @param rightRate
     * @param listener
     */
    public void playScoreAnimation(long time, float rightRate, float sumScore, AnimationListener listener) {

        timeText = String.format("考试用时:%s分钟", time);
        completeListener = listener;
        sweepAngle = 0;
        displayScore = 0;
        // 将分数成绩转化为角度
        float scrollResult = rightRate / sumScore * 180;
        final int scrollAngle = (int) ((scrollResult < 1 && scrollResult != 0) ? 1 : scrollResult);
        // Score points added per 6-degree step: for a total of 100 that is 100*6/180 = 3.33,
        // truncated to 3.
        float scrollAngleF =sumScore * 6/ 180;
        final int scrollAngle2 = (int) ((scrollAngleF < 1 && scrollAngleF != 0) ? 1 : scrollAngleF);
        Runnable runnable = () -> {
            boolean goOn = true;
            // Every 60ms the arc grows 6 degrees. For 135 degrees, the 23rd step reaches 138, is
            // clamped to 135, and the exact score replaces the counted-up value, which never
            // exceeds rightRate before then.
            while (completeListener != null && goOn) {
                try {
                    Thread.sleep(60L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                sweepAngle += 6;
                if (sweepAngle >= scrollAngle) {
                    sweepAngle = scrollAngle;
                    goOn = false;
                    displayScore = (int) rightRate;
                } else {
                    displayScore += scrollAngle2;
                    if (displayScore > rightRate) {
                        displayScore = (int) rightRate;
                    }
                }
                postInvalidate();
            }
            // The completion call uses the listener argument, not the field, and is posted to the
            // UI thread however the loop ended.
            post(() -> {
                if (listener != null) {
                    listener.onComplete();
                }
            });
        };
        new Thread(runnable).start();
    }

    /**
     * EXACTLY takes the spec size, AT_MOST the smaller of target and spec, and UNSPECIFIED the
     * target. The result is then raised to the suggested minimum and passed to
     * resolveSizeAndState.
     */
    private int measureSize(final int measureSpec, final int targetSize) {
        final int mode = MeasureSpec.getMode(measureSpec);
        final int size = MeasureSpec.getSize(measureSpec);
        int result;
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = targetSize;
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }
        result = Math.max(result, getSuggestedMinimumWidth());
        return resolveSizeAndState(result, measureSpec, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width's size is read from the specs; the height is derived from the radii.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int halfViewWidth = width / 2;
        // 计算各种半径
        dashRadius = halfViewWidth - getPaddingStart() - getPaddingEnd(); // 计算虚线部分的半径
        scoreRadius = dashRadius + arcWidth / 2 + spacing + strokeWidth / 2; // 外层圆圈的半径
        // 计算圆点坐标
        origin.x = halfViewWidth;
        origin.y = scoreRadius + strokeWidth / 2 + getPaddingTop();
        // 计算view的高度
        int desiredHeight = scoreRadius + strokeWidth / 2 + getPaddingTop() + getPaddingBottom() + bottomPadding;
        // 计算剪切路径的坐标及大小
        radius = width * 2;
        clipRect.left = 0;
        clipRect.top = 0;
        clipRect.right = width;
        clipRect.bottom = desiredHeight;
        // 圆形剪切路径的圆心位置
        circleCenter.x = halfViewWidth;
        circleCenter.y = desiredHeight - width * 2;
        // 通过测量获取的值确定最终view的大小
        setMeasuredDimension(width, measureSize(heightMeasureSpec, desiredHeight));
    }

    private void initDimensions() {
        // 所有单位都是像素
        strokeWidth = DensityUtils.dip2px(getContext(), 1.0F);
        arcWidth = DensityUtils.dip2px(getContext(), 20.0F);
        spacing = DensityUtils.dip2px(getContext(), 5.0F);
        titleTextSize = DensityUtils.sp2px(getContext(), 16.0F);
        timeTextSize = DensityUtils.sp2px(getContext(), 14.0F);
        scoreTextSize = DensityUtils.sp2px(getContext(), 58.0F);
        textOffset = 0;
        progressColor = Color.parseColor("#FFCC00");
        ringColor = Color.parseColor("#313133");
        timeColor = Color.parseColor("#8E8E93");
        dashEffect = new DashPathEffect(new float[]{5, 5}, 0);
        bottomPadding = DensityUtils.dip2px(getContext(), 70.0F);
    }
}
