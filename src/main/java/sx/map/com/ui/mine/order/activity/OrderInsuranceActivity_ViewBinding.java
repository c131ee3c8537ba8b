/*
 * Connects OrderInsuranceActivity's annotated fields to views looked up by id under a source view,
 * and routes clicks on eight of them to onViewClicked. The constructor performs all lookups once
 * per bind. unbind undoes it: it clears target, nulls each field and detaches each listener, so
 * calling unbind a second time throws. The private View fields hold the clickable views only so
 * that unbind can remove their listeners afterwards.
 */
package sx.map.com.ui.mine.order.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.checkbox.SmoothCheckBox;

public class OrderInsuranceActivity_ViewBinding implements Unbinder {
    /**
     * A null target marks the bindings as already cleared.
     */
    private OrderInsuranceActivity target;

    /**
     * This and the seven fields below keep the raw clickable views so their listeners can be
     * detached in unbind.
     */
    private View viewRlName;

    private View viewRlPhoneNumber;

    private View viewRlEmail;

    private View viewRlIdCard;

    private View viewBtnCommit;

    private View viewIvBack;

    private View viewTvInsurance;

    private View viewTvInsuranceInstruct;

    @UiThread
    public OrderInsuranceActivity_ViewBinding(OrderInsuranceActivity target) {
        // Binds against the window's decor view, so the activity's layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderInsuranceActivity_ViewBinding(final OrderInsuranceActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is looked up, cast into the field, stored, and given
        // a listener.
        View view;
        // A required lookup fails when the id is absent or the view has another type; the quoted
        // text names the field in that error.
        target.tvAmountTab = Utils.findRequiredViewAsType(source, R.id.tv_amount_tab, "field 'tvAmountTab'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        // For clickable views, the lookup and the cast are split so the uncast view can be kept
        // for unbind.
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
        target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
        viewBtnCommit = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick. Every
        // clickable view here forwards to the same onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlAmount = Utils.findRequiredViewAsType(source, R.id.rl_amount, "field 'rlAmount'", RelativeLayout.class);
        target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onViewClicked'");
        target.rlName = Utils.castView(view, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
        viewRlName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_id_card, "field 'rlIdCard' and method 'onViewClicked'");
        target.rlIdCard = Utils.castView(view, R.id.rl_id_card, "field 'rlIdCard'", RelativeLayout.class);
        viewRlIdCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_phone_number, "field 'rlPhoneNumber' and method 'onViewClicked'");
        target.rlPhoneNumber = Utils.castView(view, R.id.rl_phone_number, "field 'rlPhoneNumber'", RelativeLayout.class);
        viewRlPhoneNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_email, "field 'rlEmail' and method 'onViewClicked'");
        target.rlEmail = Utils.castView(view, R.id.rl_email, "field 'rlEmail'", RelativeLayout.class);
        viewRlEmail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
        target.rlOrderNumber = Utils.findRequiredViewAsType(source, R.id.rl_order_number, "field 'rlOrderNumber'", RelativeLayout.class);
        target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
        // The checkbox gets no listener here; its change listener is set in initViews.
        target.cbInsurance = Utils.findRequiredViewAsType(source, R.id.cb_insurance, "field 'cbInsurance'", SmoothCheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_insurance, "field 'tvInsurance' and method 'onViewClicked'");
        target.tvInsurance = Utils.castView(view, R.id.tv_insurance, "field 'tvInsurance'", TextView.class);
        viewTvInsurance = view;
        // tv_insurance gets a click listener like the others, on top of the span clicks its text
        // handles through LinkMovementMethod.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llInsuranceAgreement = Utils.findRequiredViewAsType(source, R.id.ll_insurance_agreement, "field 'llInsuranceAgreement'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_insurance_instruct, "field 'tvInsuranceInstruct' and method 'onViewClicked'");
        target.tvInsuranceInstruct = Utils.castView(view, R.id.tv_insurance_instruct, "field 'tvInsuranceInstruct'", TextView.class);
        viewTvInsuranceInstruct = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llInsuranceInstruct = Utils.findRequiredViewAsType(source, R.id.ll_insurance_instruct, "field 'llInsuranceInstruct'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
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
        OrderInsuranceActivity target = this.target;
        // This guard makes a second unbind fail instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the guard above sees null on any later call.
        this.target = null;

        target.tvAmountTab = null;
        target.tvAmount = null;
        target.btnCommit = null;
        target.rlAmount = null;
        target.ivTop = null;
        target.tvName = null;
        target.rlName = null;
        target.tvIdCard = null;
        target.rlIdCard = null;
        target.tvPhoneNumber = null;
        target.rlPhoneNumber = null;
        target.tvEmail = null;
        target.rlEmail = null;
        target.tvOrderNumber = null;
        target.rlOrderNumber = null;
        target.tvPayType = null;
        target.cbInsurance = null;
        target.tvInsurance = null;
        target.llInsuranceAgreement = null;
        target.tvInsuranceInstruct = null;
        target.llInsuranceInstruct = null;
        target.ivBack = null;

        // Removing each listener drops the reference each view holds to this binding's listener,
        // which in turn holds the activity.
        viewBtnCommit.setOnClickListener(null);
        viewBtnCommit = null;
        viewRlName.setOnClickListener(null);
        viewRlName = null;
        viewRlIdCard.setOnClickListener(null);
        viewRlIdCard = null;
        viewRlPhoneNumber.setOnClickListener(null);
        viewRlPhoneNumber = null;
        viewRlEmail.setOnClickListener(null);
        viewRlEmail = null;
        viewTvInsurance.setOnClickListener(null);
        viewTvInsurance = null;
        viewTvInsuranceInstruct.setOnClickListener(null);
        viewTvInsuranceInstruct = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
