/*
 * Fills the ten view fields of OrderInfoBinder.ViewHolder from its item view and nulls them again
 * on unbind. Several layout ids differ from the field names: iv_icon feeds ivOrder, tv_title feeds
 * tvProductName, and tv_first, tv_second and tv_three feed tvLevel, tvProfessionName and
 * tvClassType. Each lookup is required, so a layout missing any of these ids, or holding one with
 * a different view type, fails during binding rather than later.
 */
package sx.map.com.ui.mine.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class OrderInfoBinder$ViewHolder_ViewBinding implements Unbinder {
  private OrderInfoBinder.ViewHolder target;

  @UiThread
  public OrderInfoBinder$ViewHolder_ViewBinding(OrderInfoBinder.ViewHolder target, View source) {
    this.target = target;

    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.ivOrder = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivOrder'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvProductName'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tvLevel'", TextView.class);
    target.tvProfessionName = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvProfessionName'", TextView.class);
    target.tvClassType = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvClassType'", TextView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.tvRealMoney = Utils.findRequiredViewAsType(source, R.id.tv_real_money, "field 'tvRealMoney'", TextView.class);
    target.llAgent = Utils.findRequiredViewAsType(source, R.id.ll_agent, "field 'llAgent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderInfoBinder.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is reset here, so the holder no longer keeps the views
    // alive.
    target.tvOrderId = null;
    target.tvOrderStatus = null;
    target.ivOrder = null;
    target.tvProductName = null;
    target.tvLevel = null;
    target.tvProfessionName = null;
    target.tvClassType = null;
    target.tvAgreement = null;
    target.tvRealMoney = null;
    target.llAgent = null;
  }
}
