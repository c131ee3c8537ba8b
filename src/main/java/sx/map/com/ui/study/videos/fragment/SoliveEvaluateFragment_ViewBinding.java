/*
 * Connects a SoliveEvaluateFragment to the views of its layout and later lets them go,
 * implementing Butterknife's Unbinder. The constructor fills eleven fragment fields from the
 * source view, and unbind sets those same fields back to null. The binding holds its target only
 * between these two calls, so unbind can run once per binding.
 */
package sx.map.com.ui.study.videos.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class SoliveEvaluateFragment_ViewBinding implements Unbinder {
    private SoliveEvaluateFragment target;

    @UiThread
    public SoliveEvaluateFragment_ViewBinding(SoliveEvaluateFragment target, View source) {
        this.target = target;

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.mTeacherRatingBar = Utils.findRequiredViewAsType(source, R.id.teacher_rating_bar, "field 'mTeacherRatingBar'", RatingBar.class);
        target.teacher_fl_content = Utils.findRequiredViewAsType(source, R.id.teacher_fl_content, "field 'teacher_fl_content'", ViewGroup.class);
        target.evaluate_edit = Utils.findRequiredViewAsType(source, R.id.evaluate_edit, "field 'evaluate_edit'", EditText.class);
        target.last_num = Utils.findRequiredViewAsType(source, R.id.last_num, "field 'last_num'", TextView.class);
        target.evaluate_commit = Utils.findRequiredViewAsType(source, R.id.evaluate_commit, "field 'evaluate_commit'", TextView.class);
        target.last_content = Utils.findRequiredViewAsType(source, R.id.last_content, "field 'last_content'", TextView.class);
        target.evaluate_tips = Utils.findRequiredViewAsType(source, R.id.evaluate_tips, "field 'evaluate_tips'", TextView.class);
        target.mAssistantRatingBar = Utils.findRequiredViewAsType(source, R.id.assistant_rating_bar, "field 'mAssistantRatingBar'", RatingBar.class);
        target.mAssistantFlContent = Utils.findRequiredViewAsType(source, R.id.assistant_fl_content, "field 'mAssistantFlContent'", ViewGroup.class);
        target.mAssistantEvaContainer = Utils.findRequiredView(source, R.id.assistant_eva_container, "field 'mAssistantEvaContainer'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target into a local and clears the binding's own reference before touching
        // any field, so a second unbind finds null and throws instead of reaching the fragment
        // again.
        SoliveEvaluateFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.mTeacherRatingBar = null;
        target.teacher_fl_content = null;
        target.evaluate_edit = null;
        target.last_num = null;
        target.evaluate_commit = null;
        target.last_content = null;
        target.evaluate_tips = null;
        target.mAssistantRatingBar = null;
        target.mAssistantFlContent = null;
        target.mAssistantEvaContainer = null;
    }
}
