/*
 * Finds StoreActivity's EmptyView under a root view and stores it in the activity's field.
 * unbind() clears the field once and throws on a second call.
 */
package sx.map.com.activity.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.emptyview.EmptyView;

public class StoreActivity_ViewBinding implements Unbinder {
  private StoreActivity activity;

  @UiThread
  public StoreActivity_ViewBinding(StoreActivity target) {
    // The search root defaults to the window's decor view, which holds the layout only after the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreActivity_ViewBinding(StoreActivity target, View source) {
    this.activity = target;

    target.emptyView = Utils.findRequiredViewAsType(source, R.id.store_empty, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.emptyView = null;
  }
}
