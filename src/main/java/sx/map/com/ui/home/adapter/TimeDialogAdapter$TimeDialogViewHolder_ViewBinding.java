/*
 * Binds the view fields of a TimeDialogAdapter.TimeDialogViewHolder to the views inside one
 * inflated row and later releases them. The constructor looks up each field by id under the given
 * root view and assigns it straight into the holder, which is why those holder fields are
 * package-private. unbind reverses this and may run only once per instance.
 */
package sx.map.com.ui.home.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class TimeDialogAdapter$TimeDialogViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private TimeDialogAdapter.TimeDialogViewHolder target;

  @UiThread
  public TimeDialogAdapter$TimeDialogViewHolder_ViewBinding(TimeDialogAdapter.TimeDialogViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is missing or the view
    // has another type, so a layout mismatch shows up at bind time instead of as a later null.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLeftNumber = Utils.findRequiredViewAsType(source, R.id.tv_left_number, "field 'tvLeftNumber'", TextView.class);
    target.tvLeftDay = Utils.findRequiredViewAsType(source, R.id.tv_left_day, "field 'tvLeftDay'", TextView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.tvMidNumber = Utils.findRequiredViewAsType(source, R.id.tv_mid_number, "field 'tvMidNumber'", TextView.class);
    target.tvMidDay = Utils.findRequiredViewAsType(source, R.id.tv_mid_day, "field 'tvMidDay'", TextView.class);
    target.llMiddle = Utils.findRequiredViewAsType(source, R.id.ll_middle, "field 'llMiddle'", LinearLayout.class);
    target.tvRightNumber = Utils.findRequiredViewAsType(source, R.id.tv_right_number, "field 'tvRightNumber'", TextView.class);
    target.tvRightDay = Utils.findRequiredViewAsType(source, R.id.tv_right_day, "field 'tvRightDay'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.llRaw = Utils.findRequiredViewAsType(source, R.id.ll_raw, "field 'llRaw'", LinearLayout.class);
    // The divider is kept as a plain View, so no type check is done for it.
    target.dividerLine = Utils.findRequiredView(source, R.id.divide_line, "field 'dividerLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeDialogAdapter.TimeDialogViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvLeftNumber = null;
    target.tvLeftDay = null;
    target.llLeft = null;
    target.tvMidNumber = null;
    target.tvMidDay = null;
    target.llMiddle = null;
    target.tvRightNumber = null;
    target.tvRightDay = null;
    target.llRight = null;
    target.llRaw = null;
    target.dividerLine = null;
  }
}
