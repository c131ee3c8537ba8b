/*
 * Connects BindPhoneCreateNewAccountActivity to its layout. The constructor assigns tvPhone plus
 * the two agreement links and the two buttons, and sends debounced clicks on those four views to
 * onViewClicked. unbind() nulls every field, detaches all four listeners, and may run only once.
 */
package sx.map.com.ui.login.weixinlogin;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class BindPhoneCreateNewAccountActivity_ViewBinding implements Unbinder {
    private BindPhoneCreateNewAccountActivity target;

    private View agreementOneView;
    private View agreementTwoView;
    private View continueView;
    private View cancelView;

    @UiThread
    public BindPhoneCreateNewAccountActivity_ViewBinding(BindPhoneCreateNewAccountActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindPhoneCreateNewAccountActivity_ViewBinding(final BindPhoneCreateNewAccountActivity target, View source) {
        this.target = target;

        // tvPhone is only assigned as a field; it gets no click listener.
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        View view;
        // Each agreement link is both a field and a click source. The lookup fails if the id is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.tv_agreement_one, "field 'tvAgreementOne' and method 'onViewClicked'");
        target.tvAgreementOne = Utils.castView(view, R.id.tv_agreement_one, "field 'tvAgreementOne'", TextView.class);
        agreementOneView = view;
        // Debounced clicks pass the view itself, and onViewClicked uses its id to choose which
        // agreement to open.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The second link is wired the same way, even while it is hidden until onSuccess shows it.
        view = Utils.findRequiredView(source, R.id.tv_agreement_two, "field 'tvAgreementTwo' and method 'onViewClicked'");
        target.tvAgreementTwo = Utils.castView(view, R.id.tv_agreement_two, "field 'tvAgreementTwo'", TextView.class);
        agreementTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The continue and cancel buttons use the same pattern. All four listeners reach one
        // handler method.
        view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onViewClicked'");
        target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
        continueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        cancelView = view;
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
        BindPhoneCreateNewAccountActivity target = this.target;
        // A null target means unbind() already ran, so a repeated call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind() fail at the check above.
        this.target = null;

        target.tvPhone = null;
        target.tvAgreementOne = null;
        target.tvAgreementTwo = null;
        target.btnContinue = null;
        target.btnCancel = null;

        // Removes each of the four listeners, since each one captures the activity. The view
        // references are then dropped.
        agreementOneView.setOnClickListener(null);
        agreementOneView = null;
        agreementTwoView.setOnClickListener(null);
        agreementTwoView = null;
        continueView.setOnClickListener(null);
        continueView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
