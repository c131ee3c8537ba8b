/*
 * Binds the fragment's four annotated views by id when it is constructed, and unbind sets them
 * back to null.
 */
package sx.map.com.fragment.exercise;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.PullableRecyclerView;

public class PracticeSelectedFragment_ViewBinding implements Unbinder {
  private PracticeSelectedFragment target;

  @UiThread
  public PracticeSelectedFragment_ViewBinding(PracticeSelectedFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is missing from the layout or the
    // view has a different type.
    target.mRcvMyquestion = Utils.findRequiredViewAsType(source, R.id.rec_myquestion, "field 'mRcvMyquestion'", PullableRecyclerView.class);
    target.pull_layout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pull_layout'", PullToRefreshLayout.class);
    target.practice_empty = Utils.findRequiredViewAsType(source, R.id.practice_empty, "field 'practice_empty'", ScrollView.class);
    target.goto_set_practice = Utils.findRequiredViewAsType(source, R.id.goto_set_practice, "field 'goto_set_practice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeSelectedFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so the binding no longer refers to the
    // fragment.
    this.target = null;

    target.mRcvMyquestion = null;
    target.pull_layout = null;
    target.practice_empty = null;
    target.goto_set_practice = null;
  }
}
