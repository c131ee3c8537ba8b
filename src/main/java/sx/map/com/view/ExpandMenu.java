/*
 * Draws a pill-shaped button by hand: a rounded background grows leftward from a round icon to
 * reveal a text label, then shrinks back and wobbles the icon. Attributes are read first, then the
 * icon bitmap, paints and two ValueAnimators are built. The expand animator drives scale, which
 * onDraw turns into the background's left edge and the icon position, while the rotate animator
 * drives rotation. The flags animating, rotating, expanded and cancelled are shared between the
 * animator listeners, onDraw and onTouchEvent, and every onMeasure cancels both animators and
 * resets the state. A Handler schedules delayed starts and auto-repeats, which stop clears.
 */
package sx.map.com.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import sx.map.com.R;
import map.com.utils.BitmapUtils;
import map.com.utils.DensityUtils;

/**
 * 展开的菜单
 */
public final class ExpandMenu extends View {
    /**
     * 绘制背景画笔
     */
    private Paint backgroundPaint;
    /**
     * 绘制文字画笔
     */
    private TextPaint textPaint;
    /**
     * 绘制图标画笔
     */
    private Paint iconPaint;
    /**
     * 图标旋转矩阵
     */
    private Matrix rotateMatrix = new Matrix();

    /**
     * 菜单展开动画
     */
    private ValueAnimator expandAnimator;

    /**
     * 图标旋转动画
     */
    private ValueAnimator rotateAnimator;

    /**
     * 是否正在动画播放
     */
    private boolean animating;
    /**
     * 是否旋转中
     */
    private boolean rotating;
    /**
     * 展开动画时长
     */
    private int expandDuration = 500;
    /**
     * 旋转动画时长
     */
    private int rotateDuration = 300;

    /**
     * Width the background gains when fully open; it is set to contentWidth only when text is
     * non-empty, otherwise it stays 0.
     */
    private int menuWidth;
    private int viewWidth;
    private int viewHeight;

    /**
     * 1 means collapsed with the icon at the right edge, 0 means fully open; onDraw maps it to the
     * background's left edge.
     */
    private float scale = 1.0f;
    /**
     * Degrees applied to the icon, used only while rotating is true.
     */
    private int rotation = 0;
    /**
     * 图标资源 ID
     */
    private int iconResId;
    /**
     * 图标半径
     */
    private int iconRadius;
    /**
     * 整个View 的内边距
     */
    private int padding;
    /**
     * 图标刚好贴边的偏移量
     */
    private int iconOffset;

    /**
     * Flipped at the start of each expand animator run, so it names the direction of the current
     * or last run rather than the width on screen.
     */
    private boolean expanded;

    private int textSize;
    private String text;
    private int textColor;
    private int backgroundColor;
    private Bitmap iconBitmap;
    private float textWidth;
    private int contentWidth;

    /**
     * Rebuilt on every onDraw; a new Region is empty, so touches before the first draw never hit.
     */
    private Region touchRegion;
    private RectF bounds;


    private OnClickListener clickListener;

    /**
     * Set by onAnimationCancel so the onAnimationEnd that follows a cancel skips the next phase;
     * cleared when a new run starts.
     */
    private boolean cancelled;
    private Handler handler = new Handler();

    // 是否自动循环
    private boolean autoRepeat = false;
    // 循环的间隔时间
    private int repeatDelay = 500;

    public ExpandMenu(Context context) {
        this(context, null);
    }

    public ExpandMenu(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
        initPaintAndAnimators();
    }

