/*
 * Binds the replay player activity's views from its layout into the activity's fields, and sends
 * clicks on the close icon to the activity's onViewClicked. unbind undoes both. Each lookup throws
 * if the id is missing from the layout or if the view found is not of the expected type. unbind
 * may run only once; a second call throws because the target reference has already been cleared.
 */
package sx.map.com.ui.study.videos.activity.player.baijiayun;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import sx.map.com.view.SXViewPagerIndicator;
import sx.map.com.view.videoControl.VideoController;

public class BaijiaReplayPlayerActivity_ViewBinding implements Unbinder {
  private BaijiaReplayPlayerActivity target;

  /**
   * Kept so that unbind can detach the click listener from the close icon after the activity's own
   * field has been nulled.
   */
  private View closeView;

  @UiThread
  public BaijiaReplayPlayerActivity_ViewBinding(BaijiaReplayPlayerActivity target) {
    // Views are looked up across the whole window, so the activity's content view must already be
    // set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaijiaReplayPlayerActivity_ViewBinding(final BaijiaReplayPlayerActivity target, View source) {
    this.target = target;

    View view;
    target.playerView = Utils.findRequiredViewAsType(source, R.id.replay_gsvv, "field 'playerView'", BJYPlayerView.class);
    target.pptView = Utils.findRequiredViewAsType(source, R.id.replay_sxdv, "field 'pptView'", PPTView.class);
    target.mVideoController = Utils.findRequiredViewAsType(source, R.id.replay_controller, "field 'mVideoController'", VideoController.class);
    target.mViewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.replay_ic, "field 'mViewPagerIndicator'", SXViewPagerIndicator.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.relplay_vp, "field 'mVp'", ViewPager.class);
    target.mBlockLayout = Utils.findRequiredViewAsType(source, R.id.replay_block, "field 'mBlockLayout'", FrameLayout.class);
    // The close icon is first taken as a plain View because the same reference serves three uses:
    // the typed field, the listener and closeView.
    view = Utils.findRequiredView(source, R.id.replay_close_iv, "field 'mCloseIv' and method 'onViewClicked'");
    target.mCloseIv = Utils.castView(view, R.id.replay_close_iv, "field 'mCloseIv'", ImageView.class);
    closeView = view;
    // The debouncing listener filters rapid repeated clicks, so one burst of taps does not run
    // onViewClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTopRl = Utils.findRequiredViewAsType(source, R.id.replay_top_rl, "field 'mTopRl'", RelativeLayout.class);
    target.mCenterRl = Utils.findRequiredViewAsType(source, R.id.replay_center_rl, "field 'mCenterRl'", RelativeLayout.class);
    target.mLoadingPb = Utils.findRequiredViewAsType(source, R.id.replay_video_loading_pb, "field 'mLoadingPb'", ProgressBar.class);
    target.course_name = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'course_name'", TextView.class);
    target.profession_name = Utils.findRequiredViewAsType(source, R.id.profession_name, "field 'profession_name'", TextView.class);
    target.teacher_name = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacher_name'", TextView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    BaijiaReplayPlayerActivity target = this.target;
    // Reading target into a local and clearing the field first makes any later unbind call fail
    // here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;
    target.pptView = null;
    target.mVideoController = null;
    target.mViewPagerIndicator = null;
    target.mVp = null;
    target.mBlockLayout = null;
    target.mCloseIv = null;
    target.mTopRl = null;
    target.mCenterRl = null;
    target.mLoadingPb = null;
    target.course_name = null;
    target.profession_name = null;
    target.teacher_name = null;

    // Clearing the listener drops the anonymous listener's captured reference to the activity, so
    // the view no longer holds it.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
