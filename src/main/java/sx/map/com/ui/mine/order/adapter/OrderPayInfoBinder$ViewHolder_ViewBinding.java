/*
 * Fills the four view fields of OrderPayInfoBinder.ViewHolder, looking each up by id as a required
 * view of the given type, and nulls them again on unbind.
 */
package sx.map.com.ui.mine.order.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class OrderPayInfoBinder$ViewHolder_ViewBinding implements Unbinder {
  private OrderPayInfoBinder.ViewHolder target;

  @UiThread
  public OrderPayInfoBinder$ViewHolder_ViewBinding(OrderPayInfoBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.llPayList = Utils.findRequiredViewAsType(source, R.id.ll_pay_list, "field 'llPayList'", LinearLayout.class);
    target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPayInfoBinder.ViewHolder target = this.target;
    // A second unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the holder's references to the views.
    target.tvOrderId = null;
    target.tvOrderTime = null;
    target.llPayList = null;
    target.tvOrderAmount = null;
  }
}
