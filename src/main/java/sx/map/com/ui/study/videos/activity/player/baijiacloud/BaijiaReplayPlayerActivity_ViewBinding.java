/*
 * Binds the replay-player activity's fields to views looked up by id under a root view, including
 * the BJYPlayerView, the playback PPTView, the video controller and the pager with its indicator.
 * The close icon and the continue-play text both route clicks to the activity's single
 * onViewClicked. unbind nulls every field, then detaches both listeners through references saved
 * at bind time, and it throws if called a second time.
 */
package sx.map.com.ui.study.videos.activity.player.baijiacloud;

import android.view.View;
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

import com.baijiayun.playback.ppt.PPTView;
import com.baijiayun.videoplayer.widget.BJYPlayerView;

import sx.map.com.R;
import sx.map.com.view.BlockEvenLayout;
import sx.map.com.view.SXViewPagerIndicator;
import sx.map.com.view.VideoController;

/**
 * Pairs with one activity instance, and after unbind it holds no references to that activity or
 * its views.
 */
public class BaijiaReplayPlayerActivity_ViewBinding implements Unbinder {
    private BaijiaReplayPlayerActivity target;

    /**
     * These two views are kept so their listeners can be removed after the activity's fields have
     * been cleared.
     */
    private View viewClose;
    private View viewContinuePlay;

    /**
     * Uses the decor view as the search root, so this constructor must run after the activity's
     * layout is inflated.
     */
    @UiThread
    public BaijiaReplayPlayerActivity_ViewBinding(BaijiaReplayPlayerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaijiaReplayPlayerActivity_ViewBinding(final BaijiaReplayPlayerActivity target, View source) {
        this.target = target;

        View view;
        // Any id missing from the layout, or any view of the wrong class, makes this lookup throw
        // IllegalStateException.
        target.playerView = Utils.findRequiredViewAsType(source, R.id.replay_gsvv, "field 'playerView'", BJYPlayerView.class);
        target.pptView = Utils.findRequiredViewAsType(source, R.id.replay_sxdv, "field 'pptView'", PPTView.class);
        target.mVideoController = Utils.findRequiredViewAsType(source, R.id.replay_controller, "field 'mVideoController'", VideoController.class);
        target.mViewPagerIndecator = Utils.findRequiredViewAsType(source, R.id.replay_ic, "field 'mViewPagerIndecator'", SXViewPagerIndicator.class);
        target.mVp = Utils.findRequiredViewAsType(source, R.id.relplay_vp, "field 'mVp'", ViewPager.class);
        target.mBlockLayout = Utils.findRequiredViewAsType(source, R.id.replay_block, "field 'mBlockLayout'", BlockEvenLayout.class);
        // The close icon is looked up once as a plain View, then cast for the field and kept for
        // unbind.
        view = Utils.findRequiredView(source, R.id.replay_close_iv, "field 'mCloseIv' and method 'onViewClicked'");
        target.mCloseIv = Utils.castView(view, R.id.replay_close_iv, "field 'mCloseIv'", ImageView.class);
        viewClose = view;
        // Repeat clicks that come in before the previous click has been handled are dropped by the
        // debouncing listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        target.mTopRl = Utils.findRequiredViewAsType(source, R.id.replay_top_rl, "field 'mTopRl'", RelativeLayout.class);
        target.mCenterRl = Utils.findRequiredViewAsType(source, R.id.replay_center_rl, "field 'mCenterRl'", RelativeLayout.class);
        target.mLoadingPb = Utils.findRequiredViewAsType(source, R.id.replay_video_loading_pb, "field 'mLoadingPb'", ProgressBar.class);
        target.ll_no_wifi = Utils.findRequiredViewAsType(source, R.id.ll_no_wifi, "field 'll_no_wifi'", LinearLayout.class);
        // The continue-play text is the second view that calls onViewClicked, so the handler must
        // tell it apart from the close icon by id.
        view = Utils.findRequiredView(source, R.id.continue_play, "field 'continue_play' and method 'onViewClicked'");
        target.continue_play = Utils.castView(view, R.id.continue_play, "field 'continue_play'", TextView.class);
        viewContinuePlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        target.course_name = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'course_name'", TextView.class);
        target.profession_name = Utils.findRequiredViewAsType(source, R.id.profession_name, "field 'profession_name'", TextView.class);
        target.teacher_name = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacher_name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing the stored target first makes a second unbind call hit the check and throw
        // IllegalStateException.
        BaijiaReplayPlayerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.playerView = null;
        target.pptView = null;
        target.mVideoController = null;
        target.mViewPagerIndecator = null;
        target.mVp = null;
        target.mBlockLayout = null;
        target.mCloseIv = null;
        target.mTopRl = null;
        target.mCenterRl = null;
        target.mLoadingPb = null;
        target.ll_no_wifi = null;
        target.continue_play = null;
        target.course_name = null;
        target.profession_name = null;
        target.teacher_name = null;

        // The saved views are used here because the matching activity fields are already null.
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewContinuePlay.setOnClickListener(null);
        viewContinuePlay = null;
    }
}
