/*
 * Butter Knife binder that assigns the tab strip and pager of CollectActivity from the given root
 * view and nulls them on unbind.
 */
package sx.map.com.ui.mine.mineinfo.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import sx.map.com.R;

/**
 * 我的收藏 *
 */
public class CollectActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value makes a repeated unbind throw.
     */
    private CollectActivity target;

    @UiThread
    public CollectActivity_ViewBinding(CollectActivity target) {
        // Uses the decor view as root, so the layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollectActivity_ViewBinding(CollectActivity target, View source) {
        this.target = target;

        target.tabCollection = Utils.findRequiredViewAsType(source, R.id.tab_collection, "field 'tabCollection'", SlidingTabLayout.class);
        target.vpCollection = Utils.findRequiredViewAsType(source, R.id.vp_collection, "field 'vpCollection'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabCollection = null;
        target.vpCollection = null;
    }
}
