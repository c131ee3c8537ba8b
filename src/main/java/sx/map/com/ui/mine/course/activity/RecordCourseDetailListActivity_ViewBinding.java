/*
 * Binds RecordCourseDetailListActivity's list, title bar and no-data view fields to views in its
 * layout, and releases them on unbind. The one-argument constructor searches from the window's
 * decor view, so it works only after the layout is set. The two-argument constructor resolves each
 * id with findRequiredViewAsType, which is given the field name and expected class for each
 * lookup.
 */
package sx.map.com.ui.mine.course.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.titlebar.CommonLinearTitleBar;

public class RecordCourseDetailListActivity_ViewBinding implements Unbinder {
  private RecordCourseDetailListActivity target;

  @UiThread
  public RecordCourseDetailListActivity_ViewBinding(RecordCourseDetailListActivity target) {
    // The decor view covers the whole window content, so all three ids must be present in the
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordCourseDetailListActivity_ViewBinding(RecordCourseDetailListActivity target,
      View source) {
    this.target = target;

    target.detailList = Utils.findRequiredViewAsType(source, R.id.detail_list, "field 'detailList'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonLinearTitleBar.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'noDataView'", CommonNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordCourseDetailListActivity target = this.target;
    // Each binding can be cleared once; a repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, the activity's view fields are null, so code touching them afterwards must
    // handle null.
    target.detailList = null;
    target.titleBar = null;
    target.noDataView = null;
  }
}
