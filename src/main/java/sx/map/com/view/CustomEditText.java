package sx.map.com.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Multi-line input with a character limit and counter: {@link CustomEditTextHundredWord} under
 * the name the layouts use.
 */
public class CustomEditText extends CustomEditTextHundredWord {
    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
