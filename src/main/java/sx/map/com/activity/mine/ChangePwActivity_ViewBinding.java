/*
 * Fills the six view fields of ChangePwActivity from a layout by view id, and sets them back to
 * null on unbind.
 */
package sx.map.com.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.ClearableEditTextWithIcon;

public class ChangePwActivity_ViewBinding implements Unbinder {
    private ChangePwActivity target;

    @UiThread
    public ChangePwActivity_ViewBinding(ChangePwActivity target) {
        // Uses the window's decor view as the root to search, so the activity's content must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePwActivity_ViewBinding(ChangePwActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the named type. The string
        // names the field in that error.
        target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", ClearableEditTextWithIcon.class);
        target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", ClearableEditTextWithIcon.class);
        target.edtFirstPW = Utils.findRequiredViewAsType(source, R.id.edt_first_pw, "field 'edtFirstPW'", ClearableEditTextWithIcon.class);
        target.edtSecondPW = Utils.findRequiredViewAsType(source, R.id.edt_second_pw, "field 'edtSecondPW'", ClearableEditTextWithIcon.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        target.btnSendCode = Utils.findRequiredViewAsType(source, R.id.btn_send_code, "field 'btnSendCode'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ChangePwActivity target = this.target;
        // A second unbind fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the references lets the destroyed activity's views be released.
        target.edtPhone = null;
        target.edtCode = null;
        target.edtFirstPW = null;
        target.edtSecondPW = null;
        target.btnConfirm = null;
        target.btnSendCode = null;
    }
}
