/*
 * Looks up the view with id rcv_learn_materials_detail under a root view and assigns it to the
 * detail activity's recyclerView field; the one-argument constructor uses the window's decor view
 * as that root, and unbind sets the field back to null.
 */
package sx.map.com.ui.mine.learnMaterials.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class LearnMaterialsDetailActivity_ViewBinding implements Unbinder {
  private LearnMaterialsDetailActivity target;

  @UiThread
  public LearnMaterialsDetailActivity_ViewBinding(LearnMaterialsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearnMaterialsDetailActivity_ViewBinding(LearnMaterialsDetailActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_learn_materials_detail, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnMaterialsDetailActivity target = this.target;
    // target is cleared on the first call, so calling unbind twice throws this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
