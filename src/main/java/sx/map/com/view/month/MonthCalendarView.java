/*
 * Pages through months in a ViewPager whose MonthPagerAdapter is created by setCourseData, and
 * relays day taps from each MonthView, which call onTripleChanged, to a TripleIntObserver. When a
 * page is selected the observer gets the page's year and month with day 0, and that page receives
 * the stored selection and its course markers. The selected date and course data are held here and
 * pushed into whichever MonthView becomes current.
 */
package sx.map.com.view.month;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import sx.map.com.bean.HaveCourseBean;
import sx.map.com.callback.TripleIntHandler;
import sx.map.com.callback.TripleIntObserver;

public class MonthCalendarView extends ViewPager implements TripleIntHandler {


    private int currentPosition = 0;
    private MonthPagerAdapter adapter;
    private int selectedYear = -1;
    private int selectedMonth = -1;
    private int selectedDay = -1;
    private TripleIntObserver clickListener;

    private SimpleOnPageChangeListener pageChangeListener = new SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            // Reads the view at getCurrentItem, which can be null if the adapter has not created
            // it; a null view skips the whole update.
            MonthView monthView = adapter.getMonthView(getCurrentItem());
            if (monthView != null) {
                if (clickListener != null) {
                    clickListener.onValuesCommitted(monthView.getYear(), monthView.getMonth(), 0);
                }
                monthView.setSelectedDate(selectedYear, selectedMonth, selectedDay);
                applyCourseData(monthView);
            }
        }
    };

    public MonthCalendarView(Context context) {
        this(context, null);
        this.context = context;
    }

    /**
     * 设置课程数据
     */
    private void applyCourseData(MonthView monthView) {
        // Finds the entry whose year string matches the page's year and hands the page that year's
        // month list at its 0-based month index, so the list needs an entry for that month; a page
        // with no matching year keeps its previous markers.
        if (this.courseBean != null && this.courseBean.getLivezb() != null && monthView != null) {
            for (HaveCourseBean.LivezbBean yearBean : this.courseBean.getLivezb()) {
                if (yearBean.getYear().equals(monthView.getYear() + "")) {
                    monthView.setBgData(yearBean.getMonthList().get(monthView.getMonth()));
                    break;
                }
            }

        }
    }

    public MonthCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(context, attrs);
        registerPageListener();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        this.context = context;
    }

    private void registerPageListener() {
        addOnPageChangeListener(pageChangeListener);
    }

    private Context context;

    /**
     * With isAdapter false the existing adapter, if any, is kept, so the first call needs true for
     * an adapter to exist.
     */
    private void initAdapter(Context context, int pageChange, boolean isAdapter) {
        if (isAdapter) {
            adapter = new MonthPagerAdapter(context, this, pageChange);
            setAdapter(adapter);
        }
    }

    @Override
    public void onTripleChanged(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        if (clickListener != null) {
            clickListener.onValuesUpdated(year, month, day);
        }
    }

    @Nullable
    public MonthView getCurrentMonthView() {
        if (adapter == null) return null;
        return adapter.getMonthView(getCurrentItem());
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setOnCalendarClickListener(TripleIntObserver listener) {
        clickListener = listener;
    }


    /**
     * pageChange picks both the adapter layout and the start page: 0 opens on the first page,
     * anything else on the last, each being the current month in its layout. With isAdapter false
     * the current position is kept instead.
     */
    public void setCourseData(HaveCourseBean courseBean, int pageChange, boolean isAdapter) {
        this.courseBean = courseBean;
        initAdapter(this.context, pageChange, isAdapter);
        applyCourseData(adapter.getMonthView(getCurrentItem()));
        if (pageChange == 0) {
            if (isAdapter) {
                setCurrentItem(0, false);
            } else {
                setCurrentItem(currentPosition, false);
            }
        } else {
            if (isAdapter) {
                setCurrentItem(adapter.getCount() - 1, false);
            } else {
                setCurrentItem(currentPosition, false);
            }
        }
    }

    private HaveCourseBean courseBean;

    /**
     * Only stores the date; it reaches a MonthView when a page is next selected.
     */
    public void setSelectedDate(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }


    /**
     * 当 currentItem == position 时, setCurrentItem(position) 不会回调 onPageSelected(),
     * 所以目标页已是当前页时, 直接交给当前的 MonthView 处理点击, 否则滚动到目标页
     */
    public void selectAndScroll(int year, int month, int day, int defaultWeek) {
        if (defaultWeek == 0) {
            if (currentPosition == 0 && getCurrentMonthView() != null)
                getCurrentMonthView().notifyDateClicked(year, month, day);

            else setCurrentItem(0, true);
        } else {


            // Needed here because getCount is read; the branch above relies on
            // getCurrentMonthView's own null check.
            if (adapter == null) return;
            if (currentPosition == adapter.getCount() - 1 && getCurrentMonthView() != null) {
                getCurrentMonthView().notifyDateClicked(year, month, day);
            } else
                setCurrentItem(adapter.getCount() - 1, true);
        }
    }
}
