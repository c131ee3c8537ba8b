/*
 * Binds the recorded-course fragment's list, refresh layout and empty-state view by ID, then nulls
 * all three on unbind. The fragment's null checks on these fields depend on that clearing. Unbind
 * may run once, because a second call throws.
 */
package sx.map.com.ui.mine.course.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.pullableview.PullableRecyclerView;

public class RecordCourseFragment_ViewBinding implements Unbinder {
  private RecordCourseFragment target;

  @UiThread
  public RecordCourseFragment_ViewBinding(RecordCourseFragment target, View source) {
    this.target = target;

    target.pull_layout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pull_layout'", PullToRefreshLayout.class);
    target.my_course_recycle = Utils.findRequiredViewAsType(source, R.id.my_course_recycle, "field 'my_course_recycle'", PullableRecyclerView.class);
    // This required lookup is why setupViews normally finds noDataView already set and skips its
    // fallback.
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'noDataView'", CommonNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordCourseFragment target = this.target;
    // The binding is dropped before fields are cleared, so a second call fails here and not
    // partway through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pull_layout = null;
    target.my_course_recycle = null;
    // After this, a load that returns late takes the early return in onFinish instead of touching
    // a detached view.
    target.noDataView = null;
  }
}
