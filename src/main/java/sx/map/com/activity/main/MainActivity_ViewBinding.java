/*
 * Fills MainActivity's bound view fields from the views with matching ids and clears them again in
 * unbind. The one-argument constructor searches the window's decor view, so the content view must
 * already be set. Each lookup fails with an exception if its id is missing or has another view
 * type.
 */
package sx.map.com.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.UnSlideViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message of a failed lookup.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vp'", UnSlideViewPager.class);
    target.btnMessage = Utils.findRequiredViewAsType(source, R.id.btn_msg, "field 'btnMessage'", Button.class);
    target.mHomeRb = Utils.findRequiredViewAsType(source, R.id.main_rb_home, "field 'mHomeRb'", RadioButton.class);
    target.mCourseRb = Utils.findRequiredViewAsType(source, R.id.main_rb_course, "field 'mCourseRb'", RadioButton.class);
    target.mPracticeRb = Utils.findRequiredViewAsType(source, R.id.main_rb_practice, "field 'mPracticeRb'", RadioButton.class);
    target.mMineRb = Utils.findRequiredViewAsType(source, R.id.main_rb_mine, "field 'mMineRb'", RadioButton.class);
    target.mMessageRb = Utils.findRequiredViewAsType(source, R.id.main_rb_message, "field 'mMessageRb'", RadioButton.class);
    target.mRg = Utils.findRequiredViewAsType(source, R.id.main_rg, "field 'mRg'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first makes a second unbind throw; the field reset then drops every view
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.btnMessage = null;
    target.mHomeRb = null;
    target.mCourseRb = null;
    target.mPracticeRb = null;
    target.mMineRb = null;
    target.mMessageRb = null;
    target.mRg = null;
  }
}
