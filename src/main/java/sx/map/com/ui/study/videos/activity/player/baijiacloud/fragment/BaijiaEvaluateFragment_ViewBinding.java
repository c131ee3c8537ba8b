/*
 * Attaches BaijiaEvaluateFragment's annotated view fields to views found by id in its layout, and
 * detaches them on unbind. The constructor requires each of the seven views to exist with the
 * given type. unbind sets the same fields back to null and can run only once, which is why the
 * fragment's callbacks null-check them.
 */
package sx.map.com.ui.study.videos.activity.player.baijiacloud.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class BaijiaEvaluateFragment_ViewBinding implements Unbinder {
    private BaijiaEvaluateFragment target;

    @UiThread
    public BaijiaEvaluateFragment_ViewBinding(BaijiaEvaluateFragment target, View source) {
        this.target = target;

        target.evaluate_ratingbar = Utils.findRequiredViewAsType(source, R.id.teacher_ratingbar, "field 'evaluate_ratingbar'", RatingBar.class);
        target.fl_content = Utils.findRequiredViewAsType(source, R.id.techer_fl_content, "field 'fl_content'", FrameLayout.class);
        target.evaluate_edit = Utils.findRequiredViewAsType(source, R.id.evaluate_edit, "field 'evaluate_edit'", EditText.class);
        target.last_num = Utils.findRequiredViewAsType(source, R.id.last_num, "field 'last_num'", TextView.class);
        target.evaluate_commit = Utils.findRequiredViewAsType(source, R.id.evaluate_commit, "field 'evaluate_commit'", TextView.class);
        target.last_content = Utils.findRequiredViewAsType(source, R.id.last_content, "field 'last_content'", TextView.class);
        target.evaluate_tips = Utils.findRequiredViewAsType(source, R.id.evaluate_tips, "field 'evaluate_tips'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BaijiaEvaluateFragment target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first makes any later call fail before the fields are touched.
        this.target = null;

        target.evaluate_ratingbar = null;
        target.fl_content = null;
        target.evaluate_edit = null;
        target.last_num = null;
        target.evaluate_commit = null;
        target.last_content = null;
        target.evaluate_tips = null;
    }
}
