/*
 * Looks up the view with id recycler_view under a root view and assigns it to the activity's
 * recyclerView field; the one-argument constructor uses the window's decor view as that root, and
 * unbind clears the field again.
 */
package sx.map.com.ui.mine.learnMaterials.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class LearnMaterialsActivity_ViewBinding implements Unbinder {
  private LearnMaterialsActivity target;

  @UiThread
  public LearnMaterialsActivity_ViewBinding(LearnMaterialsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearnMaterialsActivity_ViewBinding(LearnMaterialsActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnMaterialsActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
