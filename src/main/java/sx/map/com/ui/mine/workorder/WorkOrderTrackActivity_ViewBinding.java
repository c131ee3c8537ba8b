/*
 * Binds WorkOrderTrackActivity's page indicator and ViewPager fields to views found by id in a
 * root view. unbind() clears both fields and throws if it is called again.
 */
package sx.map.com.ui.mine.workorder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.SXViewPagerIndicator;

public class WorkOrderTrackActivity_ViewBinding implements Unbinder {
  private WorkOrderTrackActivity target;

  @UiThread
  public WorkOrderTrackActivity_ViewBinding(WorkOrderTrackActivity target) {
    // Searches the window's decor view, so the activity's layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkOrderTrackActivity_ViewBinding(WorkOrderTrackActivity target, View source) {
    this.target = target;

    // Either lookup throws if its id is missing or the view has the wrong type; the quoted string
    // names the field in that error.
    target.work_order_ic = Utils.findRequiredViewAsType(source, R.id.work_order_ic, "field 'work_order_ic'", SXViewPagerIndicator.class);
    target.work_order_page = Utils.findRequiredViewAsType(source, R.id.work_order_page, "field 'work_order_page'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkOrderTrackActivity target = this.target;
    // A repeated unbind fails here, before the fields are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.work_order_ic = null;
    target.work_order_page = null;
  }
}
