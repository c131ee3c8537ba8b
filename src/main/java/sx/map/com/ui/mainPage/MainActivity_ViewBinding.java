/*
 * Binds the two required views of MainActivity, the non-swipeable pager and the home tab bar, by
 * id from a root view, and clears them on unbind. The one-argument constructor uses the window's
 * decor view as that root.
 */
package sx.map.com.ui.mainPage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.HomeTabView;
import sx.map.com.view.UnSlideViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vp'", UnSlideViewPager.class);
    target.homeTabView = Utils.findRequiredViewAsType(source, R.id.home_tab_view, "field 'homeTabView'", HomeTabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.homeTabView = null;
  }
}
