/*
 * Finds DianZanActivity's pull layout, list, empty-state view and title text under a root view and
 * stores them in its fields; unbind nulls them, and it may run only once. initData and
 * initListener in the activity use these fields directly, so binding has to happen before either
 * of them runs.
 */
package sx.map.com.ui.community.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.pullableview.PullableRecyclerView;

public class DianZanActivity_ViewBinding implements Unbinder {
    private DianZanActivity target;

    @UiThread
    public DianZanActivity_ViewBinding(DianZanActivity target) {
        // The decor view is the root, so the activity's content layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DianZanActivity_ViewBinding(DianZanActivity target, View source) {
        this.target = target;

        target.pull_layout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pull_layout'", PullToRefreshLayout.class);
        target.dian_zan_rc = Utils.findRequiredViewAsType(source, R.id.dian_zan_rc, "field 'dian_zan_rc'", PullableRecyclerView.class);
        target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", CommonNoDataView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DianZanActivity target = this.target;
        // A repeated unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pull_layout = null;
        target.dian_zan_rc = null;
        target.no_data_view = null;
        target.tvTitle = null;
    }
}
