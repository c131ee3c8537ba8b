/*
 * Binds the history fragment's recycler field and delete-view field to views inside the given root
 * and clears them on unbind.
 */
package sx.map.com.ui.home.search.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class SearchCourseHistoryFragment_ViewBinding implements Unbinder {
  private SearchCourseHistoryFragment fragment;

  @UiThread
  public SearchCourseHistoryFragment_ViewBinding(SearchCourseHistoryFragment target, View source) {
    this.fragment = target;
    target.recycleHistory = Utils.findRequiredViewAsType(source, R.id.recycle_search_history, "field 'recycleHistory'", RecyclerView.class);
    // The delete view is bound as a plain View, so any view type with that id is accepted, while
    // the recycler lookup also checks the type.
    target.deleteIv = Utils.findRequiredView(source, R.id.search_delete_history, "field 'deleteIv'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCourseHistoryFragment target = this.fragment;
    // Unbind works only once; a repeat call throws because the fragment reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    target.recycleHistory = null;
    target.deleteIv = null;
  }
}
