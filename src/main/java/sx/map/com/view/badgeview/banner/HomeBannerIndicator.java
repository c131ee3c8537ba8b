/*
 * Draws the page indicator for a looping ViewPager: a translucent black rounded track holding one
 * short dash per real page, the selected dash black and the rest translucent white. bindViewPager
 * must be called first; it takes the page count, removes the two wrap-around copies, registers a
 * listener that maps pager positions to real page indexes, and creates the paints. onDraw computes
 * the geometry lazily on a later draw, once the view has a size. Nothing is drawn while there are
 * fewer than two real pages.
 */
package sx.map.com.view.badgeview.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import map.com.utils.DensityUtils;

/**
 * desc   : 轮播图指示器
 */
public class HomeBannerIndicator extends View {
    private int pageCount;                      // 页数
    private int currentPosition;                // 当前页

    private Paint dotPaint;                     // 画笔
    private Paint currentDotPaint;              // 画笔
    private Paint trackPaint;

    private int dotWidth;                       // 圆点大小
    private int spacing;                        // 圆点间距
    private int padding;                        // 左右边距

    private int startX;                         // 起始位置
    private int centerY;                        // 垂直居中
    private int dotCenterY;                     // 垂直居中

    private int indicatorWidth;                 // 指示条总长度
    private int strokeWidth;                    // 圆点大小

    public HomeBannerIndicator(Context context) {
        this(context, null);
    }

    public HomeBannerIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBannerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 计算布局尺寸
     */
    private void calculateLayout() {
        // With one page or none this returns early, leaving indicatorWidth at 0 so every onDraw
        // retries the calculation.
        if (pageCount < 2) return;

        // Total length is all dashes, the gaps between them and padding on both ends; with 3 pages
        // that is 3 dashes, 2 gaps and 2 paddings. startX then centers it horizontally.
        indicatorWidth = dotWidth * pageCount + padding * 2 + spacing * (pageCount - 1);
        startX = (getWidth() - indicatorWidth) / 2;
        centerY = getHeight() / 2;
        dotCenterY = centerY;

    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        dotWidth = DensityUtils.dp2px(getContext(), 2.4f);
        strokeWidth = DensityUtils.dp2px(getContext(), 2.2f);

        padding = DensityUtils.dp2px(getContext(), 3.0f);
        spacing = DensityUtils.dp2px(getContext(), 4.0f);
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(Color.BLACK);
        trackPaint.setAlpha(107);
        // The track stroke is three times the dash stroke, so the rounded dashes sit inside the
        // thicker track.
        trackPaint.setStrokeWidth(strokeWidth * 3);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        currentDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        currentDotPaint.setColor(Color.BLACK);
        currentDotPaint.setStrokeWidth(strokeWidth);
        currentDotPaint.setStrokeCap(Paint.Cap.ROUND);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(Color.WHITE);
        dotPaint.setAlpha(140);
        dotPaint.setStrokeWidth(strokeWidth);
        dotPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 绑定ViewPager
     */
    public void bindViewPager(ViewPager viewPager) {
        if (viewPager.getAdapter() == null) return;
        pageCount = viewPager.getAdapter().getCount();

        // The adapter count includes the duplicated first and last pages of the looping banner, so
        // 5 adapter pages become 3 real ones; counts of 1 or 2 are kept unchanged.
        if (pageCount > 2) {
            pageCount -= 2;
        }
        // Zeroing the width makes the next onDraw recompute the layout for the new count.
        indicatorWidth = 0;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With 3 real pages, pager position 4 (copy of the first) maps to 0, position 0
                // (copy of the last) maps to 2, and positions 1 to 3 map to 0 to 2.
                if (pageCount >= 2) {
                    if (position == pageCount + 1) {
                        currentPosition = 0;
                    } else if (position == 0) {
                        currentPosition = pageCount - 1;
                    } else {
                        currentPosition = position - 1;
                    }
                }
                invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // onDraw touches the paints only when pageCount is at least 2, and pageCount is set in
        // this same method before the paints are created.
        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The layout uses getWidth and getHeight, so it waits until draw time; once indicatorWidth
        // is nonzero, later size changes do not recompute it.
        if (indicatorWidth == 0) {
            calculateLayout();
        }

        if (pageCount < 2) return;

        // 绘制指示条背景
        canvas.drawLine(startX, centerY, startX + indicatorWidth, centerY, trackPaint);

        // 绘制指示点
        int x = startX + padding;
        // Dashes start after the left padding and advance by one dash width plus spacing each
        // step.
        for (int i = 0; i < pageCount; i++) {
            if (i == currentPosition) {
                // 当前点
                canvas.drawLine(x, dotCenterY, x + dotWidth, dotCenterY, currentDotPaint);
            } else {
                canvas.drawLine(x, dotCenterY, x + dotWidth, dotCenterY, dotPaint);
            }
            x += dotWidth + spacing;
        }
    }
}
