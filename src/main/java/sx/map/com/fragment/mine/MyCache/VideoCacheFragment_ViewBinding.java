/*
 * Binds VideoCacheFragment.rcvMyCache to R.id.rcv_my_cache and emptyView to R.id.empty_video_cache
 * in the given root. unbind nulls both fields. It clears target first, so unbinding twice throws.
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

public class VideoCacheFragment_ViewBinding implements Unbinder {
  private VideoCacheFragment target;

  @UiThread
  public VideoCacheFragment_ViewBinding(VideoCacheFragment target, View source) {
    this.target = target;

    target.rcvMyCache = Utils.findRequiredViewAsType(source, R.id.rcv_my_cache, "field 'rcvMyCache'", RecyclerView.class);
    // Uses the video empty-view id; throws, naming emptyView, if that view is missing or not an
    // EmptyView.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_video_cache, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCacheFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target cleared, the null check above rejects any later unbind call.
    this.target = null;

    target.rcvMyCache = null;
    // Both views are released, so the fragment must not use them after unbinding.
    target.emptyView = null;
  }
}
