/*
 * Connects PlanActivity's five view fields to views under the activity's decor view and sends taps
 * on the save container to onEditSaveClick, debounced so a double tap submits once. unbind nulls
 * every field and removes that listener. PlanActivity's request callbacks check recyclerView for
 * null, so nulling it here makes replies that arrive later do nothing. A second unbind throws.
 */
package sx.map.com.ui.mine.plan;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class PlanActivity_ViewBinding implements Unbinder {
  private PlanActivity target;

  private View saveContainerView;

  @UiThread
  public PlanActivity_ViewBinding(PlanActivity target) {
    // Searches the whole activity window, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanActivity_ViewBinding(final PlanActivity target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    // One view serves both as the btnSave field, shown and hidden by the activity, and as the save
    // click target.
    view = Utils.findRequiredView(source, R.id.save_container, "field 'btnSave' and method 'onEditSaveClick'");
    target.btnSave = view;
    saveContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditSaveClick(v);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.frozenCover = Utils.findRequiredView(source, R.id.view_frozen_cover, "field 'frozenCover'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanActivity target = this.target;
    // A null target means the views were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.btnSave = null;
    target.tvCount = null;
    target.frozenCover = null;
    // Once this is null, PlanActivity's request callbacks return without touching the views.
    target.recyclerView = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    saveContainerView.setOnClickListener(null);
    saveContainerView = null;
  }
}
