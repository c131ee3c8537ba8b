/*
 * Binds MyCoursePlanDetailActivity's pager and indicator fields to views in its layout, and clears
 * them on unbind. The single-argument constructor uses the window's decor view as the search root.
 * The two-argument constructor resolves each id through findRequiredViewAsType, which is given the
 * field name and expected type.
 */
package sx.map.com.ui.mine.course.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.SXViewPagerIndicator;

public class MyCoursePlanDetailActivity_ViewBinding implements Unbinder {
  private MyCoursePlanDetailActivity target;

  @UiThread
  public MyCoursePlanDetailActivity_ViewBinding(MyCoursePlanDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCoursePlanDetailActivity_ViewBinding(MyCoursePlanDetailActivity target, View source) {
    this.target = target;

    target.course_detail_page = Utils.findRequiredViewAsType(source, R.id.course_detail_page, "field 'course_detail_page'", ViewPager.class);
    target.my_course_detail_ic = Utils.findRequiredViewAsType(source, R.id.my_course_detail_ic, "field 'my_course_detail_ic'", SXViewPagerIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCoursePlanDetailActivity target = this.target;
    // Calling unbind twice throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views once binding is over.
    target.course_detail_page = null;
    target.my_course_detail_ic = null;
  }
}
