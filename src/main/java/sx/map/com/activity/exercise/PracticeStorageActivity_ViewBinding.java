/*
 * Assigns PracticeStorageActivity's view fields from a view tree and clears them on unbind,
 * following ButterKnife's Unbinder contract. The one-argument constructor searches the activity
 * window's decor view, while the two-argument one searches any given root view. target is kept
 * only so unbind can null the same fields.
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

public class PracticeStorageActivity_ViewBinding implements Unbinder {
  private PracticeStorageActivity target;

  @UiThread
  public PracticeStorageActivity_ViewBinding(PracticeStorageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PracticeStorageActivity_ViewBinding(PracticeStorageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from the tree, so a
    // layout without any of these views fails at bind time.
    target.pull_layout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pull_layout'", PullToRefreshLayout.class);
    target.storage_recycle = Utils.findRequiredViewAsType(source, R.id.storage_recycle, "field 'storage_recycle'", PullableRecyclerView.class);
    target.fl_back = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'fl_back'", FrameLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.select_tv = Utils.findRequiredViewAsType(source, R.id.select_tv, "field 'select_tv'", TextView.class);
    target.img_delete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'img_delete'", ImageView.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", CommonNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeStorageActivity target = this.target;
    // target is nulled below, so a second unbind call throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pull_layout = null;
    target.storage_recycle = null;
    target.fl_back = null;
    target.title_tv = null;
    target.select_tv = null;
    target.img_delete = null;
    target.no_data_view = null;
  }
}
