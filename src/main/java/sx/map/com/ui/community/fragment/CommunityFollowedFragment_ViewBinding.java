/*
 * Looks up the three views the fragment's layout must contain and assigns them to its fields;
 * unbind then clears those fields and the stored target.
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
import sx.map.com.view.CommonNoDataView;

public class CommunityFollowedFragment_ViewBinding implements Unbinder {
  private CommunityFollowedFragment target;

  @UiThread
  public CommunityFollowedFragment_ViewBinding(CommunityFollowedFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.rv_kind = Utils.findRequiredViewAsType(source, R.id.rv_kind, "field 'rv_kind'", RecyclerView.class);
    target.pull_layout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pull_layout'", SmartRefreshLayout.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", CommonNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFollowedFragment target = this.target;
    // A second unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_kind = null;
    target.pull_layout = null;
    target.no_data_view = null;
  }
}
