/*
 * Looks up the learn fragment's recycler view and no-data view by id inside the inflated source
 * view and writes them into the fragment's fields. unbind sets those fields and the stored target
 * back to null. The constructor must run before unbind, and unbind can run only once.
 */
package sx.map.com.fragment.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.CommonNoDataView;

public class MyCourseDetailLearnFragment_ViewBinding implements Unbinder {
  private MyCourseDetailLearnFragment target;

  @UiThread
  public MyCourseDetailLearnFragment_ViewBinding(MyCourseDetailLearnFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the layout has no view with that id or the view has
    // a different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_learn_materials_detail, "field 'recyclerView'", RecyclerView.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", CommonNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCourseDetailLearnFragment target = this.target;
    // The target was cleared by an earlier call, so a repeated unbind throws here rather than
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.no_data_view = null;
  }
}
