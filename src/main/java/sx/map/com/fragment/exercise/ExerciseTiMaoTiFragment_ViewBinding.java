/*
 * Binds the fragment's frame and no-data view from the inflated layout, failing if either id is
 * missing or of the wrong class; unbind clears both fields.
 */
package sx.map.com.fragment.exercise;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.CommonNoDataView;

public class ExerciseTiMaoTiFragment_ViewBinding implements Unbinder {
  private ExerciseTiMaoTiFragment target;

  @UiThread
  public ExerciseTiMaoTiFragment_ViewBinding(ExerciseTiMaoTiFragment target, View source) {
    this.target = target;

    target.load_different_fragment = Utils.findRequiredViewAsType(source, R.id.load_different_fragment, "field 'load_different_fragment'", FrameLayout.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", CommonNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseTiMaoTiFragment target = this.target;
    // A second unbind throws, because the first call cleared the stored target before nulling the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.load_different_fragment = null;
    target.no_data_view = null;
  }
}
