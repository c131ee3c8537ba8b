/*
 * Connects the fragment's three view fields to views in the inflated layout and clears them again
 * afterwards. The constructor looks up rv_kind, pull_layout and no_data_view by id, and each view
 * must exist with the given type. unbind sets those fields and the stored target to null.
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

public class CommunityEssencialFragment_ViewBinding implements Unbinder {
  private CommunityEssencialFragment target;

  @UiThread
  public CommunityEssencialFragment_ViewBinding(CommunityEssencialFragment target, View source) {
    this.target = target;

    target.rv_kind = Utils.findRequiredViewAsType(source, R.id.rv_kind, "field 'rv_kind'", RecyclerView.class);
    target.pull_layout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pull_layout'", SmartRefreshLayout.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", CommonNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityEssencialFragment target = this.target;
    // target is set to null below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the null checks on pull_layout and no_data_view in onFinish keep late responses
    // away from the cleared views.
    target.rv_kind = null;
    target.pull_layout = null;
    target.no_data_view = null;
  }
}
