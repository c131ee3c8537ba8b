/*
 * Binds the chat fragment's RecyclerView and empty-state layout from a view the caller passes in,
 * and unbind nulls both fields. No constructor takes only the fragment, so the inflated view must
 * be supplied.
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

public class BaijiaChatFragment_ViewBinding implements Unbinder {
    private BaijiaChatFragment target;



    @UiThread
    public BaijiaChatFragment_ViewBinding(BaijiaChatFragment target, View source) {
        this.target = target;

        target.mRcv = Utils.findRequiredViewAsType(source, R.id.replay_chat_rcv, "field 'mRcv'", RecyclerView.class);
        target.mEmptyLl = Utils.findRequiredViewAsType(source, R.id.replay_chat_empty_ll, "field 'mEmptyLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds the target already null and throws.
        BaijiaChatFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRcv = null;
        target.mEmptyLl = null;


    }
}
