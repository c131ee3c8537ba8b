/*
 * Butter Knife binder that fills the rcvComment, ptrComment and emptyView fields of
 * MessageCommentsActivity by id from a view tree and sets them back to null in unbind.
 */
package sx.map.com.ui.message.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import sx.map.com.R;
import sx.map.com.view.emptyview.EmptyView;

public class MessageCommentsActivity_ViewBinding implements Unbinder {
  private MessageCommentsActivity target;

  @UiThread
  public MessageCommentsActivity_ViewBinding(MessageCommentsActivity target) {
    // Uses the activity window's decor view as the root to search, so the layout must already be
    // inflated into the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageCommentsActivity_ViewBinding(MessageCommentsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the found view is not of the requested
    // class.
    target.rcvComment = Utils.findRequiredViewAsType(source, R.id.rcv_comment, "field 'rcvComment'", RecyclerView.class);
    target.ptrComment = Utils.findRequiredViewAsType(source, R.id.ptr_comment, "field 'ptrComment'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCommentsActivity target = this.target;
    // Guards against a second unbind. target is nulled on the first call, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvComment = null;
    target.ptrComment = null;
    target.emptyView = null;
  }
}
