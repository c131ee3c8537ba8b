/*
 * Runs a live class screen: it signs into a live room through the live SDK, shows the slide view
 * and a teacher video in two swappable areas, and hosts a chat page and an evaluation page in a
 * ViewPager. initData builds the views and fragments first, then enterRoom starts a launch whose
 * onLaunchSuccess calls setupLiveRoom to wire the player, recorder and room subscriptions. Room
 * events arrive as Rx streams and listener callbacks, while timed UI work (lottery countdown,
 * winner notice, raise-hand cooldown, call timer) is posted to messageHandler. The flags
 * isApplying, isSpeaking and isInCooldown form the raise-hand state that clicks, room responses
 * and timeouts all read and reset, and onDestroy tears everything down.
 */
package sx.map.com.ui.study.videos.activity.player.baijiayun;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.baijiahulian.common.permission.AppPermissions;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.context.OnLiveRoomListener;
import com.baijiayun.livecore.listener.LPLaunchListener;
import com.baijiayun.livecore.listener.OnSpeakApplyCountDownListener;
import com.baijiayun.livecore.models.LPSignEnterRoomModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.LPRecorder;
import com.baijiayun.livecore.wrapper.impl.LPVideoView;
import com.baijiayun.livecore.wrapper.listener.LPPlayerListener;
import com.gensee.view.ChatEditText;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import sx.map.com.R;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.bean.Lottery;
import sx.map.com.callback.ControllerListenerAdapter;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.callback.PlayerControls;
import sx.map.com.course.launch.WatchLogReporter;
import sx.map.com.emoji.util.ScreenUtils;
import sx.map.com.broadcast.ShareManager;
import sx.map.com.broadcast.listener.NetStateListener;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.welfare.shop.TaskPointReporter;
import sx.map.com.ui.study.videos.activity.gesture.VideoGestureController;
import sx.map.com.ui.study.videos.activity.gesture.VideoGestureListener;
import sx.map.com.ui.study.videos.activity.player.baijiayun.fragment.BaijiaLiveChatFragment;
import sx.map.com.ui.study.videos.fragment.SoliveEvaluateFragment;
import map.com.utils.DensityUtils;
import map.com.utils.DateUtils;
import map.com.utils.NavBarUtils;
import map.com.utils.NetworkUtils;
import map.com.utils.SafeHandler;
import map.com.utils.LogHelper;
import sx.map.com.view.ConfirmDialog;
import sx.map.com.view.ImageDialog;
import sx.map.com.view.LiveHandView;
import sx.map.com.view.LotteryBox;
import sx.map.com.view.SXViewPagerIndicator;
import sx.map.com.view.StartPlayView;
import sx.map.com.view.dialog.SpeakRequestPopup;
import sx.map.com.view.ToastHelper;
import sx.map.com.view.videoControl.VideoController;

/**
 * 百家云视频播放Activity
 */
@SuppressLint("NonConstantResourceId")
public class BaijiaLivePlayerActivity extends BaseActivity implements View.OnTouchListener, StartPlayView.StartPlayListener, LPLaunchListener, LPPlayerListener, OnLiveRoomListener, VideoGestureListener {
    public static final String TAG = "BaiJiaYun";
    /**
     * Message codes for messageHandler; each switch case handles one of these distinct values, and
     * several cases re-post their own code once per second to form countdowns.
     */
    private static final int MSG_LOTTERY_START = 0x01;
    private static final int MSG_LOTTERY_COUNTDOWN = 0x10;
    private static final int MSG_WINNER_NOTICE = 0x20;
    private static final int MSG_HIDE_TEMP_INFO = 0x30;
    private static final int MSG_WINNER_DIALOG = 0x40;
    private static final int MSG_HAND_COUNTDOWN = 0x100;
    private static final int MSG_SPEAK_TIMER = 0x110;
    @BindView(R.id.course_name)
    TextView courseName;
    @BindView(R.id.solive_chat_cet)
    ChatEditText chatEt;
    @BindView(R.id.profession_name)
    TextView professionName;
    @BindView(R.id.replay_ic)
    SXViewPagerIndicator replayIc;
    @BindView(R.id.teacher_name)
    TextView teacherName;
    @BindView(R.id.ll_on_the_phone)
    View onThePhoneStateView;
    @BindView(R.id.tv_speak_time)
    TextView tvSpeakTime;
    @BindView(R.id.replay_controller)
    VideoController mVideoController;
    @BindView(R.id.relplay_vp)
    ViewPager playVp;
    @BindView(R.id.hand_view)
    LiveHandView handView;
    @BindView(R.id.video_view)
    LPVideoView videoView;
    @BindView(R.id.replay_sxdv)
    PPTView pptView;
    @BindView(R.id.layout_reconnect)
    LinearLayout layoutReconnect;
    @BindView(R.id.ll_sendmsg)
    LinearLayout sendMsgLayout;
    @BindView(R.id.lottery_box)
    LotteryBox lotteryBox;
    @BindView(R.id.tv_temp_info)
    TextView tvTempInfo;
    @BindView(R.id.replay_top_rl)
    RelativeLayout replayTopRl;
    @BindView(R.id.replay_block)
    FrameLayout replayBlock;
    @BindView(R.id.replay_center_rl)
    RelativeLayout replayCenterRl;
    @BindView(R.id.replay_close_iv)
    ImageView replayCloseIv;
    @BindView(R.id.replay_video_loading_pb)
    ProgressBar replayVideoLoadingPb;
    /**
     * Screen size captured once in initPlayerViews; the 4:3 area heights derive from screenWidth,
     * so a 1080-pixel-wide screen gives 810-pixel-high areas.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Time of the first room entry; it stays 0 until enterRoom runs and feeds the duration and
     * watch-log reports in onDestroy.
     */
    private long startTime;
    private LPRecorder recorder;
    private LPPlayer player;
    private CoursePlanBean coursePlan;
    private VideoGestureController gestureController;
    private LiveRoom liveRoom;
    /**
     * When true, setPptInFront has put the video in the main area and the slides in the small
     * window.
     */
    private boolean isPptInFront = false;
    private SoliveEvaluateFragment evaluateFragment;
    private BaijiaLiveChatFragment chatFragment;
    /**
     * Collects the room subscriptions made in setupLiveRoom so onDestroy can dispose them
     * together.
     */
    private final List<Disposable> disposables = new ArrayList<>();
    private boolean isFullScreen = false;
    /**
     * Chooses the small window's container: replayCenterRl when true, the floating replayBlock
     * when false.
     */
    private boolean isReplayCentered = false;
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Both mute flags are written by room subscriptions and read by sendChatMessage before any
     * message goes out.
     */
    private boolean isRoomMuted = false;
    private boolean isSelfMuted = false;
    /**
     * Set when a command lottery of type 1 starts and cleared when a result arrives; while it is
     * null the countdown hides the lottery box and a click on the box does nothing.
     */
    private Lottery currentLottery = null;
    private ImageDialog winnerDialog = null;
    private ConfirmDialog exitDialog = null;

