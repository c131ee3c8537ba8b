/*
 * Performs the same binding as NewLiveFragment's, but for NewLiveReplayFragment. It binds three
 * views, sends clicks on the "today" view to onViewClicked, and on unbind clears the fields and
 * detaches that listener.
 */
package sx.map.com.fragment.course;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.schedule.ScheduleLayout;

public class NewLiveReplayFragment_ViewBinding implements Unbinder {
  private NewLiveReplayFragment target;

  private View todayView;

  @UiThread
  public NewLiveReplayFragment_ViewBinding(final NewLiveReplayFragment target, View source) {
    this.target = target;

    target.mHeadDateTv = Utils.findRequiredViewAsType(source, R.id.sl_head_date_tv, "field 'mHeadDateTv'", TextView.class);
    target.mSl = Utils.findRequiredViewAsType(source, R.id.slSchedule, "field 'mSl'", ScheduleLayout.class);
    target.img_to_top = Utils.findRequiredViewAsType(source, R.id.img_to_top, "field 'img_to_top'", ImageView.class);
    // Only the click is bound here; the view is kept on the binding rather than on the fragment.
    todayView = Utils.findRequiredView(source, R.id.live_fragment_today_tv, "method 'onViewClicked'");
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled.
    todayView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLiveReplayFragment target = this.target;
    // Unbinding twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadDateTv = null;
    target.mSl = null;
    target.img_to_top = null;

    // Detaching the listener releases the fragment that the anonymous handler captured.
    todayView.setOnClickListener(null);
    todayView = null;
  }
}
