/*
 * Binds the fragment's rcvMyCache field to the R.id.rcv_my_cache view found in the given root.
 * unbind sets it back to null, and a second unbind call throws because target is already cleared.
 */
package sx.map.com.fragment.mine.MyCache;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class CacheFragment_ViewBinding implements Unbinder {
  private CacheFragment target;

  @UiThread
  public CacheFragment_ViewBinding(CacheFragment target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is absent or the view is not a
    // RecyclerView.
    target.rcvMyCache = Utils.findRequiredViewAsType(source, R.id.rcv_my_cache, "field 'rcvMyCache'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CacheFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind reach the IllegalStateException above.
    this.target = null;

    target.rcvMyCache = null;
  }
}
