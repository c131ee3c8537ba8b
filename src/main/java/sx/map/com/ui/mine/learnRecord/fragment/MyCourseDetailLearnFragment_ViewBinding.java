/*
 * Binds MyCourseDetailLearnFragment's material list and no-data view from the inflated layout by
 * id, failing at construction if either is missing or of the wrong type. unbind sets both fields
 * to null, which is why the fragment's network callbacks check no_data_view before using it.
 */
package sx.map.com.ui.mine.learnRecord.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.CommonNoDataView;

public class MyCourseDetailLearnFragment_ViewBinding implements Unbinder {
  private MyCourseDetailLearnFragment target;

  @UiThread
  public MyCourseDetailLearnFragment_ViewBinding(MyCourseDetailLearnFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_learn_materials_detail, "field 'recyclerView'", RecyclerView.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", CommonNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCourseDetailLearnFragment target = this.target;
    // target is set to null first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.no_data_view = null;
  }
}
