/*
 * Butter Knife binder that fills the rcvComment, ptrComment and emptyView fields of
 * MessageLittleHelpActivity by id from a view tree and sets them back to null in unbind.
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

public class MessageLittleHelpActivity_ViewBinding implements Unbinder {
  private MessageLittleHelpActivity target;

  @UiThread
  public MessageLittleHelpActivity_ViewBinding(MessageLittleHelpActivity target) {
    // Searches from the activity window's decor view, which holds the views only after the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageLittleHelpActivity_ViewBinding(MessageLittleHelpActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view's class does not match.
    target.rcvComment = Utils.findRequiredViewAsType(source, R.id.rcv_comment, "field 'rcvComment'", RecyclerView.class);
    target.ptrComment = Utils.findRequiredViewAsType(source, R.id.ptr_comment, "field 'ptrComment'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageLittleHelpActivity target = this.target;
    // Only the first unbind works. It nulls target, so any later call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvComment = null;
    target.ptrComment = null;
    target.emptyView = null;
  }
}
