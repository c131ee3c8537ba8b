/*
 * Binds the order-detail screen's views into fields of an OrderDetailActivity, wires two copy
 * controls to its onViewClicked, and undoes both in unbind. The constructor looks up each required
 * view in the source hierarchy and assigns it to the activity. It keeps its own references to the
 * two clickable views only so that unbind can detach their listeners. unbind may run once; a
 * second call throws because target has already been cleared.
 */
package sx.map.com.ui.mine.welfare;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.EditAddressView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; a null value is how unbind detects a repeated
   * call.
   */
  private OrderDetailActivity target;

  private View viewOrderCopy;

  private View viewLogisticsCopy;

  /**
   * Convenience form for an activity: it searches from the window's decor view, so every bound id
   * must exist somewhere in the activity's content.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup fails at bind time, naming the quoted field, if the id is absent or
    // the view has another type, instead of leaving a null field.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.ivStatusIcon = Utils.findRequiredViewAsType(source, R.id.iv_status_icon, "field 'ivStatusIcon'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvStatusDescribe = Utils.findRequiredViewAsType(source, R.id.tv_status_describe, "field 'tvStatusDescribe'", TextView.class);
    target.clLogisticsCode = Utils.findRequiredView(source, R.id.cl_logistics_code, "field 'clLogisticsCode'");
    target.tvLogisticsCode = Utils.findRequiredViewAsType(source, R.id.tv_logistics_code, "field 'tvLogisticsCode'", TextView.class);
    target.editAddressView = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'editAddressView'", EditAddressView.class);
    target.emailContainer = Utils.findRequiredView(source, R.id.email_container, "field 'emailContainer'");
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
    target.tvPayDate = Utils.findRequiredViewAsType(source, R.id.tv_pay_date, "field 'tvPayDate'", TextView.class);
    target.tvSendDate = Utils.findRequiredViewAsType(source, R.id.tv_send_date, "field 'tvSendDate'", TextView.class);
    target.tvCompletedDate = Utils.findRequiredViewAsType(source, R.id.tv_completed_date, "field 'tvCompletedDate'", TextView.class);
    target.infoRootView = Utils.findRequiredView(source, R.id.info_root_view, "field 'infoRootView'");
    // Both copy views share one handler, and the activity tells them apart by the clicked view's
    // id.
    view = Utils.findRequiredView(source, R.id.tv_logistics_copy, "method 'onViewClicked'");
    viewLogisticsCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_copy, "method 'onViewClicked'");
    viewOrderCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Clearing target first makes any later unbind throw here instead of touching fields that are
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.ivStatusIcon = null;
    target.tvStatus = null;
    target.tvStatusDescribe = null;
    target.clLogisticsCode = null;
    target.tvLogisticsCode = null;
    target.editAddressView = null;
    target.emailContainer = null;
    target.tvEmail = null;
    target.tvOrderCode = null;
    target.tvPayDate = null;
    target.tvSendDate = null;
    target.tvCompletedDate = null;
    target.infoRootView = null;

    // Removing the listeners drops the anonymous classes, which hold the activity, from views that
    // may outlive it.
    viewLogisticsCopy.setOnClickListener(null);
    viewLogisticsCopy = null;
    viewOrderCopy.setOnClickListener(null);
    viewOrderCopy = null;
  }
}
