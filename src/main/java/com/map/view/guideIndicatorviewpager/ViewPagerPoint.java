/*
 * Draws a row of evenly spaced indicator dots and a cursor dot that slides with setTranslateX,
 * linked to the selected dot by a band or a curved bridge. onMeasure reads the width and lays out
 * the dots through layoutDots; onDraw paints dots and cursor, then updateCursor rebuilds the
 * shared path and may move selectedIndex, which shows from the next draw. Count and radius setters
 * only change fields that layoutDots reads, so they take effect at the next measure.
 */
package com.map.view.guideIndicatorviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

public class ViewPagerPoint extends View {

    private Paint paint;

    private Context context;

    private int selectColor = Color.parseColor("#F9CD31");
    private int normalColor = Color.parseColor("#E5E5E5");

    private int selectedIndex = 0;//选中index

    private int screenWidth;//屏幕宽度(像素)

    private int viewWidth;//view宽度

    private int dotCount = 4;//点数目

    private int dotRadius = 10;//圆半径

    private int height = 30;//圆心纵坐标, view高度为其两倍

    private Path path;

    private int firstCenterX;//第一个点的中心位置

    private int spacing;//点间隔距离

    private IndicatorDot cursor;//游标

    private ArrayList<IndicatorDot> dots;//所有的圆对象

    private CirclePoint pointA, pointB, pointC, pointD, midPoint;//主要功能点
    private CirclePoint cursorPoint;
    private float startX, startY, endX, endY;

    private int offset = 10;//粘连距离

    private double distance;

    /**
     * 计算曲线画的点坐标
     */
    private void computeCurvePoints(float startX, float startY, float endX, float endY) {
        double offsetX, offsetY;
        double tan = Math.atan((endX - startX) / (endY - startY));
        offsetX = dotRadius * Math.sin(tan);
        offsetY = dotRadius * Math.cos(tan);

        pointA.y = (float) (startY + offsetX);
        pointA.x = (float) (startX - offsetY);

        pointB.x = (float) (startX + offsetY);
        pointB.y = (float) (startY - offsetX);

        pointC.x = (float) (endX - offsetY);
        pointC.y = (float) (endY + offsetX);

        pointD.x = (float) (endX + offsetY);
        pointD.y = (float) (endY - offsetX);

        midPoint.x = (startX + endX) / 2;
        midPoint.y = (startY + endY) / 2;

    }

    /**
     * Straight band used while the cursor still overlaps the selected dot.
     */
    private void drawRect() {
        path.moveTo(pointA.x, pointA.y);
        path.lineTo(pointC.x, pointC.y);
        path.lineTo(pointD.x, pointD.y);
        path.lineTo(pointB.x, pointB.y);
        path.close();
    }

    /**
     * 绘制曲线
     */
    private void drawCurve() {
        path.moveTo(pointA.x, pointA.y);
        path.quadTo(midPoint.x, midPoint.y, pointC.x, pointC.y);
        path.lineTo(pointD.x, pointD.y);
        path.quadTo(midPoint.x, midPoint.y, pointB.x, pointB.y);
        path.lineTo(pointA.x, pointA.y);
    }

    /**
     * 更新游标的位置
     */
    private void updateCursor() {

        startX = dots.get(selectedIndex).getPoint().x;
        startY = dots.get(selectedIndex).getPoint().y;
        endX = cursor.getPoint().x;
        endY = cursor.getPoint().y;

        computeCurvePoints(startX, startY, endX, endY);

        //计算两点的距离
        distance = Math.abs(Math.sqrt((Math.pow((double) (startX - endX), 2) + Math.pow((double) (startY - endY), 2))));

        // The path is rebuilt on every draw, so a branch that adds nothing leaves it empty.
        path.reset();

        // Example with dotRadius 10, firstCenterX 135 and offset 10: up to 20 gives a band, 20 to
        // 125 a bridge, 125 to 145 nothing, and 145 or more moves the selection one dot toward the
        // cursor. Since firstCenterX is half the spacing, the switch happens just past the
        // midpoint between dots, after which distance is measured from the new dot.
        if (distance <= dotRadius * 2) {
            drawRect();
        } else if (distance > dotRadius * 2 && distance < (firstCenterX - offset)) {
            drawCurve();
        } else if (distance > (firstCenterX - offset) && distance < (firstCenterX + offset)) {

        } else if (distance >= firstCenterX + offset) {
            if (selectedIndex > dots.size() - 1) return;

            // A cursor left of the selected dot selects the previous dot, otherwise the next, held
            // within the list ends.
            if (startX > endX) {
                if (selectedIndex > 0) selectedIndex--;
            } else {
                if (selectedIndex < dots.size() - 1) selectedIndex++;
            }
        }
    }

