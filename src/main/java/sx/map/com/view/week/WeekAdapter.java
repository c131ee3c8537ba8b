/*
 * Pages a ViewPager through weeks, with count pages (styled attribute, default 1000) centred on
 * the current week. Page count/2 shows the week starting on this week's Sunday, and each page away
 * shifts by one week. instantiateItem builds views lazily, also pre-building the two pages before
 * it, and caches them all in views. destroyItem only detaches a view, so cached views are reused.
 */
package sx.map.com.view.week;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.viewpager.widget.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import org.joda.time.DateTime;

import sx.map.com.R;

/**
 * 日历适配器
 */
public class WeekAdapter extends PagerAdapter {
    private final Context context;
    private final TypedArray array;
    /**
     * 页数
     */
    private final int count;
    /**
     * 起始日期（本周的周日）
     */
    private DateTime startDate;
    /**
     * 视图数组
     */
    private final SparseArray<WeekView> views;

    private final WeekCalendarView calendarView;

    public WeekAdapter(Context context, TypedArray array, WeekCalendarView weekCalendarView) {
        this.context = context;
        this.array = array;
        this.calendarView = weekCalendarView;
        this.views = new SparseArray<>();
        this.count = array.getInt(R.styleable.WeekCalendarView_wcv_count, 1000);
        initStartDate();
    }

    private void initStartDate() {
        startDate = new DateTime();
        // Joda's getDayOfWeek runs from 1 (Monday) to 7 (Sunday), and % 7 maps Sunday to 0. A
        // Wednesday (3) therefore moves back 3 days, while a Sunday stays put; the time of day is
        // kept.
        startDate = startDate.plusDays(-startDate.getDayOfWeek() % 7);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        for (int i = 0; i < 3; i++) {
            // Indexes outside 0..count-1 are skipped, so position 0 builds only itself and
            // position 1 builds pages 0 and 1.
            if (position - 2 + i >= 0 && position - 2 + i < count) {
                if (views.get(position - 2 + i) == null) {
                    instanceWeekView(position - 2 + i);
                }
            }
        }
        container.addView(views.get(position));
        return views.get(position);
    }

    public WeekView instanceWeekView(int position) {
        // The offset is counted from the middle page: with count 1000, position 500 is this week
        // and 499 is the week before.
        WeekView weekView = new WeekView(context, array, startDate.plusWeeks(position - count / 2));
        weekView.setId(position);
        weekView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        weekView.setOnWeekClickListener(calendarView);
        weekView.invalidate();
        //再将实例指向views[position]
        views.put(position, weekView);
        return weekView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        // Detaches only; the cached view stays in views and is added again on the next
        // instantiateItem.
        container.removeView((View) obj);
    }

    /**
     * Hands out the live cache itself, so changes made by callers affect the adapter.
     */
    public SparseArray<WeekView> getViews() {
        return views;
    }
}
