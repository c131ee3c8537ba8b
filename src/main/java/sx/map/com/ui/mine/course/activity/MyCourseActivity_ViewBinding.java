/*
 * Wires MyCourseActivity's tab strip, pager and title bar fields to views in its layout, and
 * clears them again. The one-argument constructor searches the activity window's decor view. The
 * two-argument constructor looks up each id in the given root. Each lookup goes through
 * findRequiredViewAsType, which is given the field name and expected class for each id.
 */
package sx.map.com.ui.mine.course.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import sx.map.com.R;
import sx.map.com.view.titlebar.CommonLinearTitleBar;

public class MyCourseActivity_ViewBinding implements Unbinder {
  private MyCourseActivity target;

  @UiThread
  public MyCourseActivity_ViewBinding(MyCourseActivity target) {
    // Uses the whole window content as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCourseActivity_ViewBinding(MyCourseActivity target, View source) {
    this.target = target;

    target.tabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_message, "field 'tabIndicator'", SlidingTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonLinearTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCourseActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so later calls see the cleared state.
    this.target = null;

    target.tabIndicator = null;
    target.vpContent = null;
    target.titleBar = null;
  }
}
