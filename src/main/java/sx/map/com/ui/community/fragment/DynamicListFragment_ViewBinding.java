/*
 * Butter Knife binder for DynamicListFragment: the constructor finds the RecyclerView and the
 * SmartRefreshLayout in the inflated view and writes them into the fragment's package-visible
 * fields, and unbind clears them again.
 */
package sx.map.com.ui.community.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import sx.map.com.R;

public class DynamicListFragment_ViewBinding implements Unbinder {
    private DynamicListFragment target;

    @UiThread
    public DynamicListFragment_ViewBinding(DynamicListFragment target, View source) {
        this.target = target;

        // These are required lookups, so a missing id or a wrong view type throws at bind time
        // instead of leaving a null field.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_kind, "field 'recyclerView'", RecyclerView.class);
        target.pull_layout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pull_layout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DynamicListFragment target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.pull_layout = null;
    }
}
