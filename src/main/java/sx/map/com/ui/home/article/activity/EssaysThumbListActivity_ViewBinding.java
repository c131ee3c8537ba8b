/*
 * Copies the activity's four view fields out of a root view and clears them again on unbind. Each
 * lookup goes through Utils.findRequiredViewAsType, which fails when the id is absent or the view
 * has another type.
 */
package sx.map.com.ui.home.article.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import sx.map.com.R;
import sx.map.com.view.emptyview.EmptyView;
import sx.map.com.view.titlebar.CommonLinearTitleBar;

public class EssaysThumbListActivity_ViewBinding implements Unbinder {
  private EssaysThumbListActivity target;

  @UiThread
  public EssaysThumbListActivity_ViewBinding(EssaysThumbListActivity target) {
    // Without an explicit root, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EssaysThumbListActivity_ViewBinding(EssaysThumbListActivity target, View source) {
    this.target = target;

    target.recFans = Utils.findRequiredViewAsType(source, R.id.rec_fans, "field 'recFans'", RecyclerView.class);
    target.srlFans = Utils.findRequiredViewAsType(source, R.id.srl_fans, "field 'srlFans'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonLinearTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EssaysThumbListActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recFans = null;
    target.srlFans = null;
    target.emptyView = null;
    target.titleBar = null;
  }
}
