/*
 * Binds the chat list and its empty placeholder of LocalChatFragment with ButterKnife, and clears
 * both fields on unbind.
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

public class LocalChatFragment_ViewBinding implements Unbinder {
  private LocalChatFragment target;

  @UiThread
  public LocalChatFragment_ViewBinding(LocalChatFragment target, View source) {
    this.target = target;

    // A missing id or wrong view class throws at bind time, naming the field.
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.replay_chat_rcv, "field 'mRcv'", RecyclerView.class);
    target.mEmptyLl = Utils.findRequiredViewAsType(source, R.id.replay_chat_empty_ll, "field 'mEmptyLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalChatFragment target = this.target;
    // Unbinding twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcv = null;
    target.mEmptyLl = null;
  }
}
