/*
 * Fills the small-class activity's view fields from its layout: document and video views, player
 * controls, a page indicator, the chat and question input rows, course labels, and a second group
 * of local video views with their own close and switch icons. Every lookup is required and casts
 * to the field's type, so a layout lacking an id, or with a view of another class, fails at
 * construction. No click handlers are attached here, so unbind has only fields to null. It clears
 * the target first and throws on a repeat call.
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
import butterknife.internal.Utils;

import com.gensee.view.ChatEditText;
import com.gensee.view.GSVideoView;
import com.gensee.view.beauty.GSLocalVideoView;

import sx.map.com.R;
import sx.map.com.view.SXViewPagerIndicator;
import sx.map.com.view.SxDocView;
import sx.map.com.view.videoControl.VideoController;

/**
 * 小班课
 */
public class SmallClassActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a repeat call is detected.
   */
  private SmallClassActivity target;

  @UiThread
  public SmallClassActivity_ViewBinding(SmallClassActivity target) {
    // Searches the whole window through the decor view, so the activity's content view must be set
    // beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmallClassActivity_ViewBinding(SmallClassActivity target, View source) {
    this.target = target;

    // The lookups do not depend on each other, so their order only decides which absent id is
    // reported first.
    target.mSxdv = Utils.findRequiredViewAsType(source, R.id.solive_sxdv, "field 'mSxdv'", SxDocView.class);
    target.mVideoController = Utils.findRequiredViewAsType(source, R.id.solive_controller, "field 'mVideoController'", VideoController.class);
    target.mTopRl = Utils.findRequiredViewAsType(source, R.id.solive_top_rl, "field 'mTopRl'", RelativeLayout.class);
    target.mCenterRl = Utils.findRequiredViewAsType(source, R.id.solive_center_rl, "field 'mCenterRl'", RelativeLayout.class);
    target.mIc = Utils.findRequiredViewAsType(source, R.id.solive_ic, "field 'mIc'", SXViewPagerIndicator.class);
    // The close icon is only stored as a field here; any click handling has to be set up by the
    // activity itself.
    target.mCloseIv = Utils.findRequiredViewAsType(source, R.id.solive_close_iv, "field 'mCloseIv'", ImageView.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.solive_vp, "field 'mVp'", ViewPager.class);
    target.mFuncLl = Utils.findRequiredViewAsType(source, R.id.solive_func_ll, "field 'mFuncLl'", LinearLayout.class);
    target.mGsvv = Utils.findRequiredViewAsType(source, R.id.solive_gsvv, "field 'mGsvv'", GSVideoView.class);
    target.mLoadingPb = Utils.findRequiredViewAsType(source, R.id.solive_video_loading_pb, "field 'mLoadingPb'", ProgressBar.class);
    target.mBlockLayout = Utils.findRequiredViewAsType(source, R.id.solive_block, "field 'mBlockLayout'", FrameLayout.class);
    // The chat and question rows each pair a container, a ChatEditText and a send Button, bound
    // under the field names given in the quoted text.
    target.ll_send = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'll_send'", LinearLayout.class);
    target.ll_send_chat = Utils.findRequiredViewAsType(source, R.id.ll_send_chat, "field 'll_send_chat'", LinearLayout.class);
    target.solive_chat_cet = Utils.findRequiredViewAsType(source, R.id.solive_chat_cet, "field 'solive_chat_cet'", ChatEditText.class);
    target.chat_send_bt = Utils.findRequiredViewAsType(source, R.id.solive_chat_send_bt, "field 'chat_send_bt'", Button.class);
    target.ll_send_qa = Utils.findRequiredViewAsType(source, R.id.ll_send_qa, "field 'll_send_qa'", LinearLayout.class);
    target.solive_qa_cet = Utils.findRequiredViewAsType(source, R.id.solive_qa_cet, "field 'solive_qa_cet'", ChatEditText.class);
    target.qa_send_bt = Utils.findRequiredViewAsType(source, R.id.solive_qa_send_bt, "field 'qa_send_bt'", Button.class);
    target.course_name = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'course_name'", TextView.class);
    target.profession_name = Utils.findRequiredViewAsType(source, R.id.profession_name, "field 'profession_name'", TextView.class);
    target.teacher_name = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacher_name'", TextView.class);
    // The local_ views form a separate group from the main mGsvv video view, each with its own id.
    target.local_block = Utils.findRequiredViewAsType(source, R.id.local_block, "field 'local_block'", FrameLayout.class);
    target.local_gsvv = Utils.findRequiredViewAsType(source, R.id.local_gsvv, "field 'local_gsvv'", GSLocalVideoView.class);
    target.local_close_iv = Utils.findRequiredViewAsType(source, R.id.local_close_iv, "field 'local_close_iv'", ImageView.class);
    target.local_switch_iv = Utils.findRequiredViewAsType(source, R.id.local_switch_iv, "field 'local_switch_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallClassActivity target = this.target;
    // Guards against unbinding twice, which would otherwise work on a target already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field it set lets the views be released while the activity object may still be
    // referenced.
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
    target.ll_send_chat = null;
    target.solive_chat_cet = null;
    target.chat_send_bt = null;
    target.ll_send_qa = null;
    target.solive_qa_cet = null;
    target.qa_send_bt = null;
    target.course_name = null;
    target.profession_name = null;
    target.teacher_name = null;
    target.local_block = null;
    target.local_gsvv = null;
    target.local_close_iv = null;
    target.local_switch_iv = null;
  }
}
