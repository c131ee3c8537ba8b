/*
 * Binds the fragment's recycleCourse field to the recycler_view inside the given root view and
 * clears it on unbind.
 */
package sx.map.com.ui.home.search.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class SearchCourseFragment_ViewBinding implements Unbinder {
  private SearchCourseFragment fragment;

  @UiThread
  public SearchCourseFragment_ViewBinding(SearchCourseFragment target, View source) {
    this.fragment = target;
    // Throws if the root has no recycler_view or if that view is not a RecyclerView.
    target.recycleCourse = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycleCourse'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCourseFragment target = this.fragment;
    // Calling unbind twice throws, because the fragment reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    target.recycleCourse = null;
  }
}
