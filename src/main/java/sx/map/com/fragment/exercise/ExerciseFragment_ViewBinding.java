/*
 * Binds ExerciseFragment's container and no-data view from a root view, and clears them again. The
 * constructor looks up each id and casts it, requiring the view to exist with the given type.
 * unbind then sets both fields to null.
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

public class ExerciseFragment_ViewBinding implements Unbinder {
  private ExerciseFragment target;

  @UiThread
  public ExerciseFragment_ViewBinding(ExerciseFragment target, View source) {
    this.target = target;

    // The quoted field name is used in the error message if the view is missing or has the wrong
    // type.
    target.load_different_fragment = Utils.findRequiredViewAsType(source, R.id.load_different_fragment, "field 'load_different_fragment'", FrameLayout.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", CommonNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseFragment target = this.target;
    // A second unbind throws, because the target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.load_different_fragment = null;
    target.no_data_view = null;
  }
}
