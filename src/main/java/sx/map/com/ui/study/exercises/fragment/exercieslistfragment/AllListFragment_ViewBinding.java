/*
 * Connects AllListFragment to its layout. The constructor finds recycler_view under the given
 * root, checks that it is a RecyclerView and stores it in the fragment, and unbind drops it again.
 */
package sx.map.com.ui.study.exercises.fragment.exercieslistfragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class AllListFragment_ViewBinding implements Unbinder {
  private AllListFragment target;

  @UiThread
  public AllListFragment_ViewBinding(AllListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllListFragment target = this.target;
    // target is cleared before the field is nulled, so a second unbind finds it null and throws:
    // each binding can be cleared once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
