/*
 * Assigns the fragment's three @BindView fields from its root view and clears them again on
 * unbind.
 */
package sx.map.com.ui.mine.workorder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.pullableview.PullableRecyclerView;

public class WorkOrderTrackFragment_ViewBinding implements Unbinder {
    private WorkOrderTrackFragment target;

    @UiThread
    public WorkOrderTrackFragment_ViewBinding(WorkOrderTrackFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has a different type, so the fragment
        // layout must contain all three views.
        target.pull_layout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pull_layout'", PullToRefreshLayout.class);
        target.work_order_recycle = Utils.findRequiredViewAsType(source, R.id.work_order_recycle, "field 'work_order_recycle'", PullableRecyclerView.class);
        target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", CommonNoDataView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkOrderTrackFragment target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of silently
        // passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These nulls are why the fragment's network callbacks check no_data_view and pull_layout
        // before using them.
        target.pull_layout = null;
        target.work_order_recycle = null;
        target.no_data_view = null;
    }
}
