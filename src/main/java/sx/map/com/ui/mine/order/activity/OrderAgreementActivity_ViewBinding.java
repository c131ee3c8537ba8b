/*
 * Connects the agreement list and the next button to their OrderAgreementActivity fields through
 * ButterKnife, and clears them again. A binding holds its target from construction until unbind.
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

public class OrderAgreementActivity_ViewBinding implements Unbinder {
  private OrderAgreementActivity target;

  @UiThread
  public OrderAgreementActivity_ViewBinding(OrderAgreementActivity target) {
    // Looks the views up under the window's decor view, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderAgreementActivity_ViewBinding(OrderAgreementActivity target, View source) {
    this.target = target;

    // Throws if either id is missing or has another view type. This stops the screen before
    // initListener can use btn_next.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_my_agreement, "field 'recyclerView'", RecyclerView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAgreementActivity target = this.target;
    // A second unbind call throws. target is cleared before the two fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btn_next = null;
  }
}
