/*
 * Connects SearchCourseHistoryFragment's history list and delete icon fields to views found by id
 * in the given root view, and clears them on unbind.
 */
package sx.map.com.fragment.home.searchCourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class SearchCourseHistoryFragment_ViewBinding implements Unbinder {
  private SearchCourseHistoryFragment target;

  @UiThread
  public SearchCourseHistoryFragment_ViewBinding(SearchCourseHistoryFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is of another type, so a
    // layout change shows up at binding time.
    target.recycleHistory = Utils.findRequiredViewAsType(source, R.id.recycle_search_history, "field 'recycleHistory'", RecyclerView.class);
    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.search_delete_history, "field 'deleteIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCourseHistoryFragment target = this.target;
    // Unbinding twice fails here, since the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleHistory = null;
    target.deleteIv = null;
  }
}
