/*
 * Butter Knife binder for ChangePwActivity. The constructors look up each bound id in a root view
 * and assign the matching activity field, and unbind clears them again. findRequiredViewAsType
 * fails if an id is absent from the layout or has another view type.
 */
package sx.map.com.ui.mine.mineinfo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.ClearableEditTextWithIcon;

public class ChangePwActivity_ViewBinding implements Unbinder {

    @UiThread
    public ChangePwActivity_ViewBinding(ChangePwActivity target) {
        // Binds against the window decor view, so the content layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePwActivity_ViewBinding(ChangePwActivity target, View source) {
        this.target = target;

        target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", ClearableEditTextWithIcon.class);
        target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", ClearableEditTextWithIcon.class);
        target.edtFirstPW = Utils.findRequiredViewAsType(source, R.id.edt_first_pw, "field 'edtFirstPW'", ClearableEditTextWithIcon.class);
        target.edtSecondPW = Utils.findRequiredViewAsType(source, R.id.edt_second_pw, "field 'edtSecondPW'", ClearableEditTextWithIcon.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
        target.btnSendCode = Utils.findRequiredViewAsType(source, R.id.btn_send_code, "field 'btnSendCode'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePwActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtPhone = null;
        target.edtCode = null;
        target.edtFirstPW = null;
        target.edtSecondPW = null;
        target.btnConfirm = null;
        target.btnSendCode = null;
    }

    /**
     * Set by the constructor and cleared by unbind; null marks that the bindings were released.
     */
    private ChangePwActivity target;

}
