/*
 * Binds CourseIndexFragment's two view fields to views found by id in source, and unbind nulls
 * them again.
 */
package sx.map.com.fragment.course;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.SXViewPagerIndicator;

public class CourseIndexFragment_ViewBinding implements Unbinder {
  private CourseIndexFragment target;

  @UiThread
  public CourseIndexFragment_ViewBinding(CourseIndexFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.course_index_page = Utils.findRequiredViewAsType(source, R.id.course_index_page, "field 'course_index_page'", ViewPager.class);
    target.course_ic = Utils.findRequiredViewAsType(source, R.id.course_ic, "field 'course_ic'", SXViewPagerIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseIndexFragment target = this.target;
    // A second unbind throws, since target is cleared before the views are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.course_index_page = null;
    target.course_ic = null;
  }
}