    /**
     * 读取屏幕宽度
     */
    private void readScreenWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Physical screen width in pixels, the scroll range that layoutDots maps onto one dot
        // spacing.
        screenWidth = outMetrics.widthPixels;
    }

    private void init(Context context) {
        this.context = context;

        initPaint();

        initPoints();

        readScreenWidth();

        path = new Path();

        dots = new ArrayList<>();

        cursor = new IndicatorDot();

        cursorPoint = new CirclePoint();
    }

    /**
     * 布局小圆点
     */
    private void layoutDots() {

        // A zero or negative count keeps the previous layout and avoids dividing by zero.
        if (dotCount > 0) {
            //每个等分view得宽度
            spacing = viewWidth / dotCount;
            //计算单位距离
            unitWidth = (float) screenWidth / (float) spacing;
            firstCenterX = spacing / 2;

            dots.clear();

            for (int i = 0; i < dotCount; i++) {
                IndicatorDot dot = new IndicatorDot();
                CirclePoint point = new CirclePoint();

                point.x = firstCenterX + spacing * i;
                point.y = height;
                point.radius = dotRadius;

                dot.setPoint(point);
                dots.add(dot);
            }

            // Keeps the selection valid when the count shrank.
            if (selectedIndex > dotCount - 1) selectedIndex = dotCount - 1;

            // The cursor rests one radius right of the first dot, which is also where
            // setTranslateX(0) puts it.
            cursorPoint.x = firstCenterX + dotRadius;
            cursorPoint.y = height;
            cursorPoint.radius = dotRadius;

            cursor.setPoint(cursorPoint);
        }
    }

    private void initPoints() {
        pointA = new CirclePoint();
        pointB = new CirclePoint();
        pointC = new CirclePoint();
        pointD = new CirclePoint();
        midPoint = new CirclePoint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // The path paint keeps the select color read at construction; later setSelectColor calls
        // reach only dots and cursor, whose colors are passed per draw.
        paint.setColor(selectColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(2);
    }

    public ViewPagerPoint(Context context) {
        super(context);
        init(context);
    }

    public ViewPagerPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewPagerPoint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (dots == null || dots.size() <= 0) return;


        //绘制基础圆
        for (int i = 0; i < dots.size(); i++) {
            if (selectedIndex == i) {
                dots.get(i).drawDot(canvas, selectColor);
            } else {
                dots.get(i).drawDot(canvas, normalColor);
            }
        }

        // Painted after the dots so the cursor covers any dot it overlaps.
        cursor.drawDot(canvas, selectColor);

        updateCursor();

        canvas.drawPath(path, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();

        layoutDots();

        // Dot centers sit at height, so doubling it leaves equal space above and below.
        int realHeight = height * 2;

        setMeasuredDimension(viewWidth, realHeight);
    }

    private float unitWidth;//单位像素

    public void setTranslateX(int moveWidth) {
        if (null != cursor) {
            if (cursor.getPoint() != null) {
                //当前位置加手指滑动距离
                cursor.getPoint().x = moveWidth / unitWidth + firstCenterX + dotRadius;
            }
        }
        invalidate();
    }

    public void setCircleRadius(int dotRadius) {
        this.dotRadius = dotRadius;
        // Also sets the center height to twice the radius, making the view four radii tall.
        this.height = dotRadius * 2;
    }

    public void setNormalColor(int nColor) {
        this.normalColor = nColor;
    }

    public void setSelectColor(int selectedColor) {
        this.selectColor = selectedColor;
    }

    /**
     * Half-width of the dead band around firstCenterX in updateCursor.
     */
    public void setOffSet(int offset) {
        this.offset = offset;
    }

    public void setCount(int count) {
        this.dotCount = count;
    }
}
