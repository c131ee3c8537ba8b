/*
 * Looks up the replay screen's views by id under a root view, stores them in the activity's
 * fields, and routes clicks on the close image to the activity's onViewClicked. The two-argument
 * constructor does all the binding, and the one-argument form passes the window's decor view as
 * the root. unbind is the matching teardown: it empties every bound field, detaches the click
 * listener and can run only once.
 */
package sx.map.com.ui.study.videos.activity.player.gensee;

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

import com.gensee.view.GSVideoView;

import sx.map.com.R;
import sx.map.com.view.BlockEvenLayout;
import sx.map.com.view.SXViewPagerIndicator;
import sx.map.com.view.SxDocView;
import sx.map.com.view.VideoController;

public class RecordGenseeReplayActivity_ViewBinding implements Unbinder {

  /**
   * Non-null only while bound; unbind uses null here to detect that the bindings were already
   * cleared.
   */
  private RecordGenseeReplayActivity activity;
  /**
   * Kept apart from activity.mCloseIv because unbind empties that field before it detaches the
   * listener, and still needs this view to do so.
   */
  private View closeView;

  @UiThread
  public RecordGenseeReplayActivity_ViewBinding(RecordGenseeReplayActivity activity) {
    // Searches the whole window, so each id must exist somewhere in the activity's content once
    // setContentView has run.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public RecordGenseeReplayActivity_ViewBinding(RecordGenseeReplayActivity activity,
      View source) {
    this.activity = activity;

    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // another type, so layout changes surface at bind time rather than later.
    activity.mGsvv = Utils
        .findRequiredViewAsType(source, R.id.replay_gsvv, "field 'mGsvv'", GSVideoView.class);
    activity.mVideoController = Utils.findRequiredViewAsType(source,
        R.id.replay_controller, "field 'mVideoController'", VideoController.class);
    activity.mIc = Utils.findRequiredViewAsType(source,
        R.id.replay_ic, "field 'mIc'",
        SXViewPagerIndicator.class);
    activity.mVp = Utils
        .findRequiredViewAsType(source, R.id.relplay_vp, "field 'mVp'", ViewPager.class);
    activity.mFuncLl = Utils.findRequiredViewAsType(source,
        R.id.replay_func_ll, "field 'mFuncLl'", LinearLayout.class);
    activity.mSxdv = Utils
        .findRequiredViewAsType(source, R.id.replay_sxdv, "field 'mSxdv'", SxDocView.class);
    activity.mRootRl = Utils.findRequiredViewAsType(source,
        R.id.replay_root_rl, "field 'mRootRl'", RelativeLayout.class);
    activity.mBlockLayout = Utils.findRequiredViewAsType(source,
        R.id.replay_block, "field 'mBlockLayout'", BlockEvenLayout.class);
    // Fetched untyped first because the same view is both stored as a field and used as the click
    // target; the message names both so a missing view reports either use.
    View view = Utils.findRequiredView(source, R.id.replay_close_iv, "field 'mCloseIv' and method 'onViewClicked'");
    activity.mCloseIv = Utils.castView(view, R.id.replay_close_iv, "field 'mCloseIv'", ImageView.class);
    closeView = view;
    // The debouncing listener drops a click that arrives before the previous one has finished, so
    // a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    activity.mTopRl = Utils
        .findRequiredViewAsType(source, R.id.replay_top_rl, "field 'mTopRl'", RelativeLayout.class);
    activity.mCenterRl = Utils.findRequiredViewAsType(source,
        R.id.replay_center_rl, "field 'mCenterRl'", RelativeLayout.class);
    activity.mLoadingPb = Utils.findRequiredViewAsType(source,
        R.id.replay_video_loading_pb, "field 'mLoadingPb'", ProgressBar.class);
    activity.course_name = Utils.findRequiredViewAsType(source,
        R.id.course_name, "field 'course_name'", TextView.class);
    activity.profession_name = Utils.findRequiredViewAsType(source, R.id.profession_name, "field 'profession_name'",
        TextView.class);
    activity.teacher_name = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacher_name'",
        TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordGenseeReplayActivity activity = this.activity;
    // A second unbind call fails here instead of silently nulling fields of an activity that may
    // have been bound again.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mGsvv = null;
    activity.mVideoController = null;
    activity.mIc = null;
    activity.mVp = null;
    activity.mFuncLl = null;
    activity.mSxdv = null;
    activity.mRootRl = null;
    activity.mBlockLayout = null;
    activity.mCloseIv = null;
    activity.mTopRl = null;
    activity.mCenterRl = null;
    activity.mLoadingPb = null;
    activity.course_name = null;
    activity.profession_name = null;
    activity.teacher_name = null;

    // Clearing the listener stops the close view from keeping the activity reachable through the
    // anonymous listener.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
