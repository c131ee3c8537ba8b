/*
 * Binds OpenCourseAllDailyLivesActivity's refresh layout and recycler view to their ids in the
 * given view, or in the window's decor view when no view is given. unbind clears both fields.
 */
package sx.map.com.ui.home.openCourse.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import sx.map.com.R;

public class OpenCourseAllDailyLivesActivity_ViewBinding implements Unbinder {
  private OpenCourseAllDailyLivesActivity target;

  @UiThread
  public OpenCourseAllDailyLivesActivity_ViewBinding(OpenCourseAllDailyLivesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenCourseAllDailyLivesActivity_ViewBinding(OpenCourseAllDailyLivesActivity target, View source) {
    this.target = target;

    target.mPullLayout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'mPullLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * Works only once: target is taken and set to null first, so a second call throws
   * IllegalStateException, and afterwards the activity no longer holds the view references.
   */
  @Override
  @CallSuper
  public void unbind() {
    OpenCourseAllDailyLivesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullLayout = null;
    target.recyclerView = null;
  }
}
