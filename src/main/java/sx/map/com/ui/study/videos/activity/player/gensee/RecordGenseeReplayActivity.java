/*
 * Plays a recorded class replay through the VOD SDK. It reads play parameters from the intent and
 * opens a VodSite, and when the site delivers a VOD object it builds a VODPlayer bound to the
 * document view and the video view. SDK site and player callbacks are turned into handler messages
 * with integer codes, and handleReplayMessage applies them on the main thread to the controller,
 * the loading bar, the chat and Q&A fragments and the shared playback fields. The VideoController
 * drives the player back through controllerListener, and touch handling turns horizontal swipes
 * into seeks and lets the small window be dragged. Watch progress lives in a Vod row kept through
 * VideoDao and is saved in onPause, and course-log and watch-duration reports are posted to the
 * server at initialization, errors, playback end, Back and destroy.
 */
package sx.map.com.ui.study.videos.activity.player.gensee;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gensee.common.GenseeConfig;
import com.gensee.common.ServiceType;
import com.gensee.download.VodDownLoadEntity;
import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.media.GSOLPlayer;
import com.gensee.media.PlaySpeed;
import com.gensee.media.VODPlayer;
import com.gensee.view.GSVideoView;
import com.gensee.vod.VodSite;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sx.map.com.R;
import sx.map.com.app.AppSession;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.bean.PlayParamsBean;
import sx.map.com.bean.SliceRecordBean;
import sx.map.com.data.db.bean.Vod;
import sx.map.com.data.db.dao.VideoDao;
import sx.map.com.listener.PlayerControlListener;
import sx.map.com.network.NetworkMonitor;
import sx.map.com.network.callback.NetworkChangeListener;
import sx.map.com.utils.CacheManager;
import sx.map.com.utils.ErrorMessages;
import sx.map.com.utils.NavBarUtils;
import sx.map.com.utils.ScreenUtils;
import sx.map.com.utils.UserUtils;
import sx.map.com.utils.log.LogUtils;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.net.download.SxDownloader;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.study.videos.fragment.ReplayChatFragment;
import sx.map.com.ui.study.videos.fragment.ReplayQaFragment;
import sx.map.com.view.BlockEvenLayout;
import sx.map.com.view.SXViewPagerIndicator;
import sx.map.com.view.SxDocView;
import sx.map.com.view.VideoController;
import sx.map.com.view.dialog.CommonDialog;
import sx.map.com.view.toast.ToastUtils;

