/*
 * Binds MaterialsFragment.rcvMyCache to R.id.rcv_my_cache and emptyView to R.id.empty_ppt_cache in
 * the given root. unbind nulls both fields. A second unbind throws, because the first one clears
 * target.
 */
package sx.map.com.fragment.mine.MyCache;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.emptyview.EmptyView;

public class MaterialsFragment_ViewBinding implements Unbinder {
  private MaterialsFragment target;

  @UiThread
  public MaterialsFragment_ViewBinding(MaterialsFragment target, View source) {
    this.target = target;

    target.rcvMyCache = Utils.findRequiredViewAsType(source, R.id.rcv_my_cache, "field 'rcvMyCache'", RecyclerView.class);
    // Throws, naming emptyView, if that id is missing or its view is not an EmptyView.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_ppt_cache, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail.
    this.target = null;

    target.rcvMyCache = null;
    // Both bound fields are released, so the fragment must not touch either view after unbinding.
    target.emptyView = null;
  }
}
