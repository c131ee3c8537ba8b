/*
 * Finds the question list and the empty-state layout by id in the inflated view and assigns them
 * to the fragment, failing if either is missing or of the wrong type. unbind nulls both fields and
 * clears target, so a second unbind throws IllegalStateException.
 */
package sx.map.com.ui.study.videos.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class ReplayQaFragment_ViewBinding implements Unbinder {
  private ReplayQaFragment target;

  @UiThread
  public ReplayQaFragment_ViewBinding(ReplayQaFragment target, View source) {
    this.target = target;

    target.mRcv = Utils.findRequiredViewAsType(source, R.id.replay_qa_rcv, "field 'mRcv'", RecyclerView.class);
    target.mEmptyLl = Utils.findRequiredViewAsType(source, R.id.replay_qa_empty_ll, "field 'mEmptyLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplayQaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcv = null;
    target.mEmptyLl = null;
  }
}
