/*
 * Connects LocalChatFragment's two view fields to views found by id under the given root view, and
 * unbind clears them again.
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

public class LocalChatFragment_ViewBinding implements Unbinder {
  private LocalChatFragment target;

  @UiThread
  public LocalChatFragment_ViewBinding(LocalChatFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.replay_chat_rcv, "field 'mRcv'", RecyclerView.class);
    target.mEmptyLl = Utils.findRequiredViewAsType(source, R.id.replay_chat_empty_ll, "field 'mEmptyLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalChatFragment target = this.target;
    // A second unbind throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcv = null;
    target.mEmptyLl = null;
  }
}
