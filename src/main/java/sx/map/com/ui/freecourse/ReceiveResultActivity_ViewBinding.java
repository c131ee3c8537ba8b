/*
 * Connects the two clickable views of a ReceiveResultActivity to its onViewClicked method using
 * debouncing click listeners. It keeps the target and both views so that unbind can detach the
 * listeners and drop every reference. The constructor has to run before any click can reach the
 * activity, and unbind may be called only once.
 */
package sx.map.com.ui.freecourse;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class ReceiveResultActivity_ViewBinding implements Unbinder {
  private ReceiveResultActivity target;

  private View shareView;
  private View checkClassView;

  @UiThread
  public ReceiveResultActivity_ViewBinding(ReceiveResultActivity target) {
    // The activity's decor view is used as the search root, so both ids must exist somewhere in
    // the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiveResultActivity_ViewBinding(final ReceiveResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once if the id is missing, and the description string names the
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_sharefrend, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_checkclass, "method 'onViewClicked'");
    checkClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveResultActivity target = this.target;
    // A second unbind finds the target already nulled and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listeners stops a late click from calling into an activity that has already
    // been unbound.
    shareView.setOnClickListener(null);
    shareView = null;
    checkClassView.setOnClickListener(null);
    checkClassView = null;
  }
}
