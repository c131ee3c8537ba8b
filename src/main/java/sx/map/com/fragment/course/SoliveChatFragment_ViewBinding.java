/*
 * Looks up SoliveChatFragment's chat RecyclerView by resource id and assigns it to mRcv, then
 * clears it on unbind. The edit text and button are not bound here.
 */
package sx.map.com.fragment.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class SoliveChatFragment_ViewBinding implements Unbinder {
  private SoliveChatFragment target;

  @UiThread
  public SoliveChatFragment_ViewBinding(SoliveChatFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView.
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.solive_chat_rcv, "field 'mRcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoliveChatFragment target = this.target;
    // A repeated unbind throws, since target was nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcv = null;
  }
}
