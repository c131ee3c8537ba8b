/*
 * Binds MainOpenCourseListActivity's recycler view and refresh layout to the views with those ids,
 * and nulls both fields in unbind. Calling unbind a second time throws.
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

public class MainOpenCourseListActivity_ViewBinding implements Unbinder {
  private MainOpenCourseListActivity target;

  /**
   * Searches the whole window from its decor view, so it must run after the activity's content
   * view is set. A missing id or a wrong view type throws.
   */
  @UiThread
  public MainOpenCourseListActivity_ViewBinding(MainOpenCourseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainOpenCourseListActivity_ViewBinding(MainOpenCourseListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.pullLayout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pullLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainOpenCourseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.pullLayout = null;
  }
}
