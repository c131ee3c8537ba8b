/*
 * Connects HomeSubFragment to its layout: the constructor finds the RecyclerView and
 * SmartRefreshLayout by id inside source and assigns them to the fragment, and unbind sets both
 * fields back to null.
 */
package sx.map.com.ui.home.article.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import sx.map.com.R;

public class HomeSubFragment_ViewBinding implements Unbinder {
    private HomeSubFragment target;

    @UiThread
    public HomeSubFragment_ViewBinding(HomeSubFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is absent or the view has another type, so the
        // layout must contain both views.
        target.homeRcv = Utils.findRequiredViewAsType(source, R.id.home_rcv, "field 'homeRcv'", RecyclerView.class);
        target.homePtr = Utils.findRequiredViewAsType(source, R.id.home_ptr, "field 'homePtr'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeSubFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.homeRcv = null;
        target.homePtr = null;
    }
}
