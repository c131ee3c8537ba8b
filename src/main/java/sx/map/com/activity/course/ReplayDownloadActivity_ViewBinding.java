/*
 * Fills the activity's bound view fields and wires the close button click. The constructor looks
 * up each view by id in the source and casts it, passing the field name for the error raised when
 * a view is missing. The close view gets a DebouncingOnClickListener that forwards to
 * onViewClicked. unbind nulls every field and detaches that listener; it works once.
 */
package sx.map.com.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gensee.view.GSVideoView;

import sx.map.com.R;
import sx.map.com.view.BlockEvenLayout;
import sx.map.com.view.SxDocView;
import sx.map.com.view.VideoController;

public class ReplayDownloadActivity_ViewBinding implements Unbinder {
  private ReplayDownloadActivity target;

  private View closeView;

  @UiThread
  public ReplayDownloadActivity_ViewBinding(ReplayDownloadActivity target) {
    // Uses the window's decor view as the source, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplayDownloadActivity_ViewBinding(final ReplayDownloadActivity target, View source) {
    this.target = target;

    target.mGsvv = Utils.findRequiredViewAsType(source, R.id.replay_gsvv, "field 'mGsvv'", GSVideoView.class);
    target.mVideoController = Utils.findRequiredViewAsType(source, R.id.replay_controller, "field 'mVideoController'", VideoController.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.relplay_vp, "field 'mVp'", ViewPager.class);
    target.mFuncLl = Utils.findRequiredViewAsType(source, R.id.replay_func_ll, "field 'mFuncLl'", LinearLayout.class);
    target.mSxdv = Utils.findRequiredViewAsType(source, R.id.replay_sxdv, "field 'mSxdv'", SxDocView.class);
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.replay_root_rl, "field 'mRootRl'", RelativeLayout.class);
    target.mBlockLayout = Utils.findRequiredViewAsType(source, R.id.replay_block, "field 'mBlockLayout'", BlockEvenLayout.class);
    View view;
    // The close button is looked up once and used both for the field and for the click binding.
    view = Utils.findRequiredView(source, R.id.replay_close_iv, "field 'mCloseIv' and method 'onViewClicked'");
    target.mCloseIv = Utils.castView(view, R.id.replay_close_iv, "field 'mCloseIv'", ImageView.class);
    // Kept so that unbind can remove the click listener.
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTopRl = Utils.findRequiredViewAsType(source, R.id.replay_top_rl, "field 'mTopRl'", RelativeLayout.class);
    target.mCenterRl = Utils.findRequiredViewAsType(source, R.id.replay_center_rl, "field 'mCenterRl'", RelativeLayout.class);
    target.mLoadingPb = Utils.findRequiredViewAsType(source, R.id.replay_video_loading_pb, "field 'mLoadingPb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplayDownloadActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGsvv = null;
    target.mVideoController = null;
    target.mVp = null;
    target.mFuncLl = null;
    target.mSxdv = null;
    target.mRootRl = null;
    target.mBlockLayout = null;
    target.mCloseIv = null;
    target.mTopRl = null;
    target.mCenterRl = null;
    target.mLoadingPb = null;

    // Detaching the listener drops the anonymous listener's reference back to the activity.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
