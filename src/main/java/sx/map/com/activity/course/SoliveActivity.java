/*
 * Runs a live class session: it sizes a video-plus-slides area, joins a live player built from the
 * intent's play parameters, and hosts three paged panels for chat, questions and course rating.
 * Player callbacks arrive through listener objects that only post numbered messages to a Handler,
 * and dispatchMessage then updates the UI from that Handler's looper. The video view and the
 * document view swap between the large top area and a small draggable (or centered) box, and a
 * full-screen toggle also flips the screen orientation. Roll calls show a countdown dialog and
 * acknowledge the result to the player when a button is pressed or the timeout ends. The player is
 * released and pending messages cleared when the activity is destroyed.
 */
package sx.map.com.activity.course;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gensee.common.ServiceType;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.LiveInfo;
import com.gensee.entity.PayInfo;
import com.gensee.entity.PingEntity;
import com.gensee.entity.QAMsg;
import com.gensee.entity.RewardResult;
import com.gensee.player.OnChatListener;
import com.gensee.player.OnPlayListener;
import com.gensee.player.OnQaListener;
import com.gensee.player.Player;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.AbsTaskRet;
import com.gensee.view.ChatEditText;
import com.gensee.view.GSVideoView;
import com.netease.nim.uikit.common.util.InputLayoutWorkaround;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.base.BaseActivity;
import sx.map.com.base.BaseFragment;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.bean.PlayParamsBean;
import sx.map.com.callback.EvaluateParamsProvider;
import sx.map.com.callback.VideoControllerListener;
import sx.map.com.db.bean.Vod;
import sx.map.com.fragment.course.SoliveChatFragment;
import sx.map.com.fragment.course.SoliveEvaluateFragment;
import sx.map.com.fragment.course.SoliveQaFragment;
import sx.map.com.utils.DensityUtils;
import sx.map.com.utils.ErrorCodeUtils;
import sx.map.com.utils.LogUtils;
import sx.map.com.utils.LoginUtils;
import sx.map.com.view.BlockEvenLayout;
import sx.map.com.view.CommonDialog;
import sx.map.com.view.SXViewPagerIndicator;
import sx.map.com.view.SxDocView;
import sx.map.com.view.ToastUtils;
import sx.map.com.view.VideoController;

/**
 * 直播课直播界面
 */
