/*
 * Connects each annotated view field of SoliveEvaluateFragment to the view with the matching id in
 * the inflated layout, and clears those fields again on unbind. The constructor must run after the
 * layout exists, and unbind may run only once per binding. flowLayout is not bound here; the
 * fragment creates it itself.
 */
package sx.map.com.fragment.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class SoliveEvaluateFragment_ViewBinding implements Unbinder {
  private SoliveEvaluateFragment target;

  @UiThread
  public SoliveEvaluateFragment_ViewBinding(SoliveEvaluateFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is not in the layout or the view has another type,
    // so every one of these eight views must exist.
    target.lever_tip = Utils.findRequiredViewAsType(source, R.id.lever_tip, "field 'lever_tip'", TextView.class);
    target.evaluate_ratingbar = Utils.findRequiredViewAsType(source, R.id.evaluate_ratingbar, "field 'evaluate_ratingbar'", RatingBar.class);
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    target.evaluate_edit = Utils.findRequiredViewAsType(source, R.id.evaluate_edit, "field 'evaluate_edit'", EditText.class);
    target.last_num = Utils.findRequiredViewAsType(source, R.id.last_num, "field 'last_num'", TextView.class);
    target.evaluate_commit = Utils.findRequiredViewAsType(source, R.id.evaluate_commit, "field 'evaluate_commit'", TextView.class);
    target.last_content = Utils.findRequiredViewAsType(source, R.id.last_content, "field 'last_content'", TextView.class);
    target.evaluate_tips = Utils.findRequiredViewAsType(source, R.id.evaluate_tips, "field 'evaluate_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoliveEvaluateFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a destroyed layout.
    target.lever_tip = null;
    target.evaluate_ratingbar = null;
    target.fl_content = null;
    target.evaluate_edit = null;
    target.last_num = null;
    target.evaluate_commit = null;
    target.last_content = null;
    target.evaluate_tips = null;
  }
}
