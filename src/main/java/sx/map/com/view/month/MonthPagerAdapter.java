/*
 * Supplies 36 MonthView pages, three years of months: mode 0 starts at the current month and runs
 * forward, any other mode ends at it. Each view is created once per position, cached in a
 * SparseArray and never removed from it, so destroyItem only detaches a page and a later
 * instantiateItem re-adds the same view with its state.
 */
package sx.map.com.view.month;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import androidx.annotation.Nullable;

import org.joda.time.DateTime;

public class MonthPagerAdapter extends PagerAdapter {

    private final Context context;
    private final int pageCount;
    private int mode = 0;//0 从当前月往后排列, 其他 以当前月结尾
    private final SparseArray<MonthView> views;
    private final MonthCalendarView monthCalendarView;

    public MonthPagerAdapter(Context context, MonthCalendarView dateChooseView, int mode) {
        this.context = context;
        monthCalendarView = dateChooseView;
        views = new SparseArray<>();
        pageCount = 3;
        this.mode = mode;
    }

    /**
     * Offsets from today's month: in mode 0 position 5 is five months ahead; otherwise the offset
     * is position + 1 − 36, so position 35 is this month and position 0 is 35 months back. Months
     * are returned 0-based to match Calendar.MONTH.
     */
    private int[] computeYearMonth(int position, int pageChange) {
        int[] yearMonth = new int[2];
        DateTime dateTime = new DateTime();
        if (pageChange == 0) {
            dateTime = dateTime.plusMonths(position);
        } else
            dateTime = dateTime.plusMonths(position + 1 - getCount());
        yearMonth[0] = dateTime.getYear();
        yearMonth[1] = dateTime.getMonthOfYear() - 1;
        return yearMonth;
    }

    @Nullable
    public MonthView getMonthView(int position) {
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pageCount * 12;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MonthView monthView = views.get(position);

        if (monthView == null) {
            int[] yearMonth = computeYearMonth(position, mode);

            monthView = new MonthView(context);
            monthView.setYearMonth(yearMonth[0], yearMonth[1]);
            monthView.setId(position);
            monthView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            monthView.invalidate();
            // Taps on the page go to the calendar view's onTripleChanged.
            monthView.setOnMonthClickListener(monthCalendarView);

            views.put(position, monthView);
        }

        container.addView(monthView);

        return monthView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
