/*
 * Binds BaijiaLivePlayerActivity's views by id into its fields and connects six views' clicks to
 * onViewClicked. All lookups run in the constructor. A missing id or a wrong view type makes the
 * required-view lookup throw with a message naming the field. unbind clears the fields and
 * listeners again and may run only once.
 */
package sx.map.com.ui.study.videos.activity.player.baijiayun;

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

import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.livecore.wrapper.impl.LPVideoView;
import com.gensee.view.ChatEditText;

import sx.map.com.R;
import sx.map.com.view.LiveHandView;
import sx.map.com.view.LotteryBox;
import sx.map.com.view.SXViewPagerIndicator;
import sx.map.com.view.videoControl.VideoController;

public class BaijiaLivePlayerActivity_ViewBinding implements Unbinder
{
    /**
     * Set to null by unbind; a null value is how a second unbind is detected.
     */
    private BaijiaLivePlayerActivity target;

    /**
     * These click sources are kept so unbind can detach their listeners. The send, re-enter and
     * speak-cancel views have no activity field and are reachable only here.
     */
    private View replayCloseClickView;
    private View lotteryBoxClickView;
    private View handViewClickView;
    private View sendButtonView;
    private View reEnterView;
    private View speakCancelView;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set
     * when this runs.
     */
    @UiThread
    public BaijiaLivePlayerActivity_ViewBinding(BaijiaLivePlayerActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaijiaLivePlayerActivity_ViewBinding(final BaijiaLivePlayerActivity target, View source)
    {
        this.target = target;

        // Reused holder for each view that needs both a field and a click listener.
        View view;
        target.mVideoController = Utils.findRequiredViewAsType(source, R.id.replay_controller, "field 'mVideoController'", VideoController.class);
        target.replayTopRl = Utils.findRequiredViewAsType(source, R.id.replay_top_rl, "field 'replayTopRl'", RelativeLayout.class);
        target.replayCenterRl = Utils.findRequiredViewAsType(source, R.id.replay_center_rl, "field 'replayCenterRl'", RelativeLayout.class);
        target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", TextView.class);
        target.professionName = Utils.findRequiredViewAsType(source, R.id.profession_name, "field 'professionName'", TextView.class);
        target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", TextView.class);
        target.replayIc = Utils.findRequiredViewAsType(source, R.id.replay_ic, "field 'replayIc'", SXViewPagerIndicator.class);
        target.playVp = Utils.findRequiredViewAsType(source, R.id.relplay_vp, "field 'playVp'", ViewPager.class);
        // Views with a click binding are looked up once, then cast for the field, so the same
        // instance gets the listener. The description string names both field and method for error
        // messages.
        view = Utils.findRequiredView(source, R.id.replay_close_iv, "field 'replayCloseIv' and method 'onViewClicked'");
        target.replayCloseIv = Utils.castView(view, R.id.replay_close_iv, "field 'replayCloseIv'", ImageView.class);
        replayCloseClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                // All six click sources call the same onViewClicked, so that method must tell them
                // apart by the view passed in.
                target.onViewClicked(v);
            }
        });
        target.replayVideoLoadingPb = Utils.findRequiredViewAsType(source, R.id.replay_video_loading_pb, "field 'replayVideoLoadingPb'", ProgressBar.class);
        target.replayBlock = Utils.findRequiredViewAsType(source, R.id.replay_block, "field 'replayBlock'", FrameLayout.class);
        target.pptView = Utils.findRequiredViewAsType(source, R.id.replay_sxdv, "field 'pptView'", PPTView.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", LPVideoView.class);
        target.layoutReconnect = Utils.findRequiredViewAsType(source, R.id.layout_reconnect, "field 'layoutReconnect'", LinearLayout.class);
        target.chatEt = Utils.findRequiredViewAsType(source, R.id.solive_chat_cet, "field 'chatEt'", ChatEditText.class);
        target.sendMsgLayout = Utils.findRequiredViewAsType(source, R.id.ll_sendmsg, "field 'sendMsgLayout'", LinearLayout.class);
        target.tvTempInfo = Utils.findRequiredViewAsType(source, R.id.tv_temp_info, "field 'tvTempInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lottery_box, "field 'lotteryBox' and method 'onViewClicked'");
        target.lotteryBox = Utils.castView(view, R.id.lottery_box, "field 'lotteryBox'", LotteryBox.class);
        lotteryBoxClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.hand_view, "field 'handView' and method 'onViewClicked'");
        target.handView = Utils.castView(view, R.id.hand_view, "field 'handView'", LiveHandView.class);
        handViewClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        // Bound as a plain View, so no cast or type check applies.
        target.onThePhoneStateView = Utils.findRequiredView(source, R.id.ll_on_the_phone, "field 'onThePhoneStateView'");
        target.tvSpeakTime = Utils.findRequiredViewAsType(source, R.id.tv_speak_time, "field 'tvSpeakTime'", TextView.class);
        // The send button gets only a click binding, not a field.
        view = Utils.findRequiredView(source, R.id.solive_chat_send_bt, "method 'onViewClicked'");
        sendButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reEnter, "method 'onViewClicked'");
        reEnterView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_speak_cancel, "method 'onViewClicked'");
        speakCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // Clearing target first makes any later call throw instead of nulling the fields twice.
        BaijiaLivePlayerActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields lets the activity release its views once unbound.
        target.mVideoController = null;
        target.replayTopRl = null;
        target.replayCenterRl = null;
        target.courseName = null;
        target.professionName = null;
        target.teacherName = null;
        target.replayIc = null;
        target.playVp = null;
        target.replayCloseIv = null;
        target.replayVideoLoadingPb = null;
        target.replayBlock = null;
        target.pptView = null;
        target.videoView = null;
        target.layoutReconnect = null;
        target.chatEt = null;
        target.sendMsgLayout = null;
        target.tvTempInfo = null;
        target.lotteryBox = null;
        target.handView = null;
        target.onThePhoneStateView = null;
        target.tvSpeakTime = null;

        // The anonymous listeners capture the activity, so detaching them stops the views from
        // keeping it reachable.
        replayCloseClickView.setOnClickListener(null);
        replayCloseClickView = null;
        lotteryBoxClickView.setOnClickListener(null);
        lotteryBoxClickView = null;
        handViewClickView.setOnClickListener(null);
        handViewClickView = null;
        sendButtonView.setOnClickListener(null);
        sendButtonView = null;
        reEnterView.setOnClickListener(null);
        reEnterView = null;
        speakCancelView.setOnClickListener(null);
        speakCancelView = null;
    }
}
