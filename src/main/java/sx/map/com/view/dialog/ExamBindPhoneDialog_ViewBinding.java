/*
 * Binds the phone-code dialog's title, error line, message view, code input, close icon and
 * confirm button by view id. It sends clicks on the close icon and the confirm button to
 * target.onViewClicked(View), where the id picks the action. unbind clears every bound field and
 * both listeners, and it can run only once.
 */
package sx.map.com.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import sx.map.com.R;
import sx.map.com.ui.login.views.DeleteEditText;

public class ExamBindPhoneDialog_ViewBinding implements Unbinder {
    private ExamBindPhoneDialog target;

    /**
     * These clickable views are kept here so unbind can still remove their listeners after it
     * clears the target's fields.
     */
    private View ivCloseView;
    private View btnConfirmView;

    @UiThread
    public ExamBindPhoneDialog_ViewBinding(ExamBindPhoneDialog target) {
        // Uses the dialog's decor view as the root, so the layout must already be set; a missing
        // required id throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExamBindPhoneDialog_ViewBinding(final ExamBindPhoneDialog target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        // A view that is both a field and a click target is found once, then cast, stored and
        // given a listener.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        // Debouncing means a repeat click that arrives before the listener re-enables itself is
        // ignored, so one fast double tap on close or confirm runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", HtmlTextView.class);
        // The code input must be a DeleteEditText; another type at this id makes the cast throw.
        target.edtPhoneCode = Utils.findRequiredViewAsType(source, R.id.edt_phone_code, "field 'edtPhoneCode'", DeleteEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        btnConfirmView = view;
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
        ExamBindPhoneDialog target = this.target;
        // The target is cleared before the fields, so a second call throws IllegalStateException
        // instead of touching a dialog it has already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvError = null;
        target.ivClose = null;
        target.tvMessage = null;
        target.edtPhoneCode = null;
        target.btnConfirm = null;

        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
    }
}
