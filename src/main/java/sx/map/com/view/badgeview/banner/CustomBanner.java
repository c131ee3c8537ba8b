/*
 * Stops an assigned parent from intercepting touches while the banner is pressed. Each touch stage
 * (dispatch, intercept, handle) asks the parent to hold off for every action except ACTION_UP,
 * then defers to the Banner behavior. With no parent assigned, the banner acts like a plain
 * Banner.
 */
package sx.map.com.view.badgeview.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.youth.banner.Banner;

/**
 * Banner that keeps its parent view from intercepting touch events while it is being touched.
 */
public class CustomBanner extends  Banner{
    /**
     * Null until setParentView is called; while null, all three overrides only delegate.
     */
    private ViewGroup parentView;
    public CustomBanner(Context context) {
        super(context);
    }



    /**
     * The request covers later events of the gesture, so ACTION_MOVE events of a swipe stay with
     * the banner.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (parentView != null) {
            if (ev.getAction() != MotionEvent.ACTION_UP) {
                parentView.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Repeats the same request; setting a flag that is already set changes nothing.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (parentView != null) {
            if (ev.getAction() != MotionEvent.ACTION_UP) {
                parentView.requestDisallowInterceptTouchEvent(true);
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (parentView != null) {
            if (ev.getAction() != MotionEvent.ACTION_UP) {
                parentView.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onTouchEvent(ev);
    }
    /**
     * Call before touches begin; passing null turns the blocking off.
     */
    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }
    public CustomBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
