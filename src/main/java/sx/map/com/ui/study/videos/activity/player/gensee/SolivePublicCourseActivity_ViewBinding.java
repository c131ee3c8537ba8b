/*
 * Binds the public-course live screen's views into SolivePublicCourseActivity fields by id and
 * sends close-icon clicks to the activity's onViewClicked. The top and center containers are typed
 * as ViewGroup, and the send rows as plain View, so the layout may use any container class there.
 * Every lookup is required, so construction fails if an id is absent. unbind runs once, nulling
 * each bound field and then removing the close listener.
 */
package sx.map.com.ui.study.videos.activity.player.gensee;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gensee.view.ChatEditText;
import com.gensee.view.GSVideoView;

import sx.map.com.R;
import sx.map.com.view.SXViewPagerIndicator;
import sx.map.com.view.SxDocView;
import sx.map.com.view.videoControl.VideoController;

public class SolivePublicCourseActivity_ViewBinding implements Unbinder {
  private SolivePublicCourseActivity target;

  /**
   * Survives the nulling of mCloseIv in unbind so the listener can still be detached afterwards.
   */
  private View closeIvView;

  @UiThread
  public SolivePublicCourseActivity_ViewBinding(SolivePublicCourseActivity target) {
    // Looks up views from the window's decor view, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SolivePublicCourseActivity_ViewBinding(final SolivePublicCourseActivity target,
                                                View source) {
    this.target = target;

    View view;
    target.mSxdv = Utils.findRequiredViewAsType(source, R.id.solive_sxdv, "field 'mSxdv'", SxDocView.class);
    target.mVideoController = Utils.findRequiredViewAsType(source, R.id.solive_controller, "field 'mVideoController'", VideoController.class);
    // Cast only to ViewGroup, so either container can be any layout class without changing this
    // code.
    target.mTopRl = Utils.findRequiredViewAsType(source, R.id.solive_top_rl, "field 'mTopRl'", ViewGroup.class);
    target.mCenterRl = Utils.findRequiredViewAsType(source, R.id.solive_center_rl, "field 'mCenterRl'", ViewGroup.class);
    target.mIc = Utils.findRequiredViewAsType(source, R.id.solive_ic, "field 'mIc'", SXViewPagerIndicator.class);
    // Found first as a plain View so the same reference serves both the typed field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.solive_close_iv, "field 'mCloseIv' and method 'onViewClicked'");
    target.mCloseIv = Utils.castView(view, R.id.solive_close_iv, "field 'mCloseIv'", ImageView.class);
    closeIvView = view;
    // A debouncing listener so that quick repeat taps trigger onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mVp = Utils.findRequiredViewAsType(source, R.id.solive_vp, "field 'mVp'", ViewPager.class);
    target.mGsvv = Utils.findRequiredViewAsType(source, R.id.solive_gsvv, "field 'mGsvv'", GSVideoView.class);
    target.mLoadingPb = Utils.findRequiredViewAsType(source, R.id.solive_video_loading_pb, "field 'mLoadingPb'", ProgressBar.class);
    target.mBlockLayout = Utils.findRequiredViewAsType(source, R.id.solive_block, "field 'mBlockLayout'", FrameLayout.class);
    // These three rows are bound without a cast, so their fields get whatever view class the
    // layout uses.
    target.ll_send = Utils.findRequiredView(source, R.id.ll_send, "field 'll_send'");
    target.ll_send_chat = Utils.findRequiredView(source, R.id.ll_send_chat, "field 'll_send_chat'");
    target.solive_chat_cet = Utils.findRequiredViewAsType(source, R.id.solive_chat_cet, "field 'solive_chat_cet'", ChatEditText.class);
    target.chat_send_bt = Utils.findRequiredViewAsType(source, R.id.solive_chat_send_bt, "field 'chat_send_bt'", Button.class);
    target.ll_send_qa = Utils.findRequiredView(source, R.id.ll_send_qa, "field 'll_send_qa'");
    target.solive_qa_cet = Utils.findRequiredViewAsType(source, R.id.solive_qa_cet, "field 'solive_qa_cet'", ChatEditText.class);
    target.qa_send_bt = Utils.findRequiredViewAsType(source, R.id.solive_qa_send_bt, "field 'qa_send_bt'", Button.class);
    target.course_name = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'course_name'", TextView.class);
    target.teacher_name = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacher_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SolivePublicCourseActivity target = this.target;
    // Fails on a repeat call, since the first unbind set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSxdv = null;
    target.mVideoController = null;
    target.mTopRl = null;
    target.mCenterRl = null;
    target.mIc = null;
    target.mCloseIv = null;
    target.mVp = null;
    target.mGsvv = null;
    target.mLoadingPb = null;
    target.mBlockLayout = null;
    target.ll_send = null;
    target.ll_send_chat = null;
    target.solive_chat_cet = null;
    target.chat_send_bt = null;
    target.ll_send_qa = null;
    target.solive_qa_cet = null;
    target.qa_send_bt = null;
    target.course_name = null;
    target.teacher_name = null;

    // The listener captured target, so it is removed to stop the view holding the activity after
    // unbind.
    closeIvView.setOnClickListener(null);
    closeIvView = null;
  }
}
