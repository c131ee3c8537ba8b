/*
 * Fills PracticeCadrActivity's five view fields by looking up each id in a source view, and nulls
 * them again on unbind.
 */
package sx.map.com.activity.exercise;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.PullableRecyclerView;

public class PracticeCadrActivity_ViewBinding implements Unbinder {

  private PracticeCadrActivity activity;

  @UiThread public PracticeCadrActivity_ViewBinding(PracticeCadrActivity activity) {
    // With no source given, lookups search the activity window's decor view, so the content view
    // must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public PracticeCadrActivity_ViewBinding(PracticeCadrActivity activity, View source) {
    this.activity = activity;
    // Each lookup throws if the id is missing or the view has another type.
    activity.practice_card_recycle = Utils.findRequiredViewAsType(source, R.id.practice_card_recycle, "field 'practice_card_recycle'", PullableRecyclerView.class);
    activity.ll_reset = Utils.findRequiredViewAsType(source, R.id.ll_reset, "field 'll_reset'", LinearLayout.class);
    activity.ll_finish = Utils.findRequiredViewAsType(source, R.id.ll_finish, "field 'll_finish'", LinearLayout.class);
    activity.pull_layout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pull_layout'", PullToRefreshLayout.class);
    activity.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", CommonNoDataView.class);
  }

  @Override @CallSuper public void unbind() {
    PracticeCadrActivity activity = this.activity;
    // A second unbind throws, because the first one cleared the activity reference.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.practice_card_recycle = null;
    activity.ll_reset = null;
    activity.ll_finish = null;
    activity.pull_layout = null;
    activity.no_data_view = null;
  }
}
