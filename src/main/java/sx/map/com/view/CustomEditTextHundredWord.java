/*
 * EditText that limits input to maxNumber characters (100 by default) and draws a grey
 * "length/max" counter near its bottom-right corner. onTextChanged rebuilds the counter string on
 * every edit. onDraw paints it over the normal text at a position derived from the view size
 * recorded after the first layout.
 */
package sx.map.com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import sx.map.com.R;

public class CustomEditTextHundredWord extends AppCompatEditText {
    private String countText="0    /"+ 100;

    private int textSize=30;

    private Paint paint;

    private Rect textBounds;
    private int viewWidth;
    private int viewHeight;
    private EditText editText ;

    public CustomEditTextHundredWord(Context context) {
        this(context,null);
    }

    public CustomEditTextHundredWord(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = this;
        // The maxNumber field initializer has already run when this constructor body executes, so
        // the filter uses 100.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNumber)});
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.text_grey));
        paint.setTextSize(textSize);
        textBounds = new Rect();
        // The bounds are measured once from the initial counter string; later strings reuse this
        // width and height for positioning.
        paint.getTextBounds(countText, 0, countText.length(), textBounds);
        // The 20px bottom padding leaves room under the text for the counter.
        editText.setPadding(10, 0, 10, 20);


        // Runs once after the first layout to record the view size, then removes itself; until
        // then both values are 0.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                editText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                viewWidth = editText.getWidth();
                viewHeight = editText.getHeight();
            }
        });
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The y argument is the text baseline: with a 600x200 view and 80x20 bounds, the counter
        // starts at x 510 with its baseline at y 175.
        canvas.drawText(countText, viewWidth - textBounds.width() - 10, viewHeight - textBounds.height() - 5,
                paint);
    }


    private int maxNumber=100;



    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        viewHeight = getHeight();
        // Typing "hello" turns the counter into "5/100".
        countText = text.length()  + "/" + maxNumber;
        postInvalidate();
        invalidate();
    }

    public void setEditHint(String hint){
        editText.setHint(hint);
        requestLayout();

    }

    /**
     * Resets the counter to "0/max" whatever text is present, and replaces every input filter with
     * one length filter.
     */
    public void setMaxNumber(int maxNumber){
        this.maxNumber=maxNumber;
        InputFilter[] filters = {new InputFilter.LengthFilter(maxNumber)};
        editText.setFilters(filters);
        countText="0"  + "/" + maxNumber;
        invalidate();

    }

}
