/*
 * Assigns MyMaterialsCacheActivity's RecyclerView field from the view with id
 * rcv_learn_materials_detail, found under the window's decor view unless another view is given.
 * findRequiredViewAsType fails if the view is missing or not a RecyclerView.
 */
package sx.map.com.ui.mine.cache.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class MyMaterialsCacheActivity_ViewBinding implements Unbinder {
  private MyMaterialsCacheActivity target;

  @UiThread
  public MyMaterialsCacheActivity_ViewBinding(MyMaterialsCacheActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMaterialsCacheActivity_ViewBinding(MyMaterialsCacheActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_learn_materials_detail, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMaterialsCacheActivity target = this.target;
    // Only one unbind is allowed: target is nulled first, so a second call throws, and the
    // activity's field is cleared afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
