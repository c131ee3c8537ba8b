/*
 * TextView kept square by forcing its height to its measured width; its onDraw content is rotated
 * by angle degrees about the view's centre.
 */
package sx.map.com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RotateTextView extends AppCompatTextView {


    private float angle = 0.0f;

    public RotateTextView(Context context) {
        this(context,null);
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);

    }

    public RotateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rotates before super.onDraw, so the text turns; the background, which is drawn before
        // onDraw, does not.
        canvas.rotate(angle, this.getWidth() / 2, this.getHeight() / 2);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 高度与宽度一致
        this.setMeasuredDimension(this.getMeasuredWidth(), this.getMeasuredWidth());
    }

    /**
     * The new angle takes effect on the next draw; this setter does not request one.
     */
    public void setAngle(float angle) {
        this.angle = angle;
    }
}
