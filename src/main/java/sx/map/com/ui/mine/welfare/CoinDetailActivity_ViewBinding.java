/*
 * Assigns CoinDetailActivity's three view fields from the given root view, and sets them back to
 * null in unbind. The one-argument constructor uses the window's decor view as the root, so the
 * content view must already be set. The required lookups fail on a missing id or wrong type, and
 * their message names the field.
 */
package sx.map.com.ui.mine.welfare;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class CoinDetailActivity_ViewBinding implements Unbinder {
  private CoinDetailActivity target;

  @UiThread
  public CoinDetailActivity_ViewBinding(CoinDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoinDetailActivity_ViewBinding(CoinDetailActivity target, View source) {
    this.target = target;

    target.rlTop = Utils.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinDetailActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTop = null;
    target.tvValue = null;
    target.viewPager = null;
  }
}
