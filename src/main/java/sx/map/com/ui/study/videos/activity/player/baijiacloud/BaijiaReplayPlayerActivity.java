/*
 * Plays back a recorded Baijiayun class, either from a local video file plus signal file or from
 * server ids and a token. It shows the video and the PPT courseware in two places: a large top
 * area and a small floating window. Chat and evaluation pages sit below them. onCreate builds the
 * listeners, hands them to the controller, reads the Intent extras, creates the room and player,
 * then fills the page. SDK callbacks and controller actions then drive the views through shared
 * flags (pptMode, zoomed, fullScreen, seeking, touching), with positions kept in milliseconds here
 * but sent to the player in whole seconds.
 */
package sx.map.com.ui.study.videos.activity.player.baijiacloud;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.k_2;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.playback.PBRoom;
import com.baijiayun.playback.bean.models.imodels.IMessageModel;
import com.baijiayun.playback.context.LPError;
import com.baijiayun.playback.mocklive.LPLaunchListener;
import com.baijiayun.playback.ppt.PPTView;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.VideoPlayerFactory;
import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.listeners.OnPlayingTimeChangeListener;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.widget.BJYPlayerView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.bean.PlayParamsBean;
import sx.map.com.callback.PlayerControlListener;
import sx.map.com.helper.video.util.DisplayUtils;
import sx.map.com.manager.ShareManager;
import sx.map.com.manager.listener.NetworkChangeListener;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.study.videos.activity.player.baijiacloud.fragment.BaijiaChatFragment;
import sx.map.com.ui.study.videos.fragment.SoliveEvaluateFragment;
import sx.map.com.util.NavBarUtils;
import sx.map.com.util.ScreenUtils;
import sx.map.com.util.log.LogUtils;
import sx.map.com.view.BlockEvenLayout;
import sx.map.com.view.SXViewPagerIndicator;
import sx.map.com.view.VideoController;
import sx.map.com.view.toast.ToastUtils;

/***
 * 百家云 回放播放器
 */
public class BaijiaReplayPlayerActivity extends BaseActivity implements View.OnTouchListener{

    /**
     * Tag used by every log line this class writes.
     */
    public final static String LOG_TAG = "Baijiayun_TAG";

    /**
     * Intent extra keys. startByParams fills the course bean and the replay params, startByPaths
     * fills the course bean and the two paths, and readIntentExtras reads all four.
     */
    public static final String COURSE_BEAN_KEY  = "key_course_bean";
    public static final String REPLAY_PARAM_KEY = "replay_param";
    public static final String VIDEO_PATH_KEY = "video_path";
    public static final String SIGNAL_PATH_KEY = "signal_path";

    /**
     * Floating window holding whichever of video or PPT is not in the top area, plus the close
     * icon and loading bar; onTouch lets it be dragged below the top area.
     */
    @BindView(R.id.replay_block)
    BlockEvenLayout mBlockLayout;

    /**
     * Used in place of the floating window while zoomed; its height is 0 when not zoomed and
     * screenWidth*3/4 when zoomed.
     */
    @BindView(R.id.replay_center_rl)
    RelativeLayout mCenterRl;

    @BindView(R.id.replay_close_iv)
    ImageView mCloseIv;

    @BindView(R.id.replay_video_loading_pb)
    ProgressBar mLoadingPb;

    /**
     * Main area, 3:4 of the screen width in portrait and stretched over the whole screen in full
     * screen.
     */
    @BindView(R.id.replay_top_rl)
    RelativeLayout mTopRl;

    @BindView(R.id.replay_controller)
    VideoController mVideoController;

    @BindView(R.id.replay_ic)
    SXViewPagerIndicator mViewPagerIndecator;

    @BindView(R.id.relplay_vp)
    ViewPager mVp;

    /*** 视频区域 */
    @BindView(R.id.replay_gsvv)
    BJYPlayerView playerView;

    /*** ppt 课件区域 */
    @BindView(R.id.replay_sxdv)
    PPTView pptView;

