/*
 * Connects SelectedListFragment to its layout. The constructor finds recycler_view and pull_layout
 * under the given root, checks their types and stores them in the fragment. unbind nulls both
 * fields, so the fragment no longer holds its views.
 */
package sx.map.com.ui.study.exercises.fragment.exercieslistfragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import sx.map.com.R;

public class SelectedListFragment_ViewBinding implements Unbinder {
  private SelectedListFragment target;

  @UiThread
  public SelectedListFragment_ViewBinding(SelectedListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field if the id is missing from
    // the root or belongs to a view of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.pull_layout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pull_layout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedListFragment target = this.target;
    // Clearing target first makes any second call to unbind throw instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.pull_layout = null;
  }
}
