/*
 * Binds BrushCourseListActivity's three @BindView fields to views found under a source view, by
 * default the window's decor view. No click listeners are installed, so unbind only has to null
 * the fields. unbind can succeed only once; a second call throws IllegalStateException because
 * target has already been cleared.
 */
package sx.map.com.ui.study.exercises.activity.brush;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.titlebar.CommonLinearTitleBar;

public class BrushCourseListActivity_ViewBinding implements Unbinder {
  private BrushCourseListActivity target;

  @UiThread
  public BrushCourseListActivity_ViewBinding(BrushCourseListActivity target) {
    // The activity must have set its content view before this runs, or the ids will not be found
    // under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrushCourseListActivity_ViewBinding(BrushCourseListActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonLinearTitleBar.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.rl_isvisitor, "field 'nodata'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrushCourseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.titleBar = null;
    target.nodata = null;
  }
}
