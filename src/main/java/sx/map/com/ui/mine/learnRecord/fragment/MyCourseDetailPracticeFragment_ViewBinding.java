/*
 * Links MyCourseDetailPracticeFragment's three annotated view fields to views looked up by id
 * under a given root, and unbind sets them back to null. The constructor must run after the layout
 * is inflated, because each lookup is required. unbind may run only once.
 */
package sx.map.com.ui.mine.learnRecord.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.pullableview.PullableRecyclerView;

public class MyCourseDetailPracticeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks this binding as cleared.
     */
    private MyCourseDetailPracticeFragment target;

    @UiThread
    public MyCourseDetailPracticeFragment_ViewBinding(MyCourseDetailPracticeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, so a
        // layout change shows up here.
        target.pull_layout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pull_layout'", PullToRefreshLayout.class);
        target.mRcvMycourse = Utils.findRequiredViewAsType(source, R.id.my_course_detail_rc, "field 'mRcvMycourse'", PullableRecyclerView.class);
        target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", CommonNoDataView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCourseDetailPracticeFragment target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields is what the fragment's null checks in late network callbacks rely
        // on.
        target.pull_layout = null;
        target.mRcvMycourse = null;
        target.no_data_view = null;
    }
}
