/*
 * Binds MaterialsFragment's list field from its inflated layout and clears it on unbind. The
 * constructor fails if the view id is missing.
 */
package sx.map.com.ui.mine.cache.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class MaterialsFragment_ViewBinding implements Unbinder {
  private MaterialsFragment target;

  @UiThread
  public MaterialsFragment_ViewBinding(MaterialsFragment target, View source) {
    this.target = target;

    target.rcvMyCache = Utils.findRequiredViewAsType(source, R.id.rcv_my_cache, "field 'rcvMyCache'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialsFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvMyCache = null;
  }
}
