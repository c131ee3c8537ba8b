/*
 * Finds the chat fragment's list view and its empty-state view by id when constructed, and clears
 * both fields on unbind, which throws if it is called a second time.
 */
package sx.map.com.ui.study.videos.activity.player.baijiacloud.fragment;

import android.view.View;
import android.widget.LinearLayout;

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

        // Fails with the quoted field name if the id is missing or the view has a different type.
        target.mRcv = Utils.findRequiredViewAsType(source, R.id.replay_chat_rcv, "field 'mRcv'", RecyclerView.class);
        target.mEmptyLl = Utils.findRequiredViewAsType(source, R.id.replay_chat_empty_ll, "field 'mEmptyLl'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BaijiaLiveChatFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so a repeated unbind fails at the check
        // above.
        this.target = null;

        target.mRcv = null;
        target.mEmptyLl = null;
    }
}
