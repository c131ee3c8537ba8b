/*
 * Connects LearnMaterialsDetailActivity's recyclerView field to the view with the matching id and
 * nulls it on unbind.
 */
package sx.map.com.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class LearnMaterialsDetailActivity_ViewBinding implements Unbinder {
  private LearnMaterialsDetailActivity target;

  @UiThread
  public LearnMaterialsDetailActivity_ViewBinding(LearnMaterialsDetailActivity target) {
    // This form looks the view up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearnMaterialsDetailActivity_ViewBinding(LearnMaterialsDetailActivity target, View source) {
    this.target = target;

    // The string names the field in the error raised when the id is absent or the view has another
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_learn_materials_detail, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnMaterialsDetailActivity target = this.target;
    // The first unbind nulls target, so any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
