/*
 * Wires the activity's annotated fields and click handler to the views in its layout, in the form
 * ButterKnife expects from an Unbinder. The constructor looks each id up once, stores typed views
 * in the activity's fields and routes five clickable views to onViewClicked. unbind later nulls
 * those fields and detaches the listeners, and may be called only once.
 */
package sx.map.com.ui.login.register;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.ui.login.views.DeleteEditText;
import sx.map.com.ui.login.views.VerificationCodeEditText;

public class RegisterImageCodeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private RegisterImageCodeActivity target;

  /**
   * The five clickable views are kept here only so unbind can remove their listeners. This
   * includes the back and register views, which have no field on the activity.
   */
  private View viewGetPhoneCode;

  private View viewServiceProtocol;

  private View viewPrivacyProtocol;

  private View viewBack;

  private View viewRegister;

  @UiThread
  public RegisterImageCodeActivity_ViewBinding(RegisterImageCodeActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterImageCodeActivity_ViewBinding(final RegisterImageCodeActivity target, View source) {
    this.target = target;

    View view;
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", DeleteEditText.class);
    target.edtPhoneCode = Utils.findRequiredViewAsType(source, R.id.edt_phone_code, "field 'edtPhoneCode'",
        VerificationCodeEditText.class);
    // findRequiredView throws when the id is absent, so every bound id must exist in the
    // activity's layout.
    view = Utils.findRequiredView(source, R.id.btn_get_phone_code, "field 'btnGetPhoneCode' and method 'onViewClicked'");
    target.btnGetPhoneCode = Utils.castView(view, R.id.btn_get_phone_code, "field 'btnGetPhoneCode'", Button.class);
    viewGetPhoneCode = view;
    // DebouncingOnClickListener suppresses repeat clicks that arrive in quick succession before
    // passing the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_protocol, "field 'tvServiceProtocol' and method 'onViewClicked'");
    target.tvServiceProtocol = Utils.castView(view, R.id.tv_service_protocol, "field 'tvServiceProtocol'", TextView.class);
    viewServiceProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_protocol, "field 'tvPrivacyProtocol' and method 'onViewClicked'");
    target.tvPrivacyProtocol = Utils.castView(view, R.id.tv_privacy_protocol, "field 'tvPrivacyProtocol'", TextView.class);
    viewPrivacyProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_agree_protocols, "field 'checkBox'", CheckBox.class);
    // The back and register views are needed only for clicks, so the found view is not cast to a
    // type.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    viewRegister = view;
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
    RegisterImageCodeActivity target = this.target;
    // A second call fails here instead of reaching the null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPhone = null;
    target.edtPhoneCode = null;
    target.btnGetPhoneCode = null;
    target.tvServiceProtocol = null;
    target.tvPrivacyProtocol = null;
    target.checkBox = null;

    // Listeners are cleared before the references are dropped, so the views no longer call into
    // the activity after unbind.
    viewGetPhoneCode.setOnClickListener(null);
    viewGetPhoneCode = null;
    viewServiceProtocol.setOnClickListener(null);
    viewServiceProtocol = null;
    viewPrivacyProtocol.setOnClickListener(null);
    viewPrivacyProtocol = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
  }
}