    /**
     * 启动页面
     */
    public static void start(Context context, CoursePlanBean coursePlan) {
        // The bean travels as a Parcelable extra under key_course_bean, which initData reads back;
        // the cast throws ClassCastException at runtime if the bean does not implement Parcelable.
        Intent intent = new Intent(context, BaijiaLivePlayerActivity.class);
        intent.putExtra("key_course_bean", (android.os.Parcelable) coursePlan);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_baijia;
    }

    @Override
    protected void initData() {
        // Registered here and removed in onDestroy, so network changes are reported for the whole
        // life of the screen.
        ShareManager.getInstance().addNetStateListener(mContext, mNetStateListener);
        coursePlan = getIntent().getParcelableExtra("key_course_bean");
        // Must run before bindCourseInfo and enterRoom: it creates evaluateFragment, which
        // bindCourseInfo gives arguments to, and chatFragment, which setupLiveRoom binds to the
        // room.
        initPlayerViews();
        bindCourseInfo(coursePlan);
        gestureController = new VideoGestureController(this, this);
        // The start view gets this activity as its listener, so its onPlay and onCancel callbacks
        // can retry entering the room or close the screen.
        mVideoController.showStartPlay(null, 0, this);
        // Offline, the room is not entered here; entering waits for the user to trigger onPlay
        // from the start view.
        if (NetworkUtils.isConnected(mContext)) {
            enterRoom(mContext, coursePlan);
        } else {
            mVideoController.canSeekTo(0);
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

    @Override
    public void onPlay(int seekType, String message) {
        // Re-enters with the same bean; startTime keeps its first value, so the reported duration
        // still counts from the first entry.
        enterRoom(mContext, coursePlan);
    }

    @Override
    public void onGestureProgress(int gestureType, int progressType, int progress) {
        // Only gesture types 2 and 3 are forwarded as seek gestures together with the progress
        // type; the progress value itself is not used.
        if (gestureType == 2 || gestureType == 3) {
            mVideoController.handleSeekGesture(gestureType, progressType);
        }
    }

    @Override
    public boolean onDoubleTap() {
        // Reports the double tap as handled while doing nothing with it.
        return true;
    }

    @Override
    public int getCurrentPosition() {
        // A live stream has no playback position, so -1 is reported to the gesture controller.
        return -1;
    }

    @Override
    public boolean isGestureEnabled() {
        // Gestures, raise-hand clicks and the hand highlight all depend on this; it becomes true
        // only after setupLiveRoom has set the player and onReadyToPlay has run.
        return isPlayerReady && player != null;
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen; only in portrait does it consider closing the screen.
        if (isFullScreen) {
            toggleFullScreen();
        } else {
            // While the evaluation fragment still allows rating the teacher, back asks for
            // confirmation; cancelling moves the pager to page 1, the evaluation fragment added
            // second in initPlayerViews. The dialog is built once and reused on later presses.
            if (evaluateFragment != null && evaluateFragment.teacherEditable) {
                if (exitDialog == null) {
                    exitDialog = new ConfirmDialog(mContext);
                    exitDialog.setTitleText("还未给老师评价~")
                            .setMessageText("确定要离开吗")
                            .setCancelText("取消")
                            .setConfirmText("确认")
                            .setOnConfirmClick(view -> BaijiaLivePlayerActivity.super.onBackPressed())
                            .setOnCancelClick(v -> playVp.setCurrentItem(1));
                    exitDialog.setCanceledOnTouchOutside(false);
                }
                exitDialog.show();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Hardware acceleration is requested on the window before super.onCreate sets up the
        // content.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        // Dropping the support library's saved fragment state keeps the FragmentManager from
        // restoring old fragments after recreation, so the pager holds only the fresh fragments
        // built in initPlayerViews.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Teardown order: quit the room without the reconnect UI, stop publishing, destroy the
        // slide view and release the player, then drop the network listener and the subscriptions.
        super.onDestroy();
        leaveRoom(false);
        stopPublish();
        if (pptView != null) {
            pptView.destroy();
        }
        if (player != null) {
            player.release();
        }
        ShareManager.getInstance().removeNetStateListener(mContext, mNetStateListener);
        for (Disposable d : disposables) {
            if (d != null) {
                d.dispose();
            }
        }
        // Clears every pending countdown and timer message so none of them touches views after
        // destroy.
        messageHandler.removeCallbacksAndMessages(null);
        if (coursePlan != null) {
            // The study duration is measured from startTime, which is still 0 if the room was
            // never entered.
            TaskPointReporter.reportLessonDuration(mContext, startTime, coursePlan.getCourseName());
        }
        // reportWatchLog sends only if playback ever became ready.
        reportWatchLog();
    }

    @Override
    public void onError(LPError error) {
        LogHelper.error(TAG, "onError: " + error.getMessage() + " - " + error.getCode());
        // Code -12 quits the room and shows the reconnect layout; -18 and -11 show a dialog whose
        // confirm closes the screen; -22 shows a raise-hand-forbidden toast and ends the call with
        // cooldown. Any other code is only logged.
        if (error.getCode() == -12) {
            leaveRoom(true);
        } else if (error.getCode() == -18 || error.getCode() == -11) {
            ConfirmDialog dialog = new ConfirmDialog(mContext).setTitleText("网络错误！")
                    .setMessageText("很抱歉您已断开链接\n请重新进入直播间")
                    .setConfirmText("确认")
                    .setCancelText("取消")
                    .setOnConfirmClick(view -> finish());
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else if (error.getCode() == -22) {
            showToastShortTime("禁止举手中");
            endSpeakAndCooldown();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are taken over only while not in a call; during a call they fall through to
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) && !isSpeaking) {
            // If adjusting throws, a toast explains that volume permission is needed, and on API
            // 24 and later without notification policy access the matching system settings screen
            // is opened.
            try {
                adjustVolume(keyCode);
            } catch (Exception e) {
                showToastShortTime("勿扰模式下需要设置音量的权限！");
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N
                        && !notificationManager.isNotificationPolicyAccessGranted()) {
                    Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                    startActivity(intent);
                }
            }
            // The key is consumed whether or not the adjustment worked, so the system does not
            // also act on it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLaunchError(LPError lpError) {
        LogHelper.error(TAG, "onLaunchError  " + lpError.getMessage());
    }

    @Override
    public void onLaunchSteps(int curStep, int totalSteps) {
        LogHelper.error(TAG, "onLaunchSteps : " + curStep + "/" + totalSteps);
    }

    @Override
    public void onLaunchSuccess(LiveRoom liveRoom) {
        // The launch has finished, so the loading indicator goes before the room is wired up.
        mVideoController.hideLoading();
        LogHelper.error(TAG, "onLaunchSuccess");
        setupLiveRoom(liveRoom);
    }

    @Override
    public void onPlayAudioSuccess(String s) {
        LogHelper.error(TAG, "onPlayAudioSuccess");
    }

    @Override
    public void onPlayClose(String s) {
        LogHelper.error(TAG, "onPlayClose");
        // The controller's play state follows the player callbacks: closed here, playing in
        // onReadyToPlay.
        mVideoController.setIsPlay(false);
    }

    @Override
    public void onPlayVideoSuccess(String s) {
        LogHelper.error(TAG, "onPlayVideoSuccess");
    }

    @Override
    public void onReadyToPlay(String s) {
        LogHelper.error(TAG, "onReadyToPlay");
        mVideoController.setIsPlay(true);
        // Readiness hides the loading bar that the media-publish subscription shows, enables
        // gestures through isPlayerReady and refreshes the raise-hand highlight.
        replayVideoLoadingPb.setVisibility(View.INVISIBLE);
        isPlayerReady = true;
        updateHandView(true);
    }

    @Override
    public void onStreamConnectionChange(String s, boolean b) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only touches on a FrameLayout run the gesture detector and control toggling; touches on
        // other views are swallowed since this always returns true.
        if (v instanceof FrameLayout) {
            // While controls are locked, gestures are skipped but taps still toggle the controls
            // and schedule their hiding.
            if (!mVideoController.isLocked() && gestureController.getGestureDetector().onTouchEvent(event)) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mVideoController.toggleControls();
                    break;
                case MotionEvent.ACTION_UP:
                    mVideoController.delayHideControls();
                    break;
            }
        }
        return true;
    }

    @OnClick({R.id.tv_reEnter, R.id.replay_close_iv, R.id.hand_view, R.id.lottery_box, R.id.tv_speak_cancel, R.id.solive_chat_send_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reEnter:
                // Re-entering runs the full launch again, and its success calls setupLiveRoom once
                // more.
                enterRoom(mContext, coursePlan);
                layoutReconnect.setVisibility(View.GONE);
                break;
            case R.id.replay_close_iv:
                closeReplay();
                break;
            case R.id.hand_view:
                // Raising a hand needs all of these: no fast repeat click, raising not forbidden,
                // player ready, not speaking, no cooldown and no pending application. Audio and
                // camera permission are then requested, and requestSpeak rechecks room and
                // cooldown.
                if (!DebouncedClickListener.isFastClick() && !isHandForbidden && isGestureEnabled() && !isSpeaking && !isInCooldown && !isApplying) {
                    AppPermissions.newPermissions(this)
                            .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                            .subscribe(granted -> {
                                if (granted) {
                                    requestSpeak();
                                } else {
                                    showToastShortTime("没有获取到权限");
                                }
                            });
                }
                break;
            case R.id.tv_speak_cancel:
                if (!DebouncedClickListener.isFastClick()) {
                    showHangUpDialog();
                }

                break;
            case R.id.solive_chat_send_bt:
                if (!DebouncedClickListener.isFastClick()) {
                    // The input is trimmed, so text of only spaces counts as empty and is
                    // rejected.
                    sendChatMessage(chatEt.getText().toString().trim());
                }
                break;
            case R.id.lottery_box:
                // One entry per lottery: the command is sent as a chat message only while count is
                // 0, and count rises only if the send passed its checks, so a blocked send can be
                // retried. On success the lottery request carries the user's number and the
                // countdown starts; the toast shows on every click.
                if (liveRoom != null && currentLottery != null) {
                    if (currentLottery.count == 0) {
                        if (sendChatMessage(currentLottery.command)) {
                            currentLottery.count++;
                            liveRoom.getToolBoxVM().requestCommandLottery(liveRoom.getCurrentUser().getNumber());
                            Message message = Message.obtain();
                            message.what = MSG_LOTTERY_COUNTDOWN;
                            messageHandler.sendMessage(message);
                        }
                    }
                    showToastShortTime("已发送口令参与抽奖，请耐心等待开奖");
                }
                break;
            default:
                break;
        }
    }

    public void enterRoom(Context context, @NonNull CoursePlanBean coursePlanBean) {
        // The room id must be numeric, since Long.parseLong throws on other text; the user joins
        // as a Student with the bean's signed credentials, and this activity receives the launch
        // callbacks.
        liveRoom = LiveSDK.enterRoom(context, new LPSignEnterRoomModel(
                Long.parseLong(coursePlanBean.getBaijiayunRoomId()),
                coursePlanBean.getBaiJiaYunUserName(),
                String.valueOf(coursePlanBean.getBaiJiaYunUserNumber()),
                "", 0, LPConstants.LPUserType.Student,
                coursePlanBean.getBaiJiaYunApiSign()), this);
        // Routes room errors to onError.
        liveRoom.setOnLiveRoomListener(this);
        // Keeps the first entry time, so re-entering does not reset the duration measured from it.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
    }

    /**
     * Runs from onLaunchSuccess. chatFragment must already exist, which initData ensures by
     * calling initPlayerViews before enterRoom. Every handle returned by subscribe goes into disposables so
     * onDestroy can dispose it.
     */
    public void setupLiveRoom(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
        pptView.setBackgroundColor(Color.WHITE);
        pptView.attachLiveRoom(this.liveRoom);
        pptView.hidePageView();
        // The player comes from the room, and adding this activity as its listener starts the
        // onReadyToPlay and onPlayClose callbacks.
        player = this.liveRoom.getPlayer();
        player.addPlayerListener(this);
        recorder = liveRoom.getRecorder();
        chatFragment.bindLiveRoom(mContext, this.liveRoom);
        Disposable activeUserDisposable = this.liveRoom.getSpeakQueueVM().getObservableOfActiveUsers()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(activeUsers -> {
                    // Each active user with video on is closed and then played into the single
                    // videoView, so when several users have video the last one in the list is
                    // shown.
                    for (IMediaModel user : activeUsers) {
                        if (user.isVideoOn()) {
                            String userId = user.getMediaId();
                            player.playAVClose(userId);
                            player.playVideo(userId, videoView);
                        }
                    }
                });
        Disposable mediaPublishDisposable = this.liveRoom.getSpeakQueueVM().getObservableOfMediaPublish().observeOn(AndroidSchedulers.mainThread())
                .subscribe(mediaModel -> {
                    // The loading bar shows on each publish event and is hidden again by
                    // onReadyToPlay; video on plays the stream, audio and video both off closes
                    // it, and an audio-only change leaves it as is.
                    replayVideoLoadingPb.setVisibility(View.VISIBLE);
                    if (mediaModel.isVideoOn()) {
                        player.playVideo(mediaModel.getMediaId(), videoView);
                    } else if (!mediaModel.isVideoOn() && !mediaModel.isAudioOn()) {
                        player.playAVClose(mediaModel.getMediaId());
                    }
                });

        // These two subscriptions only store flags for sendChatMessage and set no main-thread
        // scheduler.
        Disposable disposable = this.liveRoom.getObservableOfIsSelfChatForbid()
                .subscribe(isMute -> {
                    this.isSelfMuted = isMute;
                    LogHelper.error(TAG, "isMeMute = " + isSelfMuted);
                });
        Disposable disposable1 = this.liveRoom.getObservableOfForbidAllChatStatus()
                .subscribe(roomForbidChatResult -> {
                    this.isRoomMuted = roomForbidChatResult.isForbid;
                    LogHelper.error(TAG, "isRoomMute = " + isRoomMuted);
                });
        Disposable disposable2 = liveRoom.getObservableOfKickOut().observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpError -> {
                    // Only kick-out code -21 is acted on: the room is quit without the reconnect
                    // UI, then a non-cancelable dialog finishes the screen on confirm.
                    if (lpError.getCode() == -21) {
                        leaveRoom(false);
                        showKickedDialog();
                    }
                });
        Disposable disposable3 = this.liveRoom.getToolBoxVM().getObservableOfLottery()
                .subscribe(lpLotteryResultModel -> {
                    // Clearing currentLottery first means the countdown message posted for type 1
                    // finds no lottery and hides the box.
                    currentLottery = null;
                    if (lpLotteryResultModel.lotteryType == 1) {
                        Message message = Message.obtain();
                        message.what = MSG_LOTTERY_COUNTDOWN;
                        messageHandler.sendMessage(message);
                    }
                    StringBuilder sb = null;
                    // Winner names are joined with "、" and the trailing one is removed, so hits A
                    // and B give "A、B" and a notice citing 2 winners. A hit whose number matches
                    // the current user also posts the winner dialog, and an empty hit list posts
                    // no notice.
                    for (LPUserModel user : lpLotteryResultModel.hitList) {
                        if (sb == null) {
                            sb = new StringBuilder();
                        }
                        sb.append(user.name);
                        sb.append("、");
                        if (user.number.equals(liveRoom.getCurrentUser().getNumber())) {
                            Message message = Message.obtain();
                            message.what = MSG_WINNER_DIALOG;
                            messageHandler.sendMessage(message);
                        }
                    }
                    if (null != sb && sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                        Message message = Message.obtain();
                        message.what = MSG_WINNER_NOTICE;
                        message.obj = String.format("【中奖信息】：恭喜以下%s位同学中奖：%s~", lpLotteryResultModel.hitList.size(), sb.toString());
                        messageHandler.sendMessage(message);
                    }
                });
        //创建抽奖
        Disposable disposable4 = this.liveRoom.getToolBoxVM().getObservableOfCommandLotteryStart()
                .subscribe(lpCommandLotteryModel -> {
                    //抽奖
                    if (lpCommandLotteryModel.lotteryType == 1) {
                        // Only type 1 lotteries are tracked; the command, begin time and duration
                        // are copied for the click handler and the countdown.
                        currentLottery = new Lottery();
                        currentLottery.command = lpCommandLotteryModel.command;
                        currentLottery.beginTime = lpCommandLotteryModel.beginTime;
                        currentLottery.duration = lpCommandLotteryModel.duration;
                        currentLottery.lotteryType = lpCommandLotteryModel.lotteryType;
                        Message message = Message.obtain();
                        message.what = MSG_LOTTERY_START;
                        messageHandler.sendMessage(message);
                    }
                });
        Disposable requestSpeakDisposable = this.liveRoom.getSpeakQueueVM().getObservableOfSpeakResponse().observeOn(AndroidSchedulers.mainThread()).subscribe(lpSpeakResponseModel -> {
            LogHelper.error(TAG, "speak response call");
            // Responses about other users are ignored; an approval starts the call and a refusal
            // ends it with cooldown.
            if (lpSpeakResponseModel.getUser().getUserId().equals(liveRoom.getCurrentUser().getUserId())) {
                if (lpSpeakResponseModel.isApplyAgreed()) {
                    startSpeaking();
                } else {
                    endSpeakAndCooldown();
                }
            }
        });
        Disposable controlDisposable = this.liveRoom.getSpeakQueueVM().getObservableOfMediaControl().observeOn(AndroidSchedulers.mainThread()).subscribe(lpSpeakResponseModel -> {
            // A media control event without approval hangs up locally and tells the user the call
            // ended.
            if (!lpSpeakResponseModel.isApplyAgreed()) {
                cancelSpeakApply();
                showToastShortTime("通话结束");
            }
        });

        Disposable forbidRaiseHandDisposable = this.liveRoom.getObservableOfForbidRaiseHand()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(forbid -> {
                    LogHelper.warn(TAG, "禁止举手: " + forbid);
                    // A forbid cancels any pending application or call, and the hand highlight is
                    // refreshed with the opposite of the forbid flag.
                    isHandForbidden = forbid;
                    if (forbid) {
                        cancelSpeakApply();
                    }
                    updateHandView(!forbid);
                });

        this.liveRoom.getSpeakQueueVM().requestActiveUsers();
        this.liveRoom.requestAnnouncement();
        disposables.add(activeUserDisposable);
        disposables.add(mediaPublishDisposable);
        disposables.add(disposable);
        disposables.add(disposable1);
        disposables.add(disposable3);
        disposables.add(disposable4);
        disposables.add(disposable2);
        disposables.add(requestSpeakDisposable);
        disposables.add(controlDisposable);
        disposables.add(forbidRaiseHandDisposable);
    }

    @Override
    public void onCancel() {
        // Cancelling from the start view closes the screen.
        finish();
    }

    /**
     * Quits the room if one exists; only showReconnect true shows the reconnect layout and empties
     * the slide view, which the kick-out and destroy paths skip.
     */
    private void leaveRoom(boolean showReconnect) {
        if (this.liveRoom != null) {
            this.liveRoom.quitRoom();
        }
        if (showReconnect) {
            layoutReconnect.setVisibility(View.VISIBLE);
            pptView.removeAllViews();
        }
    }

    /**
     * Each step runs only if its state is active, so this can be called repeatedly from cancel,
     * cooldown and onDestroy.
     */
    private void stopPublish() {
        if (recorder != null) {
            if (recorder.isPublishing()) {
                recorder.stopPublishing();
            }
            if (recorder.isAudioAttached()) {
                recorder.detachAudio();
            }
        }
    }

    private void requestSpeak() {
        if (liveRoom != null && isGestureEnabled() && !isInCooldown) {
            // isApplying is set before the request goes out, which blocks further hand clicks
            // until the application ends.
            isApplying = true;
            showSpeakPopup();
            liveRoom.getSpeakQueueVM().requestSpeakApply(new OnSpeakApplyCountDownListener() {
                @Override
                public void onTimeCountDown(int passedTime, int limitTime) {
                    // The hand shows (limitTime - passedTime) / 1000 with integer division, so a
                    // limit of 30000 with 12500 passed shows 17.
                    handView.setText(String.valueOf((limitTime - passedTime) / 1000));
                }

                @Override
                public void onTimeOut() {
                    showToastShortTime("老师正在忙，请稍后重试");
                    // A timeout is treated like a refusal and starts the cooldown.
                    endSpeakAndCooldown();
                }
            });
        }
    }

    private boolean sendChatMessage(String message) {
        // Empty input and both mute states return false without sending; room-wide mute is checked
        // before personal mute, so its toast wins when both hold. The input is cleared on either
        // mute and after sending.
        if (TextUtils.isEmpty(message)) {
            ToastHelper.showToast(mContext, "请输入内容");
            return false;
        }
        if (isRoomMuted) {
            ToastHelper.showToast(mContext, "直播间处于全体禁言状态，无法发送消息");
            chatEt.setText("");
            return false;
        }
        if (isSelfMuted) {
            ToastHelper.showToast(mContext, getString(R.string.solive_chat_jinyan));
            chatEt.setText("");
            return false;
        }
        if (liveRoom != null && liveRoom.getChatVM() != null) {
            liveRoom.getChatVM().sendMessage(message);
        }
        chatEt.setText("");
        return true;
    }

    private void showHangUpDialog() {
        ConfirmDialog dialog = new ConfirmDialog(mContext).setTitleText("确认挂断电话！")
                .setMessageText("正在与老师通话中是否挂断电话")
                .setConfirmText("确认")
                .setCancelText("取消")
                .setOnConfirmClick(v -> cancelSpeakApply());
        // The dialog can't be dismissed by back or an outside touch; only confirm hangs up.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void showKickedDialog() {
        ConfirmDialog dialog = new ConfirmDialog(mContext).setTitleText("您已被移出聊天室！")
                .setMessageText("很抱歉您已被班主任移出")
                .setConfirmText("确认")
                .setOnConfirmClick(v -> finish());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void restoreReplayLayout() {
        resetReplayLayout();
    }

    /**
     * Undoes closeReplay: the centered area regains its 4:3 height, or the floating block becomes
     * visible again.
     */
    private void resetReplayLayout() {
        if (isReplayCentered) {
            ViewGroup.LayoutParams params = replayCenterRl.getLayoutParams();
            params.height = screenWidth * 3 / 4;
            replayCenterRl.setLayoutParams(params);
        } else {
            replayBlock.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Length of the raise-hand cooldown in one-second ticks; handCountdown counts it down.
     */
    private final int initialCountdown = 30;
    private int handCountdown = initialCountdown;
    private int speakSeconds = 0;
    private SpeakRequestPopup speakPopup = null;

    private void showSpeakPopup() {
        if (speakPopup == null) {
            // Built once; the popup's callback cancels the application, and it is shown at the
            // bottom, offset by the input bar height plus 100.
            speakPopup = new SpeakRequestPopup(mContext, () -> this.cancelSpeakApply());
        }
        speakPopup.showAtLocation(sendMsgLayout, Gravity.BOTTOM, 0, sendMsgLayout.getHeight() + 100);
    }

    /**
     * Raise-hand state: isApplying while a request waits, isSpeaking during a call, isInCooldown
     * while the countdown runs.
     */
    private boolean isSpeaking = false;
    private boolean isApplying = false;
    private boolean isInCooldown = false;

    /**
     * Approval path: dismiss the popup, move from applying to speaking, restart the call timer at
     * 0, publish and attach audio only if not already active, then dim the hand and show the speak
     * control.
     */
    private void startSpeaking() {
        LogHelper.error(TAG, "startSpeaking");
        if (speakPopup != null) {
            speakPopup.dismiss();
        }
        isSpeaking = true;
        isApplying = false;
        speakSeconds = 0;
        onThePhoneStateView.setVisibility(View.VISIBLE);
        messageHandler.sendEmptyMessage(MSG_SPEAK_TIMER);
        if (recorder != null) {
            if (!recorder.isPublishing()) {
                recorder.publish();
            }
            if (!recorder.isAudioAttached()) {
                recorder.attachAudio();
            }
            LogHelper.error(TAG, "attachAudio and publish");
        }
        updateHandView(false);

        mVideoController.setShowSpeak(true);
    }

    /**
     * 主动取消申请
     */
    private void cancelSpeakApply() {
        // Acts only while applying or speaking: it cancels through the room, tears down the call
        // UI and publishing and restores the hand highlight; unlike endSpeakAndCooldown it starts
        // no cooldown.
        if (isSpeaking || isApplying) {
            if (liveRoom != null) {
                liveRoom.getSpeakQueueVM().cancelSpeakApply();
                LogHelper.error(TAG, "cancelSpeakApply");
            }
            isSpeaking = false;
            isApplying = false;
            onThePhoneStateView.setVisibility(View.GONE);
            messageHandler.removeMessages(MSG_SPEAK_TIMER);
            stopPublish();
            mVideoController.setShowSpeak(false);
            updateHandView(true);
        }
    }

    /**
     * 连麦互动
     */
    private void endSpeakAndCooldown() {
        // Always resets the call state and popup, but starts the cooldown only if raising is not
        // forbidden and no cooldown runs already, so repeated calls do not restart it.
        stopPublish();
        isSpeaking = false;
        isApplying = false;
        onThePhoneStateView.setVisibility(View.GONE);
        messageHandler.removeMessages(MSG_SPEAK_TIMER);
        mVideoController.setShowSpeak(false);
        if (speakPopup != null) {
            speakPopup.dismiss();
        }
        if (!isHandForbidden && !isInCooldown) {
            LogHelper.error(TAG, "canceledAndNextSpeakIntercept");
            isInCooldown = true;
            // Starts at 30; the first message is handled at once and shows 29, then one tick per
            // second.
            handCountdown = initialCountdown;
            messageHandler.sendEmptyMessage(MSG_HAND_COUNTDOWN);
        }
    }

    private void reportWatchLog() {
        // Nothing is posted unless playback became ready; the log spans startTime to now.
        if (isPlayerReady && coursePlan != null) {
            WatchLogReporter.postCourseWatchLog(
                    mContext,
                    coursePlan.getCoursedutyUid(),
                    coursePlan.getDutyType(),
                    coursePlan.getCourseId(),
                    coursePlan.getProfessionId(),
                    startTime,
                    System.currentTimeMillis(),
                    0,
                    0,
                    false,
                    true);
        }
    }

    private boolean isPlayerReady = false;

    private void updateHandView(boolean available) {
        // Highlighted only when the caller allows it, the player is ready and raising is not
        // forbidden.
        handView.setHighlight(available && isGestureEnabled() && !isHandForbidden);
    }

    private boolean isHandForbidden = false;

    /**
     * Runs on the main thread the handler was created on, so every case may touch views; each case
     * returns false after handling.
     */
    private final SafeHandler messageHandler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_LOTTERY_START:
                    lotteryBox.setVisibility(View.VISIBLE);
                    lotteryBox.setText("戳一戳抽奖");
                    break;
                case MSG_LOTTERY_COUNTDOWN:
                    if (currentLottery != null) {
                        // The countdown is in seconds: beginTime plus duration minus the current
                        // epoch second, so begin 1000, duration 60 at second 1030 leaves 30, shown
                        // as 30000 ms and re-posted each second until it reaches 0 and the box
                        // hides.
                        long countdown = currentLottery.beginTime + currentLottery.duration - System.currentTimeMillis() / 1000;
                        if (countdown <= 0) {
                            lotteryBox.hide();
                        } else {
                            lotteryBox.setText(DateUtils.formatMinutesSeconds(countdown * 1000));
                            Message message = Message.obtain();
                            message.what = MSG_LOTTERY_COUNTDOWN;
                            messageHandler.sendMessageDelayed(message, 1000);

                        }
                    } else {
                        lotteryBox.hide();
                    }
                    break;
                case MSG_WINNER_NOTICE:
                    lotteryBox.hide();
                    // The notice slides in only if not already visible, and the hide timer is
                    // restarted so the latest notice stays 10 seconds.
                    if (!tvTempInfo.isShown()) {
                        tvTempInfo.setVisibility(View.VISIBLE);
                        tvTempInfo.setAnimation(AnimationUtils.makeInAnimation(mContext, true));
                    }
                    tvTempInfo.setText((CharSequence) msg.obj);
                    messageHandler.removeMessages(MSG_HIDE_TEMP_INFO);
                    messageHandler.sendEmptyMessageDelayed(MSG_HIDE_TEMP_INFO, 10000);
                    break;
                case MSG_HIDE_TEMP_INFO:
                    tvTempInfo.setVisibility(View.GONE);
                    break;
                case MSG_WINNER_DIALOG:
                    // The winner dialog is built once and shown again for later wins.
                    if (winnerDialog == null) {
                        winnerDialog = new ImageDialog(mContext, R.mipmap.bg_winner);
                    }
                    winnerDialog.show();
                    break;
                case MSG_HAND_COUNTDOWN:
                    // Each tick lowers the count and shows it; the tick that reaches 0 ends the
                    // cooldown and restores the highlight instead of re-posting.
                    handCountdown--;
                    if (handView != null) {
                        if (handCountdown == 0) {
                            isInCooldown = false;
                            updateHandView(true);
                        } else {
                            handView.setText(String.valueOf(handCountdown));
                            messageHandler.sendEmptyMessageDelayed(MSG_HAND_COUNTDOWN, 1000);
                        }
                    }
                    break;
                case MSG_SPEAK_TIMER:
                    // Adds one second per tick and re-posts until cancelSpeakApply or
                    // endSpeakAndCooldown removes the message.
                    if (tvSpeakTime != null) {
                        speakSeconds++;
                        tvSpeakTime.setText(String.format("和老师通话中 %s", DateUtils.formatSeconds(speakSeconds)));
                        messageHandler.sendEmptyMessageDelayed(MSG_SPEAK_TIMER, 1000);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    private void bindCourseInfo(CoursePlanBean data) {
        // With no bean, the labels stay unset and evaluateFragment gets no arguments.
        if (data == null) {
            return;
        }
        courseName.setText(data.getCourseName());
        professionName.setText(String.format("专业：%s", data.getProfessionName()));
        teacherName.setText(String.format("讲师：%s", data.getLectruerName()));
        Bundle bundle = new Bundle();
        bundle.putParcelable("coursePlanBean", data);
        bundle.putString("type", "1");
        // Runs right after initPlayerViews creates the fragment, before the pager attaches it.
        evaluateFragment.setArguments(bundle);
    }


    /**
     * Losing the network only shows a toast; switching to mobile data, with a player present,
     * quits the room without the reconnect UI when canSeekTo(2) returns true; switching to Wi-Fi
     * only shows a toast.
     */
    private final NetStateListener mNetStateListener = (isConnected, isWifi) -> {
        if (!isConnected) {
            ToastHelper.showToast(mContext, getString(R.string.network_connection_disconnect));
        } else {
            if (!isWifi) {
                ToastHelper.showToast(mContext, getString(R.string.switch_mobile_network));
                if (player != null) {
                    if (mVideoController.canSeekTo(2)) {
                        leaveRoom(false);
                    }
                }
            } else {
                ToastHelper.showToast(mContext, getString(R.string.switch_wifi));
            }
        }
    };

    /**
     * Maps the video controller's buttons to this activity's back, layout, hang-up and full-screen
     * methods.
     */
    private final PlayerControls controllerListener = new ControllerListenerAdapter() {
        @Override
        public void onBackClick() {
            onBackPressed();
        }

        @Override
        public void onReplayCenterChanged(boolean isReplayCentered) {
            setReplayCentered(isReplayCentered);
        }

        @Override
        public void onShowReplay() {
            resetReplayLayout();
        }

        @Override
        public void onHangUpClick() {
            showHangUpDialog();
        }

        @Override
        public void onRestoreReplay() {
            restoreReplayLayout();
        }

        @Override
        public void onSwitchScreen(boolean isPptInFront) {
            setPptInFront(isPptInFront);
        }

        @Override
        public void onFullScreenClick() {
            toggleFullScreen();
        }
    };

    private void initPlayerViews() {
        // Touches on the controller's content view go to onTouch for gestures and control
        // toggling.
        mVideoController.getContentView().setOnTouchListener(this);
        mVideoController.setOnControllerListener(controllerListener);
        /* *******1.获取屏幕的分辨率，初始化回看的比例****** */
        int[] dimension = DensityUtils.getScreenSize(mContext);
        screenWidth = dimension[0];
        screenHeight = dimension[1];
        // The main area fills the width at 4:3, e.g. 1080 wide gives 810 high.
        ViewGroup.LayoutParams layoutParams = replayTopRl.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth * 3 / 4;
        replayTopRl.setLayoutParams(layoutParams);
        // Posted so replayBlock has its measured width; a left margin of screenWidth minus that
        // width pins it to the right edge, e.g. 1080 - 360 = 720.
        replayTopRl.post(() -> {
            RelativeLayout.LayoutParams replayLayoutParams = (RelativeLayout.LayoutParams) replayBlock.getLayoutParams();
            replayLayoutParams.setMargins(screenWidth - replayBlock.getWidth(), 0, 0, 0);
            replayBlock.setLayoutParams(replayLayoutParams);
        });
        // Page order is chat at 0 and evaluation at 1; onBackPressed, toggleFullScreen and the
        // page listener rely on it.
        evaluateFragment = new SoliveEvaluateFragment();
        chatFragment = new BaijiaLiveChatFragment();
        fragments.add(chatFragment);
        fragments.add(evaluateFragment);
        // A limit of 1 keeps both pages alive while the other is shown.
        playVp.setOffscreenPageLimit(1);
        playVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), 1) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        playVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The message input is shown only on the chat page.
                if (position == 0) {
                    sendMsgLayout.setVisibility(View.VISIBLE);
                } else {
                    sendMsgLayout.setVisibility(View.GONE);
                }
            }
        });
        replayIc.setVp(playVp);
        replayIc.setWeight(3);
    }

