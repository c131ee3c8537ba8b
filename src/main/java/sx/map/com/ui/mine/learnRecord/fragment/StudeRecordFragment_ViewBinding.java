/*
 * Links StudeRecordFragment's two annotated view fields to views looked up by id under a given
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

public class StudeRecordFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the binding as cleared.
     */
    private StudeRecordFragment target;

    @UiThread
    public StudeRecordFragment_ViewBinding(StudeRecordFragment target, View source) {
        this.target = target;

        target.pull_layout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pull_layout'", PullToRefreshLayout.class);
        // The list field takes the video_course_recycle id, because this fragment inflates
        // fragment_video_course.
        target.practice_question_recycle = Utils.findRequiredViewAsType(source, R.id.video_course_recycle, "field 'practice_question_recycle'", PullableRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudeRecordFragment target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pull_layout = null;
        target.practice_question_recycle = null;
    }
}
