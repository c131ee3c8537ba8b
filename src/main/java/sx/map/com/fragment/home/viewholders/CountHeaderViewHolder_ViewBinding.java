/*
 * Binds CountHeaderViewHolder's textView field to the TextView with id title in the header view,
 * and sets it back to null on unbind.
 */
package sx.map.com.fragment.home.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class CountHeaderViewHolder_ViewBinding implements Unbinder {
  private CountHeaderViewHolder target;

  @UiThread
  public CountHeaderViewHolder_ViewBinding(CountHeaderViewHolder target, View source) {
    this.target = target;

    // Throws if the title id is missing or the view it names is not a TextView.
    target.textView = Utils.findRequiredViewAsType(source, R.id.title, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountHeaderViewHolder target = this.target;
    // Calling unbind again throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
