/*
 * Fills the fragment's annotated view fields from its root view through ButterKnife's Utils
 * lookups, and sets them back to null on unbind.
 */
package sx.map.com.ui.mine.course.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class CourseScheduleFragment_ViewBinding implements Unbinder {
  private CourseScheduleFragment target;

  /**
   * Each lookup is required, so a missing id fails at bind time with the quoted field name in the
   * message. The typed lookups also check the view's class.
   */
  @UiThread
  public CourseScheduleFragment_ViewBinding(CourseScheduleFragment target, View source) {
    this.target = target;

    target.rlLiveNum = Utils.findRequiredView(source, R.id.rl_live_num, "field 'rlLiveNum'");
    target.tvLiveNum = Utils.findRequiredViewAsType(source, R.id.tv_live_num, "field 'tvLiveNum'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlFirstItem = Utils.findRequiredView(source, R.id.rl_first_item, "field 'rlFirstItem'");
    target.rlMiddleItem = Utils.findRequiredView(source, R.id.rl_middle_item, "field 'rlMiddleItem'");
    target.rlBottomItem = Utils.findRequiredView(source, R.id.rl_bottom_item, "field 'rlBottomItem'");
    target.firstDivider = Utils.findRequiredView(source, R.id.first_divider, "field 'firstDivider'");
    target.middleDivider = Utils.findRequiredView(source, R.id.middle_divider, "field 'middleDivider'");
    target.rlContainer = Utils.findRequiredView(source, R.id.sv_container, "field 'rlContainer'");
  }

  /**
   * Works only once: the target reference is cleared first, so a second call throws
   * IllegalStateException. Each bound field is then set to null, so the fragment no longer holds
   * its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    CourseScheduleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLiveNum = null;
    target.tvLiveNum = null;
    target.tvTitle = null;
    target.rlFirstItem = null;
    target.rlMiddleItem = null;
    target.rlBottomItem = null;
    target.firstDivider = null;
    target.middleDivider = null;
    target.rlContainer = null;
  }
}
