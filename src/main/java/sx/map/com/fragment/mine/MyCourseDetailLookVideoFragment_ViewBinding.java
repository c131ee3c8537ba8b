/*
 * Finds the four views the look-video fragment uses in the inflated source view and writes them
 * into its fields: the pull layout, the pullable recycler view, the img_to_top image and the
 * no-data view. unbind sets all four fields and the stored target back to null. It works only once
 * and only after the constructor has bound the views.
 */
package sx.map.com.fragment.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.pullableview.PullableRecyclerView;

public class MyCourseDetailLookVideoFragment_ViewBinding implements Unbinder {
  private MyCourseDetailLookVideoFragment target;

  @UiThread
  public MyCourseDetailLookVideoFragment_ViewBinding(MyCourseDetailLookVideoFragment target,
      View source) {
    this.target = target;

    // The lookup throws an exception that names the field if the id is missing from the layout or
    // the view has a different type.
    target.pull_layout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pull_layout'", PullToRefreshLayout.class);
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.my_course_detail_rc, "field 'mRcv'", PullableRecyclerView.class);
    target.img_to_top = Utils.findRequiredViewAsType(source, R.id.img_to_top, "field 'img_to_top'", ImageView.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", CommonNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCourseDetailLookVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind fails the null check above.
    this.target = null;

    target.pull_layout = null;
    target.mRcv = null;
    target.img_to_top = null;
    target.no_data_view = null;
  }
}
