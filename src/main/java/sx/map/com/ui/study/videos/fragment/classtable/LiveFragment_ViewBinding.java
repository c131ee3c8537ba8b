/*
 * Looks up the three views that LiveFragment uses under a given root view and stores them in its
 * fields, then nulls them in unbind, which can succeed only once.
 */
package sx.map.com.ui.study.videos.fragment.classtable;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.schedule.ScheduleLayout;

public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  @UiThread
  public LiveFragment_ViewBinding(LiveFragment target, View source) {
    this.target = target;

    target.mHeadDateTv = Utils.findRequiredViewAsType(source, R.id.sl_head_date_tv, "field 'mHeadDateTv'", TextView.class);
    target.mSl = Utils.findRequiredViewAsType(source, R.id.slSchedule, "field 'mSl'", ScheduleLayout.class);
    // The division line is bound as a plain View with no type check, since the fragment only
    // changes its visibility.
    target.divisionLine = Utils.findRequiredView(source, R.id.scheduleDivision, "field 'divisionLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFragment target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadDateTv = null;
    target.mSl = null;
    target.divisionLine = null;
  }
}
