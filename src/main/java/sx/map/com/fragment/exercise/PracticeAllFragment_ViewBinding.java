/*
 * Looks up the three views that PracticeAllFragment marks with @BindView in the given root view,
 * checking both id and type, and stores them in its fields; unbind clears them again.
 */
package sx.map.com.fragment.exercise;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.PullableRecyclerView;

public class PracticeAllFragment_ViewBinding implements Unbinder {
  private PracticeAllFragment target;

  @UiThread
  public PracticeAllFragment_ViewBinding(PracticeAllFragment target, View source) {
    this.target = target;

    target.mRcvMyquestion = Utils.findRequiredViewAsType(source, R.id.rec_myquestion, "field 'mRcvMyquestion'", PullableRecyclerView.class);
    target.pull_layout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pull_layout'", PullToRefreshLayout.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", CommonNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeAllFragment target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcvMyquestion = null;
    target.pull_layout = null;
    target.no_data_view = null;
  }
}
