/*
 * Connects LoginActivity's annotated fields to views in its layout, and sends clicks from five
 * views to onViewClicked. The constructor fills the seven fields and attaches a debouncing click
 * listener to each clickable view, keeping its own reference to each. The login button is both a
 * bound field and a click source, so it is found once, cast, and also given a listener. unbind
 * nulls the activity's fields and detaches every listener, and may run only once.
 */
package sx.map.com.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.ui.login.views.DeleteEditText;
import sx.map.com.ui.login.views.PasswordEditText;
import sx.map.com.view.ProtocolView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private LoginActivity target;

  /**
   * This and the other view references below are held only so unbind can remove their click
   * listeners. Four of these views have no field in the activity.
   */
  private View loginButtonView;

  private View registerView;

  private View codeLoginView;

  private View forgetPasswordView;

  private View wxLoginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing or the view has the wrong type. The quoted
    // text names the field in that exception.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.tvWelcomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_welcome_title, "field 'tvWelcomeTitle'", TextView.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", DeleteEditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", PasswordEditText.class);
    // Found as a plain View first because the same instance serves both as the btnLogin field and
    // as a click source.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    // The cast checks that the view really is a Button before it is stored in the field.
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    loginButtonView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a double tap cannot send two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.protocolView = Utils.findRequiredViewAsType(source, R.id.protocol_view, "field 'protocolView'", ProtocolView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error_hint, "field 'tvError'", TextView.class);
    // Register, code login, forgotten password and WeChat each have only a click binding. Each one
    // reaches the same onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_code_login, "method 'onViewClicked'");
    codeLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onViewClicked'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wx_login, "method 'onViewClicked'");
    wxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws rather than clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means any later access to them from the activity fails with a null
    // reference instead of touching a detached view.
    target.scrollView = null;
    target.tvWelcomeTitle = null;
    target.edtPhone = null;
    target.edtPassword = null;
    target.btnLogin = null;
    target.protocolView = null;
    target.tvError = null;

    // Each listener is removed before its reference is dropped, so the views stop holding the
    // binder and, through it, the activity.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    codeLoginView.setOnClickListener(null);
    codeLoginView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
  }
}
