/*
 * Assigns OrderInsuranceEditActivity's editText field to the view with id edt_name. The view is
 * looked up in the given view tree, or in the activity window's decor view when the one-argument
 * constructor is used. unbind nulls that field and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package sx.map.com.ui.mine.order.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.CustomEditTextTenWord;

public class OrderInsuranceEditActivity_ViewBinding implements Unbinder {
  private OrderInsuranceEditActivity target;

  @UiThread
  public OrderInsuranceEditActivity_ViewBinding(OrderInsuranceEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderInsuranceEditActivity_ViewBinding(OrderInsuranceEditActivity target, View source) {
    this.target = target;

    // The lookup fails if the view is missing or has a different class.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'editText'", CustomEditTextTenWord.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderInsuranceEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
  }
}
