/*
 * Looks up SignatureActivity's signature field and confirm button under a root view and stores
 * them in the activity. unbind() nulls both and throws if the bindings were already cleared.
 */
package sx.map.com.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.CustomEditText;

public class SignatureActivity_ViewBinding implements Unbinder {
  private SignatureActivity activity;

  @UiThread
  public SignatureActivity_ViewBinding(SignatureActivity target) {
    // Uses the window's decor view as the root, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignatureActivity_ViewBinding(SignatureActivity target, View source) {
    this.activity = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.edt_signature, "field 'editText'", CustomEditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_signature_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignatureActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.editText = null;
    target.btnConfirm = null;
  }
}
