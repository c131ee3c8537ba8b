/*
 * Vertical schedule screen. A month calendar of fixed height sits on top, with a week calendar one
 * sixth that height stacked under it but hidden. A frame takes all remaining height and holds the
 * class list with an empty view overlaid and hidden. Both calendars report their date callbacks to
 * this layout, which forwards them unchanged to the registered TripleIntCallback. The live flag is
 * only stored and returned.
 */
package sx.map.com.view.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import sx.map.com.callback.TripleIntCallback;
import sx.map.com.callback.TripleIntObserver;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.month.MonthCalendarView;
import sx.map.com.view.week.WeekCalendarView;

/**
 * Class schedule: a month calendar (a week calendar in its place when folded), and under it the
 * list of the day's classes or an empty view. A tap on a day reaches the calendar change listener.
 */
public class ScheduleLayout extends LinearLayout implements TripleIntObserver {
    private final MonthCalendarView monthCalendar;
    private final WeekCalendarView weekCalendar;
    private final ScheduleRecyclerView scheduleRecyclerView;
    private final CommonNoDataView emptyLayout;
    private TripleIntCallback listener;
    private boolean isLive;

    public ScheduleLayout(Context context) {
        this(context, null);
    }

    public ScheduleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 260 dp in pixels, for example 780 px at density 3.
        int calendarHeight = (int) (260 * getResources().getDisplayMetrics().density);
        monthCalendar = new MonthCalendarView(context, attrs);
        addView(monthCalendar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calendarHeight));
        weekCalendar = new WeekCalendarView(context, attrs);
        weekCalendar.setVisibility(GONE);
        // One sixth of the month height, one week row, for example 130 px when the month is 780
        // px.
        addView(weekCalendar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calendarHeight / 6));
        FrameLayout content = new FrameLayout(context);
        // Height 0 with weight 1 gives the frame whatever height the visible calendar leaves.
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        scheduleRecyclerView = new ScheduleRecyclerView(context);
        content.addView(scheduleRecyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyLayout = new CommonNoDataView(context);
        emptyLayout.setNoData(0, "暂无课程");
        emptyLayout.setVisibility(GONE);
        content.addView(emptyLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Both calendars share this observer, so either one's date reaches the same listener.
        monthCalendar.setOnCalendarClickListener(this);
        weekCalendar.setOnCalendarClickListener(this);
    }

    public void setOnCalendarChangeListener(TripleIntCallback listener) {
        this.listener = listener;
    }

    /** Live classes or replays: the screen tells which schedule this is. */
    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
    }

    public boolean isLive() {
        return isLive;
    }

    /** Folds the month into its week (true) or opens it again (false). */
    public void showWeek(boolean week) {
        weekCalendar.setVisibility(week ? VISIBLE : GONE);
        // After each call exactly one of the two calendars is visible.
        monthCalendar.setVisibility(week ? GONE : VISIBLE);
    }

    @Override
    public void onValuesUpdated(int year, int month, int day) {
        // Dropped silently when no listener is set.
        if (listener != null) listener.onValuesUpdated(year, month, day);
    }

    @Override
    public void onValuesCommitted(int year, int month, int day) {
        if (listener != null) listener.onValuesCommitted(year, month, day);
    }

    public ScheduleRecyclerView getSchedulerRecyclerView() {
        return scheduleRecyclerView;
    }

    public MonthCalendarView getMonthCalendar() {
        return monthCalendar;
    }

    public WeekCalendarView getWeekCalendar() {
        return weekCalendar;
    }

    public CommonNoDataView getEmptyLayout() {
        return emptyLayout;
    }
}
