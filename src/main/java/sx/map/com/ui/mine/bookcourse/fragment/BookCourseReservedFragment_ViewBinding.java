/*
 * Connects BookCourseReservedFragment's pull layout, recycler and empty-state view to views under
 * a given root, and clears them on unbind. That clearing is what lets the fragment's null check on
 * no_data_view detect a view that is gone.
 */
package sx.map.com.ui.mine.bookcourse.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.pullableview.PullableRecyclerView;

public class BookCourseReservedFragment_ViewBinding implements Unbinder {
    private BookCourseReservedFragment target;

    @UiThread
    public BookCourseReservedFragment_ViewBinding(BookCourseReservedFragment target, View source) {
        this.target = target;

        target.pull_layout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pull_layout'", PullToRefreshLayout.class);
        target.my_course_recycle = Utils.findRequiredViewAsType(source, R.id.my_course_recycle, "field 'my_course_recycle'", PullableRecyclerView.class);
        target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", CommonNoDataView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target before the fields makes any second unbind throw.
        BookCourseReservedFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.pull_layout = null;
        target.my_course_recycle = null;
        target.no_data_view = null;
    }
}
