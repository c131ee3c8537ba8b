package sx.map.com.view.viewpagerindicator;

import androidx.viewpager.widget.ViewPager;

/**
 * A PageIndicator is responsible to show an visual indicator on the total views
 * number and the current visible view.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    /**
     * Bind the indicator to a ViewPager.
     *
     * @param view The Viewpager to get attached to.
     */
    void setViewPager(ViewPager view);

    /**
     * Bind the indicator to a ViewPager.
     *
     * @param view        The ViewPager to get attached to.
     * @param initialPosition The Position the indicator will be switch to.
     */
    void setViewPager(ViewPager view, int initialPosition);

    /**
     * 设置初始页.
     *
     * @param item The Position the indicator will be switch to.
     */
    void setCurrentItem(int item);

    /**
     * Set a page change listener which will receive forwarded events.
     *
     * @param listener The forwarded event listener to be set.
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * Notify on data change.
     */
    void notifyDataSetChanged();
}
