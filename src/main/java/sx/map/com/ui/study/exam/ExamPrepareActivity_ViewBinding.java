/*
 * Connects the six view fields of ExamPrepareActivity, a scroll view and five text views, to the
 * views with matching R.id values. The one-argument constructor looks them up in the window decor
 * view, and the two-argument one looks them up under the given source. Each lookup is required and
 * type-checked, so the layout must contain all six. unbind drops the target first and then nulls
 * every field, and calling it a second time throws IllegalStateException.
 */
package sx.map.com.ui.study.exam;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class ExamPrepareActivity_ViewBinding implements Unbinder {
    private ExamPrepareActivity activity;

    @UiThread
    public ExamPrepareActivity_ViewBinding(ExamPrepareActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExamPrepareActivity_ViewBinding(ExamPrepareActivity target, View source) {
        this.activity = target;

        // Every lookup fails when the id is missing or the view is not of the requested type, so
        // the layout must contain all six views.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        // btnNext is bound as a TextView, which is all the countdown and the click listener use.
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvProfession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tvProfession'", TextView.class);
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamPrepareActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped first, so a repeated unbind throws before touching any field.
        this.activity = null;

        // All six fields are nulled, so countdownTask must not run after unbinding; the activity
        // removes its handler callbacks in onDestroy.
        target.scrollView = null;
        target.btnNext = null;
        target.tvTitle = null;
        target.tvProfession = null;
        target.tvCode = null;
        target.tvNotice = null;
    }
}
