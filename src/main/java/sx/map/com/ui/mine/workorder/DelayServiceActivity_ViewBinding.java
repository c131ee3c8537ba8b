/*
 * Binds DelayServiceActivity's single input field by id from a root view, and clears it again in
 * unbind. A second unbind throws.
 */
package sx.map.com.ui.mine.workorder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.CustomEditText;

public class DelayServiceActivity_ViewBinding implements Unbinder {
  private DelayServiceActivity target;

  @UiThread
  public DelayServiceActivity_ViewBinding(DelayServiceActivity target) {
    // The decor view is used as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DelayServiceActivity_ViewBinding(DelayServiceActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a CustomEditText.
    target.edtDelayService = Utils.findRequiredViewAsType(source, R.id.edt_delay_service, "field 'edtDelayService'", CustomEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DelayServiceActivity target = this.target;
    // Fails on a repeated unbind, before anything is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtDelayService = null;
  }
}
