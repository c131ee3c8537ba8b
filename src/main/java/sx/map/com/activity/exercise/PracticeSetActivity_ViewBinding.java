/*
 * Finds each view the activity uses by its id, checks its type and assigns it to the matching
 * field; unbind sets those fields back to null. The one-argument constructor searches from the
 * activity window's decor view, so it must run after the layout has been set.
 * Utils.findRequiredViewAsType throws when an id is missing or has another type, naming the field
 * in the message.
 */
package sx.map.com.activity.exercise;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.PullableRecyclerView;

public class PracticeSetActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value shows that unbind has already run.
   */
  private PracticeSetActivity target;

  @UiThread
  public PracticeSetActivity_ViewBinding(PracticeSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PracticeSetActivity_ViewBinding(PracticeSetActivity target, View source) {
    this.target = target;

    target.pull_layout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pull_layout'", PullToRefreshLayout.class);
    target.practice_set_recycle = Utils.findRequiredViewAsType(source, R.id.practice_set_recycle, "field 'practice_set_recycle'", PullableRecyclerView.class);
    target.sure_tv = Utils.findRequiredViewAsType(source, R.id.sure_tv, "field 'sure_tv'", TextView.class);
    target.select_do = Utils.findRequiredViewAsType(source, R.id.select_do, "field 'select_do'", TextView.class);
    target.fl_back = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'fl_back'", FrameLayout.class);
    target.rl_select = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rl_select'", RelativeLayout.class);
    target.profession_name = Utils.findRequiredViewAsType(source, R.id.profession_name, "field 'profession_name'", TextView.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", CommonNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeSetActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pull_layout = null;
    target.practice_set_recycle = null;
    target.sure_tv = null;
    target.select_do = null;
    target.fl_back = null;
    target.rl_select = null;
    target.profession_name = null;
    target.no_data_view = null;
  }
}
