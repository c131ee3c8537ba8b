/*
 * Binds ReplayFragment's five annotated views from the inflated layout and clears them again on
 * unbind. The constructor looks up each view by id and type, and unbind may run only once: it
 * drops the target reference and throws if called a second time.
 */
package sx.map.com.ui.study.videos.fragment.classtable;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.schedule.ScheduleLayout;

public class ReplayFragment_ViewBinding implements Unbinder {
  private ReplayFragment target;

  @UiThread
  public ReplayFragment_ViewBinding(ReplayFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a missing view or a wrong view type fails here and names the
    // field in the message.
    target.mHeadDateTv = Utils.findRequiredViewAsType(source, R.id.sl_head_date_tv, "field 'mHeadDateTv'", TextView.class);
    target.mSl = Utils.findRequiredViewAsType(source, R.id.slSchedule, "field 'mSl'", ScheduleLayout.class);
    target.img_to_top = Utils.findRequiredViewAsType(source, R.id.img_to_top, "field 'img_to_top'", ImageView.class);
    target.today_tv = Utils.findRequiredViewAsType(source, R.id.live_fragment_today_tv, "field 'today_tv'", TextView.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", CommonNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later unbind call reaches the
    // exception above.
    this.target = null;

    target.mHeadDateTv = null;
    target.mSl = null;
    target.img_to_top = null;
    target.today_tv = null;
    target.no_data_view = null;
  }
}
