/*
 * Draws one month as a 6 by 7 grid with a filled circle on the selected day, an outline on today,
 * dots for days with courses and dimmed text for past days, and turns taps into date selections.
 * onLayout sets the cell size from the view size and onDraw rebuilds dayGrid, the cell-to-day map
 * a tap is looked up in, so taps resolve against the last drawn grid. Drawing also records the row
 * and day returned by getWeekRow and getDay.
 */
package sx.map.com.view.month;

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
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.CalendarBean;
import sx.map.com.callback.TripleIntHandler;
import map.com.utils.CalendarUtils;
import map.com.utils.DensityUtils;

public class MonthView extends View {

    private static final int DAYS_IN_WEEK = 7;
    private static final int WEEK_ROWS = 6;
    private Paint textPaint;

    private Paint dimTextPaint;

    private Paint borderPaint;

    private Paint todayPaint;

    private TripleIntHandler monthClickListener;
    private GestureDetector gestureDetector;
    private int selectedYear = -1;
    private int selectedMonth = -1;
    private int selectedDay = -1;
    /**
     * Month is 0-based, as in Calendar.MONTH.
     */
    private int year;
    private int month;
    private int day = 1;
    private int todayDay;
    private int todayMonth;
    private int todayYear;
    private int cellWidth, cellHeight;
    /**
     * Holds the day number in each cell, 0 for cells outside the month.
     */
    private int[][] dayGrid;
    private int circleRadius;
    private long todayMillis;
    private int dotRadius;
    /**
     * Indexed by day of month minus one; days past the list's end get no marker.
     */
    private List<CalendarBean> bgData;//每天的课程数据
    /**
     * 1-based row of the selected day, or of today. It is reset at the start of each draw.
     */
    private int weekRow = 1;//當前周

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, int year, int month) {
        this(context, (TypedArray) null);
        setYearMonth(year, month);
    }

    public MonthView(Context context, TypedArray a) {
        this(context, a, null);
    }

    public MonthView(Context context, TypedArray a, AttributeSet attrs) {
        this(context, a, attrs, 0);

    }

    public MonthView(Context context, TypedArray a, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
        initToday();
        initGestureDetector();
    }


    /**
     * A fresh grid each draw keeps cells from an earlier layout from answering taps.
     */
    private void allocateGrid() {
        dayGrid = new int[WEEK_ROWS][DAYS_IN_WEEK];
    }

    private void handleTap(int x, int y) {
        // Row and column are clamped to the last index so a tap on the bottom or right edge still
        // maps to a cell: with width 700, cellWidth is 100 and x 700 gives column 7, clamped to 6.
        if (y <= getHeight()) {
            int maxRowSize = WEEK_ROWS - 1;
            int maxColumnSize = DAYS_IN_WEEK - 1;
            int row = Math.min(y / cellHeight, maxRowSize);
            int column = Math.min(x / cellWidth, maxColumnSize);
            // Empty cells hold 0 and are ignored; notifyDateClicked runs only with a listener set
            // because it calls the listener without a check.
            if (dayGrid[row][column] > 0) {
                if (monthClickListener != null) {
                    notifyDateClicked(year, month, dayGrid[row][column]);
                }
            }
        }
    }

    private void drawCourseMarker(CalendarBean bean, Canvas canvas, int row, int col) {
        if (!bean.isHaveCourse()) return;
        // The dot sits one radius right of and above the cell centre, beside the number.
        canvas.drawCircle(col * cellWidth + cellWidth / 2 + dotRadius,
                row * cellHeight + cellHeight / 2 - dotRadius, dotRadius, todayPaint);
    }

    private void drawDays(Canvas canvas) {
        int selectedDayNum;
        int selectedColumn;
        int selectedRow;
        int startColumn;
        int startRow;
        String dayStr;


        int cellNum = CalendarUtils.getDaysInMonth(year, month);
        // Day 1 goes to grid cell offsetNum − 1: with offsetNum 3, day 1 is row 0 column 2 and day
        // 10 is cell 11, row 1 column 4. Six rows hold any 31-day month when offsetNum is between
        // 1 and 7, the last day reaching cell 36 at most.
        int offsetNum = CalendarUtils.getFirstWeekday(year, month);
        int[] cellFlags = new int[cellNum];
        boolean selectedSeen = false;
        // Reset before each pass so weekRow and day describe only this draw; if neither the
        // selected day nor today falls in this month they stay at row 1 and day 1.
        weekRow = 1;
        day = 1;


        for (int i = 0; i < cellFlags.length; i++) {
            cellFlags[i] = (i + 1);
        }

        for (int cellFlag : cellFlags) {

            dayStr = String.valueOf(cellFlag);
            int index = cellFlag - 1;
            int offsetIndex = index + offsetNum;
            selectedDayNum = offsetIndex - 1;
            selectedColumn = selectedDayNum % DAYS_IN_WEEK;
            selectedRow = selectedDayNum / DAYS_IN_WEEK;
            dayGrid[selectedRow][selectedColumn] = cellFlag;
            startColumn = (int) (cellWidth * selectedColumn + cellWidth / 2 - textPaint.measureText(dayStr) / 2);
            // The baseline is the cell centre minus half of ascent plus descent, which centres the
            // glyphs vertically since ascent is negative.
            startRow = (int) (cellHeight * selectedRow + cellHeight / 2 - textPaint.ascent() / 2 - textPaint.descent() / 2);

            //未选中的日期有课程时绘制标记圆点
            if (bgData != null && bgData.size() > index && !isSelected(cellFlag)) {
                drawCourseMarker(bgData.get(index), canvas, selectedRow, selectedColumn);
            }


            if (isSelected(cellFlag)) {
                // The selected day wins over today for weekRow and day, because today only
                // sets them when the selected day has not.
                weekRow = selectedRow + 1;
                day = cellFlag;
                selectedSeen = true;
                //选中逻辑
                canvas.drawCircle(selectedColumn * cellWidth + cellWidth / 2f, selectedRow * cellHeight + cellHeight / 2f, circleRadius, todayPaint);
            }

            if (isToday(cellFlag) && !isSelected(cellFlag)) {
                // Today sets weekRow only when the selected day has not already set it.
                if (!selectedSeen) {
                    weekRow = selectedRow + 1;
                    day = cellFlag;
                }
                //绘制 当天是无选中时 的圆圈
                canvas.drawCircle(selectedColumn * cellWidth + cellWidth / 2f, selectedRow * cellHeight + cellHeight / 2f, circleRadius, borderPaint);
            }

            // isFuture compares each day's midnight with the moment captured at construction, so
            // today counts as past there and gets full colour through isToday.
            if (isToday(cellFlag) || isFuture(cellFlag)) {
                //绘制未来或 当天的日期
                canvas.drawText(dayStr, startColumn, startRow, textPaint);
            } else {
                //绘制过往的日期
                canvas.drawText(dayStr, startColumn, startRow, dimTextPaint);
            }
        }

    }

    private void initGestureDetector() {
        gestureDetector = new GestureDetector(getContext(),
                new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        handleTap((int) e.getX(), (int) e.getY());
                        return true;
                    }

                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }
                });
    }

    /**
     * Today is captured once per view; a view kept past midnight still marks the earlier day.
     */
    private void initToday() {
        Calendar date = Calendar.getInstance();
        todayYear = date.get(Calendar.YEAR);
        todayMonth = date.get(Calendar.MONTH);
        todayDay = date.get(Calendar.DAY_OF_MONTH);
        todayMillis = date.getTime().getTime();
        dayGrid = new int[WEEK_ROWS][DAYS_IN_WEEK];
    }

    private void initPaints() {
        int textSize = DensityUtils.spToPx(getContext(), 14);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(0xFF000000);
        dimTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dimTextPaint.setTextSize(textSize);
        dimTextPaint.setColor(Color.parseColor("#C7C7CC"));

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 1));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.parseColor("#D1D1D6"));

        todayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        todayPaint.setColor(ContextCompat.getColor(getContext(), R.color.yellow));
    }


    private void computeCellSize() {
        cellWidth = getWidth() / DAYS_IN_WEEK;
        cellHeight = getHeight() / WEEK_ROWS;
        // The highlight radius is the smaller cell side over 2.4, rounded up: a 100 by 80 cell
        // gives 34.
        circleRadius = (int) Math.ceil(Math.min(cellWidth, cellHeight) / 2.4f);
        dotRadius = DensityUtils.dpToPx(getContext(), 4.5f);
    }

    private boolean isFuture(int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        // clear drops the time fields so the comparison uses midnight of that day.
        cal.clear();
        cal.set(year, month, dayOfMonth);
        return cal.getTime().getTime() > todayMillis;
    }

    private boolean isSelected(int day) {
        boolean result = false;
        if (year == selectedYear && month == selectedMonth
                && selectedDay == day) {
            result = true;
        }
        return result;
    }

    private boolean isToday(int day) {
        boolean result = false;
        if (year == todayYear && month == todayMonth && todayDay == day) {
            result = true;
        }
        return result;
    }

    public void notifyDateClicked(int year, int month, int day) {
        // The listener is told first, then the selection is stored here and the view redrawn; a
        // listener must be set, as it is called without a check.
        monthClickListener.onTripleChanged(year, month, day);
        setSelectedDate(year, month, day);
        invalidate();
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    /**
     * Returns the cell height, which stays 0 until the first layout.
     */
    public int getRowSize() {
        return cellHeight;
    }

    public int getWeekRow() {
        return weekRow;
    }

    public int getYear() {
        return year;
    }

    public void setSelectedDate(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setYearMonth(int year, int month) {
        this.year = year;
        this.month = month;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        allocateGrid();
        drawDays(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after super.onLayout so getWidth and getHeight hold the laid-out size used for the
        // cells.
        computeCellSize();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onDown returns true in the detector's listener so the rest of the gesture arrives and
        // onSingleTapUp can fire.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Redraws at once so course dots follow the new data.
     */
    public void setBgData(List<CalendarBean> bgData) {
        this.bgData = bgData;
        invalidate();
    }

    public void setOnMonthClickListener(TripleIntHandler listener) {
        monthClickListener = listener;
    }
}
