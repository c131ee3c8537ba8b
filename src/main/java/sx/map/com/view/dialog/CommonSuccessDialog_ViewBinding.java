/*
 * Binds CommonSuccessDialog's confirm button and tips text from the dialog's window and routes
 * confirm taps to onViewClicked. unbind clears both fields and the click listener, and a second
 * call throws because target is already null.
 */
package sx.map.com.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class CommonSuccessDialog_ViewBinding implements Unbinder {
    private CommonSuccessDialog target;

    private View confirmView;

    @UiThread
    public CommonSuccessDialog_ViewBinding(CommonSuccessDialog target) {
        // Looks views up in the window's decor view, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommonSuccessDialog_ViewBinding(final CommonSuccessDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        confirmView = view;
        // Repeat taps before the next frame are dropped, so dismiss runs once for a quick double
        // tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mTvDialogTips = Utils.findRequiredViewAsType(source, R.id.id_dialog_tis, "field 'mTvDialogTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonSuccessDialog target = this.target;
        // Guards against unbinding twice once target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnConfirm = null;
        target.mTvDialogTips = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
