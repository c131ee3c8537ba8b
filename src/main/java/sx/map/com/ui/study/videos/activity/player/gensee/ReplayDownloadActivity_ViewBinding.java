/*
 * Looks up each view of the replay screen under a root view by resource id, casts it to the
 * declared type and stores it into the matching ReplayDownloadActivity field. It also wires the
 * close icon's clicks to the activity's onViewClicked. Each lookup is required and throws if its
 * id is absent, so the layout must already be set before construction. unbind reverses the work
 * once: it nulls every field it set, detaches the close listener, and throws if called again.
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
import sx.map.com.view.SxDocView;
import sx.map.com.view.videoControl.VideoController;

public class ReplayDownloadActivity_ViewBinding implements Unbinder {
  private ReplayDownloadActivity target;

  /**
   * Holds the close icon as a plain View so unbind can still remove its listener after the
   * activity's mCloseIv field has been nulled.
   */
  private View closeIvView;

  @UiThread
  public ReplayDownloadActivity_ViewBinding(ReplayDownloadActivity target) {
    // The window's decor view serves as the search root so ids anywhere in the activity's layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplayDownloadActivity_ViewBinding(final ReplayDownloadActivity target, View source) {
    this.target = target;

    View view;
    target.mGsvv = Utils.findRequiredViewAsType(source, R.id.replay_gsvv, "field 'mGsvv'", GSVideoView.class);
    target.mVideoController = Utils.findRequiredViewAsType(source, R.id.replay_controller, "field 'mVideoController'", VideoController.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.relplay_vp, "field 'mVp'", ViewPager.class);
    target.mFuncLl = Utils.findRequiredViewAsType(source, R.id.replay_func_ll, "field 'mFuncLl'", LinearLayout.class);
    target.mSxdv = Utils.findRequiredViewAsType(source, R.id.replay_sxdv, "field 'mSxdv'", SxDocView.class);
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.replay_root_rl, "field 'mRootRl'", RelativeLayout.class);
    target.mBlockLayout = Utils.findRequiredViewAsType(source, R.id.replay_block, "field 'mBlockLayout'", FrameLayout.class);
    // The quoted text names both the field and the method so that a failed lookup reports what
    // depended on this id.
    view = Utils.findRequiredView(source, R.id.replay_close_iv, "field 'mCloseIv' and method 'onViewClicked'");
    target.mCloseIv = Utils.castView(view, R.id.replay_close_iv, "field 'mCloseIv'", ImageView.class);
    closeIvView = view;
    // The debouncing listener drops a click that follows another before it has finished, so one
    // burst of taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view through, so the activity can tell which view fired.
        target.onViewClicked(v);
      }
    });
    target.mTopRl = Utils.findRequiredViewAsType(source, R.id.replay_top_rl, "field 'mTopRl'", RelativeLayout.class);
    target.mCenterRl = Utils.findRequiredViewAsType(source, R.id.replay_center_rl, "field 'mCenterRl'", RelativeLayout.class);
    target.mLoadingPb = Utils.findRequiredViewAsType(source, R.id.replay_video_loading_pb, "field 'mLoadingPb'", ProgressBar.class);
    target.course_name = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'course_name'", TextView.class);
    target.profession_name = Utils.findRequiredViewAsType(source, R.id.profession_name, "field 'profession_name'", TextView.class);
    target.teacher_name = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacher_name'", TextView.class);
    target.view_colum = Utils.findRequiredView(source, R.id.view_colum, "field 'view_colum'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplayDownloadActivity target = this.target;
    // A second unbind finds target null and fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a call that throws partway through still counts as unbound.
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
    target.course_name = null;
    target.profession_name = null;
    target.teacher_name = null;
    target.view_colum = null;

    // The anonymous listener holds the final target, so leaving it attached would keep the
    // activity reachable from the view after unbind.
    closeIvView.setOnClickListener(null);
    closeIvView = null;
  }
}
