/*
 * Binds the admission-card dialog's views and button clicks to the dialog by view id, and undoes
 * that binding in unbind. The constructor looks up three text views, the container layout and two
 * buttons, stores them in the dialog's fields, and sends both button clicks to the same
 * target.onViewClicked(View). unbind clears those fields and removes the two click listeners, and
 * it may run only once per binding.
 */
package sx.map.com.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class ExamAdmissionCardDialog_ViewBinding implements Unbinder {
    private ExamAdmissionCardDialog target;

    /**
     * The two clickable views are kept here as well as on the target, because unbind clears the
     * target's fields before it removes these listeners.
     */
    private View btnNoMoreView;
    private View btnConfirmView;

    @UiThread
    public ExamAdmissionCardDialog_ViewBinding(ExamAdmissionCardDialog target) {
        // Looks views up under the dialog window's decor view, so the dialog must already have its
        // content view; otherwise the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExamAdmissionCardDialog_ViewBinding(final ExamAdmissionCardDialog target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view has a different type, and
        // the quoted text names the field in that error.
        target.tvProfession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tvProfession'", TextView.class);
        target.etExamIdCard = Utils.findRequiredViewAsType(source, R.id.et_exam_id_card, "field 'etExamIdCard'", EditText.class);
        target.etExamPassWord = Utils.findRequiredViewAsType(source, R.id.et_exam_pass_word, "field 'etExamPassWord'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_no_more, "field 'btnNoMore' and method 'onViewClicked'");
        target.btnNoMore = Utils.castView(view, R.id.btn_no_more, "field 'btnNoMore'", Button.class);
        btnNoMoreView = view;
        // The debouncing listener ignores a repeat click that arrives before it re-enables itself,
        // so a fast double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The local view variable is reused here, so btnNoMoreView keeps the first button for
        // unbind.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llCommonDialogDouble = Utils.findRequiredViewAsType(source, R.id.ll_common_dialog_double, "field 'llCommonDialogDouble'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamAdmissionCardDialog target = this.target;
        // Copying target to a local and nulling the field first makes a second unbind throw
        // instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvProfession = null;
        target.etExamIdCard = null;
        target.etExamPassWord = null;
        target.btnNoMore = null;
        target.btnConfirm = null;
        target.llCommonDialogDouble = null;

        btnNoMoreView.setOnClickListener(null);
        btnNoMoreView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
    }
}
