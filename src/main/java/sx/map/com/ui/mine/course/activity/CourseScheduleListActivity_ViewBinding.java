/*
 * Binds the ExamTimesList field of CourseScheduleListActivity by id, searching the decor view when
 * only the activity is given, and clears the field again in unbind.
 */
package sx.map.com.ui.mine.course.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.ui.study.exercises.view.ExamTimesList;

public class CourseScheduleListActivity_ViewBinding implements Unbinder {
  private CourseScheduleListActivity target;

  @UiThread
  public CourseScheduleListActivity_ViewBinding(CourseScheduleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseScheduleListActivity_ViewBinding(CourseScheduleListActivity target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ExamTimesList.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseScheduleListActivity target = this.target;
    // A null target marks the binding as already cleared, so a second unbind throws rather than
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
