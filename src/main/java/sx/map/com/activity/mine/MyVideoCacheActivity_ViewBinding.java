/*
 * Connects MyVideoCacheActivity to its layout. The constructor finds the cache list and the delete
 * bar under a root view and stores them in the activity's fields. It also finds two clickable
 * views and routes their clicks into one shared onViewClicked(View). unbind() reverses this once,
 * clearing the fields and listeners, and throws if called again.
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

public class MyVideoCacheActivity_ViewBinding implements Unbinder {
  private MyVideoCacheActivity activity;

  /**
   * These two views are kept only so unbind() can detach their click listeners, because the
   * activity has no fields for them.
   */
  private View allTvView;

  private View deleteTvView;

  @UiThread
  public MyVideoCacheActivity_ViewBinding(MyVideoCacheActivity target) {
    // The window's decor view is the search root, so the activity must already have its content
    // view set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyVideoCacheActivity_ViewBinding(final MyVideoCacheActivity target, View source) {
    this.activity = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_video_cache, "field 'recyclerView'", RecyclerView.class);
    target.mDlDeleteLl = Utils.findRequiredViewAsType(source, R.id.course_dl_delete_ll, "field 'mDlDeleteLl'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.course_dl_all_tv, "method 'onViewClicked'");
    allTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_dl_delete_tv, "method 'onViewClicked'");
    deleteTvView = view;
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
    MyVideoCacheActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.recyclerView = null;
    target.mDlDeleteLl = null;

    allTvView.setOnClickListener(null);
    allTvView = null;
    deleteTvView.setOnClickListener(null);
    deleteTvView = null;
  }
}
