/*
 * Keeps the touches of a focused EditText from being taken by an enclosing scroll container, so
 * its text can scroll. While it is unfocused, the parent intercepts as usual.
 */
package sx.map.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

//可滑动的edittext，适用于嵌套在scrollview而使用
public class ScrollableEditText extends AppCompatEditText {
    public ScrollableEditText(Context context) {
        this(context, null);
    }

    public ScrollableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The listener is set only in this constructor. The one-argument constructor reaches it
        // through this(context, null).
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_SCROLL:
                        // An ACTION_SCROLL event releases the parent and is consumed here.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        return true;
                }
                // Returning false lets the EditText's own touch handling still run after the
                // parent has been locked.
                return false;
            }
        });
    }
}
