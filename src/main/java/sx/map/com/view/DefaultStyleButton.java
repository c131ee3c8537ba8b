/*
 * Button that supplies a default look: centered text, a press animator on API 21 and up, and 16sp
 * text. It also sets a yellow selector background and white text when the XML gives none.
 * setEnabled then switches the text to black when enabled and white when disabled.
 */
package sx.map.com.view;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import sx.map.com.R;
import map.com.utils.SdkUtils;

public class DefaultStyleButton extends AppCompatButton {

    public DefaultStyleButton(Context context) {
        this(context, null);
    }

    public DefaultStyleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultStyleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setGravity(Gravity.CENTER);
        if (SdkUtils.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            setStateListAnimator(AnimatorInflater.loadStateListAnimator(getContext(), R.drawable.btn_click_animator));
        }

        // The indices 0, 1 and 2 read below follow the order of this array.
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize,
                android.R.attr.background, android.R.attr.textColor
        });

        // Falls back to 16sp when no textSize is given. The value is applied in pixels.
        float ts = ta.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ts);

        // Only a missing background is replaced; one given in XML was already applied by the
        // superclass constructor.
        Drawable background = ta.getDrawable(1);
        if (background == null) {
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_btn_select_yellow));
        }

        setTextColor(ta.getColor(2, Color.WHITE));
        ta.recycle();

    }

    /**
     * Once called, this overrides any textColor taken from XML.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        int textColor = enabled ? Color.BLACK : Color.WHITE;
        setTextColor(textColor);
    }
}
