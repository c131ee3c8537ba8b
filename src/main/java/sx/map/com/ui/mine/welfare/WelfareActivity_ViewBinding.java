/*
 * Connects WelfareActivity's view fields and click handlers to a root view, and clears them again
 * in unbind. The constructor looks up each required view, and Butter Knife's Utils throws if an id
 * is missing or has the wrong type. It keeps the three clickable views so that unbind can detach
 * their listeners. img_detailed and img_exchange are not wired here.
 */
package sx.map.com.ui.mine.welfare;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class WelfareActivity_ViewBinding implements Unbinder {
  private WelfareActivity target;

  private View ruleView;

  private View taskHeadView;

  private View recommendHeadView;

  @UiThread
  public WelfareActivity_ViewBinding(WelfareActivity target) {
    // Uses the window's decor view as the root, so every id must be found in the activity's own
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelfareActivity_ViewBinding(final WelfareActivity target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.taskList = Utils.findRequiredViewAsType(source, R.id.task_recycler_view, "field 'taskList'", RecyclerView.class);
    target.productList = Utils.findRequiredViewAsType(source, R.id.product_recycler_view, "field 'productList'", RecyclerView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onViewClicked'");
    ruleView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the next frame, which
    // stops double taps from starting two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_task_head, "method 'onViewClicked'");
    taskHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_recommend_head, "method 'onViewClicked'");
    recommendHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareActivity target = this.target;
    // unbind can run only once; target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.taskList = null;
    target.productList = null;
    target.tvValue = null;
    target.tvNotice = null;

    // Removing the listeners and dropping the view references means the views no longer point back
    // to the activity through these anonymous classes.
    ruleView.setOnClickListener(null);
    ruleView = null;
    taskHeadView.setOnClickListener(null);
    taskHeadView = null;
    recommendHeadView.setOnClickListener(null);
    recommendHeadView = null;
  }
}
