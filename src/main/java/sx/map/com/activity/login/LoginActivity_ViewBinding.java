/*
 * Binds LoginActivity's view fields for its login, register and forgot-password scroll panels to
 * views found by id under a root view. Two of the views also get debounced click listeners that
 * call the activity's onClick and onForgetClick. Those two views are kept in fields so unbind can
 * remove the listeners as well as null every bound field. A missing required view fails binding
 * with a message that names the field and, for the clickable ones, the method too.
 */
package sx.map.com.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.ClearableEditTextWithIcon;
import sx.map.com.view.PassWordEditTextWithIcon;
import sx.map.com.view.loginbutton.CircularProgressButton;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept only so unbind can detach the register click listener.
   */
  private View registerView;

  /**
   * Kept only so unbind can detach the forgot-password click listener.
   */
  private View forgetPwView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the activity window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused for both clickable views, which are looked up once and then used for the field and
    // the listener.
    View view;
    target.blurredView = Utils.findRequiredViewAsType(source, R.id.blv, "field 'blurredView'", ImageView.class);
    target.btnChangeBaseurl = Utils.findRequiredViewAsType(source, R.id.btn_change_base_url, "field 'btnChangeBaseurl'", Button.class);
    target.edtAccount = Utils.findRequiredViewAsType(source, R.id.edt_account, "field 'edtAccount'", ClearableEditTextWithIcon.class);
    target.edtPassWord = Utils.findRequiredViewAsType(source, R.id.edt_pw, "field 'edtPassWord'", PassWordEditTextWithIcon.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.login_btn_login, "field 'btnLogin'", CircularProgressButton.class);
    // Looked up as a plain View first because the same view also needs a listener. castView then
    // checks its type for the field.
    view = Utils.findRequiredView(source, R.id.login_tv_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = Utils.castView(view, R.id.login_tv_register, "field 'tvRegister'", TextView.class);
    registerView = view;
    // The debouncing wrapper suppresses rapid repeated clicks, so a double tap reaches onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.svLogin = Utils.findRequiredViewAsType(source, R.id.sv_login_login, "field 'svLogin'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_pw, "field 'tvForgetPw' and method 'onForgetClick'");
    target.tvForgetPw = Utils.castView(view, R.id.tv_forget_pw, "field 'tvForgetPw'", TextView.class);
    forgetPwView = view;
    // Routes clicks on the forgot-password text to onForgetClick, with the same debouncing as the
    // register link.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetClick(p0);
      }
    });
    target.cbCheckUser = Utils.findRequiredViewAsType(source, R.id.cb_check_user, "field 'cbCheckUser'", CheckBox.class);
    target.back_to_main = Utils.findRequiredViewAsType(source, R.id.back_to_main, "field 'back_to_main'", ImageView.class);
    target.svRegister = Utils.findRequiredViewAsType(source, R.id.sv_login_register, "field 'svRegister'", ScrollView.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", ClearableEditTextWithIcon.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", ClearableEditTextWithIcon.class);
    target.edtSetPW = Utils.findRequiredViewAsType(source, R.id.edt_set_password, "field 'edtSetPW'", PassWordEditTextWithIcon.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.login_btn_register, "field 'btnRegister'", CircularProgressButton.class);
    target.cbCode = Utils.findRequiredViewAsType(source, R.id.login_btn_get_code, "field 'cbCode'", CheckBox.class);
    target.svForget = Utils.findRequiredViewAsType(source, R.id.sv_login_forget, "field 'svForget'", ScrollView.class);
    target.edtForgetPhone = Utils.findRequiredViewAsType(source, R.id.edt_forget_phone, "field 'edtForgetPhone'", ClearableEditTextWithIcon.class);
    target.edtForgetCode = Utils.findRequiredViewAsType(source, R.id.edt_forget_code, "field 'edtForgetCode'", ClearableEditTextWithIcon.class);
    target.btnForgetLogin = Utils.findRequiredViewAsType(source, R.id.login_btn_forget_login, "field 'btnForgetLogin'", CircularProgressButton.class);
    target.cbForgetCode = Utils.findRequiredViewAsType(source, R.id.login_btn_forget_code, "field 'cbForgetCode'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // The target is set to null right after this check, so a second unbind fails here instead of
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blurredView = null;
    target.btnChangeBaseurl = null;
    target.edtAccount = null;
    target.edtPassWord = null;
    target.btnLogin = null;
    target.tvRegister = null;
    target.svLogin = null;
    target.tvForgetPw = null;
    target.cbCheckUser = null;
    target.back_to_main = null;
    target.svRegister = null;
    target.edtPhone = null;
    target.edtCode = null;
    target.edtSetPW = null;
    target.btnRegister = null;
    target.cbCode = null;
    target.svForget = null;
    target.edtForgetPhone = null;
    target.edtForgetCode = null;
    target.btnForgetLogin = null;
    target.cbForgetCode = null;

    // The anonymous listeners hold the activity, so removing them stops the views from keeping it
    // reachable after unbinding.
    registerView.setOnClickListener(null);
    registerView = null;
    forgetPwView.setOnClickListener(null);
    forgetPwView = null;
  }
}
