/*
 * Binds GuideActivity's pager, dot container and next text by id, against the window's decor view
 * or a given root, and nulls them again on unbind.
 */
package sx.map.com.activity.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes ButterKnife throw, naming the field from the
    // quoted string.
    target.mVp = Utils.findRequiredViewAsType(source, R.id.guide_vp, "field 'mVp'", ViewPager.class);
    target.mLl = Utils.findRequiredViewAsType(source, R.id.guide_ll, "field 'mLl'", LinearLayout.class);
    target.mNextTv = Utils.findRequiredViewAsType(source, R.id.guide_next_tv, "field 'mNextTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVp = null;
    target.mLl = null;
    target.mNextTv = null;
  }
}
