/*
 * Connects the mRcv field of SoliveQaFragment to the list view with the solive_qa_rcv id and
 * clears it on unbind; the edit box and send button are taken from the activity, not bound here.
 */
package sx.map.com.fragment.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class SoliveQaFragment_ViewBinding implements Unbinder {
  private SoliveQaFragment target;

  @UiThread
  public SoliveQaFragment_ViewBinding(SoliveQaFragment target, View source) {
    this.target = target;

    target.mRcv = Utils.findRequiredViewAsType(source, R.id.solive_qa_rcv, "field 'mRcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoliveQaFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcv = null;
  }
}
