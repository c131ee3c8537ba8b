/*
 * Binds CountItemViewHolder's title TextView and its container view, both found by id in the item
 * view, and clears both on unbind.
 */
package sx.map.com.fragment.home.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class CountItemViewHolder_ViewBinding implements Unbinder {
  private CountItemViewHolder target;

  @UiThread
  public CountItemViewHolder_ViewBinding(CountItemViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.title, "field 'textView'", TextView.class);
    // The container is looked up as a plain View, so only its presence is checked, not its type.
    target.containerView = Utils.findRequiredView(source, R.id.container, "field 'containerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CountItemViewHolder target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.containerView = null;
  }
}
