/*
 * Wires ComplaintProblemAddActivity's scroll view and labels view to its layout when it is built,
 * and clears both fields on unbind, which may run only once.
 */
package sx.map.com.ui.mine.complaint;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.LabelsView;

public class ComplaintProblemAddActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ComplaintProblemAddActivity target;

  @UiThread
  public ComplaintProblemAddActivity_ViewBinding(ComplaintProblemAddActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintProblemAddActivity_ViewBinding(ComplaintProblemAddActivity target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.labelsView = Utils.findRequiredViewAsType(source, R.id.labels_view, "field 'labelsView'", LabelsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintProblemAddActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.labelsView = null;
  }
}