    @BindView(R.id.course_name)
    TextView course_name;//题名
    @BindView(R.id.teacher_name)
    TextView teacher_name; //老师
    @BindView(R.id.profession_name)
    TextView profession_name;//专业
    SoliveEvaluateFragment evaluateFragment;//评价
    BaijiaChatFragment chatFragment;//聊天
    private   List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.continue_play)
    TextView continue_play;//继续
    /**
     * Raw position of the previous touch event while dragging the floating window, so each MOVE
     * shifts it by the delta since the last event.
     */
    private int lastTouchX;
    private int lastTouchY;
    /**
     * Read once in fillMyData2; they size the top area and bound the drag of the floating window.
     */
    private  int  screenWidth;
    private  int  screenHeight;
    private  int  navBarHeight;
     /****************网络*******************/
     @BindView(R.id.ll_no_wifi)
     LinearLayout ll_no_wifi;
    /** 是否播放完毕 */
    private boolean playbackCompleted = false;

    /**
     * pptMode true means the PPT sits in the small slot (floating window or zoomed area) and the
     * video in the top area. seeking drops progress messages until a seek is confirmed, and
     * touching stops progress text updates during a touch.
     */
    private boolean seeking = false, touching = false, pptMode = false,
            fullScreen = false, zoomed = false;
    /**
     * All values are milliseconds: progressMs and durationMs come from the time listener, and
     * seekOffsetMs comes from the horizontal drag.
     */
    private int progressMs       = 0,
            durationMs       = 0,
            seekOffsetMs     = 0,
            /*** 0-normal, 1-left, 2-right*/
            seekMode         = 0;


    /**
     * Both stay null when initRoomAndPlayer returns early; releasePlayer sets player back to null,
     * so every player call below is null-guarded.
     */
    private PBRoom room;
    private IBJYVideoPlayer player;

    /**
     * Codes read by handleInternalMessage on the main thread; the status listener posts
     * MSG_WHAT_STOPPED_CLOSE and MSG_WHAT_ERROR_CLOSE.
     */
    private static final int MSG_WHAT_CHAT = 2;
    private static final int MSG_WHAT_STOPPED_CLOSE = 13;
    private static final int MSG_WHAT_PREPARE = 5;
    private static final int MSG_WHAT_READY = 6;
    private static final int MSG_WHAT_PROGRESS = 7;
    private static final int MSG_WHAT_SET_PROGRESS = 8;
    private static final int MSG_WHAT_ERROR_CLOSE = 9;
    private static final int MSG_WHAT_AUTO_HIDE = 4;


    private String videoPath;
    private String signalPath;



    private  PlayParamsBean playParams;
    private CoursePlanBean mCoursePlanBean;

    /**
     * Built in initListeners, which must run before bindTouchListeners and initRoomAndPlayer hand
     * them to the controller, player and room; otherwise those would receive null.
     */
    LPLaunchListener launchListener;
    NetworkChangeListener  networkListener;
    PlayerControlListener controlListener;
    OnPlayingTimeChangeListener timeChangeListener;
    OnPlayerStatusChangeListener statusListener;
    GestureDetector gestureDetector;
    Consumer<List<IMessageModel>> chatMessageConsumer;
    @Override
    public int getLayoutId() {
        return R.layout.activity_replay_baijia;
    }


    @Override
    protected boolean isKeepScreenOn() {
        return true;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    /*** 对控件变大或缩小需要的区域 */
    private void setZoomed(boolean zoomed) {
        this.zoomed = zoomed;
        // 放大左上一块的区域
        ViewGroup.LayoutParams lpRlCenter = mCenterRl.getLayoutParams();
        // Example: a screen 1080 px wide gives a zoomed height of 810 px.
        lpRlCenter.height = zoomed ? screenWidth*3/4 : 0;
        mCenterRl.setLayoutParams(lpRlCenter);

        // The view in the small slot (PPT when pptMode, else video) moves together with the close
        // icon and loading bar. Those two are added after the content so they draw on top of it.
        if (zoomed) {
            // 移除重叠层的所附属的View，然后添加到左上角区域
            mBlockLayout.removeView(mCloseIv);
            mBlockLayout.removeView(mLoadingPb);
            mBlockLayout.removeView(pptMode ? pptView : playerView);

            mCenterRl.addView(pptMode ? pptView : playerView);
            mCenterRl.addView(mCloseIv);
            mCenterRl.addView(mLoadingPb);
        } else {
            // 移除左上角区域所附属的View，然后添加到重叠层
            mCenterRl.removeView(mCloseIv);
            mCenterRl.removeView(mLoadingPb);
            mCenterRl.removeView(pptMode ? pptView : playerView);

            mBlockLayout.addView(pptMode ? pptView : playerView);
            mBlockLayout.addView(mCloseIv);
            mBlockLayout.addView(mLoadingPb);
        }
        // The floating window is hidden while zoomed, because its content now lives in the center
        // area.
        mBlockLayout.setVisibility(zoomed ? View.INVISIBLE : View.VISIBLE);

    }
    /*** 交换视频和PPT区域 */
    private void swapPptAndVideo(boolean showPPT) {
        pptMode = showPPT;
        // The view picked by showPPT leaves the top area and the other one leaves the small slot;
        // each is then added to the other container. The controller is re-added last so it stays
        // above the top content.
        mTopRl.removeView(showPPT ? pptView : playerView);
        mTopRl.removeView(mVideoController);

        // The small slot is the center area while zoomed and the floating window otherwise.
        ViewGroup viewGroup = zoomed ? mCenterRl : mBlockLayout;
        viewGroup.removeView(mCloseIv);
        viewGroup.removeView(showPPT ? playerView : pptView);
        viewGroup.removeView(mLoadingPb);

        // 加载控制器
        mTopRl.addView(showPPT ? playerView : pptView);
        mTopRl.addView(mVideoController);

        viewGroup.addView(showPPT ? pptView : playerView);
        viewGroup.addView(mCloseIv);
        viewGroup.addView(mLoadingPb);

        // In full screen only the top-area view stays visible: the video when pptMode, the PPT
        // otherwise.
        if (fullScreen) {
            if (!pptMode) {
                playerView.setVisibility(View.GONE);
                pptView.setVisibility(View.VISIBLE);
            } else {
                playerView.setVisibility(View.VISIBLE);
                pptView.setVisibility(View.GONE);
            }
        }

    }
    /*** 关闭正在播放的内容 */
    private void closePlayer() {
        // The video is paused only when it is the view being closed; in pptMode it keeps playing
        // in the top area.
        if (!pptMode && player != null) {
            player.pause();
        }
        // Zoomed: collapse the center area to zero height. Otherwise hide the small-slot view and
        // the floating window. showPlayer undoes both cases.
        if (zoomed) {
            ViewGroup.LayoutParams lpRlCommon = mCenterRl.getLayoutParams();
            lpRlCommon.height = 0;
            mCenterRl.setLayoutParams(lpRlCommon);
        } else {
            if (pptMode) {
                pptView.setVisibility(View.GONE);
            } else {
                playerView.setVisibility(View.GONE);
            }
            mBlockLayout.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * 继续播放
     */
    private void continuePlay2(int position) {
        LogUtils.d(LOG_TAG, "continuePlay() " + position);
        // Setting seeking makes later MSG_WHAT_PROGRESS messages be dropped until a
        // MSG_WHAT_SET_PROGRESS clears the flag. The player takes seconds, so 65432 ms seeks to 65
        // s while the text shows the full millisecond value.
        seeking = true;
        player.seek(position/1000);
        mVideoController.setProgressText(position);
        ToastUtils.show(BaijiaReplayPlayerActivity.this,getString(R.string.play_continue));
    }

    private void showDownloadHint(PlayParamsBean playParams) {
        ToastUtils.show(BaijiaReplayPlayerActivity.this,getString(R.string.please_log_out_and_download_again));
    }
    /*** 将我的数据填充到列表中 */
    private void fillMyData2(final PBRoom mRoom) {
        // room is null when initRoomAndPlayer returned early; layout sizes and pages are then
        // never set up.
        if (mRoom == null) {
            LogUtils.e(LOG_TAG, "fillMyData() mRoom is Null");
            return;
        }
        //屏幕高宽度
        navBarHeight = ScreenUtils.getNavBarHeight(mContext);
        int[] screenWH = ScreenUtils.getScreenSize(mContext);
         screenWidth= screenWH[0];
        screenHeight = screenWH[1];
        ViewGroup.LayoutParams topLayoutParams = mTopRl.getLayoutParams();
        topLayoutParams.width = screenWidth;
        // Example: 1080 px wide gives a top area 810 px high.
        topLayoutParams.height = (int) ((double)screenWidth * 3 / 4);
        mTopRl.setLayoutParams(topLayoutParams);
        playerView.setBackgroundColor(Color.BLACK);
        final   RelativeLayout.LayoutParams blockParams = (RelativeLayout.LayoutParams) mBlockLayout.getLayoutParams();
        // Posted so it runs after layout, once mBlockLayout.getWidth() is known. It pins the
        // window to the right edge, 10 px from the top; a 360 px window on a 1080 px screen gets a
        // left margin of 720.
        mViewPagerIndecator.post(new Runnable() {
          @Override
          public void run() {
              blockParams.setMargins(screenWidth - mBlockLayout.getWidth(), 10, 0, 0);
              mBlockLayout.setLayoutParams(blockParams);
          }
        });

        //设置VP
        evaluateFragment = new SoliveEvaluateFragment();
        chatFragment = new BaijiaChatFragment();
        chatFragment.bindRoom(mRoom);
        // Page order is chat first, then evaluation; the indicator tabs follow this order.
        fragments.add(chatFragment);
        fragments.add(evaluateFragment);
        //课程详情
        if(mCoursePlanBean !=null){
            // Without a course bean the labels keep their layout text and the evaluation page gets
            // no arguments.
            course_name.setText(mCoursePlanBean.getCourseName());
            teacher_name.setText("讲师："+mCoursePlanBean.getLectruerName());
            profession_name.setText("专业："+mCoursePlanBean.getProfessionName());
            //把数据传递给fragment
            Bundle bundle = new Bundle();
            bundle.putParcelable("coursePlanBean", mCoursePlanBean);
            bundle.putString("type","2");//回放
            evaluateFragment.setArguments(bundle);
        }
        // With only two pages, an offscreen limit of 1 keeps both pages alive.
        mVp.setOffscreenPageLimit(1);
        mVp.setAdapter(new k_2(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return (fragments == null ? 0 : fragments.size());
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        // The network listener registered just below uses id 1; onDestroy unregisters it with the
        // same id.
        mViewPagerIndecator.setVp(mVp);
        mViewPagerIndecator.setWeight(3.0f);
        //监听网络变化
        ShareManager.getInstance().register(mContext, 1,networkListener);

    }

    /**
     * The no-argument Handler binds to the Looper of the thread creating the activity, the main
     * thread, so handleInternalMessage may touch views. onDestroy sets it to null, and the status
     * listener checks for that.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
          handleInternalMessage(msg);
        }
    };
    /*** 处理内部捕获的消息 */
    private void handleInternalMessage(Message msg) {
        switch ((msg.what)) {
            case MSG_WHAT_CHAT:
                int playtime = msg.arg1;
                List<IMessageModel> messageList = (List<IMessageModel>) msg.obj;
                break;
            case MSG_WHAT_AUTO_HIDE:
                mLoadingPb.setVisibility(View.GONE);
                break;
            // On prepare the duration is shown and the loading bar hidden. A fresh start seeks to
            // 0. After a completed playback it instead clears the chat and resets
            // playbackCompleted, so a replay starts with an empty chat.
            case MSG_WHAT_PREPARE: // 仅用于界面初始化
                int duration = msg.arg1;
                mVideoController.setInitVideoSuccess(true);
                mLoadingPb.setVisibility(View.INVISIBLE);
                mVideoController.setDurationText(duration);
                if(!playbackCompleted){
                    continuePlay2(0);
                }
                //同时 清楚聊天消息
                if(chatFragment!=null&&playbackCompleted){
                    chatFragment.clearMessages();
                    playbackCompleted=false;
                }


                break;
            case MSG_WHAT_READY: // 控制加载框的显示与隐藏
               // obj must be a Boolean, otherwise the cast throws; true shows the loading bar.
               boolean isReady = (boolean) msg.obj;
               mLoadingPb.setVisibility(isReady ? View.VISIBLE : View.INVISIBLE);
                break;
            case MSG_WHAT_PROGRESS: // 播放进度，搜索过程中不能再刷新了
                // While not seeking, this case falls through to MSG_WHAT_SET_PROGRESS. That case
                // always applies, clears seeking, and needs obj to be an Integer of milliseconds.
                if (seeking)
                    return;
            case MSG_WHAT_SET_PROGRESS:
                seeking = false;
                progressMs = (int) msg.obj;

                // During a touch the stored progress still updates, but the text is left alone.
                if (!touching)
                    mVideoController.setProgressText(progressMs);
                break;
            default:
                break;
        }
    }

    /*** 启动函数 */
    public static void startByPaths(Activity activity, CoursePlanBean coursePlanBean, String videoPath, String signalPath) {
        // Local launch; onCreate takes the local branch only when both paths are non-null.
        Intent intent = new Intent(activity, BaijiaReplayPlayerActivity.class);
        intent.putExtra(VIDEO_PATH_KEY, videoPath);
        intent.putExtra(SIGNAL_PATH_KEY, signalPath);
        intent.putExtra(COURSE_BEAN_KEY, coursePlanBean);
        activity.startActivity(intent);
    }
    /**
     * 初始化room和player
     * */
    private void initRoomAndPlayer(boolean isHttp,CoursePlanBean wrapBean) {
        // 获取回放房间
        if(isHttp){//网络
            // The network branch needs the bean with non-empty token, session id and class id;
            // otherwise a toast and return leave room and player null.
            if(wrapBean ==null ||
                    TextUtils.isEmpty(wrapBean.getBaiJiaYunPlaybackToken())
                    || TextUtils.isEmpty(wrapBean.getBaiJiaYunPlaybackSessionId()) ||
                    TextUtils.isEmpty(wrapBean.getBaiJiaYunPlaybackClassid())){
                ToastUtils.show(mContext,"参数为空");
                return;
            }
            LogUtils.d(LOG_TAG,"classId "+wrapBean.getBaiJiaYunPlaybackClassid()+"  seesionId "+wrapBean.getBaiJiaYunPlaybackSessionId());

            // Ids go through Long.parseLong, so a non-numeric id throws NumberFormatException
            // here.
            room = BJYPlayerSDK.newPlayBackRoom(BaijiaReplayPlayerActivity.this, Long.parseLong(wrapBean.getBaiJiaYunPlaybackClassid()), Long.parseLong(wrapBean.getBaiJiaYunPlaybackSessionId()), wrapBean.getBaiJiaYunPlaybackToken());

        }else {//本地
            // An empty path returns before any player is built, leaving room and player null.
            if (TextUtils.isEmpty(videoPath) || TextUtils.isEmpty(signalPath)) {
                return;
            }
            room = BJYPlayerSDK.newPlayBackRoom(this, videoPath, signalPath);
        }
        // 创建 BJYPlayer
        player = new VideoPlayerFactory.Builder()
                .setContext(this)
                .setSupportBreakPointPlay(true)
                .build();

        player.setUserInfo("点播回放SDK", "学员1");

        // The view and room are bound and both listeners added before enterRoom, so callbacks from
        // entering the room find them in place. The chat subscription and the PPT attach follow
        // the enter call.
        player.bindPlayerView(playerView);
        room.bindPlayer(player);

        //监听播放时间和播放状态改变
        player.addOnPlayingTimeChangeListener(timeChangeListener);
        player.addOnPlayerStatusChangeListener(statusListener);

        // room操作
        room.enterRoom(launchListener);
        //获取聊天信息
        room.getChatVM().getObservableOfNotifyDataChange().subscribe(chatMessageConsumer);

        // 准备PPT
        pptView.attachRoom(room);

    }
   /*** 初始化Listeners */
    private void initListeners() {

        // 房间对象监听
        launchListener = new LPLaunchListener() {
            @Override
            public void onLaunchSteps(int step, int totalSteps) {
                LogUtils.d(LOG_TAG,"onLaunchSteps: step=" + step + ", totalStep=" + totalSteps);
            }

            @Override
            public void onLaunchSuccess(PBRoom mRoom) {
                LogUtils.d(LOG_TAG,"onLaunchSuccess");
                // Once launch succeeds the announcement is requested; steps and errors are only
                // logged.
                BaijiaReplayPlayerActivity.this.room.requestAnnouncement();
            }

            @Override
            public void onLaunchError(LPError lpError) {
                LogUtils.d(LOG_TAG,"onLaunchError");
            }
        };
        //网络监听
        networkListener = new NetworkChangeListener() {
            @Override
            public void onNetworkChange(boolean isOk, boolean isWifi) {
                // Offline and Wi-Fi both hide the mobile-data banner; only mobile data shows it,
                // and the continue button dismisses it.
                if(!isOk){
                    ToastUtils.show(BaijiaReplayPlayerActivity.this,getString(R.string.network_connection_disconnect));
                    ll_no_wifi.setVisibility(View.GONE);
                }else if(isWifi){
                    ToastUtils.show(BaijiaReplayPlayerActivity.this,getString(R.string.switch_wifi));
                    ll_no_wifi.setVisibility(View.GONE);
                }else {
                    ToastUtils.show(BaijiaReplayPlayerActivity.this,getString(R.string.switch_mobile_network));
                    ll_no_wifi.setVisibility(View.VISIBLE);
                }
            }
        };

        // 播放控制监听(自定义的控制器实现PlayerControlListener即可)
      controlListener = new PlayerControlListener() {

            @Override
            public void stop() {
                LogUtils.d(LOG_TAG,"stop()");
                if (player == null)
                    return;
                // Like the other actions, this returns quietly when room setup never built a
                // player.
                player.pause();
            }

            @Override
            public void speed(double speed) {
                LogUtils.d(LOG_TAG,"speed()" +speed );
              if(player ==null){
                  return;
              }
                 player.setPlayRate((float) speed);

            }

            @Override
            public void ppt() {
                LogUtils.d(LOG_TAG,"ppt()");
                showPlayer();
            }

            @Override
            public void play() {
                LogUtils.d(LOG_TAG,"play()");
                if (player == null)
                    return;
                player.play();
            }

            @Override
            public void location(boolean isPPT) {
                LogUtils.d(LOG_TAG,"location()" + isPPT);
                swapPptAndVideo(isPPT);
            }

            @Override
            public void handup() {
                LogUtils.d(LOG_TAG,"handup()");
            }

            @Override
            public void seekProgress(int progressMs) {
                // percent holds whole seconds: 90500 ms seeks to 90.
                int percent = progressMs / 1000;
                LogUtils.d(LOG_TAG, "seekProgress(): " + progressMs +", percent=" + percent);
                if (player == null)
                    return;
                player.seek(percent);
            }

            @Override
            public void reLoadVedio() {
                LogUtils.d(LOG_TAG,"reLoadVedio()");
            }


            @Override
            public void video() {
                LogUtils.d(LOG_TAG,"video()");
               // Only shows a hint toast.
               showDownloadHint(playParams);
            }

            @Override
            public void onExtraAction() {

            }

            @Override
            public void fullScreen(boolean fullScreen) {
                LogUtils.d(LOG_TAG,"fullScreen()"+fullScreen);
                // back() below goes through onBackPressed, so a back action leaves full screen
                // before leaving the screen.
                setFullScreen(fullScreen);
            }

            @Override
            public void showVideo() {
                LogUtils.d(LOG_TAG,"video()");

                showVideoAndPause();
            }

            @Override
            public void zoom(boolean zoomed) {
                LogUtils.d(LOG_TAG,"zoom()"+zoomed);
                setZoomed(zoomed);
            }

            @Override
            public void back() {
                LogUtils.d(LOG_TAG,"back()");
                onBackPressed();
            }
        };

        // 播放时间变化监听
        timeChangeListener = new OnPlayingTimeChangeListener() {
            @Override
            public void onPlayingTimeChange(int currentSec, int totalSec) {

                // The SDK reports seconds; they are stored as milliseconds so gesture and seek
                // math share one unit. For example, 125 s of 3600 s becomes 125000 of 3600000.
                mVideoController.setDurationText(totalSec * 1000);
                mVideoController.setProgressText(currentSec * 1000);
                progressMs =currentSec * 1000;
                durationMs = totalSec * 1000;
                LogUtils.d(LOG_TAG,"onPlayingTimeChange()"+currentSec+"  "+totalSec);
            }
        };
        // 播放状态监听
        statusListener = new OnPlayerStatusChangeListener() {
            @Override
            public void onStatusChange(PlayerStatus playerStatus) {
                switch (playerStatus) {
                    // INITIALIZED enables the controller and hides the loading bar; STARTED and
                    // PAUSED keep the play button in step.
                    case STATE_INITIALIZED:
                        LogUtils.e(LOG_TAG,"STATE_INITIALIZED()");
                         mVideoController.setInitVideoSuccess(true);
                        mLoadingPb.setVisibility(View.INVISIBLE);
                        break;
                    case STATE_PREPARED:
                        LogUtils.e(LOG_TAG,"STATE_PREPARED()");
                        break;
                    case STATE_STARTED:
                        LogUtils.e(LOG_TAG,"STATE_STARTED()");
                        mVideoController.setIsPlay(true);
                        break;
                    case STATE_PAUSED:
                        mVideoController.setIsPlay(false);
                        LogUtils.e(LOG_TAG,"STATE_PAUSED()");
                        break;
                    case STATE_IDLE:
                        LogUtils.e(LOG_TAG,"STATE_IDLE()");
                        break;
                    case STATE_STOPPED:
                        LogUtils.e(LOG_TAG,"STATE_STOPPED()");
                        // After onDestroy the handler is null, so late callbacks stop here.
                        if(handler ==null){
                            return;
                        }
                        mVideoController.setIsPlay(false);
                        handler.sendEmptyMessage(MSG_WHAT_STOPPED_CLOSE);
                        break;
                    case STATE_PLAYBACK_COMPLETED:
                        LogUtils.e(LOG_TAG,"STATE_PLAYBACK_COMPLETED()");
                        mVideoController.setIsPlay(false);
                        ToastUtils.show(mContext,getString(R.string.play_end));
                        // Marks completion, so MSG_WHAT_PREPARE clears chat instead of seeking and
                        // onBackPressed skips stop.
                        playbackCompleted =true;
                        break;
                    case STATE_ERROR:
                        LogUtils.e(LOG_TAG,"STATE_ERROR()");
                        ToastUtils.show(mContext,"STATE_ERROR");
                        if(handler!=null){
                            handler.sendMessage(handler.obtainMessage(MSG_WHAT_ERROR_CLOSE));
                        }

                        break;
                    default:
                        break;
                }
            }
        };
        // 手势监听
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Measured from the gesture start, not per step, so the offset covers the whole
                // drag. A drag across the full screen width equals the whole duration.
                float distance = e2.getX() - e1.getX();
                if (distance == 0)
                    return false;
                seekOffsetMs = (int) (distance / DisplayUtils.getScreenWidth(BaijiaReplayPlayerActivity.this) * durationMs);
                // Example: 270 px on a 1080 px screen with a 600000 ms duration gives an offset of
                // 150000. From progress 500000 the sum of 650000 passes the end, so seekMode is 2
                // and the target is 600000. Dragging left past 0 gives mode 1 and target 0.
                if (seekOffsetMs + progressMs >= durationMs) {
                    seekMode = 2;
                } else if (seekOffsetMs + progressMs <= 0) {
                    seekMode = 1;
                } else {
                    seekMode = 0;
                }
                int targetTimeMs;
                switch (seekMode) {
                    case 0:
                    default:
                        targetTimeMs = progressMs + seekOffsetMs;
                        break;
                    case 1:
                        targetTimeMs = 0;
                        break;
                    case 2:
                        targetTimeMs = durationMs;
                        break;
                }
                mVideoController.showSeekTip(targetTimeMs, seekOffsetMs);
                // super returns false, so onTouch still runs its own ACTION_UP seek.
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return super.onDown(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return super.onDoubleTap(e);
            }
        });

        // 聊天消息监听
        chatMessageConsumer = new Consumer<List<IMessageModel>>() {
            @Override
            public void accept(List<IMessageModel> messageModels) {
                // Each emission from the room's chat model is handed to the chat page; emissions
                // before fillMyData2 creates the page are dropped.
                LogUtils.d(LOG_TAG,"accept()  "+messageModels.size());
                if(chatFragment!=null){
                    chatFragment.showChatList(messageModels);
                }
            }
        };
    }

    /*** 读取Intent Extras中的值 */
    private void readIntentExtras() {
        // Missing extras read as null; whether both paths are present decides the local or network
        // branch in onCreate.
        mCoursePlanBean =(CoursePlanBean) getIntent().getParcelableExtra(COURSE_BEAN_KEY);//播放数据
        playParams = (PlayParamsBean) getIntent().getSerializableExtra(REPLAY_PARAM_KEY);//参数
        videoPath = getIntent().getStringExtra(VIDEO_PATH_KEY);//视频资源
        signalPath = getIntent().getStringExtra(SIGNAL_PATH_KEY);//信令

    }

    /*** 绑定触摸事件 */
    private void bindTouchListeners() {
        // Both views share onTouch, which tells them apart by whether the view is a FrameLayout.
        // controlListener must already exist here.
        mVideoController.getmContentView().setOnTouchListener(this);
        mBlockLayout.setOnTouchListener(this);

        mVideoController.setOnControllerListener(controlListener);
        mVideoController.setmIsLive(false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 开启硬件加速
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        // 防止Activity和Fragment混用回出现崩溃
        if (savedInstanceState != null) {
            // Dropping saved fragment state keeps the FragmentManager from restoring old page
            // fragments; fillMyData2 builds fresh ones each time.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        // Listeners come first because the next two steps hand them out, and extras are read
        // before the room because they pick the branch.
        initListeners();
        bindTouchListeners();
        readIntentExtras();

        // Local mode only when both paths are non-null; otherwise network mode, which validates
        // the bean itself.
        if (videoPath != null && signalPath != null) {
            //本地
            initRoomAndPlayer(false, mCoursePlanBean);
        }else {
            //网络
            initRoomAndPlayer(true, mCoursePlanBean);
        }
        fillMyData2(room);
    }
        /*** 释放播放器*/
    private void releasePlayer() {
        if (player == null)
            return;
        // Stops, then releases and nulls the player so every later guard skips it.
        player.stop();
        if (player == null)
            return;
        player.release();
        player = null;
    }

    /*** 显示PPT或视频 */
    private void showPlayer() {
        // Reverses closePlayer: re-expands the center area or shows the floating window, then
        // shows the small-slot view.
        if (zoomed) {
            ViewGroup.LayoutParams lpRlCommon = mCenterRl.getLayoutParams();
            lpRlCommon.height = screenWidth * 3 / 4;
            mCenterRl.setLayoutParams(lpRlCommon);
        } else {
            mBlockLayout.setVisibility(View.VISIBLE);
        }
        if (pptMode) {
            pptView.setVisibility(View.VISIBLE);
        } else {
            playerView.setVisibility(View.VISIBLE);
        }
    }
    /*** 显示视频并暂停 */
    private void showVideoAndPause() {
        // Pauses the player whichever view is in the small slot.
        showPlayer();
        if (player == null)
            return;
        player.pause();
    }
    /*** 启动函数 */
    public static void startByParams(Context context, CoursePlanBean coursePlanBean, PlayParamsBean playParams) {
        // Network launch; with no paths, onCreate builds the room from the bean's ids and token.
        Intent intent = new Intent(context, BaijiaReplayPlayerActivity.class);
        intent.putExtra(COURSE_BEAN_KEY, coursePlanBean);
        intent.putExtra(REPLAY_PARAM_KEY, playParams);
        context.startActivity(intent);
    }
    @Override
    public void onBackPressed() {
        // This stop runs only on a back press that leaves the screen, not one that only leaves
        // full screen. After a completed playback the player is not stopped.
        if (player != null && !playbackCompleted && !fullScreen){
            player.stop();
        }
        if(fullScreen){
            setFullScreen(false);
            mVideoController.setFullScreenState(false);
        }else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released first. Pending messages are then dropped and the handler nulled
        // so status callbacks stop posting. Finally the room is quit and the network listener
        // unregistered.
        releasePlayer();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if(room!=null){
            room.quitRoom();
        }
        //取消监听网络变化
        ShareManager.getInstance().unregister(mContext, 1,networkListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses on leaving; onResume calls play whenever the player is not playing.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null && !player.isPlaying()) {
            player.play();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // FrameLayout views get the seek gesture; any other bound view is dragged as a window.
        if (v instanceof FrameLayout) {
            // onTouchEvent returns true only if a callback consumed the event. onScroll and onDown
            // return false here, so DOWN and UP still reach the switch.
            if (gestureDetector.onTouchEvent(event))
                return true;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touching = true;
                    mVideoController.onTouchDown(event);
                    break;
                case MotionEvent.ACTION_UP:
                    touching = false;
                    mVideoController.onTouchUp();

                    // Drags shorter than 5000 ms of offset are ignored and no seek happens.
                    if (Math.abs(seekOffsetMs) < 5000)
                        break;
                    if (player != null) {
                        int targetTimeMs;
                        switch (seekMode) {
                            case 0:
                            default:
                                // Same target choice as onScroll: clamped to 0 or to durationMs at
                                // the ends.
                                targetTimeMs = progressMs + seekOffsetMs;
                                break;
                            case 1:
                                targetTimeMs = 0;
                                break;
                            case 2:
                                targetTimeMs = durationMs;
                                break;
                        }
                        if (Math.abs(seekOffsetMs) < 10) {
                            return false;
                        }
                        LogUtils.d(LOG_TAG, "seek to: %" + targetTimeMs);
                        // Seeks in whole seconds, then resets the offset and hides the seek tip by
                        // passing -1.
                        player.seek(targetTimeMs/1000);
                        mVideoController.setProgressText(targetTimeMs);
                        seekOffsetMs = 0;
                        mVideoController.showSeekTip(-1, 0);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // Raw screen coordinates are used because the view moves under the finger, which
                // would skew view-relative values.
                lastTouchX = (int) event.getRawX();
                lastTouchY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                v.performClick();
                // 将blockLayout的view位置还原，最大化
                RelativeLayout.LayoutParams lpRlSplit = (RelativeLayout.LayoutParams) v.getLayoutParams();
                // Writes the dragged position into margins so a later layout pass keeps it. The
                // top margin is the view's top minus the top-area height; for example, top 1000 on
                // a 1080 px screen gives a margin of 190.
                lpRlSplit.setMargins(v.getLeft(), v.getTop() - (screenWidth*3/4), 0, 0);

                v.setLayoutParams(lpRlSplit);
                touching = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();

                int deltaX = rawX - lastTouchX,
                        deltaY = rawY - lastTouchY;
                int left = v.getLeft() + deltaX,
                        top = v.getTop() + deltaY,
                        right = v.getRight() + deltaX,
                        bottom = v.getBottom() + deltaY;
                // 左右越界判断
                if (left < 0) {
                    left = 0;
                    right = v.getWidth();
                }
                if (right > screenWidth) {
                    left = screenWidth - v.getWidth();
                    right = screenWidth;
                }
                // 上下越界判断
                if (top < screenWidth * 3 / 4) {
                    top = screenWidth * 3 / 4;
                    bottom = top + v.getHeight();
                }
                if (bottom > screenHeight - navBarHeight) {
                    bottom = screenHeight - navBarHeight;
                    top = bottom - v.getHeight();
                }
                // layout moves the view directly during the drag; ACTION_UP turns the result into
                // margins.
                v.layout(left, top, right, bottom);
                lastTouchX = rawX;
                lastTouchY = rawY;
                break;
        }
        return true;
    }
    /*** 设置全屏 */
    private void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        ViewGroup.LayoutParams lpFlTop = mTopRl.getLayoutParams();
        // Decided by the requested orientation: portrait turns into landscape, and anything else,
        // including unspecified, turns into portrait.
        int orientation = this.getRequestedOrientation();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT || orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
        //    设置横屏
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            mTopRl.setSystemUiVisibility(View.INVISIBLE);
            boolean supported = NavBarUtils.isSupported(this);
            boolean showing = NavBarUtils.isShowing(this);
            int navHeight = 0;
            //获取是否存在NavigationBar
            if (supported && showing) {
                navHeight = NavBarUtils.getHeight(this);
            }
            lpFlTop.height = screenWidth;
            // Example: a 1080x1920 screen with a 126 px nav bar makes the top area 2046 wide and
            // 1080 high.
            lpFlTop.width = screenHeight + navHeight;

            // In full screen the small-slot view is hidden.
            if (pptMode) {
                pptView.setVisibility(View.GONE);
            } else {
                playerView.setVisibility(View.GONE);
            }
        } else {
        //     设置竖屏
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
            mTopRl.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            lpFlTop.height = (int) ((double)screenWidth * 3 / 4);
            lpFlTop.width = screenWidth;
            // Back in portrait the small slot is shown again, and when it holds the video,
            // playback is paused.
            if (pptMode) {
                showPlayer();
            } else {
                showVideoAndPause();
            }
            mVideoController.updatePortraitView();
        }
        mTopRl.setBackgroundColor(Color.WHITE);
        mTopRl.setLayoutParams(lpFlTop);
        this.setRequestedOrientation(orientation);
        isPadHideControlView(mVideoController,orientation);
    }

    @OnClick({R.id.continue_play,R.id.replay_close_iv})
    public void onViewClicked(View view) {
        int id = view.getId();
       switch (id){
           case R.id.replay_close_iv:
               //关闭
               mVideoController.onCloseClicked();
               closePlayer();
               break;
           case R.id.continue_play:
               //继续播放
               ll_no_wifi.setVisibility(View.GONE);
               // Resumes playback after the user accepts mobile data on the banner.
               player.play();
               break;
       }
    }
}
