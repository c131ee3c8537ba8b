/*
 * Butter Knife binding that finds the recycler_view view and assigns it to
 * MajorListActivity.recyclerView. unbind clears the field again.
 */
package sx.map.com.ui.mine.major;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class MajorListActivity_ViewBinding implements Unbinder {
  private MajorListActivity target;

  @UiThread
  public MajorListActivity_ViewBinding(MajorListActivity target) {
    // The one-argument form binds against the activity's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MajorListActivity_ViewBinding(MajorListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MajorListActivity target = this.target;
    // Only one unbind is allowed, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
