/*
 * Binds ForecastActivity's list and container views by id and sends clicks on the start button to
 * its no-argument onViewClicked(). unbind() nulls those fields and detaches the button's listener.
 * It can succeed only once.
 */
package sx.map.com.ui.mine.forcecast;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class ForecastActivity_ViewBinding implements Unbinder {
  private ForecastActivity target;

  private View viewStartForecast;

  @UiThread
  public ForecastActivity_ViewBinding(ForecastActivity target) {
    // Looks views up in the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForecastActivity_ViewBinding(final ForecastActivity target, View source) {
    this.target = target;

    View view;
    target.rcvForcast = Utils.findRequiredViewAsType(source, R.id.rcv_forcast, "field 'rcvForcast'", RecyclerView.class);
    target.rlForecast = Utils.findRequiredView(source, R.id.rl_forecast, "field 'rlForecast'");
    // The button has no field in the activity; only its reference here is kept, so unbind() can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_start_forecast, "method 'onViewClicked'");
    viewStartForecast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForecastActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvForcast = null;
    target.rlForecast = null;

    // Removes the listener, which holds the activity through the captured target.
    viewStartForecast.setOnClickListener(null);
    viewStartForecast = null;
  }
}
