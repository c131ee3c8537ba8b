/*
 * Binds the views in PublicCourseReplayActivity's layout to the activity's fields with
 * ButterKnife, and wires the close button to onViewClicked. The constructor looks up every view by
 * id under a source view (the activity's decor view by default). It also keeps the close button so
 * that its listener can be removed later. unbind reverses this by nulling each field and detaching
 * the listener, and it may run only once per binding.
 */
package sx.map.com.ui.study.videos.activity.player.gensee;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gensee.view.GSVideoView;

import sx.map.com.R;
import sx.map.com.view.SXViewPagerIndicator;
import sx.map.com.view.SxDocView;
import sx.map.com.view.videoControl.VideoController;

public class PublicCourseReplayActivity_ViewBinding implements Unbinder {
    private PublicCourseReplayActivity target;

    private View closeView;

    @UiThread
    public PublicCourseReplayActivity_ViewBinding(PublicCourseReplayActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublicCourseReplayActivity_ViewBinding(final PublicCourseReplayActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails at bind time if the id is missing or the view has another
        // type. The quoted text names the field in that error.
        target.mGsvv = Utils.findRequiredViewAsType(source, R.id.replay_gsvv, "field 'mGsvv'", GSVideoView.class);
        target.mVideoController = Utils.findRequiredViewAsType(source, R.id.replay_controller, "field 'mVideoController'", VideoController.class);
        target.mIc = Utils.findRequiredViewAsType(source, R.id.replay_ic, "field 'mIc'", SXViewPagerIndicator.class);
        target.mVp = Utils.findRequiredViewAsType(source, R.id.relplay_vp, "field 'mVp'", ViewPager.class);
        target.mFuncLl = Utils.findRequiredViewAsType(source, R.id.replay_func_ll, "field 'mFuncLl'", LinearLayout.class);
        target.mSxdv = Utils.findRequiredViewAsType(source, R.id.replay_sxdv, "field 'mSxdv'", SxDocView.class);
        target.mRootRl = Utils.findRequiredViewAsType(source, R.id.replay_root_rl, "field 'mRootRl'", RelativeLayout.class);
        target.mBlockLayout = Utils.findRequiredViewAsType(source, R.id.replay_block, "field 'mBlockLayout'", FrameLayout.class);
        // The close button is fetched as a plain view first, so one reference serves the field,
        // the listener and the later unbind.
        view = Utils.findRequiredView(source, R.id.replay_close_iv, "field 'mCloseIv' and method 'onViewClicked'");
        target.mCloseIv = Utils.castView(view, R.id.replay_close_iv, "field 'mCloseIv'", ImageView.class);
        closeView = view;
        // The debouncing listener ignores extra clicks that arrive in quick succession, then
        // forwards the click to the activity's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTopRl = Utils.findRequiredViewAsType(source, R.id.replay_top_rl, "field 'mTopRl'", RelativeLayout.class);
        target.mCenterRl = Utils.findRequiredViewAsType(source, R.id.replay_center_rl, "field 'mCenterRl'", RelativeLayout.class);
        target.mLoadingPb = Utils.findRequiredViewAsType(source, R.id.replay_video_loading_pb, "field 'mLoadingPb'", ProgressBar.class);
        target.course_name = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'course_name'", TextView.class);
        target.teacher_name = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacher_name'", TextView.class);
    }

    /**
     * CallSuper means a subclass that overrides unbind must still call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        PublicCourseReplayActivity target = this.target;
        // A second call throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields releases the activity's references to its views, even while the
        // activity object itself lives on.
        target.mGsvv = null;
        target.mVideoController = null;
        target.mIc = null;
        target.mVp = null;
        target.mFuncLl = null;
        target.mSxdv = null;
        target.mRootRl = null;
        target.mBlockLayout = null;
        target.mCloseIv = null;
        target.mTopRl = null;
        target.mCenterRl = null;
        target.mLoadingPb = null;
        target.course_name = null;
        target.teacher_name = null;

        // Removing the listener stops the button from holding a path back to the activity.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
