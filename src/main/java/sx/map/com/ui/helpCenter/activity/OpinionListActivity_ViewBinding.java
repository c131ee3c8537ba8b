/*
 * Looks up the list and question-count views in the opinion list activity's layout, assigns them
 * to its fields, and sets both back to null on unbind.
 */
package sx.map.com.ui.helpCenter.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class OpinionListActivity_ViewBinding implements Unbinder {
  private OpinionListActivity target;

  @UiThread
  public OpinionListActivity_ViewBinding(OpinionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpinionListActivity_ViewBinding(OpinionListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpinionListActivity target = this.target;
    // Guards against a second unbind after target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvCount = null;
  }
}
