/*
 * Binds the chat fragment's RecyclerView field from the given view and releases it on unbind.
 */
package sx.map.com.ui.study.videos.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class SoliveChatFragment_ViewBinding implements Unbinder {
	private SoliveChatFragment target;

	@UiThread
	public SoliveChatFragment_ViewBinding(SoliveChatFragment target, View source) {
		this.target = target;

		// Throws with a message naming mRcv if source has no view with id solive_chat_rcv.
		target.mRcv = Utils.findRequiredViewAsType(source, R.id.solive_chat_rcv, "field 'mRcv'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SoliveChatFragment target = this.target;
		// A second unbind throws, because the first one set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRcv = null;
	}
}
