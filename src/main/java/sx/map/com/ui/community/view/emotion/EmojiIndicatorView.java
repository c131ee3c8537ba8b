/*
 * Builds a row of equal-size dot views for an emoji pager and moves the highlighted background
 * between them. setPointCount creates the dots and keeps them in indicatorViews, which
 * updateSelected indexes into, so setPointCount has to run first.
 */
package sx.map.com.ui.community.view.emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import sx.map.com.R;
import sx.map.com.emoji.util.DensityUtil;

/**
 * 表情indicator
 */
public class EmojiIndicatorView extends LinearLayout {

    /**
     * 导航点的尺寸 单位dp
     */
    private int pointSizeDp = 6;

    /**
     * 导航点之间的外间距 单位dp
     */
    private int marginDp = 15;

    /**
     * Pixel sizes are converted once in the constructor from the dp fields, so changing
     * pointSizeDp or marginDp afterwards has no effect.
     */
    private int pointSizePx;
    private int marginPx;

    /**
     * Filled by setPointCount in the same order as the child views, so index i is the i-th dot.
     */
    private ArrayList<View> indicatorViews;

    private Context context;

    public EmojiIndicatorView(Context context) {
        this(context, null);
    }

    public EmojiIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        pointSizePx = DensityUtil.dp2px(context, pointSizeDp);
        marginPx = DensityUtil.dp2px(context, marginDp);
    }

    /**
     * 构造导航点
     */
    public void setPointCount(int pointCount) {
        // A fresh list plus removeAllViews keeps the list and the children in step when the count
        // is set again.
        indicatorViews = new ArrayList<>();
        removeAllViews();
        for (int i = 0; i < pointCount; i++) {
            View v = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(pointSizePx, pointSizePx);
            // Only dots after the first get a left margin, so n dots span n*size + (n-1)*margin;
            // for example, 3 dots at 6dp with 15dp gaps take 48dp.
            if (i != 0) {
                lp.leftMargin = marginPx;
            }
            v.setLayoutParams(lp);

            if (i == 0) {
                v.setBackgroundResource(R.drawable.shape_bg_indicator_point_select);
            } else {
                v.setBackgroundResource(R.drawable.shape_bg_indicator_point_nomal);
            }
            indicatorViews.add(v);
            addView(v);
        }
    }

    /**
     * 更新选中的导航点
     */
    public void updateSelected(int positionPre, int position) {
        // A negative index, or the same index passed twice, falls back to index 0 for both; an
        // index at or past the point count throws from ArrayList.get.
        if (positionPre < 0 || position < 0 || position==positionPre) {
            position = 0;
            positionPre = 0;
        }
        View viewPre = indicatorViews.get(positionPre);
        View view = indicatorViews.get(position);
        view.setBackgroundResource(R.drawable.shape_bg_indicator_point_select);
        viewPre.setBackgroundResource(R.drawable.shape_bg_indicator_point_nomal);
    }
}