    private void toggleFullScreen() {
        ViewGroup.LayoutParams layoutParams = replayTopRl.getLayoutParams();
        int orientation;
        // A portrait request switches to sensor landscape full screen; any other requested
        // orientation switches back to sensor portrait.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT ||
                getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            ScreenUtils.setFullScreen(this, true);
            replayTopRl.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            int navBarHeight = 0;
            if (NavBarUtils.hasNavigationBar(this) && NavBarUtils.isNavigationBarShown(this)) {
                navBarHeight = NavBarUtils.getNavigationBarHeight(this);
            }
            // Landscape swaps the sides and adds a visible navigation bar, so 1080 by 2160 with a
            // 126-pixel bar gives a 2286 by 1080 area.
            layoutParams.height = screenWidth;
            layoutParams.width = screenHeight + navBarHeight;
            sendMsgLayout.setVisibility(View.GONE);
            isFullScreen = true;
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
            ScreenUtils.setFullScreen(this, false);
            replayTopRl.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            layoutParams.height = screenWidth * 3 / 4;
            layoutParams.width = screenWidth;
            // The input bar returns only if the chat page is current.
            if (playVp.getCurrentItem() == 0) {
                sendMsgLayout.setVisibility(View.VISIBLE);
            }
            isFullScreen = false;
        }
        // Sizes are applied before the orientation request, then the controller is told the new
        // state.
        replayTopRl.setLayoutParams(layoutParams);
        setRequestedOrientation(orientation);
        mVideoController.setFullScreen(isFullScreen);
    }

    private void setReplayCentered(boolean isReplayCentered) {
        this.isReplayCentered = isReplayCentered;
        ViewGroup.LayoutParams layoutParams = replayCenterRl.getLayoutParams();
        // The centered container is 4:3 when used and collapses to 0 height when the floating
        // block is used instead.
        if (isReplayCentered) {
            layoutParams.height = screenWidth * 3 / 4;
        } else {
            layoutParams.height = 0;
        }
        replayCenterRl.setLayoutParams(layoutParams);
        // Both containers are emptied first, since adding a view that still has a parent throws
        // IllegalStateException; the small window gets whichever of slides or video is not in the
        // main area, plus the loading bar and close button.
        replayCenterRl.removeAllViews();
        replayBlock.removeAllViews();
        ViewGroup parent = isReplayCentered ? replayCenterRl : replayBlock;
        parent.addView(isPptInFront ? pptView : videoView);
        parent.addView(replayVideoLoadingPb);
        parent.addView(replayCloseIv);
    }

    private void setPptInFront(boolean pptInReplayFront) {
        this.isPptInFront = pptInReplayFront;
        // Rebuilds both areas; the controller is added after the main view so it draws on top of
        // it.
        replayTopRl.removeAllViews();
        replayCenterRl.removeAllViews();
        replayBlock.removeAllViews();
        replayTopRl.addView(pptInReplayFront ? videoView : pptView);
        replayTopRl.addView(mVideoController);
        ViewGroup parent = isReplayCentered ? replayCenterRl : replayBlock;
        parent.addView(pptInReplayFront ? pptView : videoView);
        parent.addView(replayVideoLoadingPb);
        parent.addView(replayCloseIv);
    }

    private void closeReplay() {
        // Hides the small window without removing its views, so resetReplayLayout can show it
        // again.
        mVideoController.updateZoomState();
        if (isReplayCentered) {
            ViewGroup.LayoutParams layoutParams = replayCenterRl.getLayoutParams();
            layoutParams.height = 0;
            replayCenterRl.setLayoutParams(layoutParams);
        } else {
            replayBlock.setVisibility(View.GONE);
        }
    }

    private void adjustVolume(int keyCode) {
        final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Changes the music stream with the system volume UI; a thrown exception is handled in
        // onKeyDown.
        int action = keyCode == KeyEvent.KEYCODE_VOLUME_UP ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER;
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, action, AudioManager.FLAG_SHOW_UI);
    }

}
