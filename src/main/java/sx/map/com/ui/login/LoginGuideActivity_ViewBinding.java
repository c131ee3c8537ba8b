/*
 * Connects LoginGuideActivity's two Button fields and its onViewClicked handler to views found by
 * id, and unbind later disconnects them. The one-argument constructor searches the activity
 * window's decor view. Both views send clicks through DebouncingOnClickListener to the same
 * onViewClicked method. unbind may run only once, because it clears target before anything else.
 */
package sx.map.com.ui.login;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class LoginGuideActivity_ViewBinding implements Unbinder {
  private LoginGuideActivity target;

  /**
   * Kept apart from the target's fields so unbind can still remove this view's listener after
   * those fields are nulled.
   */
  private View viewBtnGetPhoneCode;

  private View viewBtnRegister;

  @UiThread
  public LoginGuideActivity_ViewBinding(LoginGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginGuideActivity_ViewBinding(final LoginGuideActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source, and the description names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_get_phone_code, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_get_phone_code, "field 'btnLogin'", Button.class);
    viewBtnGetPhoneCode = view;
    // The debouncing listener drops rapid repeat taps before onViewClicked is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    viewBtnRegister = view;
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
    LoginGuideActivity target = this.target;
    // A second unbind finds target already null and fails here, so callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what lets the check above catch a repeated call.
    this.target = null;

    target.btnLogin = null;
    target.btnRegister = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous classes.
    viewBtnGetPhoneCode.setOnClickListener(null);
    viewBtnGetPhoneCode = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
  }
}
