/*
 * Connects the two views the payment confirmation screen needs to their ConfirmPayInforActivity
 * fields through ButterKnife, and clears them again. A binding holds its target from construction
 * until unbind.
 */
package sx.map.com.ui.mine.order.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class ConfirmPayInforActivity_ViewBinding implements Unbinder {
  private ConfirmPayInforActivity target;

  @UiThread
  public ConfirmPayInforActivity_ViewBinding(ConfirmPayInforActivity target) {
    // Looks the views up under the window's decor view, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmPayInforActivity_ViewBinding(ConfirmPayInforActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change fails here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_order, "field 'recyclerView'", RecyclerView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmPayInforActivity target = this.target;
    // A second unbind call throws instead of passing quietly. target is cleared before the fields,
    // so the binding is spent even if the field clearing below fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnConfirm = null;
  }
}
