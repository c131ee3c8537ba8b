/*
 * Tab strip for a ViewPager: its child views are tabs, and once setVp has linked a pager, a click
 * moves it to the tapped tab's index. Page-scroll callbacks slide a horizontal line drawn at the
 * bottom edge. The line's length and centring are computed once, on the first size change, from
 * the first tab's width and weight; each scroll only updates scrollOffset and redraws. On page
 * selection the selected tab takes R.color.black, the others the other colour resource, and an
 * optional listener is told.
 */
package sx.map.com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import sx.map.com.R;

/**
 * 顶部导航tab
 */

public class SXViewPagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

    //指示器画笔
    private Paint paint;
    //第一个Tab
    private View firstTab;

    //Tab宽度
    private int tabWidth;
    private ViewPager viewPager;
    private int scrollOffset;

    /**
     * Gap that centres a tab's line inside its equal share of the width.
     */
    private int offsetX;

    //指示线

    private Path indicatorPath;
    private int selectedPosition = 0;
    private float weight = 1;
    private OnPagerSelectListener pagerSelectListener;

    /**
     * Cleared after the first onSizeChanged, so later resizes keep the first geometry.
     */
    private boolean needInit = true;

    public SXViewPagerIndicator(Context context) {
        this(context, null);
    }

    public SXViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.yellow));
        paint.setStrokeWidth(9);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Example with a 120 px tab: weight 1 gives an offset of 120 and a line from 120 back to 0,
     * the full tab width. Weight 2 gives 48 and a line from 48 to 72, and weight 4 gives 30 and a
     * line from 30 to 90.
     */
    private void buildPath() {

        indicatorPath = new Path();

        float offset = weight == 2 ? tabWidth / (1.25f * weight) : tabWidth / weight;

        indicatorPath.moveTo(offset, 0);
        indicatorPath.lineTo(tabWidth - offset, 0);
    }

    //算出指示器偏移的位置
    public void updateIndicator(int position, float offset) {
        // Uses the equal share of the whole width, not the field. Example: a width of 900 with 3
        // tabs gives 300, so page 1 scrolled halfway gives 300 + 150 = 450.
        int tabWidth = getWidth() / getChildCount();
        scrollOffset = (int) (tabWidth * position + tabWidth * offset);
        //重新绘制用
        invalidate();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updateIndicator(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        selectedPosition = position;
        for (int i = 0, j = getChildCount(); i < j; i++) {

            boolean isSelected = position == i;

            // Every child must be a TextView.
            TextView textView = (TextView) getChildAt(i);
            textView.setTextColor(isSelected ? getResources().getColor(R.color.black) : getResources().getColor(R.color.color_8e8e93));
        }
        if (pagerSelectListener != null) {
            pagerSelectListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        int indexOfChild = indexOfChild(v);
        if (viewPager == null) {
            return;
        }
        viewPager.setCurrentItem(indexOfChild);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only children present after inflation get the click listener.
        firstTab = getChildAt(0);
        for (int i = 0, j = getChildCount(); i < j; i++) {
            getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!needInit) {
            return;
        }
        // Example: a width of 900, 3 tabs and a 200 px first tab give a 300 px share and an
        // offsetX of 50.
        scrollOffset = 0;
        firstTab = getChildAt(0);
        tabWidth = firstTab.getMeasuredWidth();
        int i = getChildCount();
        int averageWidth = w / i;
        offsetX = (averageWidth - tabWidth) / 2;
        buildPath();
        needInit = false;
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {

        //绘制指示器
        canvas.save();
        // Drawn before super.dispatchDraw, so the tabs are painted over the line.
        canvas.translate(offsetX + scrollOffset, getHeight());

        canvas.drawPath(indicatorPath, paint);

        canvas.restore();

        super.dispatchDraw(canvas);
    }

    /**
     * Read only by buildPath, so it must be set before the first size change.
     */
    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setVp(ViewPager vp) {
        if (vp == null) {
            return;
        }
        viewPager = vp;
        viewPager.addOnPageChangeListener(this);
    }

    public void setPagerSelectListener(OnPagerSelectListener pagerSelectListener) {
        this.pagerSelectListener = pagerSelectListener;
    }

    /**
     * The path is a horizontal line, so the stroke width is its thickness.
     */
    public void setIndicatorLineHeight(int h) {
        paint.setStrokeWidth(h);
        invalidate();
    }

    public interface OnPagerSelectListener {
        void onPageSelected(int position);
    }
}
