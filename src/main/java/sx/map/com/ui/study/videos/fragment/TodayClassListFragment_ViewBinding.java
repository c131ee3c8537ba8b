/*
 * Looks up the fragment's three bound views in the inflated layout and assigns them to its fields.
 * Unbinding clears those fields so the view tree is no longer referenced.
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

public class TodayClassListFragment_ViewBinding implements Unbinder {
  private TodayClassListFragment target;

  @UiThread
  public TodayClassListFragment_ViewBinding(TodayClassListFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type.
    target.pull_layout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pull_layout'", PullToRefreshLayout.class);
    target.pull_rc = Utils.findRequiredViewAsType(source, R.id.pull_rc, "field 'pull_rc'", PullableRecyclerView.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", CommonNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodayClassListFragment target = this.target;
    // A second unbind call throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pull_layout = null;
    target.pull_rc = null;
    target.no_data_view = null;
  }
}
