package sx.map.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Container of the small floating video window: it keeps every touch for itself (its children,
 * the video and document views, never get one), so the screen's touch listener can drag it.
 */
public class BlockEvenLayout extends RelativeLayout {
    public BlockEvenLayout(Context context) {
        super(context);
    }

    public BlockEvenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlockEvenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }
}
