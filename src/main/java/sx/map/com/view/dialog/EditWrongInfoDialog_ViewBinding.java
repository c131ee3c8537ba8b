/*
 * Binds EditWrongInfoDialog's close icon, text field and confirm button from the dialog's window
 * and sends both clicks to its onViewClicked. unbind clears the three fields and both click
 * listeners, and throws if called a second time.
 */
package sx.map.com.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.CustomEditTextHundredWord;

public class EditWrongInfoDialog_ViewBinding implements Unbinder {
    private EditWrongInfoDialog target;

    private View closeView;
    private View confirmView;

    @UiThread
    public EditWrongInfoDialog_ViewBinding(EditWrongInfoDialog target) {
        // Uses the decor view, so setContentView must have run first; onCreate binds only after
        // it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditWrongInfoDialog_ViewBinding(final EditWrongInfoDialog target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks iv_close, naming the field and method in the message.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        closeView = view;
        // Repeat taps before the next frame are dropped, so a quick double tap on confirm calls
        // submitReport once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etInfo = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'etInfo'", CustomEditTextHundredWord.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        confirmView = view;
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
        EditWrongInfoDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.etInfo = null;
        target.btnConfirm = null;

        // Clearing the listeners drops the anonymous classes' references to the dialog.
        closeView.setOnClickListener(null);
        closeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
