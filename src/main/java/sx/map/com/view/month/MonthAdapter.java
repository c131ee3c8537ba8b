/*
 * Pages a ViewPager through the months listed in a HaveCourseBean, one MonthView per month.
 * getCount rebuilds monthList from the bean's livezb entries on every call, and instantiateItem
 * reads that list by position. Pages can therefore only be built after a getCount call has filled
 * the list. Built views are cached in mViews by position and reused, and destroyItem only detaches
 * them.
 */
package sx.map.com.view.month;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.viewpager.widget.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import sx.map.com.bean.HaveCourseBean;

public class MonthAdapter extends PagerAdapter {
    private final Context context;

    private final TypedArray array;

    public SparseArray<MonthView> mViews;

    private final MonthCalendarView calendarView;

    public int mMonthCount;

    private HaveCourseBean courseBean;
    private List<int[]> monthList;


    public MonthAdapter(Context context, TypedArray array, MonthCalendarView monthCalendarView,
                        HaveCourseBean companyInfo) {
        this.context = context;
        this.array = array;
        this.calendarView = monthCalendarView;
        this.mViews = new SparseArray<>();
        this.courseBean = companyInfo;
        this.monthList = new ArrayList<>();
        // Seeded from styled attribute index 6 (default 1), but getCount resets and recomputes it
        // from the bean on its first call.
        this.mMonthCount = array.getInteger(6, 1);
    }


    public void setCourseBean(HaveCourseBean courseBean) {
        this.courseBean = courseBean;
        // Drops the months derived from the old bean; the next getCount rebuilds them from the new
        // one.
        monthList.clear();
    }

    @Override
    public int getCount() {
        mMonthCount = 0;
        // With a null or empty livezb list the count stays 0 and monthList keeps whatever it
        // already held.
        if (courseBean.getLivezb() != null && courseBean.getLivezb().size() != 0) {
            monthList.clear();
            for (HaveCourseBean.LivezbBean livezbBean : courseBean.getLivezb()) {
                int size = livezbBean.getMont().size();
                mMonthCount += size;
                for (int i = 0; i < size; i++) {
                    // Months are stored from 0, so month string "3" becomes 2; a non-numeric year
                    // or month string makes parseInt throw NumberFormatException.
                    int[] ym = new int[]{
                            Integer.parseInt(livezbBean.getYear()),
                            Integer.parseInt(livezbBean.getMont().get(i).getMonth()) - 1
                    };
                    monthList.add(ym);
                }
            }
        }

        return mMonthCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MonthView monthView = mViews.get(position);
        int[] ym = monthList.get(position);
        // Only a position with no cached view gets a new one built from monthList; a cached view
        // is re-added as it is.
        if (monthView == null) {
            monthView = new MonthView(context, ym[0], ym[1]);
            monthView.setId(position);
            monthView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            monthView.invalidate();
            monthView.setOnMonthClickListener(calendarView);
            mViews.put(position, monthView);
        }
        container.addView(monthView);
        return monthView;
    }

    private int[] getYearMonth(int position) {
        int ym[] = new int[2];
        DateTime dateTime = new DateTime().plusMonths(position - getCount() / 2);
        ym[0] = dateTime.getYear();
        //from 0
        ym[1] = dateTime.getMonthOfYear() - 1;
        return ym;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        // Only detaches the view; it stays in mViews for instantiateItem and getMonthView to
        // reuse.
        container.removeView((View) obj);
    }

    /**
     * Returns null for a position that has never been instantiated.
     */
    public MonthView getMonthView(int position) {
        return mViews.get(position);
    }

}
