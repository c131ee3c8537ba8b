/*
 * Finds the pull layout, the pullable recycler view and the no-data view in the inflated source
 * view and writes them into the practice fragment's fields. unbind sets the three fields and the
 * stored target back to null. The constructor must run first, and unbind may be called only once.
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

public class MyCourseDetailPracticeFragment_ViewBinding implements Unbinder {
  private MyCourseDetailPracticeFragment target;

  @UiThread
  public MyCourseDetailPracticeFragment_ViewBinding(MyCourseDetailPracticeFragment target,
      View source) {
    this.target = target;

    target.pull_layout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pull_layout'", PullToRefreshLayout.class);
    // The lookup throws, naming mRcvMycourse, if my_course_detail_rc is absent from the layout or
    // is not a PullableRecyclerView.
    target.mRcvMycourse = Utils.findRequiredViewAsType(source, R.id.my_course_detail_rc, "field 'mRcvMycourse'", PullableRecyclerView.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", CommonNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCourseDetailPracticeFragment target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pull_layout = null;
    target.mRcvMycourse = null;
    target.no_data_view = null;
  }
}
