/*
 * Assigns ExamEnterActivity's frContainer from its layout in the constructor and sets it back to
 * null in unbind.
 */
package sx.map.com.ui.home.exam.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class ExamEnterActivity_ViewBinding implements Unbinder {
  private ExamEnterActivity target;

  @UiThread
  public ExamEnterActivity_ViewBinding(ExamEnterActivity target) {
    // Without an explicit source, the window's decor view is the root searched for fr_container.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamEnterActivity_ViewBinding(ExamEnterActivity target, View source) {
    this.target = target;

    // Throws if fr_container is missing or is not a FrameLayout.
    target.frContainer = Utils.findRequiredViewAsType(source, R.id.fr_container, "field 'frContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamEnterActivity target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frContainer = null;
  }
}
