/*
 * Binds the live-player activity's view fields to views looked up by id under a root view, and
 * routes clicks on three of them to the activity's shared onViewClicked handler. The constructor
 * fills every field and attaches the listeners, and unbind later nulls every field and detaches
 * those listeners. The binding object keeps the activity reference and the three clickable views
 * between the two calls. unbind works only once, because it clears the stored activity first and
 * throws if it finds it already cleared.
 */
package sx.map.com.ui.study.videos.activity.player.baijiacloud;

import android.view.View;
import android.widget.Button;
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

import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.livecore.wrapper.impl.LPVideoView;
import com.gensee.view.ChatEditText;

import sx.map.com.R;
import sx.map.com.view.BlockEvenLayout;
import sx.map.com.view.SXViewPagerIndicator;
import sx.map.com.view.VideoController;

/**
 * Holds the activity being bound and the three clickable views, so that unbind can undo exactly
 * what the constructor set up.
 */
public class BaijiaLivePlayerActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so a null value means the bindings are already
     * cleared.
     */
    private BaijiaLivePlayerActivity target;

    /**
     * The clickable views are kept here as well as on the activity, because unbind clears the
     * activity's fields before it removes these listeners.
     */
    private View viewContinuePlay;
    private View viewReplayClose;
    private View viewChatSend;

    /**
     * Searches the window's decor view, so the activity's content view must already be set, or
     * every required lookup fails.
     */
    @UiThread
    public BaijiaLivePlayerActivity_ViewBinding(BaijiaLivePlayerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaijiaLivePlayerActivity_ViewBinding(final BaijiaLivePlayerActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException when the id is absent from the tree or
        // the view is not of the given class, and the quoted text names the field in that error.
        target.mVideoController = Utils.findRequiredViewAsType(source, R.id.replay_controller, "field 'mVideoController'", VideoController.class);
        // The view is found once and reused: it is cast for the field, saved for unbind, and given
        // the listener.
        view = Utils.findRequiredView(source, R.id.continue_play, "field 'continuePlay' and method 'onViewClicked'");
        target.continuePlay = Utils.castView(view, R.id.continue_play, "field 'continuePlay'", TextView.class);
        viewContinuePlay = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been handled, so a double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            // All three clickable views call the same method, so the activity must tell them apart
            // by the view passed in.
            target.onViewClicked(p0);
          }
        });
        target.llNoWifi = Utils.findRequiredViewAsType(source, R.id.ll_no_wifi, "field 'llNoWifi'", LinearLayout.class);
        target.replayTopRl = Utils.findRequiredViewAsType(source, R.id.replay_top_rl, "field 'replayTopRl'", RelativeLayout.class);
        target.replayCenterRl = Utils.findRequiredViewAsType(source, R.id.replay_center_rl, "field 'replayCenterRl'", RelativeLayout.class);
        target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", TextView.class);
        target.professionName = Utils.findRequiredViewAsType(source, R.id.profession_name, "field 'professionName'", TextView.class);
        target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", TextView.class);
        target.llCourseProfessionTeacher = Utils.findRequiredViewAsType(source, R.id.ll_course_profession_teacher, "field 'llCourseProfessionTeacher'", LinearLayout.class);
        target.llCourseInfo = Utils.findRequiredViewAsType(source, R.id.ll_course_info, "field 'llCourseInfo'", LinearLayout.class);
        target.replayIc = Utils.findRequiredViewAsType(source, R.id.replay_ic, "field 'replayIc'", SXViewPagerIndicator.class);
        target.relplayVp = Utils.findRequiredViewAsType(source, R.id.relplay_vp, "field 'relplayVp'", ViewPager.class);
        target.replayFuncLl = Utils.findRequiredViewAsType(source, R.id.replay_func_ll, "field 'replayFuncLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.replay_close_iv, "field 'replayCloseIv' and method 'onViewClicked'");
        target.replayCloseIv = Utils.castView(view, R.id.replay_close_iv, "field 'replayCloseIv'", ImageView.class);
        viewReplayClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        target.replayVideoLoadingPb = Utils.findRequiredViewAsType(source, R.id.replay_video_loading_pb, "field 'replayVideoLoadingPb'", ProgressBar.class);
        target.replayBlock = Utils.findRequiredViewAsType(source, R.id.replay_block, "field 'replayBlock'", BlockEvenLayout.class);
        target.replayRootRl = Utils.findRequiredViewAsType(source, R.id.replay_root_rl, "field 'replayRootRl'", RelativeLayout.class);
        // The PPTView is bound under the replay_sxdv id, the same id the replay player binds its
        // PPTView to.
        target.pptView = Utils.findRequiredViewAsType(source, R.id.replay_sxdv, "field 'pptView'", PPTView.class);
        target.videoview = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoview'", LPVideoView.class);
        target.layoutReconnect = Utils.findRequiredViewAsType(source, R.id.layout_reconnect, "field 'layoutReconnect'", LinearLayout.class);
        target.tvReenter = Utils.findRequiredViewAsType(source, R.id.tv_reEnter, "field 'tvReenter'", TextView.class);
        target.solive_chat_cet = Utils.findRequiredViewAsType(source, R.id.solive_chat_cet, "field 'solive_chat_cet'", ChatEditText.class);
        // The chat send button is the third view routed to onViewClicked, next to the ChatEditText
        // bound above.
        view = Utils.findRequiredView(source, R.id.solive_chat_send_bt, "field 'solive_chat_send_bt' and method 'onViewClicked'");
        target.solive_chat_send_bt = Utils.castView(view, R.id.solive_chat_send_bt, "field 'solive_chat_send_bt'", Button.class);
        viewChatSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        target.ll_sendmsg = Utils.findRequiredViewAsType(source, R.id.ll_sendmsg, "field 'll_sendmsg'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is nulled before any other work, so a
        // second call fails at the check instead of clearing twice.
        BaijiaLivePlayerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to views of a hierarchy that is being
        // torn down.
        target.mVideoController = null;
        target.continuePlay = null;
        target.llNoWifi = null;
        target.replayTopRl = null;
        target.replayCenterRl = null;
        target.courseName = null;
        target.professionName = null;
        target.teacherName = null;
        target.llCourseProfessionTeacher = null;
        target.llCourseInfo = null;
        target.replayIc = null;
        target.relplayVp = null;
        target.replayFuncLl = null;
        target.replayCloseIv = null;
        target.replayVideoLoadingPb = null;
        target.replayBlock = null;
        target.replayRootRl = null;
        target.pptView = null;
        target.videoview = null;
        target.layoutReconnect = null;
        target.tvReenter = null;
        target.solive_chat_cet = null;
        target.solive_chat_send_bt = null;
        target.ll_sendmsg = null;

        // The listeners are removed through the saved views, because the activity's matching
        // fields were nulled just above.
        viewContinuePlay.setOnClickListener(null);
        viewContinuePlay = null;
        viewReplayClose.setOnClickListener(null);
        viewReplayClose = null;
        viewChatSend.setOnClickListener(null);
        viewChatSend = null;
    }
}
