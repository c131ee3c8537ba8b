/*
 * ImageView that can draw a filled red circle near its top-right corner, over the image. The
 * constructor reads a padding, applied to all four sides, and a radius (3 dp by default) from
 * layout attributes. onMeasure stores the measured width, and onDraw centres the circle at the
 * width minus the padding across and at the padding down.
 */
package sx.map.com.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import sx.map.com.R;
import map.com.utils.DensityUtils;

/**
 * 需求：在ImageView右侧显示一个小红点。
 * 实现方式：继承ImageView来实现
 */
public class RedPointImageView extends AppCompatImageView {

    /**
     * Starts false; only setRedPointVisibility changes it.
     */
    private boolean showRedPoint; //传进来的红点显示与否
    private Paint paint; //画笔
    private int padding; //在ImageView的padding
    private int radius; //圆的半径
    private int pointX=0; //圆心x

    /**
     * 需要进行初始化的操作都放在了三个参数的构造方法中
     */
    public RedPointImageView(@NonNull Context context) {
        this(context, null);
    }

    public RedPointImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPointImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();//初始化画笔
        paint.setColor(Color.RED);//设置画笔颜色

        //获取布局中自定义属性的值：索引0为padding，索引1为半径
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RedPointImageView);
        padding = array.getDimensionPixelOffset(R.styleable.RedPointImageView_rpi_padding, 0);
        radius = array.getDimensionPixelOffset(R.styleable.RedPointImageView_rpi_radius, DensityUtils.dip2px(context, 3.0F));
        array.recycle();

        //给ImageView根据自定义属性值设置padding
        setPadding(padding, padding, padding, padding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw, so the circle covers the image. Example: a width of 100 and a
        // padding of 10 put the centre at (90, 10), the inner corner of the padding.
        if (showRedPoint) {
            /**
             * public void drawCircle(float cx, float cy, float radius, @NonNull Paint paint)
             * cx x轴上的圆心
             * cy y轴上的圆心
             * radius 半径
             * paint 画笔
             */
            canvas.drawCircle(pointX - padding, padding, radius, paint);
        }
    }

    //测量完成后的getWidth()和getHeight()才有值，因此此时需要重写onMeasure()来获取测量到的宽和高
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        /**
         * 1、获取测量到的宽和高
         * 2、重新给小红点的圆心x赋值
         */
        int width = getMeasuredWidth();
        // Kept in pointX because onDraw needs it; it stays 0 until the first measure.
        pointX = width; //宽度就是圆心在x轴上的坐标
    }

    /**
     * 提供给外部传值
     */
    public void setRedPointVisibility(boolean showRedPoint) {
        // Redraws only when the value actually changes.
        if (this.showRedPoint != showRedPoint) {
            //将传递进来的值，赋值到view中使用的参数中
            this.showRedPoint = showRedPoint;
            //重新绘制view
            invalidate();
        }
    }
}
