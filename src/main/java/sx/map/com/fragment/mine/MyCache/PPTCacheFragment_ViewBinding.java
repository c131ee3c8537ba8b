/*
 * Binds PPTCacheFragment.rcvMyCache to R.id.rcv_my_cache and emptyView to R.id.empty_ppt_cache
 * within the given root. unbind nulls both fields and clears target. Because target is cleared, a
 * second unbind throws instead of running twice.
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

public class PPTCacheFragment_ViewBinding implements Unbinder {
  private PPTCacheFragment target;

  @UiThread
  public PPTCacheFragment_ViewBinding(PPTCacheFragment target, View source) {
    this.target = target;

    target.rcvMyCache = Utils.findRequiredViewAsType(source, R.id.rcv_my_cache, "field 'rcvMyCache'", RecyclerView.class);
    // Throws, naming emptyView, when the id is absent or not an EmptyView.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_ppt_cache, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PPTCacheFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what the null check above relies on to detect a repeated unbind.
    this.target = null;

    target.rcvMyCache = null;
    // After this the fragment holds neither view, so later view access would hit null.
    target.emptyView = null;
  }
}
