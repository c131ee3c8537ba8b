/*
 * Looks up the four views that MyOrderActivity marks with BindView and assigns them to its
 * package-visible fields; unbind sets them back to null.
 */
package sx.map.com.activity.order;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class MyOrderActivity_ViewBinding implements Unbinder {
  private MyOrderActivity target;

  @UiThread
  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    // The one-argument form searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderActivity_ViewBinding(MyOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time when an id is missing or the view has the wrong
    // type, so no field is left null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_order, "field 'recyclerView'", RecyclerView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvAmount'", TextView.class);
    target.rlPayOrder = Utils.findRequiredViewAsType(source, R.id.rl_order, "field 'rlPayOrder'", RelativeLayout.class);
    target.btnGoPaid = Utils.findRequiredViewAsType(source, R.id.btn_go_paid, "field 'btnGoPaid'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of nulling the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvAmount = null;
    target.rlPayOrder = null;
    target.btnGoPaid = null;
  }
}
