/*
 * Binds the views in ReplayActivity's layout to the activity's fields with ButterKnife, and routes
 * close-button clicks to onViewClicked. The constructor resolves every view by id under a source
 * view (the decor view by default), including a profession_name text field. It keeps the close
 * button so unbind can detach its listener. unbind nulls every bound field and may be called only
 * once per binding.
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

public class ReplayActivity_ViewBinding implements Unbinder {
    private ReplayActivity target;

    private View closeView;

    @UiThread
    public ReplayActivity_ViewBinding(ReplayActivity target) {
        // Searches from the window's decor view, so the activity must have set its content view
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReplayActivity_ViewBinding(final ReplayActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails immediately if the id is absent or the view is of another
        // type, with the quoted field name in the error.
        target.mGsvv = Utils.findRequiredViewAsType(source, R.id.replay_gsvv, "field 'mGsvv'", GSVideoView.class);
        target.mVideoController = Utils.findRequiredViewAsType(source, R.id.replay_controller, "field 'mVideoController'", VideoController.class);
        target.mIc = Utils.findRequiredViewAsType(source, R.id.replay_ic, "field 'mIc'", SXViewPagerIndicator.class);
        target.mVp = Utils.findRequiredViewAsType(source, R.id.relplay_vp, "field 'mVp'", ViewPager.class);
        target.mFuncLl = Utils.findRequiredViewAsType(source, R.id.replay_func_ll, "field 'mFuncLl'", LinearLayout.class);
        target.mSxdv = Utils.findRequiredViewAsType(source, R.id.replay_sxdv, "field 'mSxdv'", SxDocView.class);
        target.mRootRl = Utils.findRequiredViewAsType(source, R.id.replay_root_rl, "field 'mRootRl'", RelativeLayout.class);
        target.mBlockLayout = Utils.findRequiredViewAsType(source, R.id.replay_block, "field 'mBlockLayout'", FrameLayout.class);
        // Fetched as a plain view first, so the same reference can be cast for the field, given
        // the listener and cleared in unbind.
        view = Utils.findRequiredView(source, R.id.replay_close_iv, "field 'mCloseIv' and method 'onViewClicked'");
        target.mCloseIv = Utils.castView(view, R.id.replay_close_iv, "field 'mCloseIv'", ImageView.class);
        closeView = view;
        // The debouncing listener swallows rapid repeat clicks and then calls the activity's click
        // handler.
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
        target.profession_name = Utils.findRequiredViewAsType(source, R.id.profession_name, "field 'profession_name'", TextView.class);
        target.teacher_name = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacher_name'", TextView.class);
    }

    /**
     * CallSuper requires any overriding unbind to call this one.
     */
    @Override
    @CallSuper
    public void unbind() {
        ReplayActivity target = this.target;
        // Calling unbind twice throws, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the bound views.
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
        target.profession_name = null;
        target.teacher_name = null;

        // Detaches the click listener so the close button no longer refers back to the activity.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