public class SoliveActivity extends BaseActivity implements View.OnClickListener,
        View.OnTouchListener, EvaluateParamsProvider {

    /**
     * Builder for the roll-call dialog, kept so the countdown tick can rewrite its message text
     * each second.
     */
    private CommonDialog.Builder rollCallDialogBuilder;
    /**
     * The roll-call dialog that is showing, checked so a second roll call is ignored while one is
     * open.
     */
    private CommonDialog rollCallDialog;
    /**
     * Course record built in initParams and handed to the rating panel through getEvaluteParams;
     * it stays null if the intent carries no play parameters.
     */
    private Vod vod;

    /**
     * 回调接口,用于发送聊天信息
     */
    public interface ChatSendCallBack {
        /**
         * Called when the activity's chat send button is clicked; the chat panel registers the
         * implementation through setmSendChatCallBack.
         */
        void sendMsg();
    }
    /**
     * 回调接口,用于发送答疑聊天信息
     */
    public interface QaSendCallBack {
        /**
         * Called when the activity's question send button is clicked; registered through
         * setmSendQaCallBack.
         */
        void sendMsg();
    }
    /**
     * 发送聊天消息的回调
     */
    ChatSendCallBack chatSender;
    /**
     * 发送答疑信息的回调
     */
    QaSendCallBack qaSender;
    /**
     *上下文
     */
    private Context context;

    /**
     * 状态栏高度
     */
    private int statusBarHeight;
    /**
     * 屏幕宽度
     */
    private int screenWidth;
    /**
     * 屏幕高度
     */
    private int screenHeight;
    /**
     * 聊天Fragment
     */
    private SoliveChatFragment chatFragment;
    /**
     * 答疑Fragment
     */
    private SoliveQaFragment qaFragment;
    /**
     * 课程评价fragment
     */
    private SoliveEvaluateFragment evaluateFragment;
    /**
     * 按下的时候,x坐标
     */
    private int startx;
    /**
     * 按下的时候,y坐标
     */
    private int starty;
    /**
     * 聊天编辑框和发送按钮布局
     */
    @BindView(R.id.ll_send_chat)
    LinearLayout ll_send_chat;
    /**
     * 发送栏布局
     */
    @BindView(R.id.ll_send)
    LinearLayout ll_send;
    /**
     * 答疑编辑框和发送按钮布局
     */
    @BindView(R.id.ll_send_qa)
    LinearLayout ll_send_qa;
    /**
     * 发送聊天按钮
     */
    @BindView(R.id.solive_chat_send_bt)
    Button chat_send_bt;
    /**
     * 布局状态,由videoController传入
     */
    private boolean inCenterMode;
    /**
     * 内容框
     */
    @BindView(R.id.solive_block)
    BlockEvenLayout mBlockLayout;
    /**
     * 中间布局
     */
    @BindView(R.id.solive_center_rl)
    RelativeLayout mCenterRl;
    @BindView(R.id.solive_close_iv)
    /**
     * 关闭视图按钮
     */
    ImageView mCloseIv;
    /**
     * 功能布局
     */
    @BindView(R.id.solive_func_ll)
    LinearLayout mFuncLl;
    /**
     * 视频视图
     */
    @BindView(R.id.solive_gsvv)
    GSVideoView mGsvv;
    @BindView(R.id.solive_ic)
    /**
     * 功能选择器
     */
    SXViewPagerIndicator mIc;
    @BindView(R.id.solive_video_loading_pb)
    /**
     * 视频加载中界面
     */
    ProgressBar mLoadingPb;
    @BindView(R.id.solive_sxdv)
    /**
     * 文档视图
     */
    SxDocView mSxdv;
    @BindView(R.id.solive_top_rl)
    /**
     * 顶部视频+ppt布局
     */
    RelativeLayout mTopRl;
    @BindView(R.id.solive_controller)
    /**
     * 视频控制器
     */
    VideoController mVideoController;
    @BindView(R.id.solive_vp)
    /**
     * 功能选择卡
     */
    ViewPager mVp;
    /**
     * 直播播放器
     */
    private Player player;
    /**
     * 当前是否是全屏状态
     */
    private boolean isFullScreen;
    /**
     * 发送答疑按钮
     */
    @BindView(R.id.solive_qa_send_bt)
    Button qa_send_bt;

    /**
     * 视频Activity界面初始化所需要的参数
     */
    private PlayParamsBean playParams;
    /**
     * 聊天输入框
     */
    @BindView(R.id.solive_chat_cet)
    ChatEditText solive_chat_cet;
    /**
     * 答疑输入框
     */
    @BindView(R.id.solive_qa_cet)
    ChatEditText solive_qa_cet;
    /**
     * 传来的数据信息
     */
    private Bundle intentExtras;

    /**
     * 课程信息
     */
    private CoursePlanBean coursePlan;
    /**
     * 初始化参数
     */
    private InitParam initParam;
    /**
     * fragment集合
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    /**
     * 当前显示的是视频(true), 还是PPT(false)
     */
    private boolean isVideoTop = true;
    /**
     * 是否正在等待显示
     */
    private boolean pendingShow = true;
    /**
     * 是否暂停了播放器的声音触发
     */
    private boolean audioPaused = false;
    /**
     * 是否处在卡顿状态
     */
    private boolean isCaching = false;
    /**
     * 是否连接错误
     */
    private boolean hasError = false;
    private int initialValue = 0;
    /**
     * 是否是横屏状态
     */
    private boolean isLandscape = false;
    /**
     * 是否点亮签到
     */
    private boolean rollCallSigned = false;
    /**
     * 点名倒计时时间
     */
    private int rollCallCountdown = 0;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so every
     * numbered message posted from the player callbacks is handled there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SoliveActivity.this.dispatchMessage(msg);
        }

    };

    /**
     * 分发Handler消息
     * 
     * @param msg
     */
    private void dispatchMessage(Message msg) {
        boolean isCaching = false;
        switch (msg.what) {
        // 1: join result from onJoin; the code is turned into a toast text.
        case 1:
            int errorResult = (Integer) msg.obj;
            ToastUtils.show(this, ErrorCodeUtils.getErrorMessage(errorResult));
            // Only for join result 6 is the loading bar hidden and the controller's animation
            // stopped; any other result leaves them as they are.
            if (errorResult == 6) {
                mLoadingPb.setVisibility(View.INVISIBLE);
                this.mVideoController.stopGif();
            }
            break;
        case 2:
            ToastUtils.show(this, msg.obj.toString());
            break;
        // 3: buffering state from onCaching; the loading bar follows it.
        case 3:
            isCaching = ((Boolean) msg.obj).booleanValue();
            mLoadingPb.setVisibility(isCaching ? View.VISIBLE : View.INVISIBLE);
            break;
        case 4:
            ToastUtils.show(this, "正在尝试重新连接~");
            mLoadingPb.setVisibility(View.VISIBLE);
            break;
        case 5:
            ToastUtils.show(this, msg.obj.toString());
            break;
        case 6:
            if (mGsvv != null) {
                mGsvv.renderDefault();
            }
            break;
        case 7:
            // 7 comes from onPageSize. The layout swap runs only once, while pendingShow is still
            // true, and bursts of page-size events within 100 ms collapse into one run because the
            // earlier post is removed first.
            if(pendingShow) {
                handler.removeCallbacks(toggleLayoutRunnable);
                handler.postDelayed(toggleLayoutRunnable, 100);
            }
            break;
        // 9 leaves full screen the same way as the back key.
        case 9:
            if(isFullScreen) {
                isFullScreen = false;
                toggleFullScreen();
                mVideoController.updateFullScreenState(isFullScreen);
            }
            break;
        // 10 opens the roll-call dialog; the message object is the timeout in seconds.
        case 10:
            int maxTime = (Integer) msg.obj;
            showRollCallDialog(maxTime);
            break;
        // 11 is one countdown tick. With a 30 second timeout the dialog shows 30, then 29 one
        // second later, and so on; after the tick that shows 0 the counter is -1 and no further
        // tick is sent.
        case 11:
            int timeLeft = (Integer) msg.obj;
            rollCallDialogBuilder.getMessageView().setText("请在" + timeLeft + "秒内签到");
            rollCallCountdown--;
            // Ticks stop once the dialog is dismissed, so a signed or cancelled roll call ends the
            // countdown.
            if(rollCallCountdown >= 0 && rollCallDialog.isShowing()) {
                handler.sendMessageDelayed(handler.obtainMessage(11, rollCallCountdown), 1000);
            }
            break;
        }
    }

    /**
     * 视频和PPT区域切换
     */
    private Runnable toggleLayoutRunnable = new Runnable() {
        @Override
        public void run() {
            // isVideoTop starts as true, so the first run flips it to false and the document view
            // takes the top area with the video in the small box.
            isVideoTop = !isVideoTop;
            mVideoController.setVideoTop(isVideoTop);
            switchVideoPosition(isVideoTop);
            mGsvv.setVisibility(View.VISIBLE);
            mSxdv.setVisibility(View.VISIBLE);
            pendingShow = false;
        }
    };
    /**
     * 聊天监听器
     */
    private OnChatListener chatListener = new OnChatListener() {

        @Override
        public void onChatcensor(String arg0, String arg1) {
        }

        @Override
        public void onChatWithPerson(ChatMsg chatMsg) {
            if (chatFragment != null) {
                chatFragment.haveNewChatMsg(chatMsg);
            }
        }

        @Override
        public void onChatWithPublic(ChatMsg chatMsg) {
            if (chatFragment != null) {
                chatFragment.haveNewChatMsg(chatMsg);
            }
        }

        @Override
        public void onMute(boolean isMute) {
            if (chatFragment != null) {
                chatFragment.updateMute(isMute);
            }
        }

        @Override
        public void onPublish(boolean arg0) {
        }

        @Override
        public void onReconnection() {
        }

        @Override
        public void onRoomMute(boolean isMute) {
            if (chatFragment != null) {
                chatFragment.updateRoomMute(isMute);
            }
        }

    };
    /**
     * 问答聊天监听器
     */
    private OnQaListener qaListener = new OnQaListener() {

        @Override
        public void onQa(String questionId, String question,
                String questionOwner, String answerId, String answer,
                String answerOwner, int questionTime, int answerTime,
                long qaOwnerId, boolean isCancel) {
            // The separate question and answer fields are packed into one QAMsg so the question
            // panel receives a single object.
            QAMsg msg = new QAMsg(questionId, question, questionOwner,
                    answerId, answer, answerOwner, questionTime, answerTime,
                    qaOwnerId, isCancel);
            if (qaFragment != null) {
                qaFragment.haveNewChatMsg(msg);
            }
        }

        @Override
        public void onQaMute(boolean isMute) {
            if (qaFragment != null) {
                qaFragment.updateMute(isMute);
            }
        }

        @Override
        public void onRoomMute(boolean isMute) {
            if (qaFragment != null) {
                qaFragment.updateRoomMute(isMute);
            }
        }

    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // With three panels the last index is 2, the rating panel, which has no input bar, so
            // the whole send bar is hidden there.
            if (position == fragments.size() - 1) {
                ll_send.setVisibility(View.GONE);
            } else {
                ll_send.setVisibility(View.VISIBLE);
            }
            // Page 0 is chat and page 1 is questions; each shows its own input row and hides the
            // other.
            switch (position) {
            case 0:
                ll_send_chat.setVisibility(View.VISIBLE);
                ll_send_qa.setVisibility(View.GONE);
                break;
            case 1:
                ll_send_chat.setVisibility(View.GONE);
                ll_send_qa.setVisibility(View.VISIBLE);
                break;
            default:
                break;
            }
        }
    };
    /**
     * 功能采用适配器
     */
    private FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(
            getSupportFragmentManager()) {

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Reports zero panels if the list is null instead of failing inside the pager.
            return fragments == null ? 0 : fragments.size();
        }
    };

    private VideoControllerListener controllerListener = new VideoControllerListener() {

        @Override
        public void onBackClick() {
           finish();
        }

        @Override
        public void onSeek(double seekRatio) {
            //不做任何处理
        }

        @Override
        public void onPlayClick() {
           //不做任何处理
        }

        @Override
        public void onPauseClick() {
          //不做任何处理
        }

        @Override
        public void onStopClick() {
           //不做任何处理
        }

        @Override
        public void onOpenPpt() {
            // Opening the slides makes the small box and the view it holds visible again.
            showLayout();
        }

        @Override
        public void onOpenVideo() {
            // Opening video also shows the box, then stops video through pauseVideo.
            pauseVideo();
        }

        @Override
        public void onMenuClick() {
           //不做任何处理
        }

        @Override
        public void onCenterModeChanged(boolean isCenter) {
            // Stored first because switchVideoPosition, showLayout and hideLayout pick the
            // centered layout or the draggable box from this flag.
            inCenterMode = isCenter;
            applyLayoutMode(isCenter);
        }

        @Override
        public void onVideoTopChanged(boolean isVideoOnTop) {
            switchVideoPosition(isVideoOnTop);
        }

        @Override
        public void onFullScreenChanged(boolean isFullScreen) {
            // The new state is stored before toggleFullScreen runs; the orientation itself is
            // decided inside it from the currently requested orientation.
            SoliveActivity.this.isFullScreen = isFullScreen;
            toggleFullScreen();
        }

        @Override
        public void onRateChanged(int rate) {
            //不做任何处理
        }

        @Override
        public void onReload() {
            // Any reload already queued is removed, so several taps within 300 ms lead to one
            // rejoin.
            handler.removeCallbacks(stopLoadingRunnable);
            mLoadingPb.setVisibility(View.VISIBLE);
            handler.postDelayed(stopLoadingRunnable, 300);
        }
    };

    private Runnable stopLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            // Passing false drops the old player without calling release, and joinPlayer then
            // builds and joins a new one with the same InitParam.
            releasePlayer(false);
            joinPlayer();
        }
    };


    /**
     * 监听器
     */
    private OnPlayListener playListener = new OnPlayListener() {

        @Override
        public void onJoin(int result) {
            if (handler != null) {
                LogUtils.log("OnJoin" + result);
                // A successful join callback clears the error flag set by onErr.
                hasError = false;
                handler.sendMessage(handler.obtainMessage(1, result));
            }
        }

        @Override
        public void onDocSwitch(int arg0, String arg1) {
        }

        @Override
        public void onLeave(int result) {
            if (handler != null) {
                // The leave code is turned into text here, and message 5 only shows it as a toast.
                handler.sendMessage(handler.obtainMessage(5, ErrorCodeUtils.getErrorMessage(result)));
            }
        }

        @Override
        public void onPublicMsg(long senderId, String content) {

        }

        @Override
        public void onLiveText(String senderId, String content) {

        }

        @Override
        public void onRollcall(int timeout) {
            // A roll call arriving while the dialog is open is ignored, so the first countdown and
            // its timer keep running.
            if (rollCallDialog == null || !rollCallDialog.isShowing()) {
                handler.removeCallbacks(rollCallRunnable);
                rollCallSigned = false;
                handler.sendMessage(handler.obtainMessage(10, timeout));
                // When the timeout expires without a button press, the acknowledgement reports
                // not signed, because rollCallSigned is reset for each new roll call.
                handler.postDelayed(rollCallRunnable, timeout * 1000);
            }
        }

        @Override
        public void onLottery(int result, String content) {
            
        }

        @Override
        public void onFileShare(int result, String name, String url) {
            
        }

        @Override
        public void onFileShareDl(int result, String name, String url) {
            
        }

        @Override
        public void onInvite(int result, boolean isOpen) {
            
        }

        @Override
        public void onMicNotify(int errCode) {
            
        }

        @Override
        public void onCameraNotify(int errCode) {
            
        }

        @Override
        public void onScreenStatus(boolean isRunning) {
            
        }

        @Override
        public void onModuleFocus(int moduleId) {
        }

        @Override
        public void onIdcList(List<PingEntity> list) {
            
        }

        @Override
        public void onThirdVote(String result) {
            
        }

        @Override
        public void onRewordEnable(boolean isOpen, boolean value) {
            
        }

        @Override
        public void onRedBagTip(RewardResult result) {
            
        }

        @Override
        public void onGotoPay(PayInfo info) {
           
        }

        @Override
        public void onGetUserInfo(UserInfo[] arg0) {
           
        }

        @Override
        public void onLiveInfo(LiveInfo arg0) {
           
        }

        @Override
        public void onReconnecting() {
            if (handler != null) {
                handler.sendEmptyMessage(4);
            }
        }

        @Override
        public void onCaching(boolean isCaching) {
            // The flag is written on the callback's thread, while the visible change waits for
            // message 3.
            SoliveActivity.this.isCaching = isCaching;

            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(3, isCaching));
            }
        }

        @Override
        public void onErr(int result) {
            if (handler != null) {
                // The flag is set before the tip is queued; it is cleared again by the next
                // onJoin.
                hasError = true;
                handler.sendMessage(handler.obtainMessage(2,
                        ErrorCodeUtils.getErrorTip(result)));
                LogUtils.log("OnErr" + result);
            }
        }

        @Override
        public void onUserJoin(UserInfo arg0) {
            
        }

        @Override
        public void onUserLeave(UserInfo arg0) {
          
        }

        @Override
        public void onUserUpdate(UserInfo arg0) {
           
        }

        @Override
        public void onVideoBegin() {
            
        }

        @Override
        public void onVideoEnd() {
            if (handler != null) {
                // When the video ends, message 6 asks the video view to render its default
                // picture.
                handler.sendEmptyMessage(6);
            }
        }

        @Override
        public void onVideoSize(int width, int height, boolean isTrue) {
        }

        @Override
        public void onAudioLevel(int arg0) {
            
        }

        @Override
        public void onPageSize(int width, int height, int arg2) {
            if (handler != null) {
                // The page size event is only used as a signal that slides have arrived; its width
                // and height are not used.
                handler.sendEmptyMessage(7);
            }
        }

        @Override
        public void onPublish(boolean arg0) {
            
        }

        @Override
        public void onRosterTotal(int arg0) {
            
        }

        @Override
        public void onSubject(String arg0) {
            
        }

        @Override
        public void onVideoDataNotify() {
            
        }

    };
    private Runnable rollCallRunnable = new Runnable() {
        
        @Override
        public void run() {
            // Sends the roll-call answer to the player; rollCallSigned is true only if the sign-in
            // button was pressed, otherwise it is false from the reset in onRollcall or the cancel
            // button.
            if(player != null) {
                player.rollCallAck(rollCallSigned, new AbsTaskRet() {
                    
                    @Override
                    public void onTaskRet(Object arg0, String s) {
                        Log.e("SoliveActivity", "s :" + s);
                    }
                });
            }

            // Closing the dialog here also stops the countdown ticks, because each tick checks
            // isShowing.
            if(rollCallDialog != null && rollCallDialog.isShowing()) {
                rollCallDialog.dismiss();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.course_activity_solive;
    }

    @Override
    public void initListener() {
        // Dragging the small box is handled by onTouch, which consumes every event on it.
        mBlockLayout.setOnTouchListener(this);
        mVideoController.setOnControllerListener(controllerListener);
        chat_send_bt.setOnClickListener(this);
        qa_send_bt.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Applies the chat library's input-layout helper to this activity so the input bar reacts
        // to the soft keyboard.
        InputLayoutWorkaround.assistActivity(this);
        this.context = this;

        // context must be set before the size helpers below, which read it.
        initStatusBarHeight();

        initScreenSize();

        layoutVideoArea();
        // Fragments are created before initParams so that joinPlayer finds the chat and question
        // panels and gives them the player.
        initFragments();
        initParams();
    }

    @Override
    public void doBusiness() {

    }

    /**
     * 初始化数据
     */
    private void initParams() {
        intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            // Everything after this depends on the "live" extra; without it no course record,
            // InitParam or player is created.
            this.playParams = (PlayParamsBean) intentExtras.get("live");
            if (this.playParams != null) {
                vod = new Vod();
                vod.setVid(playParams.get_id());
                String courseTpye = playParams.getCourseTypeName();
                // The course type is appended in full-width parentheses only when present, e.g.
                // course name A with type B gives "A（B）", and an empty type leaves just the name.
                String ct = "";
                if (!TextUtils.isEmpty(courseTpye)) {
                    ct = "（" + courseTpye + "）";
                }
                vod.setSubject(playParams.getCourseName() + ct);
                vod.setTeacher(playParams.getTeacher());
                mVideoController.setTitleText(playParams.getSubject());
                initParam = new InitParam();
                // Long.parseLong throws NumberFormatException if the stored user id is null or not
                // a decimal number, which would stop the activity here.
                initParam.setUserId(Long.parseLong(LoginUtils.getUserId(this)));
                initParam.setDomain(playParams.get_source());
                initParam.setNumber(playParams.getNumber());
                // An empty nickname from the parameters falls back to the fixed default name.
                if (!TextUtils.isEmpty(playParams.get_nickname())) {
                    initParam.setNickName(playParams.get_nickname());
                } else {
                    initParam.setNickName("学员");
                }
                initParam.setJoinPwd(playParams.get_lookpsd());
                initParam.setServiceType(ServiceType.TRAINING);
                // Joins as soon as InitParam is complete; the reload path reuses this same
                // InitParam later.
                joinPlayer();
            }
        }
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected boolean isKeepScreenOn() {
        return true;
    }

    /**
     * 初始化功能Fragment（聊天 | 答疑 | 评价）
     */
    private void initFragments() {

        chatFragment = new SoliveChatFragment();
        qaFragment = new SoliveQaFragment();
        evaluateFragment = new SoliveEvaluateFragment();
        fragments.add(chatFragment);
        fragments.add(qaFragment);
        fragments.add(evaluateFragment);
        // Keeping all three panels alive means switching tabs never recreates the chat or question
        // panel, so their player reference and message lists survive.
        mVp.setOffscreenPageLimit(3);
        mVp.setAdapter(pagerAdapter);
        mVp.addOnPageChangeListener(pageChangeListener);
        mIc.setVp(mVp);
        mIc.setWeight(3);
        // The course plan comes from a separate "newLiveBean" extra and is passed, with type "1",
        // only to the rating panel as arguments.
        coursePlan = (CoursePlanBean) (getIntent()
                .getSerializableExtra("newLiveBean"));
        Bundle newbundle = new Bundle();
        newbundle.putString("type", "1");
        newbundle.putSerializable("coursePlanBean", coursePlan);
        evaluateFragment.setArguments(newbundle);
    }

    /**
     * 布局视频区域的高宽和初始时显示视频的哪一部分
     */
    private void layoutVideoArea() {
        ViewGroup.LayoutParams layoutParams = mTopRl.getLayoutParams();
        layoutParams.width = screenWidth;
        // The top area keeps a 4:3 shape from the screen width, e.g. a 1080 px wide screen gives
        // an 810 px high area; onTouch and the center mode use the same 3/4 height.
        layoutParams.height = screenWidth * 3 / 4;
        mTopRl.setLayoutParams(layoutParams);
        mSxdv.setBackgroundColor(Color.WHITE);
        mGsvv.setBackgroundColor(Color.BLACK);

        final android.widget.RelativeLayout.LayoutParams blockParams = (android.widget.RelativeLayout.LayoutParams) mBlockLayout.getLayoutParams();
        // Posted so it runs after layout, when the box's and the tab indicator's sizes are
        // measured rather than zero.
        mVideoController.post(new Runnable() {

            @Override
            public void run() {
                // The box starts flush with the right edge and 40 px below the tab indicator's
                // height, e.g. a 300 px box on a 1080 px screen gets a left margin of 780.
                blockParams.setMargins(screenWidth - mBlockLayout.getWidth(), mIc.getHeight() + 40, 0, 0);
                mBlockLayout.setLayoutParams(blockParams);
            }
        });

        // Tells the controller which view starts on top before the first swap from message 7.
        mVideoController.setVideoTop(isVideoTop);
    }

    /**
     * 初始化屏幕大小
     */
    private void initScreenSize() {

        int[] screen = DensityUtils.getScreenSize(context);
        screenWidth = screen[0];
        screenHeight = screen[1];
    }

    /**
     * 初始化状态栏高度
     */
    private void initStatusBarHeight() {

        statusBarHeight = DensityUtils.getStatusBarHeight(context);
    }

    @Override
    public Vod getEvaluteParams() {
        return vod;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        int x;
        int y;
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // Raw screen coordinates are used because the view moves under the finger, which would
            // shift coordinates relative to the view.
            startx = (int) event.getRawX();
            starty = (int) event.getRawY();
            break;

        case MotionEvent.ACTION_MOVE:
            x = (int) event.getRawX();
            y = (int) event.getRawY();
            // Moves by the change since the last event, not since the first touch, since startx
            // and starty are updated after each move.
            int dx = x - startx;
            int dy = y - starty;
            int left = v.getLeft() + dx;
            int top = v.getTop() + dy;
            int right = v.getRight() + dx;
            int bottom = v.getBottom() + dy;
            // Horizontal clamping keeps the box inside 0..screenWidth, shifting the opposite edge
            // to keep its width.
            if (left < 0) {
                left = 0;
                right = left + v.getWidth();
            }
            if (right > screenWidth) {
                right = screenWidth;
                left = right - v.getWidth();
            }
            // The box may not rise into the video area; with a 1080 px width the top is held at
            // 810 or below.
            if (top < screenWidth * 3 / 4) {
                top = screenWidth * 3 / 4;
                bottom = top + v.getHeight();
            }
            // The bottom is held above screenHeight minus the status bar height; this check runs
            // last, so on a screen too short for both, this limit wins.
            if (bottom > screenHeight - statusBarHeight) {
                bottom = screenHeight - statusBarHeight;
                top = bottom - v.getHeight();
            }
            v.layout(left, top, right, bottom);
            // Saved so the next move measures only the new change.
            startx = x;
            starty = y;
            break;
        case MotionEvent.ACTION_UP:
            // The touch listener consumes the event, so the click is dispatched by hand on
            // release.
            v.performClick();
            android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) v.getLayoutParams();
            // The dragged position is stored as margins so the next layout pass keeps it; the top
            // margin is relative to the video area, e.g. a top of 900 with an 810 px area gives a
            // margin of 90.
            layoutParams.setMargins(v.getLeft(), v.getTop() - screenWidth * 3 / 4, 0, 0);
            v.setLayoutParams(layoutParams);
            break;
        }
        // Returning true keeps receiving the move and up events for this gesture.
        return true;
    }

    private void toggleFullScreen() {
        int orientation = getRequestedOrientation();
        ViewGroup.LayoutParams layoutParams = mTopRl.getLayoutParams();
        // Any requested orientation other than the two portrait values is treated as full screen,
        // so this branch returns to portrait.
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT &&
                orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mTopRl.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            // Portrait restores the 4:3 area and shows the small box again, then asks the
            // controller to reopen the slide or video control.
            layoutParams.height = screenWidth * 3 / 4;
            layoutParams.width = screenWidth;
            if(isVideoTop) {
                showLayout();
            } else {
                pauseVideo();
            }
            mVideoController.openPPtOrVideo();
            isLandscape = false;
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        } else {
            mTopRl.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            // In landscape the width and height swap, so the area fills the rotated screen with
            // height equal to the old screen width.
            layoutParams.height = screenWidth;
            layoutParams.width = screenHeight;
            // Only the view in the top area stays visible in full screen; the one in the small box
            // is hidden.
            if(isVideoTop) {
                mSxdv.setVisibility(View.GONE);
            } else {
                mGsvv.setVisibility(View.GONE);
            }
            isLandscape = true;
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        }
        mTopRl.setLayoutParams(layoutParams);
        setRequestedOrientation(orientation);
    }

    private void switchVideoPosition(boolean isVideoTop) {
        this.isVideoTop = isVideoTop;
        // Both views must leave their current parent before being added elsewhere, since a view
        // can have only one parent.
        mTopRl.removeView(isVideoTop ? mSxdv : mGsvv);
        mTopRl.removeView(mVideoController);
        ViewGroup parent = inCenterMode ? mCenterRl : mBlockLayout;
        parent.removeView(mCloseIv);
        // The small container is the centered layout or the draggable box, depending on the
        // current mode.
        parent.removeView(isVideoTop ? mGsvv : mSxdv);
        parent.removeView(mLoadingPb);
        // The controller is added after the top view, and the close button and loading bar after
        // the small view, so they draw above the video and document.
        mTopRl.addView(isVideoTop ? mGsvv : mSxdv);
        mTopRl.addView(mVideoController);
        parent.addView(isVideoTop ? mSxdv : mGsvv);
        parent.addView(mCloseIv);
        parent.addView(mLoadingPb);
        // In full screen only the top view may stay visible, so the visibility is reset after the
        // swap.
        if(isLandscape) {
            if(!this.isVideoTop) {
                mGsvv.setVisibility(View.GONE);
                mSxdv.setVisibility(View.VISIBLE);
            } else {
                mGsvv.setVisibility(View.VISIBLE);
                mSxdv.setVisibility(View.GONE);
            }
        }
    }

    private void applyLayoutMode(boolean isCenter) {
        ViewGroup.LayoutParams layoutParams = mCenterRl.getLayoutParams();
        // Center mode gives the centered layout the same 4:3 height as the top area; leaving it
        // collapses it to zero height.
        layoutParams.height = isCenter ? screenWidth * 3 / 4
                : 0;
        mCenterRl.setLayoutParams(layoutParams);

        // The small view, close button and loading bar move between the draggable box and the
        // centered layout in the same order, keeping the buttons on top.
        if(isCenter) {
            mBlockLayout.removeView(mCloseIv);
            mBlockLayout.removeView(mLoadingPb);
            mBlockLayout.removeView(isVideoTop ? mSxdv: mGsvv);
            mCenterRl.addView(isVideoTop ? mSxdv: mGsvv);
            mCenterRl.addView(mCloseIv);
            mCenterRl.addView(mLoadingPb);
        } else {
            mCenterRl.removeView(mCloseIv);
            mCenterRl.removeView(mLoadingPb);
            mCenterRl.removeView(isVideoTop ? mSxdv: mGsvv);
            mBlockLayout.addView(isVideoTop ? mSxdv: mGsvv);
            mBlockLayout.addView(mCloseIv);
            mBlockLayout.addView(mLoadingPb);
        }

        // The draggable box is hidden, not removed, in center mode so it keeps its place for the
        // return.
        mBlockLayout.setVisibility(isCenter ? View.INVISIBLE
                : View.VISIBLE);
    }

    private void pauseVideo() {

        showLayout();

        if (player != null) {
            // Turns off video receiving in the player; hideLayout turns it back on when the video
            // was in the small box.
            player.videoSet(false);
        }
    }

    private void showLayout() {
        // In center mode the layout is shown by giving it its 4:3 size again; otherwise the
        // draggable box is made visible.
        if(inCenterMode) {
            ViewGroup.LayoutParams layoutParams = mCenterRl.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = screenWidth * 3 / 4;
            mCenterRl.setLayoutParams(layoutParams);
        } else {
            mBlockLayout.setVisibility(View.VISIBLE);
        }
        // Makes whichever view sits in the small container visible.
        if (isVideoTop) {
            mSxdv.setVisibility(View.VISIBLE);
        } else {
            mGsvv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen the back key only leaves full screen and syncs the controller's icon;
        // otherwise the activity closes.
        if(isFullScreen) {
            isFullScreen = false;
            toggleFullScreen();
            mVideoController.updateFullScreenState(isFullScreen);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("deprecation")
    @OnClick(R.id.solive_close_iv)
    public void onViewClicked() {
        // The controller is told first so its slide or video button reflects the closed box.
        mVideoController.closePPtOrVideo();
        hideLayout();
    }
    private void hideLayout() {
        // Video is switched back on only when the video was in the small box, matching the
        // switch-off in pauseVideo.
        if(!isVideoTop && player != null) {
            player.videoSet(true);
        }
        // Center mode hides by collapsing the layout to zero height; the box mode hides the small
        // view and makes the box invisible.
        if(inCenterMode) {
            ViewGroup.LayoutParams params = mCenterRl.getLayoutParams();
            params.height = 0;
            mCenterRl.setLayoutParams(params);
        } else {
            if (isVideoTop) {
                mSxdv.setVisibility(View.GONE);
            } else {
                mGsvv.setVisibility(View.GONE);
            }
            mBlockLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 释放播放器
     * 
     * @param forLife
     */
    private void releasePlayer(boolean forLife) {

        if (player != null) {
            player.leave();
            player.setOnQaListener(null);
            player.setOnChatListener(null);
            // Only the destroy path calls release; a reload just drops the reference so joinPlayer
            // can create a new player.
            if (forLife) {
                player.release(context);
            } else {
                player = null;
            }
        }
    }

    /**
     * 初始化播放器
     */
    private void joinPlayer(){
        // Each call builds a new Player, so the chat and question panels are given the new
        // instance below.
        player = new Player();
        player.setGSVideoView(mGsvv);
        player.setGSDocViewGx(mSxdv);
        player.join(context, initParam, playListener);
        // Listeners are attached after join; with null fragments only the panel hand-off is
        // skipped.
        if (chatFragment != null) {
            chatFragment.setPlayer(player);
        }
        if (qaFragment != null) {
            qaFragment.setPlayer(player);
        }
        // Chat and question events go to the listeners above, which forward them to the panels.
        player.setOnChatListener(chatListener);
        player.setOnQaListener(qaListener);
    }

    /**
     * 释放播放器和handler
     *
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player with forLife true, detaching the chat and question listeners first.
        releasePlayer(true);
        if(handler != null) {
            // Clears queued countdown ticks, roll-call timeouts and reloads so none run after
            // destroy; the player callbacks then find handler null and stop posting.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 解除player静音
     *
     */
    @Override
    protected void onResume() {
        super.onResume();
        // audioPaused keeps the mute and unmute paired, so resume only unmutes audio that pause
        // muted.
        if (player != null && audioPaused) {
            player.audioSet(false);
            audioPaused = false;
        }
    }

    /**
     * 是否player静音
     *
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Audio is muted while the activity is in the background.
        if (player != null && !audioPaused) {
            player.audioSet(true);
            audioPaused = true;
        }
    }

    /**
     * 展示点名对话框
     * 
     * @param timeout 点名时间
     */
    private void showRollCallDialog(int timeout) {
        // Counts down from the full timeout; the first tick is sent one second after the dialog
        // appears.
        rollCallCountdown = timeout;
        rollCallDialogBuilder = new CommonDialog.Builder(this);
        rollCallDialogBuilder.setMessage("请在" + timeout + "秒内签到").setPositiveButton("签到", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Pressing either button runs the acknowledgement at once and cancels the timeout
                // run, so the answer is sent one time only.
                rollCallSigned = true;
                handler.removeCallbacks(rollCallRunnable);
                handler.post(rollCallRunnable);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel sends the same acknowledgement as a timeout, with signed false.
                rollCallSigned = false;
                handler.removeCallbacks(rollCallRunnable);
                handler.post(rollCallRunnable);
            }
        });
        rollCallDialog = rollCallDialogBuilder.create();
        rollCallDialog.show();
        // Decremented before the first tick so it carries the next second to show, e.g. 30 becomes
        // 29.
        rollCallCountdown--;
        handler.sendMessageDelayed(handler.obtainMessage(11, rollCallCountdown), 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.solive_chat_send_bt:
                // Sending goes through the callback the chat panel registered; the activity only
                // owns the button.
                chatSender.sendMsg();
                break;
            case R.id.solive_qa_send_bt:
                qaSender.sendMsg();
                break;
            default:
                break;
        }
    }

    /**
     * 给activity设置监听
     * @param callBack
     */
    public void setmSendChatCallBack(ChatSendCallBack callBack) {
        // Replaces any earlier chat callback; only one sender is kept.
        this.chatSender = callBack;
    }
    /**
     * 给答疑监听器进行设置监听
     * @param callBack
     */
    public void setmSendQaCallBack(QaSendCallBack callBack) {
        this.qaSender = callBack;
    }

    /**
     * 返回聊天框编辑控件
     * @return ChatEditText
     */
    public ChatEditText getSolive_chat_cet() {
        return solive_chat_cet;
    }

    /**
     * 返回chat中的发送按钮
     * @return button
     */
    public Button getChat_send_bt() {
        return chat_send_bt;
    }

    /**
     * 返回答疑框编辑控件
     * @return ChatEditText
     */
    public ChatEditText getSolive_qa_cet() {
        return solive_qa_cet;
    }

    /**
     * 返回qa中的发送按钮
     * @return button
     */
    public Button getQa_send_bt() {
        return qa_send_bt;
    }
}
