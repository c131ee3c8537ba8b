/*
 * Finds the pull layout, the pullable recycler view and the no-data view in the inflated source
 * view and writes them into the video record fragment's fields. unbind sets those fields and the
 * stored target back to null. The constructor must run before unbind, and unbind can run only
 * once.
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

public class VideoCourseFragment_ViewBinding implements Unbinder {
  private VideoCourseFragment target;

  @UiThread
  public VideoCourseFragment_ViewBinding(VideoCourseFragment target, View source) {
    this.target = target;

    target.pull_layout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pull_layout'", PullToRefreshLayout.class);
    // The lookup throws, naming the field, if video_course_recycle is missing from the layout or
    // is not a PullableRecyclerView.
    target.video_course_recycle = Utils.findRequiredViewAsType(source, R.id.video_course_recycle, "field 'video_course_recycle'", PullableRecyclerView.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", CommonNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind throws at the check above.
    this.target = null;

    target.pull_layout = null;
    target.video_course_recycle = null;
    target.no_data_view = null;
  }
}
