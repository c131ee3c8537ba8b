/*
 * Binds MineEditAddressActivity's views for Butter Knife: the constructor finds the save button
 * and address view under the given root, stores them in the activity's fields and routes debounced
 * save clicks to onViewClicked; unbind reverses this.
 */
package sx.map.com.ui.mine.mineinfo.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.EditAddressView;

public class MineEditAddressActivity_ViewBinding implements Unbinder {
  private MineEditAddressActivity target;

  private View saveClickView;

  @UiThread
  public MineEditAddressActivity_ViewBinding(MineEditAddressActivity target) {
    // The one-argument form binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineEditAddressActivity_ViewBinding(final MineEditAddressActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editAddressView = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'editAddressView'", EditAddressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineEditAddressActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSave = null;
    target.editAddressView = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    saveClickView.setOnClickListener(null);
    saveClickView = null;
  }
}
