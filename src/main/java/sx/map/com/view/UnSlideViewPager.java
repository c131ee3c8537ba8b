package sx.map.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be turned off (setSlide(false)): pages then change only from code,
 * e.g. by the bottom tabs.
 */
public class UnSlideViewPager extends ViewPager {
    private boolean slide = false;

    public UnSlideViewPager(Context context) {
        super(context);
    }

    public UnSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    public boolean isSlide() {
        return slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return slide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return slide && super.onTouchEvent(ev);
    }

    /** Without swiping, changing the page jumps there without scrolling through the pages between. */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, slide);
    }
}
