/*
 * Assigns MyCacheActivity's pager and tab layout fields from views found by id under the
 * activity's decor view, or under a given view, and clears them on unbind. findRequiredViewAsType
 * fails if a view is missing or has the wrong type.
 */
package sx.map.com.ui.mine.cache.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import sx.map.com.R;

public class MyCacheActivity_ViewBinding implements Unbinder {
  private MyCacheActivity target;

  @UiThread
  public MyCacheActivity_ViewBinding(MyCacheActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCacheActivity_ViewBinding(MyCacheActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_cache, "field 'viewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_cache, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCacheActivity target = this.target;
    // unbind works once; a second call finds target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.mTabLayout = null;
  }
}
