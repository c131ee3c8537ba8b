package sx.map.com.view.week;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Weeks;

import androidx.annotation.Nullable;
import sx.map.com.R;
import sx.map.com.bean.CalendarBean;
import sx.map.com.bean.HaveCourseBean;
import sx.map.com.callback.SizeChangeListener;
import sx.map.com.callback.TripleIntObserver;

/**
 * 整周日历控件,返回日历7天
 */
public class WeekCalendarView extends ViewPager implements SizeChangeListener
{
	/**
	 * Keep in mind that the month values passed through this listener are 0-based.
	 */
	private TripleIntObserver listener;
	private WeekPagerAdapter adapter;

	private int currentMonth;
	private int currentYear;

	private int selectedYear = -1;
	private int selectedMonth = -1;
	private int selectedDay = -1;

	private int weekMonth = 1;

	private List<CalendarBean> bgData = new ArrayList<>();
	private HaveCourseBean courseData;

	public WeekCalendarView(Context context)
	{
		this(context, null);
	}

	public WeekCalendarView(final Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initAttributes(context, attrs);

		// This listener is registered after setupAdapter, so the jump to the current week made
		// there never reaches it.
		this.addOnPageChangeListener(new SimpleOnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				WeekView weekView = getWeekView(position);
				if (weekView != null)
				{
					currentYear = weekView.getYear();
					currentMonth = weekView.getMonth();

					weekMonth = weekView.getMonth();

					if (listener != null)
					{
						// weekMonth always equals currentMonth here, so the listener gets the
						// page's 0-based month twice.
						listener.onValuesCommitted(currentYear, currentMonth, weekMonth);
					}

					// A cached page keeps the selection it had when it was last shown, so the
					// latest one is copied in before the page is seen.
					weekView.setSelectedDate(selectedYear, selectedMonth, selectedDay);

					// Course data is applied only to the current page, so each newly selected page
					// fills its own dots.
					fillCourseBg(weekView);
				}
			}
		});
	}


	private void initAttributes(Context context, AttributeSet attrs)
	{
		TypedArray cA = context.obtainStyledAttributes(attrs,
				R.styleable.WeekCalendarView);
		setupAdapter(context, cA);
	}

	private void fillCourseBg(WeekView weekView)
	{
		// Without course data, the view keeps whatever dots it already had.
		if (weekView == null || courseData == null || courseData.getLivezb() == null)
		{
			return;
		}
		bgData.clear();
		DateTime startDate = weekView.getStartDate();
		for (int i = 0; i < 7; i++)
		{
			DateTime day = startDate.plusDays(i);
			int y = day.getYear();
			// Only the first entry whose year string matches is used. A day whose year has no
			// entry gets a null entry, so the list always holds 7 slots.
			int before = bgData.size();
			for (HaveCourseBean.LivezbBean livezbBean : courseData.getLivezb())
			{
				if (!String.valueOf(y).equals(livezbBean.getYear()))
				{
					continue;
				}
				List<List<CalendarBean>> dataList = livezbBean.getMonthList();
				// Both indexes are 0-based. For example, 15 March reads monthList[2][14].
				int m = day.getMonthOfYear() - 1;
				// A month beyond the list leaves the day to the null entry added below.
				if (m >= dataList.size())
				{
					break;
				}
				List<CalendarBean> data = dataList.get(m);
				if (data == null || data.isEmpty())
				{
					// A null entry keeps the 7 slots aligned with the columns and draws no dot.
					bgData.add(null);
				} else
				{
					CalendarBean liveZb = data.get(day.getDayOfMonth() - 1);
					bgData.add(liveZb);
				}
				break;
			}
			if (bgData.size() == before)
			{
				bgData.add(null);
			}
		}
		weekView.setBgData(bgData);
	}


	private void setupAdapter(Context context, TypedArray cA)
	{
		adapter = new WeekPagerAdapter(context, cA, this);
		setAdapter(adapter);
		// Start on the week holding today. Position 0 is the week of the current month's first
		// day, so this is position 0 to 5.
		this.setCurrentItem(Weeks.weeksBetween(getWeekAdapter().getStartDate(), new DateTime()).getWeeks(), false);
	}

	@Override
	public void onSizeChanged(int year, int month, int day)
	{
		this.selectedYear = year;
		this.selectedMonth = month;
		this.selectedDay = day;
		if (listener != null)
		{
			listener.onValuesUpdated(year, month, day);
		}
	}

	@Nullable
	public WeekView getCurrentWeekView()
	{
		return getWeekView(getCurrentItem());
	}

	public WeekPagerAdapter getWeekAdapter()
	{
		return adapter;
	}

	public void setData(HaveCourseBean data)
	{
		this.courseData = data;
		fillCourseBg(getCurrentWeekView());
	}

	public void setOnCalendarClickListener(TripleIntObserver listener)
	{
		this.listener = listener;
	}

	@Nullable
	public WeekView getWeekView(int position)
	{
		// This returns null for a position the adapter has not created yet.
		return getWeekAdapter().getWeekViews().get(position);
	}

	/**
	 * 设置初始的日期,如果想指定默认选中日期可使用该方法
	 */
	public void setSelectedDate(int selectedYear, int selectedMonth, int selectedDay)
	{
		// The values are stored and applied to the current page. Other pages pick them up when
		// they are next selected.
		this.selectedYear = selectedYear;
		this.selectedMonth = selectedMonth;
		this.selectedDay = selectedDay;
		WeekView weekView = getCurrentWeekView();
		if (weekView != null)
		{
			weekView.setSelectedDate(selectedYear, selectedMonth, selectedDay);
		}
	}
}
