package sx.map.com.ui.login.splash;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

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

    // Both views are required. Binding throws if guide_vp or guide_next_tv is missing or of
    // another type.
    target.mVp = Utils.findRequiredViewAsType(source, R.id.guide_vp, "field 'mVp'", ViewPager.class);
    target.mNextTv = Utils.findRequiredViewAsType(source, R.id.guide_next_tv, "field 'mNextTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVp = null;
    target.mNextTv = null;
  }
}
