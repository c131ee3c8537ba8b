/*
 * Binds the WeiXin phone-code screen's views onto fields of its activity and sends taps on the
 * bind button to the activity's onViewClicked through a debouncing listener. Construction looks up
 * each view by id inside a source view, which is the window's decor view when only the activity is
 * given. unbind then nulls those fields and detaches the click listener, and it may run only once
 * per binding.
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
import sx.map.com.ui.login.views.PhoneCodeEditText;
import sx.map.com.view.titlebar.CommonLinearTitleBar;

public class WeiXinPhoneCodeActivity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields are filled in; unbind sets it to null, and that is how a second unbind
     * call is detected.
     */
    private WeiXinPhoneCodeActivity target;

    /**
     * Kept so unbind can still remove the click listener after it has cleared the activity's
     * btnBind field.
     */
    private View btnBindView;

    @UiThread
    public WeiXinPhoneCodeActivity_ViewBinding(WeiXinPhoneCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeiXinPhoneCodeActivity_ViewBinding(final WeiXinPhoneCodeActivity target, View source) {
        this.target = target;

        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.edtPhoneCode = Utils.findRequiredViewAsType(source, R.id.edt_phone_code, "field 'edtPhoneCode'", PhoneCodeEditText.class);
        View view;
        // One lookup serves both the btnBind field and the click handler, and the description
        // string names both uses, so a missing view is reported for each.
        view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onViewClicked'");
        target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", Button.class);
        btnBindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.svLoginLogin = Utils.findRequiredViewAsType(source, R.id.sv_login_login, "field 'svLoginLogin'", ScrollView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonLinearTitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeiXinPhoneCodeActivity target = this.target;
        // A second call finds target already null and throws instead of working on a cleared
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPhone = null;
        target.edtPhoneCode = null;
        target.btnBind = null;
        target.svLoginLogin = null;
        target.titleBar = null;

        btnBindView.setOnClickListener(null);
        btnBindView = null;
    }
}
