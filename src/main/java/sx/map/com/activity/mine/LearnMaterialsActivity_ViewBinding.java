/*
 * Connects LearnMaterialsActivity's list and spinner fields to the views with matching ids, and
 * nulls both on unbind.
 */
package sx.map.com.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.spinner.NiceSpinner;

public class LearnMaterialsActivity_ViewBinding implements Unbinder {
  private LearnMaterialsActivity target;

  @UiThread
  public LearnMaterialsActivity_ViewBinding(LearnMaterialsActivity target) {
    // This form looks the views up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearnMaterialsActivity_ViewBinding(LearnMaterialsActivity target, View source) {
    this.target = target;

    // The string names the field in the error raised when the id is absent or the view has another
    // type.
    target.rcvMyCache = Utils.findRequiredViewAsType(source, R.id.rcv_learn_materials, "field 'rcvMyCache'", RecyclerView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner_materials, "field 'spinner'", NiceSpinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnMaterialsActivity target = this.target;
    // The first unbind nulls target, so any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvMyCache = null;
    target.spinner = null;
  }
}
