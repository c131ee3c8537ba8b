/*
 * Connects MyPPTCacheActivity's list and bottom-bar fields to views found under a root view, and
 * sends clicks on the select-all and delete views to onViewClicked through debouncing listeners;
 * unbind clears all of it.
 */
package sx.map.com.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class MyPPTCacheActivity_ViewBinding implements Unbinder {
  private MyPPTCacheActivity target;

  private View selectAllView;

  private View deleteView;

  @UiThread
  public MyPPTCacheActivity_ViewBinding(MyPPTCacheActivity target) {
    // With no root given, the window's decor view is searched, so every id must be in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPPTCacheActivity_ViewBinding(final MyPPTCacheActivity target, View source) {
    this.target = target;

    View view;
    // These lookups throw if an id is missing, and the description text names the field or method
    // in the error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_ppt_cache, "field 'recyclerView'", RecyclerView.class);
    target.mDlDeleteLl = Utils.findRequiredViewAsType(source, R.id.course_dl_delete_ll, "field 'mDlDeleteLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.course_dl_all_tv, "method 'onViewClicked'");
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_dl_delete_tv, "method 'onViewClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPPTCacheActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mDlDeleteLl = null;

    // Listeners are removed so the views stop holding the activity after unbinding.
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
