/*
 * Binds the live-class screen's views into SoliveActivity fields by id and routes clicks on the
 * close icon to the activity's no-argument onViewClicked. Lookups are required and typed, so a
 * missing id or a view of the wrong class fails at construction, which must follow setting the
 * layout. Some fields are named apart from their ids, such as etChat for solive_chat_cet. unbind
 * may run once: it releases the target, nulls every field it set, then detaches the close listener
 * held in closeIvView.
 */
package sx.map.com.ui.study.videos.activity.player.gensee;

import android.view.View;
import android.widget.Button;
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

import com.gensee.view.ChatEditText;
import com.gensee.view.GSVideoView;

import sx.map.com.R;
import sx.map.com.view.SXViewPagerIndicator;
import sx.map.com.view.SxDocView;
import sx.map.com.view.videoControl.VideoController;

public class SoliveActivity_ViewBinding implements Unbinder {
  private SoliveActivity target;

  /**
   * Kept apart from mCloseIv because that field is nulled before the listener is removed at the
   * end of unbind.
   */
  private View closeIvView;

  @UiThread
  public SoliveActivity_ViewBinding(SoliveActivity target) {
    // Uses the decor view so lookups cover the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoliveActivity_ViewBinding(final SoliveActivity target, View source) {
    this.target = target;

    View view;
    target.mSxdv = Utils.findRequiredViewAsType(source, R.id.solive_sxdv, "field 'mSxdv'", SxDocView.class);
    target.mVideoController = Utils.findRequiredViewAsType(source, R.id.solive_controller, "field 'mVideoController'", VideoController.class);
    target.mTopRl = Utils.findRequiredViewAsType(source, R.id.solive_top_rl, "field 'mTopRl'", RelativeLayout.class);
    target.mCenterRl = Utils.findRequiredViewAsType(source, R.id.solive_center_rl, "field 'mCenterRl'", RelativeLayout.class);
    target.mIc = Utils.findRequiredViewAsType(source, R.id.solive_ic, "field 'mIc'", SXViewPagerIndicator.class);
    // The quoted description is used only in the error raised when this id is not found.
    view = Utils.findRequiredView(source, R.id.solive_close_iv, "field 'mCloseIv' and method 'onViewClicked'");
    target.mCloseIv = Utils.castView(view, R.id.solive_close_iv, "field 'mCloseIv'", ImageView.class);
    closeIvView = view;
    // The debouncing listener filters a quick repeat click so the activity handles one tap burst
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on; onViewClicked here takes no argument.
        target.onViewClicked();
      }
    });
    target.mVp = Utils.findRequiredViewAsType(source, R.id.solive_vp, "field 'mVp'", ViewPager.class);
    target.mFuncLl = Utils.findRequiredViewAsType(source, R.id.solive_func_ll, "field 'mFuncLl'", LinearLayout.class);
    target.mGsvv = Utils.findRequiredViewAsType(source, R.id.solive_gsvv, "field 'mGsvv'", GSVideoView.class);
    target.mLoadingPb = Utils.findRequiredViewAsType(source, R.id.solive_video_loading_pb, "field 'mLoadingPb'", ProgressBar.class);
    target.mBlockLayout = Utils.findRequiredViewAsType(source, R.id.solive_block, "field 'mBlockLayout'", FrameLayout.class);
    target.ll_send = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'll_send'", LinearLayout.class);
    // From here several fields differ in name from their ids, so renaming a field means matching
    // both the assignment and its line in unbind.
    target.sendChatContainer = Utils.findRequiredViewAsType(source, R.id.ll_send_chat, "field 'sendChatContainer'", LinearLayout.class);
    target.etChat = Utils.findRequiredViewAsType(source, R.id.solive_chat_cet, "field 'etChat'", ChatEditText.class);
    target.btnChatSend = Utils.findRequiredViewAsType(source, R.id.solive_chat_send_bt, "field 'btnChatSend'", Button.class);
    target.askContainer = Utils.findRequiredViewAsType(source, R.id.ll_send_qa, "field 'askContainer'", LinearLayout.class);
    target.etAsk = Utils.findRequiredViewAsType(source, R.id.solive_qa_cet, "field 'etAsk'", ChatEditText.class);
    target.btnAskSend = Utils.findRequiredViewAsType(source, R.id.solive_qa_send_bt, "field 'btnAskSend'", Button.class);
    target.course_name = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'course_name'", TextView.class);
    target.profession_name = Utils.findRequiredViewAsType(source, R.id.profession_name, "field 'profession_name'", TextView.class);
    target.teacher_name = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacher_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoliveActivity target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSxdv = null;
    target.mVideoController = null;
    target.mTopRl = null;
    target.mCenterRl = null;
    target.mIc = null;
    target.mCloseIv = null;
    target.mVp = null;
    target.mFuncLl = null;
    target.mGsvv = null;
    target.mLoadingPb = null;
    target.mBlockLayout = null;
    target.ll_send = null;
    target.sendChatContainer = null;
    target.etChat = null;
    target.btnChatSend = null;
    target.askContainer = null;
    target.etAsk = null;
    target.btnAskSend = null;
    target.course_name = null;
    target.profession_name = null;
    target.teacher_name = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the view no
    // longer holds it after unbind.
    closeIvView.setOnClickListener(null);
    closeIvView = null;
  }
}
