/*
 * Looks up MineActivity's six annotated views by resource id and assigns them to its fields,
 * failing with a message that names the field if a view is missing or has the wrong type. unbind
 * sets every one of those fields to null. Unlike the change-phone binding, it sets no click
 * listeners, because MineActivity attaches its own listener in doBusiness.
 */
package sx.map.com.ui.mine.mineinfo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.emptyview.EmptyView;

public class MineActivity_ViewBinding implements Unbinder {
  private MineActivity target;

  @UiThread
  public MineActivity_ViewBinding(MineActivity target) {
    // The window's decor view serves as the search root, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineActivity_ViewBinding(MineActivity target, View source) {
    this.target = target;

    target.llMine = Utils.findRequiredViewAsType(source, R.id.ll_mine_edit, "field 'llMine'", RelativeLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scv_mine, "field 'scrollView'", ScrollView.class);
    target.imageHead = Utils.findRequiredViewAsType(source, R.id.im_head, "field 'imageHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineActivity target = this.target;
    // Clearing target first makes any second unbind call throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMine = null;
    target.emptyView = null;
    target.scrollView = null;
    target.imageHead = null;
    target.tvName = null;
    target.tvSignature = null;
  }
}
