/*
 * Connects the SMS-code activity's annotated fields to views in its layout and routes clicks on
 * the bind button to onViewClicked. The constructor fills all four fields, and unbind sets them
 * back to null and detaches the click listener.
 */
package sx.map.com.ui.mine.mineinfo.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.ui.login.views.PhoneCodeEditText;

public class ChangePhoneNumberPhoneCodeActivity_ViewBinding implements Unbinder {
  private ChangePhoneNumberPhoneCodeActivity target;

  private View btnBindView;

  @UiThread
  public ChangePhoneNumberPhoneCodeActivity_ViewBinding(ChangePhoneNumberPhoneCodeActivity target) {
    // The window's decor view is the root that each id is looked up under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneNumberPhoneCodeActivity_ViewBinding(final ChangePhoneNumberPhoneCodeActivity target,
      View source) {
    this.target = target;

    // A missing id or a wrong view type throws here, so a mismatch between layout and fields fails
    // when the activity is bound.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_login_login, "field 'scrollView'", ScrollView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.edtPhoneCode = Utils.findRequiredViewAsType(source, R.id.edt_phone_code, "field 'edtPhoneCode'", PhoneCodeEditText.class);
    View view;
    // The button is kept in btnBindView so its listener can be detached in unbind.
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onViewClicked'");
    target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", TextView.class);
    btnBindView = view;
    // Repeated taps are ignored until the debounce resets on the main thread, so submitChangePhone
    // is not started twice by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneNumberPhoneCodeActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.tvPhone = null;
    target.edtPhoneCode = null;
    target.btnBind = null;

    btnBindView.setOnClickListener(null);
    btnBindView = null;
  }
}
