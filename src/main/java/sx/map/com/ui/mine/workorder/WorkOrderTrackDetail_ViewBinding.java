/*
 * Binds WorkOrderTrackDetail's info container and log list fields to views found by id in a root
 * view. unbind() clears them and fails if the bindings were already cleared.
 */
package sx.map.com.ui.mine.workorder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class WorkOrderTrackDetail_ViewBinding implements Unbinder {
  private WorkOrderTrackDetail target;

  @UiThread
  public WorkOrderTrackDetail_ViewBinding(WorkOrderTrackDetail target) {
    // The window's decor view is the search root, so the layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkOrderTrackDetail_ViewBinding(WorkOrderTrackDetail target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is not of the requested type; the quoted
    // string names the field in that error.
    target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
    target.recycle_order_list = Utils.findRequiredViewAsType(source, R.id.recycle_order_list, "field 'recycle_order_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkOrderTrackDetail target = this.target;
    // Guards against a second unbind by throwing before any state changes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the activity release the views it no longer shows.
    target.ll_info = null;
    target.recycle_order_list = null;
  }
}
