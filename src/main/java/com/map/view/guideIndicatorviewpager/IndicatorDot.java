/*
 * Draws one circle at a CirclePoint held by reference, so callers move the dot by editing the
 * point from getPoint.
 */
package com.map.view.guideIndicatorviewpager;

import android.graphics.Canvas;
import android.graphics.Paint;

public class IndicatorDot {
    private CirclePoint point;
    private Paint paint;

    public IndicatorDot() {
        initPaint();
    }

    private void initPaint(){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(2);
    }

    public CirclePoint getPoint() {
        return point;
    }

    public void drawDot(Canvas canvas, int color){
        if(null == point)return;
        // Setting the color per call lets one paint serve both the selected and normal colors.
        paint.setColor(color);
        canvas.drawCircle(point.x,point.y,point.radius,paint);
    }

    public void setPoint(CirclePoint point) {
        this.point = point;
    }
}
