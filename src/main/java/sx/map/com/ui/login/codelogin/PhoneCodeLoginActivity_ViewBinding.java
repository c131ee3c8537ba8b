/*
 * Connects PhoneCodeLoginActivity's annotated fields and click handler to the views in its layout.
 * The constructor looks up each id in the source view and casts it to the field's type. For the
 * five clickable views it installs a debouncing listener that forwards to onViewClicked, and it
 * keeps each of those views in its own field. unbind reverses this: it clears the target reference
 * first, nulls every bound field and detaches the five listeners, so it can succeed only once per
 * binding.
 */
package sx.map.com.ui.login.codelogin;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.ui.login.views.PhoneCodeEditText;

public class PhoneCodeLoginActivity_ViewBinding implements Unbinder {
  private PhoneCodeLoginActivity target;

  /**
   * Held so that unbind can remove the click listener installed on this view.
   */
  private View viewImgBack;

  private View viewTvRegister;

  private View viewTvPasswordLogin;

  private View viewBtnLogin;

  private View viewImgWeiXin;

  @UiThread
  public PhoneCodeLoginActivity_ViewBinding(PhoneCodeLoginActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneCodeLoginActivity_ViewBinding(final PhoneCodeLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description names both the field and
    // the method that needed the view.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    // The debouncing listener ignores clicks that arrive before the previous click's dispatch has
    // finished, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without a click binding are found and cast in one step and need no stored reference.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_password_login, "field 'tvPasswordLogin' and method 'onViewClicked'");
    target.tvPasswordLogin = Utils.castView(view, R.id.tv_password_login, "field 'tvPasswordLogin'", TextView.class);
    viewTvPasswordLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.edtPhoneCode = Utils.findRequiredViewAsType(source, R.id.edt_phone_code, "field 'edtPhoneCode'", PhoneCodeEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvVerificationCodeLogin = Utils.findRequiredViewAsType(source, R.id.tv_verification_code_login, "field 'tvVerificationCodeLogin'", TextView.class);
    target.tvForgetPassword = Utils.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_wei_xin, "field 'imgWeiXin' and method 'onViewClicked'");
    target.imgWeiXin = Utils.castView(view, R.id.img_wei_xin, "field 'imgWeiXin'", ImageView.class);
    viewImgWeiXin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.svLoginLogin = Utils.findRequiredViewAsType(source, R.id.sv_login_login, "field 'svLoginLogin'", ScrollView.class);
    target.llWeiXin = Utils.findRequiredViewAsType(source, R.id.ll_wei_xin, "field 'llWeiXin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneCodeLoginActivity target = this.target;
    // Clearing target first makes a second unbind fail at once instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvRegister = null;
    target.tvPhone = null;
    target.tvPasswordLogin = null;
    target.edtPhoneCode = null;
    target.btnLogin = null;
    target.tvVerificationCodeLogin = null;
    target.tvForgetPassword = null;
    target.imgWeiXin = null;
    target.svLoginLogin = null;
    target.llWeiXin = null;

    // Detaching the listeners means the views no longer hold callbacks into the activity.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewTvPasswordLogin.setOnClickListener(null);
    viewTvPasswordLogin = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewImgWeiXin.setOnClickListener(null);
    viewImgWeiXin = null;
  }
}
