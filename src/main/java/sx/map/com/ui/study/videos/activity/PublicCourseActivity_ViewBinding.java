/*
 * Binds PublicCourseActivity's pull layout and course list view from its window, and clears both
 * fields again on unbind.
 */
package sx.map.com.ui.study.videos.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.pullableview.PullableRecyclerView;

public class PublicCourseActivity_ViewBinding implements Unbinder {
    private PublicCourseActivity target;

    @UiThread
    public PublicCourseActivity_ViewBinding(PublicCourseActivity publicCourseActivity) {
        // The one-argument form searches the whole window's decor view, so both ids must be in the
        // activity's content.
        this( publicCourseActivity,  publicCourseActivity.getWindow().getDecorView());
    }

    @UiThread
    public PublicCourseActivity_ViewBinding(PublicCourseActivity publicCourseActivity, View view) {
        this.target = publicCourseActivity;
        // A missing id or a wrong view class throws here, with the quoted field name in the
        // message.
        publicCourseActivity.pull_layout = Utils.findRequiredViewAsType(view, R.id.pull_layout, "field 'pull_layout'", PullToRefreshLayout.class);
        publicCourseActivity.public_course_recycle = Utils.findRequiredViewAsType(view, R.id.public_course_recycle, "field 'public_course_recycle'", PullableRecyclerView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        PublicCourseActivity publicCourseActivity = this.target;
        // Unbinding twice throws because target is already null after the first call.
        if (publicCourseActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        publicCourseActivity.pull_layout = null;
        publicCourseActivity.public_course_recycle = null;
    }
}
