/*
 * Lets a banner keep a swipe when it sits inside a scrolling parent. Once setParentView has been
 * given a non-null parent, the banner asks that parent not to intercept touches for every event
 * except ACTION_UP. The same request is made in dispatch, intercept and onTouchEvent, so it
 * happens whichever of them sees the event. Without a parent, all three simply defer to Banner.
 */
package sx.map.com.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.youth.banner.Banner;

public class CustomBanner extends Banner {
    private ViewGroup parentView;


    public CustomBanner(Context context) {
        super(context);
    }

    public CustomBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setParentView(ViewGroup p) {
        this.parentView = p;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // ACTION_UP is skipped, so the last event of a gesture makes no request.
        if (parentView != null && event.getAction() != MotionEvent.ACTION_UP) {
            parentView.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (parentView != null && event.getAction() != MotionEvent.ACTION_UP) {
            parentView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (parentView != null && event.getAction() != MotionEvent.ACTION_UP) {
            parentView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(event);
    }
}
