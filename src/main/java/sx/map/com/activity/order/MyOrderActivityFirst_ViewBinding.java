/*
 * Binds MyOrderActivityFirst's list field to the view with its id and clears that field again on
 * unbind.
 */
package sx.map.com.activity.order;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class MyOrderActivityFirst_ViewBinding implements Unbinder {
  private MyOrderActivityFirst target;

  @UiThread
  public MyOrderActivityFirst_ViewBinding(MyOrderActivityFirst target) {
    // Without a source view, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderActivityFirst_ViewBinding(MyOrderActivityFirst target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_order, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderActivityFirst target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
