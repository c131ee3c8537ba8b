/*
 * Connects an UpdateDialog to its layout for ButterKnife. The constructor finds each bound id
 * under the dialog's decor view, fills the dialog's fields and attaches debounced click listeners
 * that each call onViewClicked; unbind reverses this. Lookups are required, so a missing id or a
 * wrong view type fails at bind time with a message naming the field.
 */
package sx.map.com.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  /**
   * Clicked views are kept here so unbind can detach their listeners; the force button has no
   * field in the dialog and is held only here.
   */
  private View negativeButtonView;

  private View positiveButtonView;

  private View forceButtonView;

  @UiThread
  public UpdateDialog_ViewBinding(UpdateDialog target) {
    // Searches from the dialog window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
    this.target = target;

    View view;
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.llUsualUpdate = Utils.findRequiredViewAsType(source, R.id.ll_btn_update, "field 'llUsualUpdate'", LinearLayout.class);
    target.llForceUpdate = Utils.findRequiredViewAsType(source, R.id.ll_btn_update_force, "field 'llForceUpdate'", LinearLayout.class);
    // Lookup and cast are split because the same view is also kept as a plain View for its click
    // listener.
    view = Utils.findRequiredView(source, R.id.negativeButton, "field 'negativeButton' and method 'onViewClicked'");
    target.negativeButton = Utils.castView(view, R.id.negativeButton, "field 'negativeButton'", Button.class);
    negativeButtonView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.positiveButton, "field 'positiveButton' and method 'onViewClicked'");
    target.positiveButton = Utils.castView(view, R.id.positiveButton, "field 'positiveButton'", Button.class);
    positiveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound only for the click method, so no dialog field is assigned.
    view = Utils.findRequiredView(source, R.id.forceButton, "method 'onViewClicked'");
    forceButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDialog target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the dialog's view references; the force button has no field to clear.
    target.message = null;
    target.tvVersion = null;
    target.content = null;
    target.llUsualUpdate = null;
    target.llForceUpdate = null;
    target.negativeButton = null;
    target.positiveButton = null;

    // Listeners are removed so the views no longer call into the dialog.
    negativeButtonView.setOnClickListener(null);
    negativeButtonView = null;
    positiveButtonView.setOnClickListener(null);
    positiveButtonView = null;
    forceButtonView.setOnClickListener(null);
    forceButtonView = null;
  }
}
