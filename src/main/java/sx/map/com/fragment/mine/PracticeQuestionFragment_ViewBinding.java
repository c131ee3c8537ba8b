/*
 * Finds the pull layout, the pullable recycler view and the no-data view in the inflated source
 * view and writes them into the exercise record fragment's fields. unbind sets those fields and
 * the stored target back to null. The constructor must run first, and unbind works only once.
 */
package sx.map.com.fragment.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.pullableview.PullableRecyclerView;

public class PracticeQuestionFragment_ViewBinding implements Unbinder {
  private PracticeQuestionFragment target;

  @UiThread
  public PracticeQuestionFragment_ViewBinding(PracticeQuestionFragment target, View source) {
    this.target = target;

    target.pull_layout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pull_layout'", PullToRefreshLayout.class);
    // The field practice_question_recycle is bound to the view whose id is video_course_recycle.
    // The lookup throws if that view is missing or is not a PullableRecyclerView.
    target.practice_question_recycle = Utils.findRequiredViewAsType(source, R.id.video_course_recycle, "field 'practice_question_recycle'", PullableRecyclerView.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", CommonNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeQuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means any later unbind fails the null check and throws.
    this.target = null;

    target.pull_layout = null;
    target.practice_question_recycle = null;
    target.no_data_view = null;
  }
}
