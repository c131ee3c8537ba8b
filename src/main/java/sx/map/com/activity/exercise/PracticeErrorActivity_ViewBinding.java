/*
 * Fills PracticeErrorActivity's seven view fields by looking up each id in a source view, and
 * nulls them again on unbind.
 */
package sx.map.com.activity.exercise;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.PullableRecyclerView;

public class PracticeErrorActivity_ViewBinding implements Unbinder {

  private PracticeErrorActivity activity;

  @UiThread public PracticeErrorActivity_ViewBinding(PracticeErrorActivity activity) {
    // With no source given, lookups search the activity window's decor view, so the content view
    // must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public PracticeErrorActivity_ViewBinding(PracticeErrorActivity activity, View source) {
    this.activity = activity;
    activity.pull_layout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pull_layout'", PullToRefreshLayout.class);
    // error_recycle is bound to the view with id storage_recycle, the id used in the shared
    // layout.
    activity.error_recycle = Utils.findRequiredViewAsType(source, R.id.storage_recycle, "field 'error_recycle'", PullableRecyclerView.class);
    activity.fl_back = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'fl_back'", FrameLayout.class);
    activity.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    activity.select_tv = Utils.findRequiredViewAsType(source, R.id.select_tv, "field 'select_tv'", TextView.class);
    activity.img_delete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'img_delete'", ImageView.class);
    activity.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", CommonNoDataView.class);
  }

  @Override @CallSuper public void unbind() {
    PracticeErrorActivity activity = this.activity;
    // A second unbind throws, because the first one cleared the activity reference.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.pull_layout = null;
    activity.error_recycle = null;
    activity.fl_back = null;
    activity.title_tv = null;
    activity.select_tv = null;
    activity.img_delete = null;
    activity.no_data_view = null;
  }
}
