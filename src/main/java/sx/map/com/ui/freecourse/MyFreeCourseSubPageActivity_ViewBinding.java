/*
 * Binds the course RecyclerView and the title bar of MyFreeCourseSubPageActivity by view id, and
 * nulls both on unbind.
 */
package sx.map.com.ui.freecourse;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.titlebar.CommonLinearTitleBar;

public class MyFreeCourseSubPageActivity_ViewBinding implements Unbinder {
  private MyFreeCourseSubPageActivity target;

  @UiThread
  public MyFreeCourseSubPageActivity_ViewBinding(MyFreeCourseSubPageActivity target) {
    // Looks the views up from the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFreeCourseSubPageActivity_ViewBinding(MyFreeCourseSubPageActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has the wrong type.
    target.rlCourse = Utils.findRequiredViewAsType(source, R.id.rl_course, "field 'rlCourse'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonLinearTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFreeCourseSubPageActivity target = this.target;
    // Throws on a second unbind because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCourse = null;
    target.titleBar = null;
  }
}
