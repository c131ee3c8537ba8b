/*
 * Binds ExerciseCacheFragment's two view fields from its inflated layout and clears them on
 * unbind. The constructor looks both views up by id and fails if either is missing.
 */
package sx.map.com.ui.mine.cache.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class ExerciseCacheFragment_ViewBinding implements Unbinder {
  private ExerciseCacheFragment target;

  @UiThread
  public ExerciseCacheFragment_ViewBinding(ExerciseCacheFragment target, View source) {
    this.target = target;

    target.rvChapters = Utils.findRequiredViewAsType(source, R.id.rcv_my_cache, "field 'rvChapters'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseCacheFragment target = this.target;
    // unbind may run only once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvChapters = null;
    target.emptyLayout = null;
  }
}
