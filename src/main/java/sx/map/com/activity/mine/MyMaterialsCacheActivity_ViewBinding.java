/*
 * Binds MyMaterialsCacheActivity's views through ButterKnife. It looks up the list and the delete
 * bar by id into the activity's fields, and it wires both delete-bar buttons to onViewClicked with
 * debounced listeners. The one-argument constructor binds against the activity's decor view.
 * unbind clears those fields and listeners and may run only once.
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

/**
 * 缓存
 */
public class MyMaterialsCacheActivity_ViewBinding implements Unbinder {
  private MyMaterialsCacheActivity target;

  private View courseDlAllView;
  private View courseDlDeleteView;

  @UiThread
  public MyMaterialsCacheActivity_ViewBinding(MyMaterialsCacheActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMaterialsCacheActivity_ViewBinding(final MyMaterialsCacheActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_learn_materials_detail, "field 'recyclerView'", RecyclerView.class);
    target.mDlDeleteLl = Utils.findRequiredViewAsType(source, R.id.course_dl_delete_ll, "field 'mDlDeleteLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.course_dl_all_tv, "method 'onViewClicked'");
    courseDlAllView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after one already handled,
    // so a double tap on delete opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_dl_delete_tv, "method 'onViewClicked'");
    courseDlDeleteView = view;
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
    MyMaterialsCacheActivity target = this.target;
    // target was set to null by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mDlDeleteLl = null;

    courseDlAllView.setOnClickListener(null);
    courseDlAllView = null;
    courseDlDeleteView.setOnClickListener(null);
    courseDlDeleteView = null;
  }
}
