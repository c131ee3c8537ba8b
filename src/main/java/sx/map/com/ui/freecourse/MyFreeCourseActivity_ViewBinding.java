/*
 * Binds the RecyclerView field of MyFreeCourseActivity by view id and clears it again on unbind.
 */
package sx.map.com.ui.freecourse;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class MyFreeCourseActivity_ViewBinding implements Unbinder {
  private MyFreeCourseActivity target;

  @UiThread
  public MyFreeCourseActivity_ViewBinding(MyFreeCourseActivity target) {
    // Looks the view up from the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFreeCourseActivity_ViewBinding(MyFreeCourseActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is absent or the view is not a RecyclerView.
    target.my_course_recycle = Utils.findRequiredViewAsType(source, R.id.my_course_recycle, "field 'my_course_recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFreeCourseActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_course_recycle = null;
  }
}
