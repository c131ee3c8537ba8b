/*
 * Binds TryToLearnDialog's code field and error text to views in its window. Clicks on the close,
 * confirm and cancel views go to onViewClicked through debouncing listeners. Each clickable view
 * is kept in a field so unbind() can detach it.
 */
package sx.map.com.view.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class TryToLearnDialog_ViewBinding implements Unbinder {
  private TryToLearnDialog target;

  private View confirmView;

  private View cancelView;

  private View closeView;

  @UiThread
  public TryToLearnDialog_ViewBinding(TryToLearnDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TryToLearnDialog_ViewBinding(final TryToLearnDialog target, View source) {
    this.target = target;

    View view;
    // Both fields are required: if the layout lacks either id, the constructor throws
    // IllegalStateException before any listener is set.
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    // The debouncing wrapper drops a repeat click that arrives before the first has been handled,
    // so a double tap on confirm sends only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    cancelView = view;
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
    // The local copy lets the field be cleared before the dialog's fields are nulled, so a second
    // call throws instead of repeating the work.
    TryToLearnDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNumber = null;
    target.tvError = null;

    closeView.setOnClickListener(null);
    closeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
