/*
 * Looks up ReplayQaFragment's list and empty-state views by resource id and assigns them to its
 * fields, then clears them on unbind. The binding holds its target only until unbind, which may
 * run once.
 */
package sx.map.com.fragment.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class ReplayQaFragment_ViewBinding implements Unbinder {
  private ReplayQaFragment target;

  @UiThread
  public ReplayQaFragment_ViewBinding(ReplayQaFragment target, View source) {
    this.target = target;

    // Throws if the view is absent or has the wrong class; the field name is used in the message.
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.replay_qa_rcv, "field 'mRcv'", RecyclerView.class);
    target.mEmptyLl = Utils.findRequiredViewAsType(source, R.id.replay_qa_empty_ll, "field 'mEmptyLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplayQaFragment target = this.target;
    // Calling unbind again throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcv = null;
    target.mEmptyLl = null;
  }
}
