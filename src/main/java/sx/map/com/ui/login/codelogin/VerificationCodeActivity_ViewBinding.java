/*
 * Connects VerificationCodeActivity to its layout by looking up each annotated view by id and
 * storing it in the activity's fields. The back, password-login, submit and WeChat views also get
 * click listeners that all call onViewClicked. Those four views are kept here as well, so unbind
 * can detach their listeners after nulling the activity's fields. A second unbind throws.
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
import sx.map.com.ui.login.views.DeleteEditText;
import sx.map.com.ui.login.views.VerificationCodeEditText;

public class VerificationCodeActivity_ViewBinding implements Unbinder {
  private VerificationCodeActivity target;

  private View view2131296825;

  private View view2131298167;

  private View view2131296854;

  private View view2131296428;

  @UiThread
  public VerificationCodeActivity_ViewBinding(VerificationCodeActivity target) {
    // Uses the window's decor view as the search root, so every id must exist in the layout
    // already set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationCodeActivity_ViewBinding(final VerificationCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    // Kept so unbind can remove this listener later; the other three clickable views follow the
    // same pattern.
    view2131296825 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not call
    // onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvRegister gets no click listener here; it is bound only as a field.
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_password_login, "field 'tvPasswordLogin' and method 'onViewClicked'");
    target.tvPasswordLogin = Utils.castView(view, R.id.tv_password_login, "field 'tvPasswordLogin'", TextView.class);
    view2131298167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", DeleteEditText.class);
    target.edtPhoneCode = Utils.findRequiredViewAsType(source, R.id.edt_phone_code, "field 'edtPhoneCode'", VerificationCodeEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_phone_code, "field 'btnGetPhoneCode' and method 'onViewClicked'");
    target.btnGetPhoneCode = Utils.castView(view, R.id.btn_get_phone_code, "field 'btnGetPhoneCode'", Button.class);
    view2131296428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVerificationCodeLogin = Utils.findRequiredViewAsType(source, R.id.tv_verification_code_login, "field 'tvVerificationCodeLogin'", TextView.class);
    target.tvForgetPassword = Utils.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_wei_xin, "field 'imgWeiXin' and method 'onViewClicked'");
    target.imgWeiXin = Utils.castView(view, R.id.img_wei_xin, "field 'imgWeiXin'", ImageView.class);
    view2131296854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.svLoginLogin = Utils.findRequiredViewAsType(source, R.id.sv_login_login, "field 'svLoginLogin'", ScrollView.class);
    target.llWeiXin = Utils.findRequiredViewAsType(source, R.id.ll_wei_xin, "field 'llWeiXin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationCodeActivity target = this.target;
    // target doubles as the bound flag: it is cleared before the fields, so a second call throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvRegister = null;
    target.tvPasswordLogin = null;
    target.edtPhone = null;
    target.edtPhoneCode = null;
    target.btnGetPhoneCode = null;
    target.tvVerificationCodeLogin = null;
    target.tvForgetPassword = null;
    target.imgWeiXin = null;
    target.svLoginLogin = null;
    target.llWeiXin = null;

    // Listeners are detached from the views stored here rather than from the activity's fields,
    // which were just set to null.
    view2131296825.setOnClickListener(null);
    view2131296825 = null;
    view2131298167.setOnClickListener(null);
    view2131298167 = null;
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
    view2131296854.setOnClickListener(null);
    view2131296854 = null;
  }
}
