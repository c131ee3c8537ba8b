/*
 * Connects the layout views of ChangePhoneNumberActivity2 to its annotated fields and routes taps
 * on the bind button to its onViewClicked. The constructor looks up each view by its resource id.
 * A missing view or a view of the wrong type is reported together with the field name given in the
 * message string. unbind reverses this: it clears every field and the button listener, and it may
 * be called only once.
 */
package sx.map.com.ui.mine.mineinfo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.ui.login.views.DeleteEditText;
import sx.map.com.ui.login.views.PhoneCodeEditText;
import sx.map.com.view.titlebar.CommonLinearTitleBar;

public class ChangePhoneNumberActivity2_ViewBinding implements Unbinder {
  private ChangePhoneNumberActivity2 target;

  private View viewBtnBind;

  @UiThread
  public ChangePhoneNumberActivity2_ViewBinding(ChangePhoneNumberActivity2 target) {
    // Uses the window's decor view as the root, so the activity's content must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneNumberActivity2_ViewBinding(final ChangePhoneNumberActivity2 target,
      View source) {
    this.target = target;

    View view;
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", DeleteEditText.class);
    target.edtPhoneCode = Utils.findRequiredViewAsType(source, R.id.edt_phone_code, "field 'edtPhoneCode'", PhoneCodeEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onViewClicked'");
    target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", Button.class);
    viewBtnBind = view;
    // The debouncing listener drops rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.svLoginLogin = Utils.findRequiredViewAsType(source, R.id.sv_login_login, "field 'svLoginLogin'", ScrollView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonLinearTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneNumberActivity2 target = this.target;
    // A second unbind call finds target already null and fails, which catches double unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPhone = null;
    target.edtPhoneCode = null;
    target.btnBind = null;
    target.svLoginLogin = null;
    target.titleBar = null;

    // The listener is removed as well as the fields, so the button no longer holds a reference
    // back to the activity.
    viewBtnBind.setOnClickListener(null);
    viewBtnBind = null;
  }
}
