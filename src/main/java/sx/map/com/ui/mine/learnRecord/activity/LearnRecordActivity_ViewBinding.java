/*
 * Binds the activity's pull_layout and video_course_recycle fields to views found by id under a
 * source view, and nulls them again on unbind. The one-argument constructor uses the activity
 * window's decor view as that source. Each lookup is a required lookup that also names the field
 * it fills. unbind clears the stored target before the fields, so a second call throws instead of
 * running again.
 */
package sx.map.com.ui.mine.learnRecord.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.pullableview.PullableRecyclerView;

public class LearnRecordActivity_ViewBinding implements Unbinder {
  private LearnRecordActivity target;

  @UiThread
  public LearnRecordActivity_ViewBinding(LearnRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearnRecordActivity_ViewBinding(LearnRecordActivity target, View source) {
    this.target = target;

    target.pull_layout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pull_layout'", PullToRefreshLayout.class);
    target.video_course_recycle = Utils.findRequiredViewAsType(source, R.id.video_course_recycle, "field 'video_course_recycle'", PullableRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnRecordActivity target = this.target;
    // Calling unbind twice is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pull_layout = null;
    target.video_course_recycle = null;
  }
}
