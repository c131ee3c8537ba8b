/*
 * Connects the fragment's RecyclerView and empty-state view to the inflated layout by id, and
 * clears them again on unbind. The constructor requires each id to be present with the given type;
 * unbind may run once, and a second call throws IllegalStateException because target is already
 * null.
 */
package sx.map.com.ui.study.videos.fragment.classtable;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.CommonNoDataView;

public class RecordCourseStudyFragment_ViewBinding implements Unbinder {
  private RecordCourseStudyFragment target;

  @UiThread
  public RecordCourseStudyFragment_ViewBinding(RecordCourseStudyFragment target, View source) {
    this.target = target;

    target.rvCourse = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rvCourse'", RecyclerView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'noDataView'", CommonNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordCourseStudyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind fails the null check above.
    this.target = null;

    target.rvCourse = null;
    target.noDataView = null;
  }
}
