/*
 * Butter Knife binder that assigns ConfirmPayInforActivity's recyclerView and btnConfirm by ID,
 * failing when either view is missing or has another type. unbind nulls both fields and throws if
 * called a second time.
 */
package sx.map.com.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class ConfirmPayInforActivity_ViewBinding implements Unbinder {
  private ConfirmPayInforActivity target;

  @UiThread
  public ConfirmPayInforActivity_ViewBinding(ConfirmPayInforActivity target) {
    // The one-argument form binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmPayInforActivity_ViewBinding(ConfirmPayInforActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_order, "field 'recyclerView'", RecyclerView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmPayInforActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnConfirm = null;
  }
}
