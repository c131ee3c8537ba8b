/*
 * Connects SearchCourseActivity's four bound fields to views found by id under a root view, and
 * clears them again on unbind. A required view that cannot be found fails binding with a message
 * that names the field.
 */
package sx.map.com.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.ClearableEditTextWithIcon;

public class SearchCourseActivity_ViewBinding implements Unbinder {
  private SearchCourseActivity target;

  @UiThread
  public SearchCourseActivity_ViewBinding(SearchCourseActivity target) {
    // Without an explicit root, binding searches the activity window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCourseActivity_ViewBinding(SearchCourseActivity target, View source) {
    this.target = target;

    target.searchCancel = Utils.findRequiredViewAsType(source, R.id.search_cancel, "field 'searchCancel'", TextView.class);
    target.searchCourseEt = Utils.findRequiredViewAsType(source, R.id.search_course_et, "field 'searchCourseEt'", ClearableEditTextWithIcon.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'mContainer'", FrameLayout.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCourseActivity target = this.target;
    // The target is cleared on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchCancel = null;
    target.searchCourseEt = null;
    target.mContainer = null;
    target.rlSearch = null;
  }
}
