/*
 * Binds the agreement recycler view and the next button of an OrderAgreementActivity by finding
 * each by id in a source view, and sets both fields back to null on unbind.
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

public class OrderAgreementActivity_ViewBinding implements Unbinder {
  private OrderAgreementActivity target;

  @UiThread
  public OrderAgreementActivity_ViewBinding(OrderAgreementActivity target) {
    // This constructor searches the activity's window decor view, so the content layout must
    // already be set when binding runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderAgreementActivity_ViewBinding(OrderAgreementActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_my_agreement, "field 'recyclerView'", RecyclerView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAgreementActivity target = this.target;
    // unbind works once: the first call sets target to null, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btn_next = null;
  }
}
