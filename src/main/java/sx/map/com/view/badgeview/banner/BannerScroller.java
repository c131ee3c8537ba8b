/*
 * A Scroller that ignores the duration ViewPager asks for and uses its own value instead, and can
 * install itself into a ViewPager by reflection on the pager's private mScroller field. Both
 * startScroll overloads read the duration field when they are called, so a setDuration made after
 * replaceScroller takes effect on the next page change.
 */
package sx.map.com.view.badgeview.banner;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class BannerScroller extends Scroller {

    /**
     * 自定义滚动时间
     */
    private int duration = 2000;

    public BannerScroller(Context context) {
        super(context);
    }

    public BannerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public BannerScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);

    }

    /**
     * 替换系统的scroller
     */
    public void replaceScroller(ViewPager bvp){
        try {
            // If the field lookup or assignment throws, the exception is only printed and the
            // pager keeps its own scroller with its normal timing.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);

            mScroller.set(bvp,this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override                                                       //使用自定义的duration（毫秒），而非ViewPager传入的时长。
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
