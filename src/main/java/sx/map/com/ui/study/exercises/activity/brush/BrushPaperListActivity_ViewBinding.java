/*
 * Binds BrushPaperListActivity's single RecyclerView field to the view found under a source view,
 * by default the decor view, and nulls it in unbind. A second unbind throws IllegalStateException.
 */
package sx.map.com.ui.study.exercises.activity.brush;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class BrushPaperListActivity_ViewBinding implements Unbinder {
  private BrushPaperListActivity target;

  @UiThread
  public BrushPaperListActivity_ViewBinding(BrushPaperListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrushPaperListActivity_ViewBinding(BrushPaperListActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrushPaperListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
