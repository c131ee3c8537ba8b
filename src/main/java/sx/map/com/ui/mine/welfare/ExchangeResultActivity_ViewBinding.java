/*
 * Routes clicks on the tv_end view to ExchangeResultActivity.onClick, and removes that listener
 * again in unbind. The view is kept in tvEndView so that unbind can detach the listener. The
 * target is cleared first, so a second unbind throws IllegalStateException.
 */
package sx.map.com.ui.mine.welfare;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class ExchangeResultActivity_ViewBinding implements Unbinder {
  private ExchangeResultActivity target;

  private View tvEndView;

  @UiThread
  public ExchangeResultActivity_ViewBinding(ExchangeResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeResultActivity_ViewBinding(final ExchangeResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_end, "method 'onClick'");
    tvEndView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a burst of
    // taps calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tvEndView.setOnClickListener(null);
    tvEndView = null;
  }
}
