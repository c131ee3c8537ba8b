/*
 * Binds the EmptyView of an EmptyBeanViewBinder.ViewHolder from its item view by id, and nulls it
 * again in unbind().
 */
package sx.map.com.ui.mine.forcecast;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.emptyview.EmptyView;

public class EmptyBeanViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private EmptyBeanViewBinder.ViewHolder target;

  @UiThread
  public EmptyBeanViewBinder$ViewHolder_ViewBinding(EmptyBeanViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Throws with the field name if the item layout has no view with this id or it is not an
    // EmptyView.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyBeanViewBinder.ViewHolder target = this.target;
    // Guards against a second unbind(): target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
  }
}
