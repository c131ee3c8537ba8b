/*
 * Binds the list and claim button of ReceiveFreeActivity, routes button clicks to onViewClicked,
 * and undoes both on unbind.
 */
package sx.map.com.ui.freecourse;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class ReceiveFreeActivity_ViewBinding implements Unbinder {
  private ReceiveFreeActivity target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View receiveView;

  @UiThread
  public ReceiveFreeActivity_ViewBinding(ReceiveFreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiveFreeActivity_ViewBinding(final ReceiveFreeActivity target, View source) {
    this.target = target;

    target.rlCourse = Utils.findRequiredViewAsType(source, R.id.rl_course, "field 'rlCourse'", RecyclerView.class);
    View view;
    // The button view is found once, cast to TextView for the field, and kept in view for the
    // listener.
    target.tvReceive = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_receive, "field 'tvReceive' and method 'onViewClicked'")
        , R.id.tv_receive, "field 'tvReceive'", TextView.class);
    receiveView = view;
    // DebouncingOnClickListener filters repeated clicks that arrive in quick succession before
    // they reach onViewClicked.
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
    ReceiveFreeActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCourse = null;
    target.tvReceive = null;

    // Removing the listener drops its reference to the activity.
    receiveView.setOnClickListener(null);
    receiveView = null;
  }
}
