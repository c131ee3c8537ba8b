/*
 * Connects the activity's three entry views to onViewClicked through debounced click listeners,
 * and keeps each view so unbind can detach its listener. The one-argument constructor uses the
 * window's decor view as the search root. Unbind clears the target first and throws if called
 * again, then removes the listeners.
 */
package sx.map.com.ui.mine.enterSchool.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class EnterSchoolThingsActivity_ViewBinding implements Unbinder {
  private EnterSchoolThingsActivity target;

  /**
   * These references exist only so unbind can remove the listeners it added.
   */
  private View orderView;

  private View agreementView;

  private View schoolView;

  @UiThread
  public EnterSchoolThingsActivity_ViewBinding(EnterSchoolThingsActivity target) {
    // Searches from the decor view, so the views are found anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterSchoolThingsActivity_ViewBinding(final EnterSchoolThingsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_order, "method 'onViewClicked'");
    orderView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not open two screens
    // or two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_agreement, "method 'onViewClicked'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_school, "method 'onViewClicked'");
    schoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind fails before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing listeners stops the views from calling into the activity after the binding is
    // cleared.
    orderView.setOnClickListener(null);
    orderView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    schoolView.setOnClickListener(null);
    schoolView = null;
  }
}
