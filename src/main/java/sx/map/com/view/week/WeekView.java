/*
 * Draws one row of seven day cells beginning at startDate and turns a tap into a selected date.
 * setStartDate derives the row's year and zero-based month, which decide which cells count as
 * in-month, today or selected. Layout then sizes the cells, and drawing reads the selection,
 * today's date captured at construction and an optional seven-entry list of per-day background
 * data. A tap is mapped to a cell, reported to the registered listener and then stored as the
 * selection before redrawing. Months are held zero-based, as java.util.Calendar does, while Joda
 * dates give them one-based.
 */
package sx.map.com.view.week;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

import sx.map.com.R;
import sx.map.com.bean.CalendarBean;
import sx.map.com.callback.SizeChangeListener;
import map.com.utils.DensityUtils;

public class WeekView extends View
{

	private GestureDetector gestureDetector;
	private SizeChangeListener clickListener;
	private DateTime startDate;
	private int year;
	private int month;
	private int day = 1;
	private int daysPerWeek = 7;
	private int cellWidth;
	private int cellHeight;
	private int circleRadius;
	private int dotRadius;
	private Paint textPaint;
	private Paint grayTextPaint;
	private Paint dotPaint;
	private Paint ringPaint;
	private int todayYear;
	private int todayMonth;
	private int todayDay;
	private long todayMillis;
	private int selectedYear = -1;
	private int selectedMonth = -1;
	private int selectedDay = -1;

	private List<CalendarBean> bgData;


	public WeekView(Context context)
	{
		this(context, (TypedArray) null);
	}

	public WeekView(Context context, TypedArray cA, DateTime startDate)
	{
		this(context, cA, (AttributeSet) null);
		setStartDate(startDate);
	}

	public WeekView(Context context, TypedArray cA)
	{
		this(context, cA, (AttributeSet) null);
	}

	public WeekView(Context context, TypedArray cA, AttributeSet attrs)
	{
		this(context, cA, attrs, 0);
	}

	public WeekView(Context context, TypedArray cA, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initPaints();
		// initToday must run before setStartDate, which reads todayDay; the constructor taking a
		// start date relies on this order.
		initToday();
		initGestureDetector();
	}

	private void handleTap(int touchX, int touchY)
	{

		// Touches below the view are ignored.
		if (touchY > getHeight())
		{
			return;
		}

		// Integer division picks the column, and the clamp puts touches in the leftover pixels at
		// the right edge on the last day: width 1080 gives cellWidth 154, and x 1079 gives 7,
		// clamped to 6.
		int x = Math.min(touchX / this.cellWidth, 6);
		DateTime date = this.startDate.plusDays(x);
		int d = date.getDayOfMonth();
		// Converted to zero-based so it matches month and selectedMonth.
		int m = date.getMonthOfYear() - 1;
		int y = date.getYear();
		notifyDateSelected(y, m, d);
	}

	public void notifyDateSelected(int year, int month, int day)
	{
		if (clickListener != null)
		{
			// The listener hears the date before this view stores it as selected.
			clickListener.onSizeChanged(year, month, day);
		}
		this.setSelectedDate(year, month, day);
		this.invalidate();
	}


	private void drawDot(CalendarBean liveZb, Canvas canvas, int i)
	{
		if (liveZb == null || !liveZb.isHaveCourse())
		{
			return;
		}
		// The dot sits one dotRadius right of and above the cell centre.
		canvas.drawCircle(i * cellWidth + cellWidth / 2 + dotRadius, cellHeight / 2 - dotRadius, dotRadius, dotPaint);
	}

	private void drawDays(Canvas canvas)
	{
		for (int i = 0; i < 7; i++)
		{
			DateTime date = this.startDate.plusDays(i);
			int d = date.getDayOfMonth();
			int m = date.getMonthOfYear();

			String dateString = String.valueOf(d);
			int dateStringX = (int) (cellWidth * i
					+ (cellWidth - textPaint.measureText(dateString)) / 2);
			// ascent is negative, so subtracting half of ascent plus descent moves the baseline
			// down to centre the glyphs vertically in the cell.
			int dateStringY = (int) (cellHeight / 2 - (textPaint.ascent() + textPaint.descent()) / 2);
			boolean selected = isSelectedDay(d) && isInMonth(m);

			// Dots are drawn only when the list holds exactly seven entries, one per column, and
			// never under the selection circle.
			if (bgData != null && bgData.size() == 7 && !selected)
			{
				drawDot(bgData.get(i), canvas, i);
			}


			// Seven consecutive days never repeat a day of month, so matching on d and the cell's
			// month is unambiguous within a row. Only a selection in the row's own year and month is drawn.
			if (selected)
			{
				// day keeps the last day of month drawn as selected or today, which getDay
				// returns; it starts at 1.
				day = d;
				float x = i * cellWidth + cellWidth / 2f;
				canvas.drawCircle(x, cellHeight / 2f, circleRadius, dotPaint);
			}


			if (isTodayDay(d) && !selected)
			{
				day = d;
				float x = i * cellWidth + cellWidth / 2f;
				canvas.drawCircle(x, cellHeight / 2f, circleRadius, ringPaint);
			}

			// isAfterToday builds the date from the row's year and month with this cell's day, so
			// it is only meaningful together with isInMonth; every other cell is drawn gray.
			if (isAfterToday(d) && isInMonth(m))
			{
				canvas.drawText(dateString, dateStringX, dateStringY, textPaint);
			} else
			{
				canvas.drawText(dateString, dateStringX, dateStringY, grayTextPaint);
			}
		}
	}