    private void initPaintAndAnimators() {
        // The bitmap is scaled to the icon's diameter, so it exactly fills the view height of
        // iconRadius * 2.
        iconBitmap = BitmapFactory.decodeResource(getResources(), iconResId);
        iconBitmap = BitmapUtils.scaleBitmap(iconBitmap, iconRadius * 2, iconRadius * 2);
        // iconOffset is the gap between the icon's edge and the background's edge; with a padding
        // of 20 and a radius of 23 it is 3, so a 40-high background sits inside the 46-high icon.
        iconOffset = iconRadius - padding;

        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        if (!TextUtils.isEmpty(text)) {
            textWidth = textPaint.measureText(text);
            // onMeasure adds four icon radii to contentWidth, which leaves the collapsed
            // background exactly padding * 2 wide with the icon flush right; e.g. text 100, radius
            // 23, padding 20 gives 66 here and a view 158 wide.
            contentWidth = (int) textWidth + iconOffset * 2 - padding * 2;
            menuWidth = contentWidth;
        }

        touchRegion = new Region();
        bounds = new RectF();

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        // Values run from 1 to 0; the update listener uses them directly while expanding and as 1
        // - value while collapsing, so scale goes 1 to 0 to open and 0 to 1 to close.
        expandAnimator = ValueAnimator.ofFloat(1.0f, 0);
        // Wobble keyframes in degrees: tilt to -30, back upright, tilt to 30, back upright.
        rotateAnimator = ValueAnimator.ofInt(-30, 0, 30, 0);

        expandAnimator.addUpdateListener(animation -> {
            scale = (float) animation.getAnimatedValue();
            if (!expanded) {
                scale = 1 - scale;
            }
            invalidate();
        });
        expandAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The cycle is expand, wait repeatDelay, collapse, then wobble. With autoRepeat on,
                // animating stays true from the expand start until the wobble ends, so touches and
                // startExpand are ignored for that whole span.
                if (!cancelled) {
                    if (!expanded) {
                        rotateAnimator.start();
                    } else if (autoRepeat) {
                        handler.postDelayed(() -> expandAnimator.start(), repeatDelay);
                    } else {
                        animating = false;
                    }
                }

            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Toggling here, before any update, tells the update listener which direction this
                // run goes; animating then stays true until a non-repeating expand ends or the
                // wobble ends.
                expanded = !expanded;
                animating = true;
                cancelled = false;
            }
        });

        rotateAnimator.addUpdateListener(animation -> {
            rotation = (int) animation.getAnimatedValue();
            invalidate();
        });
        rotateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Ends the whole cycle; it also runs after a cancel, so cancelling the wobble
                // unlocks touches too.
                animating = false;
                rotating = false;
            }

            @Override
            public void onAnimationStart(Animator animator) {
                rotating = true;
            }
        });
        //设置动画时长
        expandAnimator.setDuration(expandDuration);
        rotateAnimator.setDuration(rotateDuration);
    }


    /**
     * 重置 VIew 状态
     */
    private void resetState() {
        // Back to collapsed and idle; cancelled is left alone, and the next run's start clears it.
        scale = 1.0f;
        rotation = 0;

        expanded = false;
        animating = false;
        rotating = false;
    }

    /**
     * 读取属性
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExpandMenu);
        // 展开动画的时长
        expandDuration = ta.getInt(R.styleable.ExpandMenu_em_expandDuration, expandDuration);
        // 旋转动画的时长
        rotateDuration = ta.getInt(R.styleable.ExpandMenu_em_rotateDuration, rotateDuration);
        // 中间图标
        iconResId = ta.getResourceId(R.styleable.ExpandMenu_em_icon, R.drawable.icon_home_menu);
        // 整个View 的内边距
        padding = (int) ta.getDimension(R.styleable.ExpandMenu_em_padding,
                DensityUtils.dp2px(context, 20.0F));
        // 图标的半径
        iconRadius = (int) ta.getDimension(R.styleable.ExpandMenu_em_iconRadius,
                DensityUtils.dp2px(context, 23.0F));

        // Dimensions arrive in pixels and are truncated to int; the dp defaults are converted to
        // pixels the same way.
        textSize = (int) ta.getDimension(R.styleable.ExpandMenu_em_textSize,
                DensityUtils.dp2px(context, 12.0F));
        text = ta.getString(R.styleable.ExpandMenu_em_text);

        textColor = ta.getColor(R.styleable.ExpandMenu_em_textColor, 0xffffffff);

        backgroundColor = ta.getColor(R.styleable.ExpandMenu_em_backColor, 0xffff0000);

        autoRepeat = ta.getBoolean(R.styleable.ExpandMenu_em_autoRepeat, false);

        ta.recycle();
    }

    public void cancelAnimators() {
        // cancel calls onAnimationCancel and then onAnimationEnd, so the cancelled flag keeps the
        // expand listener from starting the next phase.
        if (expandAnimator != null && expandAnimator.isRunning()) {
            expandAnimator.cancel();
        }
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The left edge interpolates from iconOffset when open (scale 0) to the collapsed spot
        // where only a padding * 2 wide circle is left behind the icon; top, right and bottom stay
        // fixed, e.g. left 3 when open and 115 when closed for a 158-wide view.
        bounds.left = (menuWidth + iconOffset * 2 + padding * 2) * scale
                + iconOffset;
        bounds.top = iconOffset;
        bounds.right = viewWidth - iconOffset;
        bounds.bottom = viewHeight - iconOffset;
        canvas.drawRoundRect(bounds, padding, padding, backgroundPaint);

        // Text sits at a fixed x just past the icon and is drawn only once the background is wider
        // than the text, so it appears partway through opening instead of sliding in.
        if (!TextUtils.isEmpty(text) && bounds.width() > textWidth) {
            int x = iconRadius * 2 + iconOffset;
            // Subtracting half of descent plus ascent centres the glyphs vertically on the view's
            // middle.
            int y = (int) (viewHeight / 2 - (textPaint.descent() + textPaint.ascent()) / 2);
            canvas.drawText(text, x, y, textPaint);
        }

        // During the wobble the icon is drawn at the right edge, its collapsed position, and
        // rotated about its own centre (iconRadius, iconRadius).
        if (rotating) {
            canvas.save();
            canvas.translate(viewWidth - iconRadius * 2, 0);
            rotateMatrix.setRotate(rotation, iconRadius, iconRadius);
            canvas.drawBitmap(iconBitmap, rotateMatrix, iconPaint);
            canvas.restore();
        } else {
            // Otherwise the icon's left edge tracks the background's left edge minus iconOffset,
            // so the icon rides along as the menu opens.
            canvas.drawBitmap(iconBitmap, bounds.left - iconOffset, bounds.top - iconOffset,
                    iconPaint);
        }
        // The touch area is the background grown by iconOffset on each side, which also covers the
        // icon.
        touchRegion.set((int) bounds.left - iconOffset, (int) bounds.top - iconOffset,
                (int) bounds.right + iconOffset, (int) bounds.bottom + iconOffset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so layout params cannot stretch this view; its size comes
        // only from the text and icon.
        int width = contentWidth + iconRadius * 2 + iconRadius * 2;
        int height = iconRadius * 2;
        setMeasuredDimension(width, height);
        // Every measure pass cancels any cycle and returns to collapsed, so a relayout during an
        // animation stops it.
        cancelAnimators();
        resetState();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The click fires on ACTION_DOWN inside the drawn area and only while no cycle runs; other
        // touches fall through to View's default handling.
        if (!animating) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (touchRegion.contains((int) event.getX(), (int) event.getY())) {
                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 停止所有消息 并且取消所有动画
     */
    public void stop() {
        // Removes pending delayed starts and auto-repeats even when no animation is running. A
        // menu left expanded is also collapsed, so the next start expands it again.
        handler.removeCallbacksAndMessages(null);
        if (animating || expanded) { //正在执行动画
            cancelAnimators();
            resetState();
            invalidate();
        }
    }

    /**
     * 指定延迟时间后开始展开动画
     */
    public void startDelayed(int startTime) {
        // Does nothing unless visible; otherwise it replaces any pending start or repeat with a
        // single startExpand after startTime milliseconds.
        if (getVisibility() == VISIBLE) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this::startExpand, startTime);
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The listener is kept here instead of being passed to View, so clickListener is called
        // only from onTouchEvent's hit test.
        clickListener = l;
    }

    public void startExpand() {
        // When idle and already expanded without autoRepeat, this runs the collapse half and then
        // the wobble.
        if (!animating) {
            expandAnimator.start();
        }
    }

}
