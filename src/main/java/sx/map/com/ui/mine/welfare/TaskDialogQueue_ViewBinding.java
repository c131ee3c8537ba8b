/*
 * Binds the recycler view of a TaskDialogQueue by id and clears it on unbind; a second unbind
 * throws.
 */
package sx.map.com.ui.mine.welfare;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class TaskDialogQueue_ViewBinding implements Unbinder {
  private TaskDialogQueue target;

  @UiThread
  public TaskDialogQueue_ViewBinding(TaskDialogQueue target) {
    // The activity's decor view serves as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskDialogQueue_ViewBinding(TaskDialogQueue target, View source) {
    this.target = target;

    // Throws an exception naming the field if the id is absent or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDialogQueue target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
