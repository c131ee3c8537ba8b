/*
 * Fills the fragment's three bound view fields by ID from the inflated view when constructed, and
 * sets them back to null in unbind.
 */
package sx.map.com.ui.study.videos.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.pullableview.PullableRecyclerView;

public class SelectClassListFragment_ViewBinding implements Unbinder {
  private SelectClassListFragment target;

  @UiThread
  public SelectClassListFragment_ViewBinding(SelectClassListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an ID is missing or the view has another type, so the
    // layout must provide all three views.
    target.pull_layout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pull_layout'", PullToRefreshLayout.class);
    target.pull_rc = Utils.findRequiredViewAsType(source, R.id.pull_rc, "field 'pull_rc'", PullableRecyclerView.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", CommonNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectClassListFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pull_layout = null;
    target.pull_rc = null;
    target.no_data_view = null;
  }
}
