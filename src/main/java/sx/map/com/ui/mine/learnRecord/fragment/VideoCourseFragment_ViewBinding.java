/*
 * Links VideoCourseFragment's two annotated view fields to views looked up by id under a given
 * root, and unbind sets them back to null. The constructor must run after inflation, because both
 * lookups are required. unbind may run only once.
 */
package sx.map.com.ui.mine.learnRecord.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.pullableview.PullableRecyclerView;

public class VideoCourseFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the binding as cleared.
     */
    private VideoCourseFragment target;

    @UiThread
    public VideoCourseFragment_ViewBinding(VideoCourseFragment target, View source) {
        this.target = target;

        target.pull_layout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pull_layout'", PullToRefreshLayout.class);
        target.video_course_recycle = Utils.findRequiredViewAsType(source, R.id.video_course_recycle, "field 'video_course_recycle'", PullableRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoCourseFragment target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These fields are null after this, which the fragment's refresh callback checks before
        // using pull_layout.
        target.pull_layout = null;
        target.video_course_recycle = null;
    }
}
