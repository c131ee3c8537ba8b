/*
 * Binds the two views of ErrorKnowledgeFragment by id in the constructor and clears them again in
 * unbind, keeping the fragment reference only between those two calls.
 */
package sx.map.com.ui.study.exam.fragment;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.LabelsView;

public class ErrorKnowledgeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null here marks the bindings as already released.
   */
  private ErrorKnowledgeFragment target;

  @UiThread
  public ErrorKnowledgeFragment_ViewBinding(ErrorKnowledgeFragment target, View source) {
    this.target = target;

    // The required lookups fail when the id is missing or the view has another type, rather than
    // leaving the field null.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.labelsView = Utils.findRequiredViewAsType(source, R.id.labels_view, "field 'labelsView'", LabelsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorKnowledgeFragment target = this.target;
    // A second unbind call throws instead of clearing a fragment that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.labelsView = null;
  }
}
