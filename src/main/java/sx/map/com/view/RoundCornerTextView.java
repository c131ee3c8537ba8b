/*
 * TextView whose background is a GradientDrawable built once in the constructor from four
 * attributes: corner radius, fill colour, stroke colour and stroke width.
 */
package sx.map.com.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import sx.map.com.R;

/**
 * 圆角TextView
 */
public class RoundCornerTextView extends AppCompatTextView {


    public RoundCornerTextView(Context context) {
        this(context, null);
    }

    public RoundCornerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Read through the theme with defStyleAttr, so a style default can supply values the
        // layout omits.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundCornerTextView, defStyleAttr, 0);

        float cornerRadius = typedArray.getDimension(R.styleable.RoundCornerTextView_rct_cornerRadius, 0);
        // Missing attributes fall back to 0: no corner rounding and a fully transparent fill.
        int bgColor = typedArray.getColor(R.styleable.RoundCornerTextView_rct_bgColor, 0);
        int strokeColor = typedArray.getColor(R.styleable.RoundCornerTextView_rct_strokeColor, 0);
        float strokeWidth = typedArray.getDimension(R.styleable.RoundCornerTextView_rct_strokeWidth, 0);
        typedArray.recycle();

        GradientDrawable gradientDrawable = new GradientDrawable();

        gradientDrawable.setColor(bgColor);
        gradientDrawable.setCornerRadius(cornerRadius);

        // The stroke is added only for a positive width, truncated to whole pixels, so 1.5 px
        // becomes 1.
        if (strokeWidth > 0) {
            gradientDrawable.setStroke((int) strokeWidth, strokeColor);
        }

        setBackground(gradientDrawable);
    }

}
