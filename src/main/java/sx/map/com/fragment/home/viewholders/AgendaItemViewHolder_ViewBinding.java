/*
 * Binds AgendaItemViewHolder's textView field to the TextView with id title inside the item view,
 * and sets it back to null on unbind so the holder no longer refers to it.
 */
package sx.map.com.fragment.home.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class AgendaItemViewHolder_ViewBinding implements Unbinder {
  private AgendaItemViewHolder target;

  @UiThread
  public AgendaItemViewHolder_ViewBinding(AgendaItemViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.title, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgendaItemViewHolder target = this.target;
    // A repeated unbind throws because the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