public class RecordGenseeReplayActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Intent extra key for the CoursePlanBean parcelable read in initFragments. It feeds the
     * course-log reports and the saved study position that message 5 resumes from.
     */
    public static final String NEW_LIVE_BEAN_KEY = "newLiveBean";
    /**
     * Bundle extra key for the PlayParamsBean. Without it no Vod is built, no VodSite is opened
     * and nothing plays.
     */
    public static final String REPLAY_PARAM_KEY = "replay_param";

    @BindView(R.id.course_name)
    TextView course_name;
    @BindView(R.id.profession_name)
    TextView profession_name;
    @BindView(R.id.teacher_name)
    TextView teacher_name;
    /**
     * 根布局相对布局
     */
    @BindView(R.id.replay_root_rl)
    RelativeLayout mRootRl;
    /**
     * 头部相对布局
     */
    @BindView(R.id.replay_top_rl)
    RelativeLayout mTopRl;
    /**
     * 文档
     */
    @BindView(R.id.replay_sxdv)
    SxDocView mSxdv;
    @BindView(R.id.replay_gsvv)
    GSVideoView mGsvv;
    /**
     * 视频控制器
     */
    @BindView(R.id.replay_controller)
    VideoController mVideoController;
    /**
     * 有遮罩的布局
     */
    @BindView(R.id.replay_block)
    BlockEvenLayout mBlockLayout;
    /**
     * 关闭按钮
     */
    @BindView(R.id.replay_close_iv)
    ImageView mCloseIv;
    /**
     * 加载进度条
     */
    @BindView(R.id.replay_video_loading_pb)
    ProgressBar mLoadingPb;
    /**
     * 用于放置全屏覆盖的布局
     */
    @BindView(R.id.replay_center_rl)
    RelativeLayout mCenterRl;
    /**
     * 功能区域
     */
    @BindView(R.id.replay_func_ll)
    LinearLayout mFuncLl;
    /**
     * viewpagerindicator
     */
    @BindView(R.id.replay_ic)
    SXViewPagerIndicator mIc;
    /**
     * viewpager
     */
    @BindView(R.id.relplay_vp)
    ViewPager mVp;
    /**
     * 设备的宽度
     */
    private int screenWidth;
    /**
     * 手机的高度
     */
    private int screenHeight;
    /**
     * 手机的状态栏高度
     */
    private int statusBarHeight;
    /**
     * 聊天fragment
     */
    private ReplayChatFragment chatFragment;
    /**
     * 问答fragment
     */
    private ReplayQaFragment qaFragment;
    private CoursePlanBean coursePlan;
    /**
     * Read from the "WEEK_KEY" extra. When true, a newly created Vod row stores the literal "WEEK"
     * as its week instead of the value from the play parameters.
     */
    private boolean isWeekMode = false;                     // 判断是否为一周播放的
    /**
     * True while the controller holds landscape. Back then only leaves landscape instead of
     * closing the screen.
     */
    private boolean isLandscapeLocked;                      // 判断屏幕方向是否锁定

    /**
     * Holds whichever dialog either network dialog method built last; each call replaces it.
     */
    private CommonDialog netDialog; // 流量提示dialog
    /**
     * The controller's content view. initListener attaches this activity as its touch listener, so
     * swipes over the player become seeks.
     */
    private View contentView;
    /**
     * 当前播放的视频对象
     */
    private Vod vod;
    /**
     * 首次播放所用的点播ID
     */
    private String vodId;
    /**
     * 回放播放器
     */
    private VODPlayer player;
    /**
     * 直播间播放的参数
     */
    private PlayParamsBean playParams;
    /**
     * 制定一个标志 标志是否需要从开始播放还是从断点继续播放
     */
    private boolean isPlayEnded = false;
    /**
     * 是否正在进行seek操作
     */
    private boolean isSeeking = false;
    /**
     * 是否正在播放
     */
    private boolean isPlaying = false;
    /**
     * 是否正在触碰屏幕
     */
    private boolean isTouching = false;
    /**
     * 是否处于文档模式
     */
    private boolean isDocMode = false;
    /**
     * 是否处于全屏模式中
     */
    private boolean isInFullScreen = false;
    /**
     * 当前播放的时长
     */
    private int currentPosition = 0;
    /**
     * 当前视频的时间总长
     */
    private int totalLength = 0;
    /**
     * seek的偏移距离
     */
    private int seekOffset = 0;
    /**
     * seek模式   0 按偏移量定位 1 -直接定位到开始 2- 直接定位到最终位置
     */
    private int seekMode = 0;
    /**
     * 拖动手势
     */
    private GestureDetector gestureDetector;
    /**
     * 手指摸到滑动view时候的横坐标
     */
    private int touchDownX;
    /**
     * 手指摸到滑动view时候的纵坐标
     */
    private int touchDownY;
    /**
     * 界面的更新Handler
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Created as a field of the activity, so it binds to the main looper. Every SDK callback
        // that posts a message therefore has its view changes applied on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handleReplayMessage(msg);
        }
    };
    /**
     * 用于存储viewpagerfragment的列表
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * fragment的适配器
     */
    private FragmentPagerAdapter fragmentAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList == null ? 0 : fragmentList.size();
        }
    };
    /**
     * 播放器的控制器出口
     */
    private PlayerControlListener controllerListener = new PlayerControlListener() {
        // Pausing clears isPlaying right away. After that, onPause skips its progress cache and
        // onResume does not resume the player.
        @Override
        public void stop() {
            // 暂停
            if (player == null) {
                return;
            }
            player.pause();
            isPlaying = false;
        }

        @Override
        public void play() {
            // 播放
            if (player == null) {
                return;
            }
            // After playback has ended, resume would do nothing useful, so the replay is started
            // again on the vod id it first played. isPlaying becomes true only when message 5
            // arrives.
            if (isPlayEnded) {
                player.play(vodId, olPlayListener, "", false);
            } else {
                player.resume();
                isPlaying = true;
            }
        }

        // The flag is stored first, but toggleOrientation picks the new orientation from the
        // currently requested one, not from this flag.
        @Override
        public void onOrientationLockChanged(boolean isLock) {
            // 屏幕方向锁定
            isLandscapeLocked = isLock;
            toggleOrientation();
        }

        @Override
        public void onFullScreen() {
            // 全屏 of the controller (view.VideoController): locks the landscape, or leaves it
            onOrientationLockChanged(!isLandscapeLocked);
        }

        @Override
        public void onDocModeChanged(boolean isDoc) {
            // 切换界面
            switchVideoView(isDoc);
        }

        // isSeeking makes case 7 drop position ticks until the SDK confirms the jump with message
        // 8, so the progress text does not flash the old time. A replay that was paused is paused
        // again after seekTo so it stays paused at the new spot.
        @Override
        public void onSeek(int location) {
            // 拖动进度条
            if (player == null) {
                return;
            }
            isSeeking = true;
            player.seekTo(location);
            if (!isPlaying) {
                player.pause();
            }
        }

        @Override
        public void onSpeedChanged(double scale) {
            // 设置播放速率
            setPlaySpeed(scale);
        }

        // A pending reloadRunnable is removed before a new one is posted, so several taps within
        // 300 ms lead to a single reload. The loading bar stays up until a later message hides it.
        @Override
        public void onReload() {
            // 重新加载
            handler.removeCallbacks(reloadRunnable);
            mLoadingPb.setVisibility(View.VISIBLE);
            handler.postDelayed(reloadRunnable, 300);
        }

        // isInFullScreen is set before setFullScreen, so later show, hide and swap calls pick
        // mCenterRl as the host of the active view.
        @Override
        public void onFullScreenChanged(boolean isFullScreen) {
            // 切换全屏半屏的模式
            isInFullScreen = isFullScreen;
            setFullScreen(isFullScreen);
        }

        @Override
        public void onBack() {
            //返回键
            onBackPressed();
        }

        @Override
        public void onShowVideo() {
            //显示视频控件
            showVideoViews();
        }

        // Shows the views again and turns video output back on; see restorePlayerView.
        @Override
        public void onRestoreVideo() {
            restorePlayerView();
        }

        // Quality selection is not handled here; both quality callbacks do nothing.
        @Override
        public void onQualityChanged() {
        }

        @Override
        public void onShowQualityMenu() {
        }

        @Override
        public void onDownload() {
            //下载
            download();
        }
    };

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.course_activity_replay;
    }

    /**
     * Order matters: appContext and videoDao must exist before readIntentParams, which queries the
     * database and reads the phone through appContext. screenWidth must be known before initLayout
     * sizes the top area.
     */
    @Override
    public void initData() {
        // 初始化上下文
        appContext = this;
        // 表格初始化
        videoDao = new VideoDao(this);
        // 获取状态栏高度
        initStatusBarHeight();
        // 获取屏幕宽高
        initScreenSize();
        // 初始化布局
        initLayout();
        // 初始化底部的fragment
        initFragments();
        // 初始化回放播放的必须参数
        readIntentParams();
    }

    /**
     * 读取传入的播放参数并开始初始化直播间
     */
    private void readIntentParams() {
        // findOrCreateVod must run before fillVodFromBean, which writes into vod. fillVodFromBean
        // then overwrites the vid and teacher that a new row got from the course id and lecturer
        // name with get_id() and getTeacher(). This change stays in memory until saveWatchProgress
        // writes it.
        isWeekMode = getIntent().getBooleanExtra("WEEK_KEY", false);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            playParams = (PlayParamsBean) extras.get(REPLAY_PARAM_KEY);
            if (playParams != null) {
                vod = findOrCreateVod(playParams.get_sdk_id(), UserUtils.getPhone(appContext));
                fillVodFromBean(playParams);
                startVodSite(playParams);
                course_name.setText(playParams.getCourseName());
                profession_name.setText("专业：" + playParams.getProfessionName());
                teacher_name.setText("讲师：" + playParams.getTeacher());
            }
        }
        // The detector is built even when no parameters arrived, because onTouch passes every
        // touch on a FrameLayout to it.
        gestureDetector = new GestureDetector(this, new SeekGestureListener());
    }

    /**
     * 初始化屏幕的状态栏高度
     */
    private void initStatusBarHeight() {
        statusBarHeight = ScreenUtils.getStatusBarHeight(appContext);
    }

    /**
     * 获取屏幕高度宽度
     */
    private void initScreenSize() {
        // Index 0 is taken as the width and 1 as the height. Both are read once, so the landscape
        // code later reuses screenWidth as the height and screenHeight as the width.
        int[] screenSize = ScreenUtils.getScreenSize(appContext);
        screenWidth = screenSize[0];
        screenHeight = screenSize[1];
    }

    /**
     * 初始化布局
     */
    private void initLayout() {
        // The top area gets a fixed 4:3 shape from the screen width: a 1080 px wide screen gives
        // 1080 * 3 / 4 = 810 px of height.
        ViewGroup.LayoutParams layoutParams = mTopRl.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = layoutParams.width * 3 / 4;
        mTopRl.setLayoutParams(layoutParams);
        mSxdv.setBackgroundColor(Color.WHITE);
        mGsvv.setBackgroundColor(Color.BLACK);
        final RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mBlockLayout.getLayoutParams();
        // Posted so it runs after layout, when mBlockLayout and mIc have measured sizes. The left
        // margin puts the small window flush with the right edge: a 360 px wide window on a 1080
        // px screen gets 720. The top sits 40 px below the indicator's height.
        mIc.post(new Runnable() {
            @Override
            public void run() {
                layoutParams1.setMargins(screenWidth - mBlockLayout.getWidth(), mIc.getHeight() + 40, 0, 0);
                mBlockLayout.setLayoutParams(layoutParams1);
            }
        });
    }

    /**
     * 开始初始化直播间
     *
     * @param params
     */
    private void startVodSite(PlayParamsBean params) {
        // UserUtils.getUserId must return a decimal number, because Long.parseLong throws
        // NumberFormatException otherwise.
        InitParam initParam = new InitParam();
        initParam.setUserId(Long.parseLong(UserUtils.getUserId(this)));
        initParam.setDomain(params.get_source());
        initParam.setNumber(params.getNumber());
        initParam.setVodPwd(params.get_lookpsd());  // 房间观看密码
        if (!TextUtils.isEmpty(params.get_nickname())) {
            initParam.setNickName(params.get_nickname());
        } else {
            initParam.setNickName("学员");
        }
        initParam.setK(params.get_sdk_id());    // vod接口
        initParam.setServiceType(ServiceType.TRAINING);
        // A fresh VodSite is made on each call, and its listener reports the outcome through
        // onVodObject or onVodErr. reloadRunnable detaches the previous site with clearVodSite
        // before calling this again.
        vodSite = new VodSite(appContext);
        vodSite.setVodListener(vodListener);
        vodSite.getVodObject(initParam);
    }

    /**
     * 初始化聊天-->问答fragment
     */
    private void initFragments() {
        // Page 0 is chat and page 1 is Q&A, the order getItem serves them in. An offscreen limit
        // of 2 keeps both pages retained while the user switches between them.
        chatFragment = new ReplayChatFragment();
        qaFragment = new ReplayQaFragment();
        fragmentList.add(chatFragment);
        fragmentList.add(qaFragment);
        mVp.setOffscreenPageLimit(2);
        mVp.setAdapter(fragmentAdapter);
        mIc.setVp(mVp);
        mIc.setWeight(3);
        // 初始化数据
        coursePlan = getIntent().getParcelableExtra(NEW_LIVE_BEAN_KEY);
        // A course type name that is empty or the literal text "null" counts as missing.
        // reportCourseLog then sends roomType "0" instead of "1".
        if (coursePlan != null) {
            // 获取课程类型
            String courseTypeName = coursePlan.getCourseTypeName();
            if (TextUtils.isEmpty(courseTypeName) || "null".equals(courseTypeName)) {
                hasNoCourseType = true;
            } else {
                hasNoCourseType = false;
            }
        } else {
            LogUtils.log("ReplayActivity", "CoursePlanBean is Null !!");
        }
    }

    /**
     * 异步上报数据
     */
    private void reportCourseLogAsync(final String action) {
        // The Observable emits one value and is observed on AndroidSchedulers.mainThread().
        // reportCourseLog and its request therefore start on the main thread, whichever thread
        // called this, such as the player's onInit callback.
        Observable
                .create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) {
                        emitter.onNext(true);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean s) {
                        reportCourseLog(action);
                    }
                });
    }

    /**
     * 上报播放状态
     *
     * @param action 上报的动作
     */
    private void reportCourseLog(String action) {
        // Nothing is sent without a CoursePlanBean. lengthOfTime and totalLengthOfTime come from
        // currentPosition and totalLength, so a report carries the position at the moment it runs,
        // not when it was queued.
        if (coursePlan == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("coursedutyUid", coursePlan.getCoursedutyUid());
        params.put("courseImg", coursePlan.getCourseImg());
        params.put("courseName", coursePlan.getCourseName());
        params.put("courseTypeName", coursePlan.getCourseTypeName());
        params.put("courseUid", coursePlan.getCourseId());
        params.put("sdk_id", coursePlan.getSdk_id());
        params.put("lectruerId", coursePlan.getLectruerId());
        params.put("lectruerName", coursePlan.getLectruerName());
        params.put("lengthOfTime", String.valueOf(currentPosition));
        params.put("liveEndTime", coursePlan.getLiveEndTime());
        params.put("liveStartTime", coursePlan.getLiveStartTime());
        params.put("lookpsd", coursePlan.getLookpsd());
        params.put("memberId", UserUtils.getUserId(appContext));
        params.put("number", coursePlan.getNumber());
        params.put("playurl", coursePlan.getPlayurl());
        // When the course plan has no profession id, the logged-in user's profession id from
        // AppSession is sent instead.
        params.put("professionId",
                TextUtils.isEmpty(coursePlan.getProfessionId())
                        ? AppSession.getInstance().getUser(this).getProfessionId()
                        : coursePlan.getProfessionId());
        params.put("professionName", coursePlan.getProfessionName());
        params.put("roomId", coursePlan.getRoomId());
        params.put("roomType", hasNoCourseType ? "0" : "1");
        params.put("source", "1");
        params.put("totalLengthOfTime", String.valueOf(totalLength));
        params.put("watchType", "2");

        // The response body is not used; only the request is made.
        PackOkhttpUtils.postString(this,
                "/sapp/sapp-api/study/appWatchCourseLog", params, new RSPCallback(this, false) {
                    @Override
                    public void onSuccess(RSPBean rspBean) {
                        // 暂不做处理
                    }
                });
    }

    /**
     * 处理handler的信息
     *
     * @param msg
     */
    private void handleReplayMessage(Message msg) {
        // Message codes are set by the senders in this file: 1 chat list, 2 Q&A page, 3 error
        // text, 4 VOD object received, 5 player init with length and error code, 6 caching flag, 7
        // position tick, 8 seek done, 9 player error code, 13 playback stopped. Each case casts
        // obj to the type its sender used.
        switch (msg.what) {
            case 6:
                // obj carries the flag from onCaching. True shows the loading bar and false hides
                // it.
                boolean isShowLoadingForSdk = (boolean) msg.obj;
                if (isShowLoadingForSdk) {
                    mLoadingPb.setVisibility(View.VISIBLE);
                } else {
                    mLoadingPb.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                // Only onChat sends code 1, so obj is its List<ChatMsg>. New messages are appended
                // to the chat fragment.
                List<ChatMsg> chatList = (List<ChatMsg>) msg.obj;
                if (chatFragment == null) {
                    return;
                }
                chatFragment.addChatMessages(chatList);
                break;
            case 4:
                mLoadingPb.setVisibility(View.GONE);
                break;
            case 5:
                // arg1 is the replay length and arg2 the error code from onInit. A nonzero error
                // only shows a toast and leaves the controller uninitialized.
                int length = msg.arg1;
                int error = msg.arg2;
                if (error != 0) {
                    LogUtils.log("replay", "" + error);
                    ToastUtils.show(this, ErrorMessages.getErrorMessage(error));
                } else {
                    isPlaying = true;
                    mVideoController.setInitVideoSuccess(true);
                    mLoadingPb.setVisibility(View.INVISIBLE);
                    // 保存视频总时长
                    vod.setDuration(length);
                    mVideoController.setDurationText(length);
                    // Q&A history is fetched from position 1 only on the first start. A restart
                    // after the end keeps the list already loaded.
                    if (vodSite != null && !isPlayEnded) {
                        vodSite.getQaHistory(vod.getSdk_id(), 1);
                    }
                    // 优先从获取保留的缓存数据 其次获取表记录
                    int currentTime = 0;
                    // The course plan's studySchedule wins over the row's watch_duration_live when
                    // it holds a number. For example, a schedule of "120000" resumes at 120000
                    // even if the row saved 90000. Empty text or the literal "null" falls back to
                    // the row.
                    if (coursePlan != null && !TextUtils.isEmpty(coursePlan.getStudySchedule()) && !"null".equals(coursePlan.getStudySchedule())) {
                        currentTime = Integer.parseInt(coursePlan.getStudySchedule());
                    } else {
                        currentTime = vod.getWatch_duration_live();
                    }
                    // Resuming is skipped on a restart after the end, so the replay starts from
                    // the beginning. It is also skipped when the saved time is 0.
                    if (!isPlayEnded && currentTime > 0) {
                        resumeAtPosition(currentTime);
                    }
                    // A restart after the end finishes here. The chat fragment is told the replay
                    // started over, then isPlayEnded is cleared so the next play() resumes instead
                    // of restarting.
                    if (chatFragment != null && isPlayEnded) {
                        chatFragment.onReplayRestarted();
                        isPlayEnded = false;
                    }
                    // On each successful start the mobile data check runs, and it may pause
                    // playback through the controller.
                    showLiveDataDialog();
                }
                break;
            case 2:
                // onQaHistory packs arg1 as 0 when the SDK's isEnd was true, so comparing with 0
                // recovers the same flag.
                boolean isEnd = msg.arg1 == 0;
                List<QAMsg> qaList = (List<QAMsg>) msg.obj;
                if (qaFragment == null) {
                    return;
                }
                // 开始传递数据
                qaFragment.addQaMessages(qaList, isEnd);
                break;
            case 9:
                // The "112" report is sent only after onInit has run. Before that the error only
                // shows a toast.
                int errorCodeForSdk = (Integer) msg.obj;
                String errorString = ErrorMessages.getErrorMessage(errorCodeForSdk);
                if (isInitialized) {
                    reportCourseLogAsync("112");
                }
                ToastUtils.show(this, errorString);
                break;
            case 3:
                // Text already resolved through ErrorMessages by the VodSite listeners.
                String errorStr = msg.obj.toString();
                ToastUtils.show(this, errorStr);
                break;
            // Playback stopped. The isPlayEnded flag set below makes the next play() start vodId
            // again rather than resume.
            case 13:
                // 播放完成上报数据
                if (playParams != null) {
                    if (isInitialized) {
                        reportCourseLogAsync("112");
                    }
                }
                mVideoController.setIsPlay(false);
                // 弹出toast 播放结束
                ToastUtils.show(this, getString(R.string.play_end));
                isPlayEnded = true;
                isPlaying = false;
                break;
            // Position ticks are dropped while a seek is in flight. Otherwise this case falls
            // through into case 8.
            case 7:
                if (isSeeking) {
                    return;
                }
            case 8:
                // A tick and a seek confirmation both clear isSeeking and record the position in
                // currentPosition and in vod, which saveWatchProgress later persists. The progress
                // text is left alone while a finger is down, so the swipe preview is not
                // overwritten.
                isSeeking = false;
                int position = (int) msg.obj;
                // 回放进度（播放时间）
                currentPosition = position;
                // 保存更新当前视频的观看位置
                vod.setWatch_duration_live(currentPosition);
                if (!isTouching) {
                    mVideoController.setProgressText(position);
                }
                break;
        }
    }

    /*
     * 数据库操作
     */
    private VideoDao videoDao;
    /**
     * The current site, used for playback and for Q&A and chat history paging. It is null after
     * clearVodSite, and the history requests check for that.
     */
    private VodSite vodSite;
    /**
     * 保存上下文
     */
    private Context appContext;
    /**
     * Set in onInit. It gates the "112" reports sent on player errors and on stop.
     */
    private boolean isInitialized = false;
    /**
     * 是否正在缓存中
     */
    private boolean isCaching = false;
    /**
     * Once a VOD object has arrived, later onVodErr calls on the playback listener show nothing.
     */
    private boolean isVodObjectReceived = false;

    // 下载回放用的监听器
    VodSite.OnVodListener downloadVodListener = new VodSite.OnVodListener() {

        // The download site reports its VOD id here, and the id is queued on the shared
        // downloader. Errors come back as code 3 toasts.
        @Override
        public void onVodObject(String sdk) {
            SxDownloader.instance().getZhanshiDownloader().download(sdk);
        }

        @Override
        public void onVodErr(int i) {
            if (handler == null) {
                return;
            }
            handler.sendMessage(handler.obtainMessage(3, ErrorMessages.getErrorMessage(i)));
        }

        @Override
        public void onVodDetail(VodObject vodObject) {

        }

        @Override
        public void onChatHistory(String s, List<ChatMsg> list, int i, boolean b) {

        }

        @Override
        public void onQaHistory(String s, List<QAMsg> list, int i, boolean b) {

        }
    };

    // 回放监听器
    private VodSite.OnVodListener vodListener = new VodSite.OnVodListener() {
        // Each received VOD object replaces the player. The old one is stopped and released before
        // a new VODPlayer is bound to the document and video views, so a reload never leaves two
        // players bound to them.
        @Override
        public void onVodObject(String sdkId) {
            isVodObjectReceived = true;
            if (handler == null) {
                return;
            }
            LogUtils.d("onVodObject sdkId=" + sdkId);
            // Code 4 hides the loading bar shown by onReload.
            handler.sendEmptyMessage(4);
            // 设置为需要获取聊天记录
            GenseeConfig.isNeedChatMsg = true;

            if (player != null) {
                stopPlayer();
                player.release();
            }
            player = new VODPlayer();
            player.setGSDocViewGx(mSxdv);
            player.setGSVideoView(mGsvv);

            // vodId is kept so that play() can start the same id again after the replay ends.
            vodId = sdkId;
            player.play(sdkId, olPlayListener, "", false);
            // 记录开始观看的时间
            if (watchStartTime == 0) {
                // Only the first VOD object sets the start time, so reloads do not shorten the
                // span sent by reportWatchDuration.
                watchStartTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onVodErr(int i) {
            if (handler == null) {
                return;
            }
            String error = ErrorMessages.getErrorMessage(i);
            // Only failures before the first VOD object reach the user, as a code 3 toast.
            if (isVodObjectReceived) {
                return;
            }
            handler.sendMessage(handler.obtainMessage(3, error));
        }

        @Override
        public void onVodDetail(VodObject vodObject) {

        }

        @Override
        public void onChatHistory(String sdkId, List<ChatMsg> chatMsgs, int pos, boolean isEnd) {

        }

        @Override
        public void onQaHistory(String sdkId, List<QAMsg> qaMsgs, int pos, boolean isEnd) {
            if (handler == null) {
                return;
            }
            // isEnd is packed into arg1 as 0 for true and 1 for false; case 2 turns it back into a
            // boolean.
            handler.sendMessage(handler.obtainMessage(2, !isEnd ? 1 : 0, 0,
                    qaMsgs));
        }
    };
    // 回放播放监听器
    private GSOLPlayer.OnOLPlayListener olPlayListener = new GSOLPlayer.OnOLPlayListener() {

        @Override
        public void onVideoSize(int width, int height, int videoType) {
            LogUtils.d("onVideoSize(int i, int i1, int i2)");
        }

        @Override
        public void onAudioLevel(int level) {
        }

        @Override
        public void onPageSize(int width, int height, int pageCount) {
            LogUtils.d("onPageSize(int i, int i1, int i2)");
        }

        @Override
        public void onLayoutSet(int layoutWidth, int layoutHeight) {
        }

        @Override
        public void onVideoStart() {
            LogUtils.d("onVideoStart()");
        }

        // Sent as code 7, which case 7 drops while isSeeking is set.
        @Override
        public void onPosition(int position) {
            if (handler == null) {
                return;
            }
            handler.sendMessage(handler.obtainMessage(7, position));
        }

        // isInitialized and totalLength are written before the message is sent, so any later
        // report carries the total length. The "111" report goes through reportCourseLogAsync,
        // which moves it to the main thread.
        @Override
        public void onInit(int error, boolean isShowLoading, int length,
                           List<DocInfo> docInfos) {
            if (handler == null) {
                return;
            }
            // 初始化整个
            isInitialized = true;
            totalLength = length;
            reportCourseLogAsync("111");
            handler.sendMessage(handler.obtainMessage(5, length, error));
        }

        // Code 8 clears the isSeeking flag set by the controller's onSeek or by resumeAtPosition.
        @Override
        public void onSeek(int position) {
            if (handler == null) {
                return;
            }
            handler.sendMessage(handler.obtainMessage(8, position));
        }

        @Override
        public void onDocInfo(List<DocInfo> docInfos) {
            LogUtils.d("onDocInfo(List<DocInfo> list)");
        }

        @Override
        public void onChat(List<ChatMsg> chatMsgs) {
            if (handler == null) {
                return;
            }
            handler.sendMessage(handler.obtainMessage(1, chatMsgs));

        }

        @Override
        public void onBroadCastMsg(List<BroadCastMsg> broadCastMsgs) {

        }

        @Override
        public void onChatCensor(String a, String b) {
            LogUtils.d("onChatCensor(String s, String s1)()");
        }

        @Override
        public void onRecordInfo(long record, long duration, long mergeFinish) {

        }

        @Override
        public void onPlayPause() {
            LogUtils.d("onPlayPause()");
        }

        @Override
        public void onPlayResume() {
            LogUtils.d("onPlayResume()");
        }

        // Code 13 marks the replay as ended.
        @Override
        public void onPlayStop() {
            if (handler == null) {
                return;
            }
            handler.sendEmptyMessage(13);
        }

        @Override
        public void onError(int e) {
            if (handler == null) {
                return;
            }
            handler.sendMessage(handler.obtainMessage(9, e));
        }

        // The flag is stored on the calling thread; the loading bar itself changes through code 6.
        @Override
        public void onCaching(boolean isCaching) {
            RecordGenseeReplayActivity.this.isCaching = isCaching;
            if (handler == null) {
                return;
            }
            handler.sendMessage(handler.obtainMessage(6, isCaching));
        }
    };
    /**
     * Detaches the old site's listener, then opens a new site with the same parameters. The new
     * site's onVodObject releases the old player and starts a fresh one.
     */
    private Runnable reloadRunnable = new Runnable() {

        @Override
        public void run() {
            clearVodSite();
            startVodSite(playParams);
        }
    };
    /**
     * Losing the network only shows a toast. A non-Wi-Fi connection offers the data dialog while
     * playing, and Wi-Fi shows a toast.
     */
    NetworkChangeListener networkListener = new NetworkChangeListener() {

        @Override
        public void onNetworkChanged(boolean isConnect, boolean isWifiMode) {
            if (!isConnect) {
                showToastShortTime("没网了哦");
                return;
            } else {
                if (!isWifiMode) {
                    if (isPlaying) {
                        showLiveDataDialog();
                    }
                } else {
                    showToastShortTime("wifi已连接");
                }
            }

        }
    };
    /**
     * activity是否处于横屏
     */
    private boolean isLandscape = false;
    /**
     * Set in initFragments. When true, roomType "0" is sent instead of "1".
     */
    private boolean hasNoCourseType = false;
    /**
     * Set when the user accepts showMobileDataDialog. It stays true for this activity's life, so
     * download does not ask again.
     */
    private boolean isMobileDataAllowed = false;
    /**
     * Set when the user accepts showLiveDataDialog. It stays true, so later starts and network
     * changes no longer pause playback for the dialog.
     */
    private boolean isLiveDataAllowed = false;
    /**
     * Wall-clock milliseconds of the first VOD object. 0 means none arrived, and
     * reportWatchDuration then sends nothing.
     */
    private long watchStartTime = 0;

    /**
     * 清空数据
     */
    private void clearVodSite() {
        // Removes the old site's listener and drops the reference before a new site is made. The
        // history requests see null afterwards and do nothing.
        if (vodSite == null) {
            return;
        }
        vodSite.setVodListener(null);
        vodSite = null;
    }

    /**
     * 显示视频控件
     */
    private void showVideoViews() {
        // 显示视频控制器,播放视频的布局
        if (isInFullScreen) {
            // In full screen the active view sits in mCenterRl, so showing it means restoring its
            // 4:3 height. Otherwise the small window is made visible. Only the view that matches
            // isDocMode is shown.
            ViewGroup.LayoutParams vlp = mCenterRl.getLayoutParams();
            vlp.height = screenWidth * 3 / 4;
            mCenterRl.setLayoutParams(vlp);
        } else {
            mBlockLayout.setVisibility(View.VISIBLE);
        }

        if (isDocMode) {
            mSxdv.setVisibility(View.VISIBLE);
        } else {
            mGsvv.setVisibility(View.VISIBLE);
        }
    }

    /*
     * 一些工具方法
     */
    private void restorePlayerView() {
        // videoSet(false, null) undoes the videoSet(true, null) done in hideVideoViews. A replay
        // that was paused is paused again so restoring leaves it paused.
        showVideoViews();
        if (player == null) {
            return;
        }
        player.videoSet(false, null);
        if (!isPlaying) {
            player.pause();
        }
    }

    /**
     * Used before release in both releasePlayer and onVodObject.
     */
    private void stopPlayer() {
        if (player == null) {
            return;
        }
        player.stop();
    }

    /**
     * 对匹配回放列表项数据进行封装
     */
    private void fillVodFromBean(PlayParamsBean playParamsBean) {
        // Requires vod to be non-null, so it must follow findOrCreateVod. Only the in-memory
        // object changes here.
        vod.setNick_name(playParamsBean.get_nickname());
        vod.setLook_pw(playParamsBean.get_lookpsd());
        vod.setRoom_number(playParamsBean.getNumber());
        vod.setDomain(playParamsBean.get_source());
        vod.setLive_date(playParamsBean.getDate());
        vod.setSdk_id(playParamsBean.get_sdk_id());
        vod.setVid(playParamsBean.get_id());
        vod.setTeacher(playParamsBean.getTeacher());
        String courseTypeName = playParamsBean.getCourseTypeName();
        vod.setSubject(courseTypeName);
        String userId = UserUtils.getPhone(appContext);
        vod.setPhone(userId);
    }

    /**
     * 上报观看时长
     */
    private void reportWatchDuration() {
        // Sends the span from the first VOD object to now, both in epoch milliseconds.
        // watchStartTime is nonzero only after a site opened with playParams delivered an object,
        // so getUid() reads the same parameters that opened it.
        if (watchStartTime > 0) {
            Map<String, String> params = new HashMap<>();
            params.put("watchSource", "0");
            params.put("startTime", String.valueOf(watchStartTime));
            params.put("endTime", String.valueOf(System.currentTimeMillis()));
            params.put("lmsCourseRecordDutyUid", String.valueOf(playParams.getUid()));
            PackOkhttpUtils.postString(this,
                    "sapp//sapp-api/lmsCourseRecordDutyWatchLogController/insert", params, new RSPCallback(this) {
                        @Override
                        public void onResponse(String response, int id) {
                            super.onResponse(response, id);
                        }
                    });
        }
    }

    /**
     * Checks run in order: data consent, a vod with an sdk id, and no existing task whose download
     * id equals that sdk id. Only then is a download site opened and the "downloading" toast
     * shown. When getNetType() is 0 without prior consent, the dialog is shown and nothing is
     * queued until download is called again.
     */
    private void download() {
        if (getNetType() == 0 && !isMobileDataAllowed) {
            showMobileDataDialog();
            return;
        }
        if (vod == null) {
            String text = getString(R.string.please_log_out_and_download_again);
            ToastUtils.show(this, text);
            return;
        }
        String sdk_id = vod.getSdk_id();
        if (sdk_id == null) {
            String text = getString(R.string.please_log_out_and_download_again);
            ToastUtils.show(this, text);
            return;
        }
        // 判断是否已经下载过
        List<VodDownLoadEntity> downloadList = SxDownloader.instance()
                .getZhanshiDownloader().getDownloadList();
        for (VodDownLoadEntity entity : downloadList) {
            if (sdk_id.equals(entity.getDownLoadId())) {
                String text = getString(R.string.do_not_repeat_the_download_task);
                ToastUtils.show(this, text);
                return;
            }
        }
        // 如果没有就加入下载队列
        downloadVod(playParams);
        String text = getString(R.string.downloading);
        ToastUtils.show(this, text);

    }

    /**
     * 拖动的回调
     */
    private class SeekGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Returns the default result, so the detector does not consume the down event and onTouch
         * still handles ACTION_DOWN.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }

        /**
         * Maps horizontal finger travel to a seek offset, where a full screen width equals a third
         * of the replay. For example, width 1080, travel 360 and totalLength 3600000 give 360 /
         * 1080 * 3600000 / 3 = 400000. This only updates the preview; the seek itself happens on
         * ACTION_UP in onTouch.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            float lastX = e1.getX();
            float lastY = e1.getY();
            float rawY = e2.getRawY();
            float rawX = (int) e2.getRawX();
            float offSetX = rawX - lastX;
            float aOffSetX = Math.abs(offSetX);
            // With no horizontal travel, seekOffset keeps its previous value and no preview is
            // shown.
            if (aOffSetX == 0) {
                return false;
            }
            // 获取屏幕宽度
            int width = getWindowManager().getDefaultDisplay().getWidth();
            // 计算跳转时间 位置计算
            seekOffset = (int) (offSetX / width * totalLength) / 3;
            // Chooses a clamp mode. With currentPosition 3300000 and an offset of 400000, the sum
            // 3700000 passes totalLength, so mode 2 previews the end. A sum at or below 0 gives
            // mode 1, which previews 0.
            if (seekOffset + currentPosition >= totalLength) {
                seekMode = 2;
            } else if (seekOffset + currentPosition <= 0) {
                seekMode = 1;
            } else {
                seekMode = 0;
            }
            int seekShowPosition = 0;
            switch (seekMode) {
                case 0:
                    seekShowPosition = currentPosition + seekOffset;
                    break;
                case 1:
                    seekShowPosition = 0;
                    break;
                case 2:
                    seekShowPosition = totalLength;
                    break;
            }
            // 进行ui设置
            mVideoController.showSeekProgress(seekShowPosition, seekOffset);

            // The default result is false, so the detector does not consume the move and onTouch's
            // switch still runs.
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }
    }

    /**
     * 驱动下载新的回放
     *
     * @param playparams
     */
    private void downloadVod(PlayParamsBean playparams) {
        // Opens a separate VodSite with the download flag, whose listener hands the VOD id to the
        // downloader. A Vod row is written only when none exists for the sdk id, so an existing
        // row keeps its watch progress.
        if (playparams == null) {
            return;
        }
        InitParam initParam = new InitParam();
        initParam.setDomain(playparams.get_source());
        initParam.setNumber(playparams.getNumber());
        initParam.setVodPwd(playparams.get_lookpsd());  // 房间观看密码
        // The nickname here comes from UserUtils, not from the play parameters used for playback.
        if (!TextUtils.isEmpty(UserUtils.getNickName(this))) {
            initParam.setNickName(UserUtils.getNickName(this));
        } else {
            initParam.setNickName("学员");
        }
        initParam.setDownload(true);
        initParam.setK(playparams.get_sdk_id());    // vod接口
        initParam.setServiceType(ServiceType.TRAINING);
        VodSite tempVodSite = new VodSite(this);
        tempVodSite.setVodListener(downloadVodListener);
        tempVodSite.getVodObject(initParam);
        Vod foundVod = findVodBySdkId(playparams.get_sdk_id());
        if (foundVod == null) {
            Vod downloadVod = new Vod();
            downloadVod.setNick_name(UserUtils.getNickName(this));
            downloadVod.setLook_pw(playparams.get_lookpsd());
            downloadVod.setRoom_number(playparams.getNumber());
            downloadVod.setDomain(playparams.get_source());
            // 获取时间
            downloadVod.setLive_date(playparams.getDate());
            // 获取当前录播id
            downloadVod.setSdk_id(playparams.get_sdk_id());
            // 获取当前录播课程id
            downloadVod.setVid(playparams.getCourseId());
            // 获取当前录播课程 老师名字
            downloadVod.setTeacher(playparams.getLectruerName());
            downloadVod.setSubject(playparams.getCourseTypeName());
            downloadVod.setWeek(playparams.getWeek());
            downloadVod.setMajor(playparams.getProfessionName());
            // 结束时间
            downloadVod.setEnd_time(playparams.getTimeSlot());
            // 获取到当前课程名称
            downloadVod.setClassy(playparams.getCourseName());
            downloadVod.setCourseId(playparams.getCourseId());
            downloadVod.setCoursedutyUid("0");
            downloadVod.setCourse_img(playparams.getCourseImg());
            String userId = UserUtils.getPhone(this);
            downloadVod.setPhone(userId);
            videoDao.addOrUpdate(downloadVod);
        }
    }

    /**
     * 设置播放速率
     *
     * @param rate
     */
    private void setPlaySpeed(double rate) {
        // Only 1, 1.25, 1.5 and 2 map to SDK speeds; any other rate is ignored. Exact ==
        // comparison works for these values because all four are exactly representable as doubles.
        if (player == null) {
            return;
        }
        if (rate == 1) {
            player.setSpeed(PlaySpeed.SPEED_NORMAL, null);
        } else if (rate == 1.25) {
            player.setSpeed(PlaySpeed.SPEED_125, null);
        } else if (rate == 1.5) {
            player.setSpeed(PlaySpeed.SPEED_150, null);
        } else if (rate == 2) {
            player.setSpeed(PlaySpeed.SPEED_200, null);
        }
    }

    /**
     * 将控件移动至全屏中
     *
     * @param isFullScreen
     */
    private void setFullScreen(boolean isFullScreen) {
        // mCenterRl gets a 4:3 height from the screen width in full screen (1080 gives 810) and 0
        // otherwise. The active view, close button and loading bar are removed from one parent
        // before being added to the other, because Android refuses to add a view that still has a
        // parent. Adding close and loading last keeps them drawn above the video.
        ViewGroup.LayoutParams vlp = mCenterRl.getLayoutParams();
        vlp.height = isFullScreen ? screenWidth * 3 / 4 : 0;
        mCenterRl.setLayoutParams(vlp);
        if (isFullScreen) {
            // 从父控件中移除videoview
            mBlockLayout.removeView(mCloseIv);
            mBlockLayout.removeView(mLoadingPb);
            mBlockLayout.removeView(isDocMode ? mSxdv : mGsvv);
            // 置入videoview
            mCenterRl.addView(isDocMode ? mSxdv : mGsvv);
            mCenterRl.addView(mCloseIv);
            mCenterRl.addView(mLoadingPb);
        } else {
            // 从父view中移除
            mCenterRl.removeView(mCloseIv);
            mCenterRl.removeView(mLoadingPb);
            mCenterRl.removeView(isDocMode ? mSxdv : mGsvv);
            mBlockLayout.addView(isDocMode ? mSxdv : mGsvv);
            mBlockLayout.addView(mCloseIv);
            mBlockLayout.addView(mLoadingPb);
        }
        // The small window is hidden with INVISIBLE, so it keeps its layout position for when full
        // screen ends.
        mBlockLayout.setVisibility(isFullScreen ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Both the controller's content view and the small window use onTouch, which tells them apart
     * by type.
     */
    @Override
    public void initListener() {
        contentView = mVideoController.getmContentView();
        if (contentView != null) {
            contentView.setOnTouchListener(this);
        }
        mBlockLayout.setOnTouchListener(this);
        mVideoController.setOnControllerListener(controllerListener);
    }

    /**
     * 切换视频界面展示
     *
     * @param isDoc
     */
    private void switchVideoView(boolean isDoc) {
        // Swaps which view fills the top area and which sits in the small window: mCenterRl in
        // full screen, mBlockLayout otherwise. With isDoc true the video moves to the top and the
        // document to the small window. The controller is re-added after the swapped view so it
        // stays the top-most child there, and close and loading are re-added last so they draw
        // over the small window's view.
        isDocMode = isDoc;
        // 从父控件中移除videoview
        mTopRl.removeView(isDoc ? mSxdv : mGsvv);
        mTopRl.removeView(mVideoController);
        ViewGroup mArea = isInFullScreen ? mCenterRl : mBlockLayout;
        mArea.removeView(mCloseIv);
        mArea.removeView(isDoc ? mGsvv : mSxdv);
        mArea.removeView(mLoadingPb);
        // 置入videoview
        mTopRl.addView(isDoc ? mGsvv : mSxdv);
        mTopRl.addView(mVideoController);
        mArea.addView(isDoc ? mSxdv : mGsvv);
        mArea.addView(mCloseIv);
        mArea.addView(mLoadingPb);
        // 横屏时隐藏小窗中的控件
        if (isLandscape) {
            // In landscape the top-area view is forced visible and the small-window view hidden,
            // matching what toggleOrientation does when entering landscape.
            if (!isDocMode) {
                mGsvv.setVisibility(View.GONE);
                mSxdv.setVisibility(View.VISIBLE);
            } else {
                mGsvv.setVisibility(View.VISIBLE);
                mSxdv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 隐藏videoview
     */
    private void hideVideoViews() {
        // Video output is turned off only when the video is the small-window view, and a paused
        // replay is paused again. In full screen mCenterRl collapses to 0 height instead of views
        // being hidden.
        if (!isDocMode && player != null) {
            player.videoSet(true, null);
            if (!isPlaying) {
                player.pause();
            }
        }
        if (isInFullScreen) {
            ViewGroup.LayoutParams vlp = mCenterRl.getLayoutParams();
            vlp.height = 0;
            mCenterRl.setLayoutParams(vlp);
        } else {
            if (isDocMode) {
                mSxdv.setVisibility(View.GONE);
            } else {
                mGsvv.setVisibility(View.GONE);
            }
            mBlockLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called from message 5 with a saved position. isSeeking holds back position ticks until the
     * SDK's onSeek confirms the jump, while the controller shows the target at once. player is
     * non-null here because message 5 comes from this player's onInit.
     */
    private void resumeAtPosition(int localPostion) {
        isSeeking = true;
        player.seekTo(localPostion);
        mVideoController.setProgressText(localPostion);
        String playContinue = getString(R.string.play_continue);
        ToastUtils.show(this, playContinue);
    }

    /**
     * 查找回放
     */
    private Vod findVodBySdkId(String sdk) {
        // Returns the first row for the sdk id, or null when the DAO returns null or an empty
        // list.
        List<Vod> vodList = videoDao.getVideoInfo(sdk);
        return (vodList == null || vodList.isEmpty()) ? null : vodList.get(0);
    }

    /**
     * 查找回放,没有则新建
     */
    private Vod findOrCreateVod(String sdk, String userid) {
        // The first stored row is reused only when it has a watch source uid. Otherwise all rows
        // for the sdk id are deleted and a new row is built from playParams, which must already be
        // set. The "none_source_uid" text only stands in when no row exists, and an empty list
        // already forces creation.
        List<Vod> vodList = videoDao.getVideoInfo(sdk);
        String mWatchSourceUid = vodList != null && vodList.size() > 0 ? vodList.get(0).getWatchSourceUid() : "none_source_uid";
        Vod vod;
        if (vodList == null || vodList.isEmpty() || mWatchSourceUid == null) {
            vod = new Vod();
            vod.setSdk_id(sdk);
            vod.setPhone(userid);
            vod.setNick_name(UserUtils.getNickName(this));
            vod.setLook_pw(playParams.get_lookpsd());
            vod.setRoom_number(playParams.getNumber());
            vod.setDomain(playParams.get_source());
            // 获取时间
            vod.setLive_date(playParams.getDate());
            // 获取当前录播课程id
            vod.setVid(playParams.getCourseId());
            // 获取当前录播课程 老师名字
            vod.setTeacher(playParams.getLectruerName());
            vod.setSubject(playParams.getCourseTypeName());
            // Week mode stores the literal "WEEK" in place of the parameters' week.
            if (isWeekMode) {
                vod.setWeek("WEEK");
            } else {
                vod.setWeek(playParams.getWeek());
            }
            vod.setMajor(playParams.getProfessionName());
            // 结束时间
            vod.setEnd_time(playParams.getTimeSlot());
            // 获取到当前课程名称
            vod.setClassy(playParams.getCourseName());
            vod.setCourseId(playParams.getCourseId());
            vod.setCoursedutyUid("0");
            vod.setCourse_img(playParams.getCourseImg());
            vod.setWatchSourceUid(playParams.getUid());
            // 如果之前存在着,现在说明是不同源的课程
            if (vodList != null && vodList.size() > 0) {
                videoDao.deleteAll(vodList);
            }
            videoDao.addOrUpdate(vod);
        } else {
            vod = vodList.get(0);
        }
        return vod;
    }

    /**
     * 更新观看回放的进度
     */
    private void saveWatchProgress() {
        // Stamps the watch time, then updates the row found by sdk id and phone. Its file_path is
        // copied into vod first, so the update keeps a downloaded file path. With no such row, vod
        // is added instead. This runs on every onPause.
        vod.setWatch_date(System.currentTimeMillis());
        List<Vod> vodList = videoDao.getVideoInfoByPhoneId(vod.getSdk_id(),
                vod.getPhone());
        if (vodList != null && !vodList.isEmpty()) {
            Vod tempVod = vodList.get(0);
            vod.setFile_path(tempVod.getFile_path());
            videoDao.update(vod);
        } else {
            videoDao.addOrUpdate(vod);

        }
    }

    /**
     * Views that are FrameLayouts get swipe seeking, and any other view registered here is dragged
     * within bounds. Every path returns true, so both views consume all their touches.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view instanceof FrameLayout) {
            // A true result from the detector would end handling here. With the listener's default
            // results, DOWN and UP reach the switch below.
            if (gestureDetector.onTouchEvent(event)) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isTouching = true;
                    // 开始触碰
                    mVideoController.onTouchDown(event);
                    break;
                case MotionEvent.ACTION_UP:
                    // 结束触碰
                    isTouching = false;
                    mVideoController.onTouchUp();

                    // The target depends on the mode from onScroll. For example, currentPosition
                    // 600000 with offset -20000 in mode 0 seeks to 580000, mode 1 leaves seekTime
                    // at 0, and mode 2 goes to totalLength. showSeekProgress(-1, 0) then clears
                    // the preview.
                    if (Math.abs(seekOffset) >= 5000 && player != null && seekOffset != 0) {
                        // 偏移量小于5000时不执行seek操作
                        int seekTime = 0;
                        switch (seekMode) {
                            case 0:
                                seekTime = currentPosition + seekOffset;
                                break;
                            case 1:
                                break;
                            case 2:
                                seekTime = totalLength;
                                break;
                        }

                        player.seekTo(seekTime);
                        mVideoController.setProgressText(seekTime);
                        seekOffset = 0;
                        mVideoController.showSeekProgress(-1, 0);
                    }
                    break;
                default:
                    break;
            }
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isTouching = true;
                    //按下时 获取点击距离
                    touchDownX = (int) event.getRawX();
                    touchDownY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves the view by the finger's travel since the last event, then stores the
                    // new point, so each move applies only the latest delta.
                    int moveX = (int) event.getRawX();
                    int moveY = (int) event.getRawY();
                    //根据偏移量 计算手指移动后按钮的新位置
                    int offsetX = moveX - touchDownX;
                    int offsetY = moveY - touchDownY;
                    int toLeft = view.getLeft() + offsetX;
                    int toTop = view.getTop() + offsetY;
                    int toRight = view.getRight() + offsetX;
                    int toBottom = view.getBottom() + offsetY;
                    // 判断边界条件 不准超出左右边界
                    if (toLeft < 0) {
                        toLeft = 0;
                        toRight = toLeft + view.getWidth();
                    }
                    // Horizontal bounds keep the view's width: pushing past the right edge pins
                    // its right side to screenWidth.
                    if (toRight > screenWidth) {
                        toRight = screenWidth;
                        toLeft = toRight - view.getWidth();
                    }

                    // 不准超出顶部和底部
                    if (toTop < screenWidth * 3 / 4) {
                        toTop = screenWidth * 3 / 4;
                        toBottom = toTop + view.getHeight();
                    }
                    // Vertical bounds keep the top below the 4:3 top area and the bottom above the
                    // screen height minus the status bar. For example, 1080 x 2340 with a 60 px
                    // status bar allows tops from 810 and bottoms up to 2280, and the height is
                    // kept when clamping.
                    if (toBottom > screenHeight - statusBarHeight) {
                        toBottom = screenHeight - statusBarHeight;
                        toTop = toBottom - view.getHeight();
                    }

                    // layout() places the view directly without changing its LayoutParams, so a
                    // later layout pass may put it back at its margins.
                    view.layout(toLeft, toTop, toRight, toBottom);
                    touchDownX = moveX;
                    touchDownY = moveY;
                    break;
                case MotionEvent.ACTION_UP:
                    isTouching = false;
                    break;
                default:
                    break;
            }
            return true;
        }
        return true;
    }

    /**
     * The close button notifies the controller and hides the small window. When the window shows
     * the video, video output is also turned off through hideVideoViews.
     */
    @OnClick({R.id.replay_close_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.replay_close_iv:
                mVideoController.closeVideo();
                hideVideoViews();
                break;
        }
    }

    /**
     * Cancel only dismisses. Accept sets isMobileDataAllowed for the rest of this activity but
     * does not itself start a download.
     */
    public void showMobileDataDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setMessage(getString(R.string.common_net_notice)).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton(getString(R.string.common_net_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isMobileDataAllowed = true;
                dialog.dismiss();
            }
        }).setGravity(Gravity.CENTER_VERTICAL);
        netDialog = builder.create();
        netDialog.show();
    }


    /**
     * Shown only when getNetType() is 0 and the user has not accepted before. Playback is paused
     * through the controller first and resumed through it on accept, while cancel leaves it
     * paused.
     */
    public void showLiveDataDialog() {
        if (getNetType() == 0 && !isLiveDataAllowed) {
            // 暂停播放
            mVideoController.pausePlay();
            CommonDialog.Builder builder = new CommonDialog.Builder(this);
            builder.setMessage(getString(R.string.common_net_notice_live))
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(getString(R.string.common_net_confirm_live), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isLiveDataAllowed = true;
                            mVideoController.resumePlay();
                            dialog.dismiss();
                        }
                    })
                    .setGravity(Gravity.CENTER_VERTICAL);
            netDialog = builder.create();
            netDialog.show();
        }
    }

    @Override
    protected boolean isKeepScreenOn() {
        return true;
    }

    /**
     * Public hooks for paging history by position through the current site. Nothing is requested
     * after clearVodSite or without an sdk id.
     */
    public void requestChatHistory(int pos) {

        String sdk = vod.getSdk_id();
        if (vodSite != null && sdk != null) {
            vodSite.getChatHistory(sdk, pos);
        }
    }

    /**
     * Q&A pages requested here come back through onQaHistory as code 2.
     */
    public void requestQaHistory(int pos) {
        String sdk = vod.getSdk_id();
        if (vodSite != null && sdk != null) {
            vodSite.getQaHistory(vod.getSdk_id(), pos);
        }
    }

    @Override
    public void onBackPressed() {
        // "112" is sent on Back unless playback already ended, since the end was already reported
        // with "112", or Back only leaves the landscape lock.
        if (!isPlayEnded && !isLandscapeLocked) {
            reportCourseLogAsync("112");
        }
        // With landscape locked, Back unlocks, returns to portrait and updates the controller's
        // lock state instead of closing.
        if (isLandscapeLocked) {
            isLandscapeLocked = false;
            toggleOrientation();
            mVideoController.setOrientationLocked(isLandscapeLocked);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 切换横竖屏
     */
    private void toggleOrientation() {
        // The direction comes from the requested orientation: anything other than portrait or
        // sensor portrait goes back to sensor portrait, and otherwise the screen goes to sensor
        // landscape.
        ViewGroup.LayoutParams vlp = mTopRl.getLayoutParams();
        int originalOrientation = getRequestedOrientation();
        int orientationToSet = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

        if (originalOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT && originalOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            //从横屏切换至竖屏,显示状态栏
            mTopRl.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            // 测量界面切换为3:4
            vlp.height = screenWidth * 3 / 4;
            vlp.width = screenWidth;
            // In portrait a doc-mode window is simply shown, while a video window also gets its
            // output restored.
            if (isDocMode) {
                showVideoViews();
            } else {
                restorePlayerView();
            }
            mVideoController.switchToPortrait();
            isLandscape = false;
        } else {
            //从竖屏切换至横屏,隐藏状态栏
            orientationToSet = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            mTopRl.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            // 有显示的导航栏时,宽度要加上导航栏的高度
            boolean hasNavBar = NavBarUtils.hasNavigationBar(this) && NavBarUtils.isNavigationBarShown(this);
            // In landscape the top area is as wide as the portrait height plus any visible
            // navigation bar, and as tall as the portrait width. For example, 1080 x 2340 with a
            // 126 px bar gives 2466 x 1080.
            vlp.height = screenWidth;
            vlp.width = screenHeight + (hasNavBar ? NavBarUtils.getNavigationBarHeight(this) : 0);
            // The small-window view is hidden in landscape; returning to portrait shows it again.
            if (isDocMode) {
                mSxdv.setVisibility(View.GONE);
            } else {
                mGsvv.setVisibility(View.GONE);
            }
            isLandscape = true;
        }
        mTopRl.setLayoutParams(vlp);
        setRequestedOrientation(orientationToSet);
        isPadHideControlView(mVideoController, orientationToSet);
    }

    /**
     * Registers the network listener with id 1 here; onDestroy unregisters it with the same
     * arguments.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Asks for dark status bar icons, and on API 21 and up paints the status bar white.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.WHITE);
        }
        //注册网络监听器
        NetworkMonitor.getInstance().register(this, 1, networkListener);

    }

    /**
     * The player is released and the site detached before reporting. The handler is then cleared
     * and set to null, so SDK callbacks that arrive later see null and return early.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放播放器
        releasePlayer();
        // 清理直播间对象和监听器
        clearVodSite();
        // 上报观看时长
        reportWatchDuration();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        //注销网络监听器。
        NetworkMonitor.getInstance().unregister(this, 1, networkListener);
    }

    /**
     * Progress is saved on every pause. Only a playing replay is paused here, and its position is
     * cached under "update_replay_time" with the room number as id. isPlaying stays true so that
     * onResume resumes it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        saveWatchProgress();
        if (player != null) {
            if (isPlaying) {
                player.pause();
                SliceRecordBean bean = new SliceRecordBean();
                bean.setState("");
                bean.setCurrentPosition(currentPosition + "");
                bean.setId(playParams.getNumber());
                CacheManager.getInstance().put("update_replay_time", bean);
            }
        }
    }

    /**
     * Resumes only what onPause paused; a replay the user paused has isPlaying false and stays
     * paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (player != null && isPlaying) {
            player.resume();
        }
    }

    /**
     * 释放播放器资源并清空回放监听器
     */
    private void releasePlayer() {
        // Once this runs, player is null, so the controller callbacks and other player null checks
        // do nothing.
        stopPlayer();
        if (player == null) {
            return;
        }
        player.release();
        vodListener = null;
        player = null;
    }
}
