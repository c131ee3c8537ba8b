/*
 * Draws a fixed circle and a draggable circle of radius 100, joined by a pinched bridge that
 * vanishes once they are pulled too far apart. A press near the fixed circle starts a drag, each
 * move rebuilds the bridge outline through updateShape, and release or cancel snaps the moving
 * circle back and clears the outline. The touch handler writes touchX, touchY and path and asks
 * for a redraw, and onDraw only paints what they hold.
 */
package com.map.view.guideIndicatorviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CircleView extends View {
    private float anchorX = 200;
    private float anchorY = 200;
    private float touchX = 600, touchY = 600;

    private CirclePoint pointA, pointB, pointC, pointD, midPoint;//主要功能点

    private Paint paint;
    private Path path;

    private double maxLength = 600;//最大分裂长度
    private boolean dragging = false;
    private double distance;

    /**
     * Finds where a line perpendicular to the center line meets each circle's edge, then joins
     * those points with two quadratic curves bent through the midpoint. Example: start (200,200)
     * and end (200,500) give atan(0)=0, offsetX 0, offsetY 100, so A=(100,200), B=(300,200),
     * C=(100,500), D=(300,500) and distance 300.
     */
    private void updateShape(float startX, float startY, float endX, float endY) {
        double offsetX, offsetY;
        // For a horizontal line the float divisor is zero, the quotient is infinite and atan
        // returns ±π/2, so the offsets are about ±100 vertically and 0 horizontally.
        double tan = Math.atan((endX - startX) / (endY - startY));
        offsetX = 100 * Math.sin(tan);
        offsetY = 100 * Math.cos(tan);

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

        distance = Math.abs(Math.sqrt((Math.pow((double) (startX - endX), 2) + Math.pow((double) (startY - endY), 2))));
        path.reset();

        // The path is already reset, so beyond maxLength the circle still follows the finger but
        // has no bridge.
        if (distance > maxLength) return;

        path.moveTo(pointA.x, pointA.y);
        path.quadTo(midPoint.x, midPoint.y, pointC.x, pointC.y);
        path.lineTo(pointD.x, pointD.y);
        path.quadTo(midPoint.x, midPoint.y, pointB.x, pointB.y);
        path.lineTo(pointA.x, pointA.y);
    }

    private void init(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(2);

        path = new Path();

        touchX = anchorX;
        touchY = anchorY;

        pointA = new CirclePoint();
        pointB = new CirclePoint();
        pointC = new CirclePoint();
        pointD = new CirclePoint();
        midPoint = new CirclePoint();
    }

    public CircleView(Context context) {
        super(context);
        init(context);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Only a press inside the 200-pixel square centered on the anchor starts a drag;
                // returning true below still claims every other gesture.
                if (Math.abs(event.getX() - anchorX) <= 100 && Math.abs(event.getY() - anchorY) <= 100) {
                    dragging = true;
                    touchX = event.getX();
                    touchY = event.getY();
                    postInvalidate();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (dragging) {
                    touchX = event.getX();
                    touchY = event.getY();
                    updateShape(anchorX, anchorY, touchX, touchY);
                    postInvalidate();
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                dragging = false;
                touchX = anchorX;
                touchY = anchorY;
                path.reset();
                postInvalidate();
                break;
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius matches the perpendicular offset in updateShape, so the bridge ends land on
        // the circle edges.
        canvas.drawCircle(anchorX, anchorY, 100, paint);
        canvas.drawCircle(touchX, touchY, 100, paint);
        canvas.drawPath(path, paint);
    }
}
