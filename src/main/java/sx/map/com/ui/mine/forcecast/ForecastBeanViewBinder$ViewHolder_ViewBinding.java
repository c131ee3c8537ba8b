/*
 * Fills the six TextView fields of a ForecastBeanViewBinder.ViewHolder from its course row layout
 * by id, and nulls them all in unbind(). The holder's constructor creates this binding.
 */
package sx.map.com.ui.mine.forcecast;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class ForecastBeanViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private ForecastBeanViewBinder.ViewHolder target;

  @UiThread
  public ForecastBeanViewBinder$ViewHolder_ViewBinding(ForecastBeanViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the row layout lacks the id or the view is
    // not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStatus1 = Utils.findRequiredViewAsType(source, R.id.tv_status1, "field 'tvStatus1'", TextView.class);
    target.tvStatus2 = Utils.findRequiredViewAsType(source, R.id.tv_status2, "field 'tvStatus2'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvCredit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'tvCredit'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForecastBeanViewBinder.ViewHolder target = this.target;
    // target is nulled on the first call, so a repeated unbind() throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvStatus1 = null;
    target.tvStatus2 = null;
    target.tvGrade = null;
    target.tvCredit = null;
    target.tvTime = null;
  }
}
