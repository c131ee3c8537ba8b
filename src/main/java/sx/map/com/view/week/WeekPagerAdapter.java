/*
 * Supplies the pages of a week pager, each a WeekView covering seven days that begin a whole
 * number of weeks after a fixed Sunday anchor. Views are built on first request and kept in a
 * position-keyed cache, so a page scrolled away and back reuses the same WeekView with the
 * selection and background data it already holds.
 */
package sx.map.com.view.week;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.Calendar;

import org.joda.time.DateTime;

import sx.map.com.R;

public class WeekPagerAdapter extends PagerAdapter
{
	private final Context context;
	private final TypedArray attrs;
	private final WeekCalendarView calendarView;
	private DateTime startDate;

	private final SparseArray<WeekView> views;
	private final int pageCount;

	public WeekPagerAdapter(Context context, TypedArray tA, WeekCalendarView calendarView)
	{
		super();
		this.context = context;
		this.attrs = tA;
		this.calendarView = calendarView;
		views = new SparseArray<>();
		// number of pages, 156 by default
		pageCount = tA.getInt(R.styleable.WeekCalendarView_wcv_pageCount, 156);
		initStartDate();
	}

	private void initStartDate()
	{
		Calendar calendar = Calendar.getInstance();
		startDate = new DateTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE),
				0, 0, 0);
		// Moves back to day 1 of the current month.
		startDate = startDate.plusDays(-startDate.getDayOfMonth() + 1);
		// Joda numbers Monday 1 to Sunday 7, so modulo 7 maps Sunday to 0 and the date lands on
		// the Sunday on or before day 1; a month starting on a Wednesday (3) moves back three
		// days.
		startDate = startDate.plusDays(-startDate.getDayOfWeek() % 7);
	}

	public DateTime getStartDate()
	{
		return startDate;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object view)
	{
		// Only detaches the view; it stays in the cache, and instantiateItem re-adds it.
		container.removeView((View) view);
	}

	public SparseArray<WeekView> getWeekViews()
	{
		return views;
	}

	@Override
	public int getCount()
	{
		return pageCount;
	}

	public WeekView createWeekView(int position)
	{
		WeekView weekView = new WeekView(context, attrs);
		// Position n starts exactly n weeks after the anchor Sunday, so every page also begins on
		// a Sunday.
		DateTime newStartDate = this.startDate.plusWeeks(position);
		weekView.setStartDate(newStartDate);
		weekView.setId(position);
		weekView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup
				.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		weekView.setOnWeekClickListener(calendarView);
		weekView.invalidate();
		views.put(position, weekView);
		return weekView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		if (views.get(position) == null)
		{
			createWeekView(position);
		}
		container.addView(views.get(position));
		return views.get(position);
	}
}
