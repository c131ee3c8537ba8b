/*
 * Wires the release button of the empty-dynamic list row into its holder and clears it again. The
 * constructor looks the button up in the row view and stores it on the holder. unbind drops that
 * reference, and a second unbind throws.
 */
package sx.map.com.ui.mine.mineinfo.adapter.viewHolder;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class DynamicEmptyBinder$ViewHolder_ViewBinding implements Unbinder {
  private DynamicEmptyBinder.ViewHolder target;

  @UiThread
  public DynamicEmptyBinder$ViewHolder_ViewBinding(DynamicEmptyBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.btnReleaseDynamic = Utils.findRequiredViewAsType(source, R.id.btn_release_dynamic, "field 'btnReleaseDynamic'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicEmptyBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnReleaseDynamic = null;
  }
}
