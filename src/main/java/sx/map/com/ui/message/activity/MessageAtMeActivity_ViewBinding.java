/*
 * Butter Knife binder that fills the rcvComment, ptrComment and emptyView fields of
 * MessageAtMeActivity by id from a view tree and sets them back to null in unbind.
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

public class MessageAtMeActivity_ViewBinding implements Unbinder {
  private MessageAtMeActivity target;

  @UiThread
  public MessageAtMeActivity_ViewBinding(MessageAtMeActivity target) {
    // Looks the views up under the activity window's decor view, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageAtMeActivity_ViewBinding(MessageAtMeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is not found or the view has another type.
    target.rcvComment = Utils.findRequiredViewAsType(source, R.id.rcv_comment, "field 'rcvComment'", RecyclerView.class);
    target.ptrComment = Utils.findRequiredViewAsType(source, R.id.ptr_comment, "field 'ptrComment'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAtMeActivity target = this.target;
    // A binder unbinds only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvComment = null;
    target.ptrComment = null;
    target.emptyView = null;
  }
}
