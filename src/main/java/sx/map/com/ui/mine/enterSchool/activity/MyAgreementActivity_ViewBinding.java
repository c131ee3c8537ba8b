/*
 * Connects MyAgreementActivity's recyclerView field to the rcv_my_agreement view. It searches the
 * window's decor view unless another root is given, and clears the field on unbind.
 */
package sx.map.com.ui.mine.enterSchool.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class MyAgreementActivity_ViewBinding implements Unbinder {
  private MyAgreementActivity target;

  @UiThread
  public MyAgreementActivity_ViewBinding(MyAgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAgreementActivity_ViewBinding(MyAgreementActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_my_agreement, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAgreementActivity target = this.target;
    // A second unbind throws, because the first call nulls target before it clears the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
