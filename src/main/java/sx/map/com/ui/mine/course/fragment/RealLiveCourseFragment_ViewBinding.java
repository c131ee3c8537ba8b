/*
 * Binds the live-course fragment's list and refresh layout to views found by ID under the given
 * root, then nulls them again on unbind. Unbind may run only once, because a second call throws.
 */
package sx.map.com.ui.mine.course.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.pullableview.PullableRecyclerView;

public class RealLiveCourseFragment_ViewBinding implements Unbinder {
  private RealLiveCourseFragment target;

  @UiThread
  public RealLiveCourseFragment_ViewBinding(RealLiveCourseFragment target, View source) {
    this.target = target;

    // The lookup fails with an exception if the ID is absent or the view has another type, so the
    // fragment never sees a missing view here.
    target.pull_layout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pull_layout'", PullToRefreshLayout.class);
    target.my_course_recycle = Utils.findRequiredViewAsType(source, R.id.my_course_recycle, "field 'my_course_recycle'", PullableRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealLiveCourseFragment target = this.target;
    // Clearing target makes a repeated unbind detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what the fragment's null checks on pull_layout rely on after
    // teardown.
    target.pull_layout = null;
    target.my_course_recycle = null;
  }
}
