/*
 * Assigns mRcv from the R.id.recycler_view view, requiring it to exist as a RecyclerView, and
 * nulls it on unbind; target is cleared first, so unbinding twice throws IllegalStateException.
 */
package sx.map.com.ui.study.videos.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class ReplayChatFragment_ViewBinding implements Unbinder {
  private ReplayChatFragment target;

  @UiThread
  public ReplayChatFragment_ViewBinding(ReplayChatFragment target, View source) {
    this.target = target;

    target.mRcv = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplayChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcv = null;
  }
}
