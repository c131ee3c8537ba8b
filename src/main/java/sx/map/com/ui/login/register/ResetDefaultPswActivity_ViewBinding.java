/*
 * Butter Knife binding for ResetDefaultPswActivity. It binds scrollView and wires btn_next to the
 * activity's onClick(), and unbind() reverses both.
 */
package sx.map.com.ui.login.register;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class ResetDefaultPswActivity_ViewBinding implements Unbinder {

  private ResetDefaultPswActivity target;

  /**
   * Kept so that unbind() can detach the click listener from the button.
   */
  private View nextButton;

  @UiThread
  public ResetDefaultPswActivity_ViewBinding(ResetDefaultPswActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetDefaultPswActivity_ViewBinding(ResetDefaultPswActivity target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    View view;
    // findRequiredView throws if btn_next is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    nextButton = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap calls onClick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetDefaultPswActivity target = this.target;
    // Clearing target first makes a second unbind() throw instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;

    nextButton.setOnClickListener(null);
    nextButton = null;
  }
}
