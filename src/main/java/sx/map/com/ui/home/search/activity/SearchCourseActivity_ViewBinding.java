/*
 * Binds the search activity's cancel-button and search-box fields to their views by id and clears
 * both on unbind.
 */
package sx.map.com.ui.home.search.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.ClearableEditTextWithIcon;

public class SearchCourseActivity_ViewBinding implements Unbinder {
  private SearchCourseActivity activity;

  @UiThread
  public SearchCourseActivity_ViewBinding(SearchCourseActivity target) {
    // Without an explicit root view, views are looked up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCourseActivity_ViewBinding(SearchCourseActivity activity, View source) {
    this.activity = activity;
    // Each required lookup throws if its id is absent or the view has a different type, so a
    // layout lacking btn_search or edt_search fails at bind time.
    activity.searchCancel = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'searchCancel'", TextView.class);
    activity.searchCourseEt = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'searchCourseEt'", ClearableEditTextWithIcon.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCourseActivity activity = this.activity;
    // A second unbind throws because the activity reference was nulled by the first.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.searchCancel = null;
    activity.searchCourseEt = null;
  }
}
