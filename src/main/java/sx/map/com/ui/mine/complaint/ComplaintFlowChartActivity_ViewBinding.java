/*
 * Connects ComplaintFlowChartActivity's six step-label fields to their views in the layout, using
 * the window's decor view when only the activity is given. It sets no listeners, so unbind only
 * clears the fields and the target.
 */
package sx.map.com.ui.mine.complaint;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class ComplaintFlowChartActivity_ViewBinding implements Unbinder {
  private ComplaintFlowChartActivity target;

  @UiThread
  public ComplaintFlowChartActivity_ViewBinding(ComplaintFlowChartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintFlowChartActivity_ViewBinding(ComplaintFlowChartActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the view is missing or is not a TextView.
    target.tvIndexOne = Utils.findRequiredViewAsType(source, R.id.tv_index_one, "field 'tvIndexOne'", TextView.class);
    target.tvComplaintObject = Utils.findRequiredViewAsType(source, R.id.tv_complaint_obj, "field 'tvComplaintObject'", TextView.class);
    target.tvIndexTwo = Utils.findRequiredViewAsType(source, R.id.tv_index_two, "field 'tvIndexTwo'", TextView.class);
    target.tvComplaintDetails = Utils.findRequiredViewAsType(source, R.id.tv_complaint_details, "field 'tvComplaintDetails'", TextView.class);
    target.tvIndexThree = Utils.findRequiredViewAsType(source, R.id.tv_index_three, "field 'tvIndexThree'", TextView.class);
    target.tvComplaintComplete = Utils.findRequiredViewAsType(source, R.id.tv_complaint_complete, "field 'tvComplaintComplete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintFlowChartActivity target = this.target;
    // Guards against a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the views held by the activity after unbinding.
    target.tvIndexOne = null;
    target.tvComplaintObject = null;
    target.tvIndexTwo = null;
    target.tvComplaintDetails = null;
    target.tvIndexThree = null;
    target.tvComplaintComplete = null;
  }
}
