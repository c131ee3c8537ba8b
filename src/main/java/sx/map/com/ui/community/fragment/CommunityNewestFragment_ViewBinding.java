/*
 * Binds the three @BindView fields of CommunityNewestFragment to views found by id in the given
 * root view, failing when one is missing or has the wrong type. unbind sets those fields back to
 * null.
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

public class CommunityNewestFragment_ViewBinding implements Unbinder {
  private CommunityNewestFragment target;

  @UiThread
  public CommunityNewestFragment_ViewBinding(CommunityNewestFragment target, View source) {
    this.target = target;

    target.rv_kind = Utils.findRequiredViewAsType(source, R.id.rv_kind, "field 'rv_kind'", RecyclerView.class);
    target.pull_layout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pull_layout'", SmartRefreshLayout.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", CommonNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityNewestFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_kind = null;
    target.pull_layout = null;
    target.no_data_view = null;
  }
}
