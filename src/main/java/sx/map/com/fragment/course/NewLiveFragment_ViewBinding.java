/*
 * Binds three views of NewLiveFragment and routes clicks on the "today" view to its onViewClicked
 * method. The binding keeps todayView itself so that unbind can detach the listener after clearing
 * the fragment's fields.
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

public class NewLiveFragment_ViewBinding implements Unbinder {
  private NewLiveFragment target;

  private View todayView;

  @UiThread
  public NewLiveFragment_ViewBinding(final NewLiveFragment target, View source) {
    this.target = target;

    target.mHeadDateTv = Utils.findRequiredViewAsType(source, R.id.sl_head_date_tv, "field 'mHeadDateTv'", TextView.class);
    target.mSl = Utils.findRequiredViewAsType(source, R.id.slSchedule, "field 'mSl'", ScheduleLayout.class);
    target.img_to_top = Utils.findRequiredViewAsType(source, R.id.img_to_top, "field 'img_to_top'", ImageView.class);
    // This view is not stored on the fragment; only its click is bound, and the quoted text names
    // that method in a lookup error.
    todayView = Utils.findRequiredView(source, R.id.live_fragment_today_tv, "method 'onViewClicked'");
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled.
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
    NewLiveFragment target = this.target;
    // Unbinding twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadDateTv = null;
    target.mSl = null;
    target.img_to_top = null;

    // Removing the listener drops its reference to the fragment held through the click handler.
    todayView.setOnClickListener(null);
    todayView = null;
  }
}
