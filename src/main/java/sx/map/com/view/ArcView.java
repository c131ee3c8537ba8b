/*
 * Draws a pie chart from a set of long values, giving each slice the share of 360 degrees that its
 * value has of the sum. setDatas computes the total and rounded sweep angles, and onDraw then
 * centres the pie in the view, shrinks the radius to fit and paints one filled wedge per value.
 * Slice colours repeat through the colours array by index. drawLabels and drawLabel draw leader
 * lines with a name and a percentage for each slice, working in coordinates whose origin is the
 * view centre.
 */
package sx.map.com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ArcView extends View
{
	private Paint textPaint, arcPaint;
	private int textSize;
	private int viewWidth, viewHeight;

	String[] labels;
	String otherLabel = "其他";
	private int centerX, centerY;
	/**
	 * Starts deliberately large, so the first onDraw always replaces it with a size that fits the
	 * measured view.
	 */
	private int radius = 1000;
	private int[] colors = { Color.parseColor("#81D0E1"), Color.parseColor("#FFCC4A"), Color.parseColor("#FE935C") };
	long[] datas;
	long total;
	/**
	 * One angle per value, in degrees, rounded to whole numbers by setDatas.
	 */
	float[] sweepAngles = new float[3];

	public ArcView(Context context)
	{
		super(context);
		initPaints();
	}

	public ArcView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initPaints();
	}

	/**
	 * Wedges run one after another from angle 0, the positive x axis, each starting where the last
	 * ended.
	 */
	private void drawArcs(Canvas canvas)
	{
		int startAngle = 0;
		RectF rectF = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
		for (int i = 0; i < datas.length; i++)
		{
			float sweepAngle = sweepAngles[i];
			arcPaint.setColor(colors[i % colors.length]);
			canvas.drawArc(rectF, startAngle, sweepAngle, true, arcPaint);
			startAngle += sweepAngle;
		}
	}

	private void drawLabel(Canvas canvas, int startAngle, float sweepAngle, String label, int color)
	{
		arcPaint.setColor(color);
		double length = radius + 40;
		double startX, startY;
		float x, y;
		// Takes the middle of the slice: start 90 with sweep 60 gives 120 degrees.
		double angle = (startAngle * 2 + sweepAngle) / 2.0f; //将扇形均分计算
		angle = angle * Math.PI / 180;
		x = (float) (length * Math.cos(angle));
		y = (float) (length * Math.sin(angle));
		// The leader line runs radially from 20 px inside the rim to 40 px outside it.
		startX = (radius - 20) * Math.cos(angle);
		startY = (radius - 20) * Math.sin(angle);
		canvas.drawLine((float) startX, (float) startY, x, y, arcPaint);
		// Picks the right or left edge of the view, measured from the centre and inset by padding
		// plus 20, according to which side of the pie the slice middle lies.
		float endX = x > 0 ? centerX - getPaddingRight() - 20 : -centerX + getPaddingLeft() + 20;

		canvas.drawLine(x, y, endX, y, arcPaint);

		int xOffset = (int) (endX - x);
		Rect bounds = new Rect();
		textPaint.getTextBounds(label, 0, label.length(), bounds);
		int labelWidth = bounds.width();
		int labelHeight = bounds.height();
		// The name sits below the horizontal line and the percentage above it, on the outer side
		// of the bend.
		canvas.drawText(label, 0, label.length(), xOffset > 0 ? x + 20 : x - labelWidth - 20, y + labelHeight, textPaint);
		// 360 degrees is 100%, so dividing by 3.6 gives a percentage, which is cut to four
		// characters: 90 degrees gives 25.0, shown as "25.0%".
		String percent = (double) sweepAngle / 3.6 + "";
		int end = percent.length() > 4 ? 4 : percent.length();
		percent = percent.substring(0, end) + "%";
		textPaint.getTextBounds(percent, 0, percent.length(), bounds);
		labelWidth = bounds.width();
		labelWidth -= 10;
		canvas.drawText(percent, 0, percent.length(), xOffset > 0 ? x + 20 : x - labelWidth - 20, y - 5f, textPaint);
	}

	private void drawLabels(Canvas canvas)
	{
		// Shifts the origin to the view centre, which drawLabel's cos and sin coordinates depend
		// on.
		canvas.translate(centerX, centerY);
		arcPaint.setStrokeWidth(4);
		int startAngle = 0;
		float sweepAngle = 0;
		for (int i = 0; i < datas.length; i++)
		{
			sweepAngle = datas[i] * 1f / total * 360;
			String label = labels[i];
			int color = colors[i % colors.length];
			drawLabel(canvas, startAngle, sweepAngle, label, color);
			startAngle += sweepAngle;
		}
		// When the slices leave a gap, it is labelled as the "other" slice in grey.
		if (startAngle < 359)
		{
			drawLabel(canvas, startAngle, 360 - startAngle, otherLabel, Color.GRAY);
		}
	}

	private void initPaints()
	{
		arcPaint = new Paint();
		arcPaint.setStrokeCap(Paint.Cap.ROUND);
		arcPaint.setAntiAlias(true);

		textPaint = new Paint();
		textPaint.setTextSize(40f);
		textPaint.setStrokeWidth(3);
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.BLACK);

		textSize = 30;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (datas == null || datas.length == 0)
		{
			return;
		}

		int measuredWidth = getRight() - getLeft();
		int measuredHeight = getBottom() - getTop();
		centerX = measuredWidth / 2;
		centerY = measuredHeight / 2;

		// Uses the size that onMeasure last recorded, not the layout bounds used for the centre.
		int defaultSize = Math.min(viewHeight, viewWidth);

		if (radius > defaultSize / 2)
		{
			// For example, a 700 by 1000 view without padding gives a default size of 700, and a
			// radius of 1000 becomes 700 / 3.5 = 200.
			radius = (int) ((defaultSize - getPaddingTop() - getPaddingBottom()) / 3.5);
		}
		canvas.save();
		drawArcs(canvas);
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
	}

	public void setColors(int[] colors)
	{
		this.colors = colors;
		invalidate();
	}

	public void setDatas(long[] datas)
	{
		this.datas = datas;
		total = 0;
		for(long item:datas){
			total += item;
		}
		// For values {1, 1, 2}, the total is 4 and the angles are 90, 90 and 180.
		sweepAngles = new float[datas.length];
		for (int i = 0; i < datas.length; i++)
		{
			sweepAngles[i] = (float) Math.rint(datas[i] * 1f / total * 360);
		}
		invalidate();
	}

	public void setRadius(int radius)
	{
		this.radius = radius;
		// Ties the label text size to the radius, so a radius of 120 gives 20.
		setTextSize(this.radius / 6);
		invalidate();
	}

	public void setTextSize(int textSize)
	{
		this.textSize = textSize;
		textPaint.setTextSize(this.textSize);
		invalidate();
	}

}
