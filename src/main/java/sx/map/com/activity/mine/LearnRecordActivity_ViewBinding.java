/*
 * Connects LearnRecordActivity's pager and indicator fields to the views with matching ids, and
 * nulls both on unbind.
 */
package sx.map.com.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.SXViewPagerIndicator;

public class LearnRecordActivity_ViewBinding implements Unbinder {
  private LearnRecordActivity target;

  @UiThread
  public LearnRecordActivity_ViewBinding(LearnRecordActivity target) {
    // This form looks the views up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearnRecordActivity_ViewBinding(LearnRecordActivity target, View source) {
    this.target = target;

    // The string names the field in the error raised when the id is absent or the view has another
    // type.
    target.learn_record_page = Utils.findRequiredViewAsType(source, R.id.learn_record_page, "field 'learn_record_page'", ViewPager.class);
    target.my_course_detail_ic = Utils.findRequiredViewAsType(source, R.id.my_course_detail_ic, "field 'my_course_detail_ic'", SXViewPagerIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnRecordActivity target = this.target;
    // The first unbind nulls target, so any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.learn_record_page = null;
    target.my_course_detail_ic = null;
  }
}
