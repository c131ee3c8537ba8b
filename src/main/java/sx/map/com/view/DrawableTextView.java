/*
 * TextView that takes up to four compound drawables from custom attributes and gives all of them
 * the same width and height. The constructor reads the attributes, sets each drawable's bounds,
 * then installs them with setCompoundDrawables. That call draws each drawable at those bounds
 * rather than at its intrinsic size.
 */
package sx.map.com.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import sx.map.com.R;

public class DrawableTextView extends AppCompatTextView {

    private Drawable leftDrawable = null;
    private Drawable topDrawable = null;
    private Drawable rightDrawable = null;
    private Drawable bottomDrawable = null;

    private int drawableWidth;
    private int drawableHeight;

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
        // Only attributes actually set in the XML are visited, so a missing width or height leaves
        // its field at 0, and every drawable then gets zero size in that direction.
        int n = ta.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);
            switch (attr) {
                case R.styleable.DrawableTextView_drawable_bottom:
                    bottomDrawable = ta.getDrawable(attr);
                    break;
                case R.styleable.DrawableTextView_drawable_left:
                    leftDrawable = ta.getDrawable(attr);
                    break;
                case R.styleable.DrawableTextView_drawable_right:
                    rightDrawable = ta.getDrawable(attr);
                    break;
                case R.styleable.DrawableTextView_drawable_top:
                    topDrawable = ta.getDrawable(attr);
                    break;

                case R.styleable.DrawableTextView_drawable_height:
                    drawableHeight = ta.getDimensionPixelSize(attr, 20);
                    break;
                case R.styleable.DrawableTextView_drawable_width:
                    drawableWidth = ta.getDimensionPixelSize(attr, 20);
                    break;
            }
        }
        ta.recycle();
        // Bounds must be set before setCompoundDrawables; a null drawable leaves that side empty.
        if (leftDrawable != null) {
            leftDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
        }
        if (rightDrawable != null) {
            rightDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
        }
        if (topDrawable != null) {
            topDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
        }
        if (bottomDrawable != null) {
            bottomDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
        }
        setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
    }
}