	private void initGestureDetector()
	{
		gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onSingleTapUp(MotionEvent e)
			{
				handleTap((int) e.getX(), (int) e.getY());
				return true;
			}

			@Override
			public boolean onDown(MotionEvent e)
			{
				// Returning true from onDown keeps the detector receiving the gesture so
				// onSingleTapUp can fire.
				return true;
			}
		});
	}

	private void initPaints()
	{
		int dimen = DensityUtils.spToPx(getContext(), 14f);

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(dimen);
		textPaint.setColor(Color.BLACK);

		grayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		grayTextPaint.setTextSize(dimen);
		grayTextPaint.setColor(Color.parseColor("#C7C7CC"));

		ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ringPaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 1f));
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setColor(Color.parseColor("#D1D1D6"));

		dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dotPaint.setColor(ContextCompat.getColor(getContext(), R.color.yellow));
	}

	private void measureCells()
	{
		cellWidth = getWidth() / daysPerWeek;
		cellHeight = getHeight();
		// Cells of 154 by 120 give ceil(120 / 2.4) = 50, a circle 100 pixels wide in a 120 pixel
		// tall cell.
		circleRadius = (int) Math.ceil(Math.min(cellWidth, cellHeight) / 2.4f);
		dotRadius = DensityUtils.dpToPx(getContext(), 4.5f);
	}

	private boolean isAfterToday(int d)
	{
		Calendar calendar = Calendar.getInstance();
		// Calendar.set keeps the current time of day, so the comparison is against the instant
		// captured by initToday, not against midnight.
		calendar.set(year, month, d);
		Date date = calendar.getTime();
		return date.getTime() > todayMillis;
	}

	private boolean isInMonth(int m)
	{
		// m comes from Joda and is one-based, while month is zero-based.
		return m == month + 1;
	}

	private boolean isTodayDay(int d)
	{
		return todayYear == year && todayMonth == month && todayDay == d;
	}

	private boolean isSelectedDay(int d)
	{
		return selectedYear == year && selectedMonth == month && selectedDay == d;
	}


	public int getDay()
	{
		return day;
	}

	public DateTime getEndDate()
	{
		return this.startDate.plusDays(6);
	}

	public int getMonth()
	{
		return month;
	}

	public DateTime getStartDate()
	{
		return this.startDate;
	}

	public int getYear()
	{
		return year;
	}

	/**
	 * 初始化所在年月日期
	 */
	public void initToday()
	{
		Calendar todayCalendar = Calendar.getInstance();
		this.todayYear = todayCalendar.get(Calendar.YEAR);
		this.todayMonth = todayCalendar.get(Calendar.MONTH);
		this.todayDay = todayCalendar.get(Calendar.DAY_OF_MONTH);
		this.todayMillis = todayCalendar.getTime().getTime();
	}

	public void setSelectedDate(int year, int month, int day)
	{
		this.selectedYear = year;
		this.selectedMonth = month;
		this.selectedDay = day;
	}

	public void setYearMonth(int year, int month)
	{
		// Overrides the year and month chosen by setStartDate, changing which cells count as
		// in-month, today or selected.
		this.year = year;
		this.month = month;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		drawDays(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		// Cell sizes depend on the final width and height, so they are recomputed on every layout;
		// handleTap and drawing both use them.
		measureCells();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		return gestureDetector.onTouchEvent(ev);
	}


	public void setBgData(List<CalendarBean> bgData)
	{
		this.bgData = bgData;
		// The list is kept by reference, and a redraw is requested.
		invalidate();
	}

	public void setOnWeekClickListener(SizeChangeListener clickListener)
	{
		this.clickListener = clickListener;
	}

	public void setStartDate(DateTime startDate)
	{
		this.startDate = startDate;

		year = this.startDate.getYear();
		DateTime endDate = this.startDate.plusDays(6);
		// A row spanning two months counts as the later month only when today's day of month is
		// before the start day. For example, 28 Jan to 3 Feb with today the 10th gives February
		// (1). The year comes from the same date as the month.
		if (this.startDate.getMonthOfYear() != endDate.getMonthOfYear() && todayDay < this.startDate.getDayOfMonth())
		{
			year = endDate.getYear();
			month = endDate.getMonthOfYear() - 1;
		} else
		{
			month = this.startDate.getMonthOfYear() - 1;
		}
	}
}
