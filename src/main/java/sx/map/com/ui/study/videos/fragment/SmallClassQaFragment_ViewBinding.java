/*
 * Assigns mRcv from the R.id.solive_qa_rcv view, requiring it to exist as a RecyclerView, and
 * nulls it on unbind; target is cleared first, so a second unbind throws IllegalStateException.
 */
package sx.map.com.ui.study.videos.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class SmallClassQaFragment_ViewBinding implements Unbinder {
  private SmallClassQaFragment target;

  @UiThread
  public SmallClassQaFragment_ViewBinding(SmallClassQaFragment target, View source) {
    this.target = target;

    target.mRcv = Utils.findRequiredViewAsType(source, R.id.solive_qa_rcv, "field 'mRcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallClassQaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcv = null;
  }
}
