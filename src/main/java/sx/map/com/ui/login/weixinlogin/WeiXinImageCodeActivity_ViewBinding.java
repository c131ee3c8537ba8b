/*
 * Connects WeiXinImageCodeActivity's annotated fields to the views in its layout, routes clicks on
 * the submit button to onViewClicked, and undoes all of it in unbind.
 */
package sx.map.com.ui.login.weixinlogin;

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
import sx.map.com.ui.login.views.VerificationCodeEditText;
import sx.map.com.view.titlebar.CommonLinearTitleBar;

public class WeiXinImageCodeActivity_ViewBinding implements Unbinder {
    private WeiXinImageCodeActivity target;

    private View clickView;

    @UiThread
    public WeiXinImageCodeActivity_ViewBinding(WeiXinImageCodeActivity target) {
        // Uses the window's decor view as the root, so lookups cover the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeiXinImageCodeActivity_ViewBinding(final WeiXinImageCodeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.tvTitleVerification = Utils.findRequiredViewAsType(source, R.id.tv_title_verification, "field 'tvTitleVerification'", TextView.class);
        target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", DeleteEditText.class);
        target.edtPhoneCode = Utils.findRequiredViewAsType(source, R.id.edt_phone_code, "field 'edtPhoneCode'", VerificationCodeEditText.class);
        // The button is looked up once, cast into its field and kept as clickView so unbind can
        // detach its listener.
        View view = Utils.findRequiredView(source, R.id.btn_get_phone_code, "field 'btnGetPhoneCode' and method 'onViewClicked'");
        target.btnGetPhoneCode = Utils.castView(view, R.id.btn_get_phone_code, "field 'btnGetPhoneCode'", Button.class);
        clickView = view;
        // DebouncingOnClickListener ignores taps that arrive while a previous one is still
        // pending, so rapid taps do not call onViewClicked several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.svRegisterVerificationCode = Utils.findRequiredViewAsType(source, R.id.sv_register_verification_code, "field 'svRegisterVerificationCode'", ScrollView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonLinearTitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeiXinImageCodeActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleVerification = null;
        target.edtPhone = null;
        target.edtPhoneCode = null;
        target.btnGetPhoneCode = null;
        target.svRegisterVerificationCode = null;
        target.titleBar = null;

        // Removing the listener drops the button's reference to the activity through the click
        // callback.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
