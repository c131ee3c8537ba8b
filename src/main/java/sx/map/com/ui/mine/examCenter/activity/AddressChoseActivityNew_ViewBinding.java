/*
 * Connects AddressChoseActivityNew's radio group, address text and address row fields to their
 * views by id. It searches the window's decor view unless another root is passed, and clears all
 * three fields on unbind.
 */
package sx.map.com.ui.mine.examCenter.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.MultiLineRadioGroup;

public class AddressChoseActivityNew_ViewBinding implements Unbinder {
  private AddressChoseActivityNew target;

  @UiThread
  public AddressChoseActivityNew_ViewBinding(AddressChoseActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressChoseActivityNew_ViewBinding(AddressChoseActivityNew target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or has another type, so the layout must
    // contain all three ids with these classes.
    target.rgAdmission = Utils.findRequiredViewAsType(source, R.id.rg_admission, "field 'rgAdmission'", MultiLineRadioGroup.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressChoseActivityNew target = this.target;
    // A second unbind throws, since target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgAdmission = null;
    target.tvAddress = null;
    target.llAddress = null;
  }
}
