/*
 * Binds RegisterActivity's views from a root view into its fields and routes clicks on the back
 * icon, register button and both agreement labels to onViewClicked through
 * DebouncingOnClickListener. The clickable views are also kept here so that unbind can detach
 * their listeners after clearing the activity's fields. unbind may run once per binding; a second
 * call throws.
 */
package sx.map.com.ui.login.register;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.ui.login.views.PasswordEditText;
import sx.map.com.ui.login.views.PhoneCodeEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    /**
     * Kept only so unbind can remove the click listeners set in the constructor.
     */
    private View imgBackView;
    private View btnRegisterView;
    private View tvAgreementOneView;
    private View tvAgreementTwoView;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Uses the window's decor view as the root, so it must run after the activity's content
        // view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is absent from the layout, and the description names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        imgBackView = view;
        // The debouncing listener ignores further clicks until the current one has been posted
        // through, so a quick double tap on register does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.edtPhoneCode = Utils.findRequiredViewAsType(source, R.id.edt_phone_code, "field 'edtPhoneCode'", PhoneCodeEditText.class);
        target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", PasswordEditText.class);

        view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
        target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
        btnRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_agreement_one, "field 'tvAgreementOne' and method 'onViewClicked'");
        target.tvAgreementOne = Utils.castView(view, R.id.tv_agreement_one, "field 'tvAgreementOne'", TextView.class);
        tvAgreementOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_agreement_two, "field 'tvAgreementTwo' and method 'onViewClicked'");
        target.tvAgreementTwo = Utils.castView(view, R.id.tv_agreement_two, "field 'tvAgreementTwo'", TextView.class);
        tvAgreementTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.svLoginLogin = Utils.findRequiredViewAsType(source, R.id.sv_login_login, "field 'svLoginLogin'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        // Clearing target first makes any later call fail here instead of writing into an unbound
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.tvPhone = null;
        target.edtPhoneCode = null;
        target.edtPassword = null;
        target.btnRegister = null;
        target.tvAgreementOne = null;
        target.tvAgreementTwo = null;
        target.svLoginLogin = null;

        // Removing the listeners stops a late click from calling onViewClicked on an activity
        // whose view fields are now null.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        btnRegisterView.setOnClickListener(null);
        btnRegisterView = null;
        tvAgreementOneView.setOnClickListener(null);
        tvAgreementOneView = null;
        tvAgreementTwoView.setOnClickListener(null);
        tvAgreementTwoView = null;
    }
}
