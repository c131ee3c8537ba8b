/*
 * Binds LessonCacheFragment.rcvMyCache to the R.id.rcv_my_cache view in the given root, and clears
 * it in unbind. Each instance can be unbound only once, because a second call sees a null target
 * and throws.
 */
package sx.map.com.fragment.mine.MyCache;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class LessonCacheFragment_ViewBinding implements Unbinder {
  private LessonCacheFragment target;

  @UiThread
  public LessonCacheFragment_ViewBinding(LessonCacheFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the view is missing or is not a RecyclerView.
    target.rcvMyCache = Utils.findRequiredViewAsType(source, R.id.rcv_my_cache, "field 'rcvMyCache'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonCacheFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the field makes any later unbind fail fast.
    this.target = null;

    target.rcvMyCache = null;
  }
}
