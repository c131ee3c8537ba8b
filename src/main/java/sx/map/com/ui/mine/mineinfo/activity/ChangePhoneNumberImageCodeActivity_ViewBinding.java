/*
 * Connects the captcha activity's annotated fields to views in its layout and routes clicks on the
 * bind button to onViewClicked. The constructor fills every field at once, and unbind sets them
 * back to null and detaches the click listener.
 */
package sx.map.com.ui.mine.mineinfo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.ui.login.views.DeleteEditText;

public class ChangePhoneNumberImageCodeActivity_ViewBinding implements Unbinder {
  private ChangePhoneNumberImageCodeActivity target;

  private View btnBindView;

  @UiThread
  public ChangePhoneNumberImageCodeActivity_ViewBinding(ChangePhoneNumberImageCodeActivity target) {
    // With only an activity, the window's decor view is used as the root that all ids are looked
    // up under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneNumberImageCodeActivity_ViewBinding(final ChangePhoneNumberImageCodeActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change shows up as a crash here.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_login_login, "field 'scrollView'", ScrollView.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", DeleteEditText.class);
    target.edtPhoneCode = Utils.findRequiredViewAsType(source, R.id.edt_phone_code, "field 'edtPhoneCode'", DeleteEditText.class);
    View view;
    // The button is looked up once and kept in btnBindView so unbind can detach its listener after
    // the target's fields are cleared.
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onViewClicked'");
    target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", TextView.class);
    btnBindView = view;
    // The debouncing listener ignores further clicks until its reset runs on the main thread, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tvStep'", TextView.class);
    target.imgVerifyCode = Utils.findRequiredViewAsType(source, R.id.img_verify_code, "field 'imgVerifyCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneNumberImageCodeActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.edtPhone = null;
    target.edtPhoneCode = null;
    target.btnBind = null;
    target.tvNotice = null;
    target.tvStep = null;
    target.imgVerifyCode = null;

    // Detaching the listener stops the button from holding a reference back to the activity
    // through this binding.
    btnBindView.setOnClickListener(null);
    btnBindView = null;
  }
}
