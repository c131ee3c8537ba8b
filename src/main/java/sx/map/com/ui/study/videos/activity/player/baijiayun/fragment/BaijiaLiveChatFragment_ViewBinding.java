/*
 * Binds the live chat fragment's RecyclerView from the given root view into mRcv, and clears that
 * field again in unbind.
 */
package sx.map.com.ui.study.videos.activity.player.baijiayun.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class BaijiaLiveChatFragment_ViewBinding implements Unbinder {
  private BaijiaLiveChatFragment target;

  @UiThread
  public BaijiaLiveChatFragment_ViewBinding(BaijiaLiveChatFragment target, View source) {
    this.target = target;

    target.mRcv = Utils.findRequiredViewAsType(source, R.id.replay_chat_rcv, "field 'mRcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaijiaLiveChatFragment target = this.target;
    // The first unbind sets target to null, so any repeated call throws at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcv = null;
  }
}
