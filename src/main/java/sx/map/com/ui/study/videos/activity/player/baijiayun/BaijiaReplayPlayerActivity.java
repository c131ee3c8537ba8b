/*
 * Plays back a recorded class through the Baijiayun SDK, either from a finished download or online
 * from a room id, session id and token. The video and a PPT view share a large top area and a
 * small window, with a chat and evaluation pager below. initData builds the playback room, and
 * initPlayer (run at once or after the start-play prompt) creates the player and enters the room.
 * From then on, player status and playing-time callbacks keep currentProgress and durationMs in
 * milliseconds. Touches, controller buttons and network changes all act on that same player and
 * layout. Watch logs are sent when playback first starts and again from onDestroy, and onStop
 * saves local progress for the next first prepare to resume from.
 */
package sx.map.com.ui.study.videos.activity.player.baijiayun;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.playback.PBRoom;
import com.baijiayun.playback.context.LPError;
import com.baijiayun.playback.mocklive.LPLaunchListener;
import com.baijiayun.playback.ppt.PPTView;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.VideoPlayerFactory;
import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.listeners.OnPlayingTimeChangeListener;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.widget.BJYPlayerView;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.callback.ControllerListenerAdapter;
import sx.map.com.callback.PlayerControls;
import sx.map.com.data.db.bean.FileInfo;
import sx.map.com.data.db.dao.FileInfoDao;
import sx.map.com.course.launch.WatchLogReporter;
import sx.map.com.emoji.util.ScreenUtils;
import sx.map.com.broadcast.ShareManager;
import sx.map.com.broadcast.listener.NetStateListener;
import sx.map.com.net.download.BaijiaDownloader;
import sx.map.com.net.download.DownloadUtil;
import sx.map.com.net.download.SxDownloader;
import sx.map.com.net.download.service.DownloadService;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.welfare.shop.TaskPointReporter;
import sx.map.com.ui.study.attachment.AttachmentDownloadActivity;
import sx.map.com.ui.study.videos.activity.gesture.VideoGestureController;
import sx.map.com.ui.study.videos.activity.gesture.VideoGestureListener;
import sx.map.com.ui.study.videos.activity.player.baijiayun.fragment.BaijiaChatFragment;
import sx.map.com.ui.study.videos.fragment.SoliveEvaluateFragment;
import map.com.utils.DensityUtils;
import map.com.utils.NavBarUtils;
import map.com.utils.NetworkUtils;
import map.com.utils.UserSession;
import map.com.utils.LogHelper;
import sx.map.com.view.SXViewPagerIndicator;
import sx.map.com.view.StartPlayView;
import sx.map.com.view.ToastHelper;
import sx.map.com.view.videoControl.VideoController;

/**
 * Acts as its own touch listener, room-launch listener, player listener, gesture listener and
 * start-play listener, so every SDK and view callback lands on this one instance and shares its
 * fields.
 */
@SuppressLint("NonConstantResourceId")
public class BaijiaReplayPlayerActivity extends BaseActivity implements View.OnTouchListener,
        LPLaunchListener, OnPlayingTimeChangeListener, OnPlayerStatusChangeListener, VideoGestureListener, StartPlayView.StartPlayListener {
    public static final String TAG = "BaiJiaYun";
    /**
     * Intent extra written by startLocalPlayback and read in initData; true only asks for local
     * playback, which initData drops back to online when no download task exists.
     */
    public static final String IS_LOCAL_KEY = "is_local";
    /**
     * Filled in setupRoomViews and used for every 4:3 height (screenWidth * 3 / 4) and for the
     * landscape size, so they stay 0 until setupRoomViews has run.
     */
    private int screenWidth, screenHeight;
    @BindView(R.id.course_name)
    TextView course_name;
    private CoursePlanBean coursePlanBean;
    private PBRoom pbRoom;
    @BindView(R.id.replay_block)
    FrameLayout mBlockLayout;
    @BindView(R.id.replay_center_rl)
    RelativeLayout mCenterRl;
    @BindView(R.id.replay_close_iv)
    ImageView mCloseIv;
    @BindView(R.id.replay_video_loading_pb)
    ProgressBar mLoadingPb;
    @BindView(R.id.replay_top_rl)
    RelativeLayout mTopRl;
    @BindView(R.id.replay_controller)
    VideoController mVideoController;
    @BindView(R.id.replay_ic)
    SXViewPagerIndicator mViewPagerIndicator;
    @BindView(R.id.relplay_vp)
    ViewPager mVp;
    private IBJYVideoPlayer videoPlayer;
    private VideoGestureController playbackPresenter;
    /**
     * 视频View
     */
    @BindView(R.id.replay_gsvv)
    BJYPlayerView playerView;
    /**
     * PPT
     */
    @BindView(R.id.replay_sxdv)
    PPTView pptView;

    @BindView(R.id.profession_name)
    TextView profession_name;
    private FileInfoDao fileInfoDao;
    @BindView(R.id.teacher_name)
    TextView teacher_name;
    /**
     * Also decides which view goes into the small window in updateCenterLayout and switchMainView,
     * and whether hideCenterView pauses the player.
     */
    private boolean isPptMainView = false;//true 时小窗显示 ppt,否则小窗显示视频
    private boolean isLocal = false;
    /**
     * Set on the first STATE_STARTED; every report method, isGestureEnabled and onDoubleTap do
     * nothing until it is true.
     */
    private boolean hasStartedPlaying = false;
    private boolean isFullScreen = false;
    /**
     * True when the small view sits in mCenterRl under the top area, false when it sits in the
     * floating mBlockLayout; show and hide code picks the container from this.
     */
    private boolean isCenterLayoutActive = false;
    /**
     * Milliseconds, derived from the player's seconds in onPlayingTimeChange, for example position
     * 65 gives 65000.
     */
    private int currentProgress = 0;//当前播放进度
    private int durationMs = 0;//总时长

    /**
     * 观看时间
     */
    private long startTime = 0;
    /**
     * Stamped in onDestroy just before the reports that send the startTime to endTime span; a
     * startTime of 0 means playback never started.
     */
    private long endTime = 0;
    private final List<Fragment> fragments = new ArrayList<>();
    private FileInfo fileInfo = null;
    /**
     * Makes the saved-progress resume in STATE_PREPARED run only once, so later prepares do not
     * jump back to the saved point.
     */
    private boolean isFirstPrepare = true;

    /**
     * Runs after the views are bound and picks local or online playback. Local needs a download
     * task for the room and session; otherwise isLocal is cleared and a token is required.
     */
    @Override
    protected void initData() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mVideoController.getContentView().setOnTouchListener(this);
        mVideoController.setOnControllerListener(controllerListener);

        coursePlanBean = getIntent().getParcelableExtra("key_course_bean");
        isLocal = getIntent().getBooleanExtra(IS_LOCAL_KEY, false);
        playbackPresenter = new VideoGestureController(this, this);
        fileInfoDao = new FileInfoDao(mContext);
        // Looked up whether or not the session is local; download() reuses it and onStop writes
        // progress into it.
        fileInfo = coursePlanBean != null ? fileInfoDao.getBJYFileInfo(coursePlanBean.getSdk_id()) : null;
        if (coursePlanBean != null && !TextUtils.isEmpty(coursePlanBean.getBaiJiaYunPlaybackSessionId())
                && !TextUtils.isEmpty(coursePlanBean.getBaiJiaYunPlaybackClassid())) {
            // Both ids must be decimal strings, because parseLong throws on anything else.
            long roomId = Long.parseLong(coursePlanBean.getBaiJiaYunPlaybackClassid());
            long sessionId = Long.parseLong(coursePlanBean.getBaiJiaYunPlaybackSessionId());
            if (isLocal) {
                DownloadTask downloadTask = SxDownloader.instance().getBaiJiaYunDownloader().getDownloadTask(roomId, sessionId);
                if (downloadTask != null) {
                    pbRoom = BJYPlayerSDK.newPlaybackRoom(this, downloadTask.getVideoDownloadInfo(), downloadTask.getSignalDownloadInfo());
                }
            }
            // Reached both for online sessions and for local ones whose download task was not
            // found, so a missing download silently turns into online playback.
            if (pbRoom == null) {
                isLocal = false;
                if (TextUtils.isEmpty(coursePlanBean.getBaiJiaYunPlaybackToken())) {
                    ToastHelper.showToast(mContext, "参数为空");
                    // Returning here skips setupRoomViews, so the pager, titles and screen sizes
                    // are never set up.
                    return;
                }
                pbRoom = BJYPlayerSDK.newPlaybackRoom(this, roomId, sessionId, coursePlanBean.getBaiJiaYunPlaybackToken());
            }
            mVideoController.setIsLocal(isLocal);
            //判断源和当前设备
            if (isLocal) {//离线视频
                initPlayer();
            } else {
                ShareManager.getInstance().addNetStateListener(mContext, networkListener);
                // Online playback always shows the start-play prompt; onPlay then calls initPlayer
                // when the player was not created here on Wi-Fi.
                mVideoController.showStartPlay(null, 0, this);
                if (NetworkUtils.isWifiConnected(mContext)) {
                    initPlayer();
                } else {
                    // Off Wi-Fi no player is created yet; the user must confirm through the
                    // start-play prompt.
                    mVideoController.canSeekTo(1);
                }
            }
            setupRoomViews(pbRoom);
        } else {
            ToastHelper.showToast(mContext, "参数为空");
        }
    }


    /**
     * Moves the small view between the full-width 4:3 strip below the top area and the floating
     * block. Both containers are emptied first so the PPT or player view and mCloseIv have no
     * parent when added again. With screenWidth 1080 the strip is 810 pixels high, and 0 when
     * hidden.
     */
    private void updateCenterLayout(boolean isShow) {
        isCenterLayoutActive = isShow;
        ViewGroup.LayoutParams params = mCenterRl.getLayoutParams();
        params.height = isShow ? screenWidth * 3 / 4 : 0;
        mCenterRl.setLayoutParams(params);
        mCenterRl.removeAllViews();
        mBlockLayout.removeAllViews();
        ViewGroup target = isShow ? mCenterRl : mBlockLayout;
        target.addView(isPptMainView ? pptView : playerView);
        target.addView(mCloseIv);
    }

    /**
     * 下载视频
     */
    private void download() {
        // A local session is already on disk, so no task is queued.
        if (isLocal) {
            showToastShortTime("已下载");
            return;
        }
        // With no stored record, a new FileInfo is built from the course, keyed by the sdk id.
        if (fileInfo == null) {
            fileInfo = BaijiaDownloader.convertCoursePlanBeanToFileInfo(coursePlanBean);
            fileInfo.setDownloadUrl(coursePlanBean.getSdk_id());
            fileInfo.setFileName(DownloadUtil.formatCourseName(coursePlanBean));
        }

        if (SxDownloader.instance().getBaiJiaYunDownloader().isAdded(fileInfo)) {
            showToastShortTime(getString(R.string.do_not_repeat_the_download_task));
            return;
        }
        // Any state other than 4 starts a task; state 4 gets the same toast as a local session.
        if (fileInfo.getState() != 4) {
            startDownloadTask(fileInfo);
        } else {
            showToastShortTime("已下载");
        }
    }

    /**
     * 切换视频或PPT为主显示区
     *
     * @param isPPTMain true则视频成为大区，否则播放区小
     */
    private void switchMainView(boolean isPPTMain) {
        // Clears all three containers before re-adding, because a view that still has a parent
        // cannot be added elsewhere. The controller is added after the main view so it draws on
        // top of it. The small view goes to whichever container isCenterLayoutActive selects.
        isPptMainView = isPPTMain;
        mTopRl.removeAllViews();
        mCenterRl.removeAllViews();
        mBlockLayout.removeAllViews();
        mTopRl.addView(isPPTMain ? playerView : pptView);
        mTopRl.addView(mVideoController);
        ViewGroup target = isCenterLayoutActive ? mCenterRl : mBlockLayout;
        target.addView(isPPTMain ? pptView : playerView);
        target.addView(mCloseIv);
    }

    /**
     * 隐藏子View
     */
    private void hideCenterView() {
        mVideoController.updateZoomState();
        // Pauses only when the video is the small view being hidden, so audio does not go on while
        // it is out of sight.
        if (!isPptMainView && videoPlayer != null) {
            videoPlayer.pause();
        }
        if (isCenterLayoutActive) {
            ViewGroup.LayoutParams params = mCenterRl.getLayoutParams();
            params.height = 0;
            mCenterRl.setLayoutParams(params);
        } else {
            mBlockLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 布局的相关设置
     *
     * @param room .
     */
    private void setupRoomViews(PBRoom room) {
        // Sizes the top area at a 4:3 ratio of the screen width, fills the chat and evaluation
        // pager, and sets the course labels.
        int[] sizes = DensityUtils.getScreenSize(mContext);
        screenWidth = sizes[0];
        screenHeight = sizes[1];
        ViewGroup.LayoutParams params = mTopRl.getLayoutParams();
        params.width = screenWidth;
        params.height = screenWidth * 3 / 4;
        mTopRl.setLayoutParams(params);
        int color = 0xff000000;
        playerView.setBackgroundColor(color);
        // Posted so it runs after layout, when mBlockLayout has a measured width. The left margin
        // pushes it to the right edge, for example 1080 - 360 = 720.
        mViewPagerIndicator.post(() -> {
            if (mBlockLayout != null) {
                RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) mBlockLayout.getLayoutParams();
                int w = mBlockLayout.getWidth();
                relParams.setMargins(screenWidth - w, 0, 0, 0);
                mBlockLayout.setLayoutParams(relParams);
            }
        });
        Fragment evaluateFragment = new SoliveEvaluateFragment();
        BaijiaChatFragment chatFragment = new BaijiaChatFragment();
        // The chat fragment is tied to the same room object the player later binds to.
        chatFragment.bindChatRoom(mContext, room);
        fragments.add(chatFragment);
        fragments.add(evaluateFragment);
        // Without a course bean the evaluation fragment gets no arguments and the labels stay
        // empty.
        if (coursePlanBean != null) {
            course_name.setText(coursePlanBean.getCourseName());
            teacher_name.setText(String.format("讲师：%s", coursePlanBean.getLectruerName()));
            profession_name.setText(String.format("专业：%s", coursePlanBean.getProfessionName()));
            Bundle bundle = new Bundle();
            bundle.putParcelable("coursePlanBean", coursePlanBean);
            bundle.putString("type", "2");
            evaluateFragment.setArguments(bundle);
        }

        mVp.setOffscreenPageLimit(1);
        mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), -1) {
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

        mViewPagerIndicator.setVp(mVp);
        float weight = 3;
        mViewPagerIndicator.setWeight(weight);
    }

    /**
     * 切换横竖屏
     */
    private void toggleOrientation() {
        // Decides from the requested orientation, not the current one, so anything other than
        // portrait or sensor-portrait counts as full screen and is switched back to portrait.
        ViewGroup.LayoutParams params = mTopRl.getLayoutParams();
        int requestedOrientation = getRequestedOrientation();
        int mNewOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            ScreenUtils.setFullScreen(this, false);
            mTopRl.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            params.height = screenWidth * 3 / 4;
            params.width = screenWidth;
            isFullScreen = false;
        } else {
            mNewOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            ScreenUtils.setFullScreen(this, true);
            mTopRl.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            boolean navBar = NavBarUtils.hasNavigationBar(this) && NavBarUtils.isNavigationBarShown(this);
            // In landscape the old screen width becomes the height and the width covers the long
            // side plus a visible navigation bar. For example 1080 x 2160 with a 126-pixel bar
            // gives 2286 x 1080.
            params.height = screenWidth;
            params.width = screenHeight + (navBar ? NavBarUtils.getNavigationBarHeight(this) : 0);
            isFullScreen = true;
        }
        mTopRl.setLayoutParams(params);
        setRequestedOrientation(mNewOrientation);
        mVideoController.setFullScreen(isFullScreen);
    }

    @Override
    public int getCurrentPosition() {
        return currentProgress;
    }

    /**
     * Builds a new player bound to the activity lifecycle with break-point play and background
     * audio on. It binds the player to the view and to the room before enterRoom, then attaches
     * the PPT view to the same room. Room launch progress comes back through the LPLaunchListener
     * methods.
     */
    private void initPlayer() {
        mVideoController.showLoading();
        videoPlayer = new VideoPlayerFactory.Builder()
                .setContext(this)
                .setSupportBackgroundAudio(true)
                .setSupportBreakPointPlay(true)
                .setSupportLooping(false)
                .setLifecycle(getLifecycle())
                .build();
        // The saved name is preferred; the nickname is used only when it is empty.
        String nickname = UserSession.getSavedName(mContext);
        if (TextUtils.isEmpty(nickname)) {
            nickname = UserSession.getNickname(mContext);
        }
        videoPlayer.setUserInfo(nickname, UserSession.getUserId(mContext));
        videoPlayer.bindPlayerView(playerView);
        pbRoom.bindPlayer(videoPlayer);
        videoPlayer.addOnPlayingTimeChangeListener(this);
        videoPlayer.addOnPlayerStatusChangeListener(this);
        pbRoom.enterRoom(this);

        pptView.attachRoom(pbRoom);
    }

    private void seekTo(int progress) {
        if (videoPlayer != null) {
            // Converts milliseconds to whole seconds by integer division, so 65400 seeks to 65.
            videoPlayer.seek(progress / 1000);
        }
    }

    private void showCenterLayout() {
        if (isCenterLayoutActive) {
            ViewGroup.LayoutParams params = mCenterRl.getLayoutParams();
            params.height = screenWidth * 3 / 4;
            mCenterRl.setLayoutParams(params);
        } else {
            mBlockLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showCenterAndPause() {
        // Shows the small window again and pauses the player; the pause is skipped when no player
        // exists yet.
        showCenterLayout();
        if (videoPlayer == null) {
            return;
        }
        videoPlayer.pause();
    }

    /**
     * 播放回放
     *
     * @param context .
     * @param bean    .
     */
    public static void startPlayback(Context context, CoursePlanBean bean) {
        // Starts online playback; initData reads the bean from the same key.
        Intent intent = new Intent(context, BaijiaReplayPlayerActivity.class);
        intent.putExtra("key_course_bean", (android.os.Parcelable) bean);
        context.startActivity(intent);
    }

    /**
     * 播放已下载的视频回放
     *
     * @param context .
     * @param bean    .
     */
    public static void startLocalPlayback(Context context, CoursePlanBean bean) {
        Intent intent = new Intent(context, BaijiaReplayPlayerActivity.class);
        intent.putExtra("key_course_bean", (android.os.Parcelable) bean);
        // Asks initData to look for a download task first.
        intent.putExtra(IS_LOCAL_KEY, true);
        context.startActivity(intent);
    }

    /**
     * Sends the course log with the playing flag, the total duration and the current position,
     * both in milliseconds. It is called with true on the first start and with false from
     * onDestroy.
     */
    private void reportStudyRecord(boolean isStart) {
        if (!hasStartedPlaying) {
            return;
        }
        if (coursePlanBean != null) {
            WatchLogReporter.postWatchCourseLog(mContext, true, isStart,
                    durationMs, currentProgress, false, coursePlanBean);
        }
    }

    private void reportWatchDetail() {
        if (!hasStartedPlaying) {
            return;
        }
        if (coursePlanBean != null) {
            WatchLogReporter.postCourseWatchLog(mContext, coursePlanBean.getCoursedutyUid(),
                    coursePlanBean.getDutyType(), coursePlanBean.getCourseId(),
                    coursePlanBean.getProfessionId(), startTime, endTime,
                    durationMs, currentProgress, isLocal, false);
        }
    }

    /**
     * 上报录播观看记录
     */
    private void reportRecordWatch() {
        if (!hasStartedPlaying) {
            return;
        }
        // Only online sessions of recorded videos send this log; reportDownloadWatch covers local
        // non-recorded ones, so at most one of the two is sent.
        if (isLocal) {
            return;
        }
        if (coursePlanBean != null && coursePlanBean.isRecordVideo()) {
            WatchLogReporter.postDutyWatchLog(mContext, String.valueOf(coursePlanBean.getUid()), startTime, endTime);
        }

    }

    /**
     * 上报已下载视频的观看记录
     */
    private void reportDownloadWatch() {
        // Like the other reports, this one is gated on playback having started.
        if (!hasStartedPlaying) {
            return;
        }
        // Needs a local session of a course that is not a recorded video, the reverse of
        // reportRecordWatch.
        if (coursePlanBean == null) {
            return;
        }
        if (!isLocal) {
            return;
        }
        if (coursePlanBean.isRecordVideo()) {
            return;
        }
        WatchLogReporter.postCacheVideoWatchLog(mContext, startTime, endTime, durationMs,
                true, coursePlanBean.getProfessionName(), coursePlanBean.getProfessionId(),
                coursePlanBean.getCourseName(), coursePlanBean.getCourseTypeName(),
                coursePlanBean.getCourseId(), coursePlanBean.getCoursedutyUid(),
                coursePlanBean.getLectruerName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_replay_baijia;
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
    public void onPlay(int playMode, String videoId) {
        if (playMode == 2) {
            mVideoController.startPlay();
        } else {
            initPlayer();
        }
    }

    @Override
    public void onCancel() {
        finish();
    }

    /**
     * Registered only for online playback in initData and removed in onDestroy.
     */
    private final NetStateListener networkListener = (isNetConnected, isWifi) -> {
        // On disconnect the video is paused through the controller, so its play state stays in
        // step.
        if (!isNetConnected) {
            ToastHelper.showToast(mContext, getString(R.string.network_connection_disconnect));
            if (videoPlayer != null && videoPlayer.isPlaying()) {
                mVideoController.pauseVideo();
            }
        } else if (!isWifi) {
            ToastHelper.showToast(mContext, getString(R.string.switch_mobile_network));
            // Pauses on mobile data only while playing and when the controller accepts
            // canSeekTo(2).
            if (videoPlayer != null && videoPlayer.isPlaying() && mVideoController.canSeekTo(2)) {
                mVideoController.pauseVideo();
            }
        } else {
            ToastHelper.showToast(mContext, getString(R.string.switch_wifi));
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v instanceof FrameLayout) {
            if (!mVideoController.isLocked() && playbackPresenter.getGestureDetector().onTouchEvent(event)) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://手指按下屏幕显示或隐藏播放控制View
                    mVideoController.toggleControls();
                    break;
                case MotionEvent.ACTION_UP://手指离开屏幕,如果是保持屏幕状态直接延迟隐藏播放控制View，反之则播放滑动位置的视频，并隐藏手势View
                    mVideoController.delayHideControls();
                    // A gesture in mode 1 ends by seeking to the gesture's millisecond position,
                    // updating the text, then calling updateGestureProgress(-1, 0).
                    if (!mVideoController.isLocked() && playbackPresenter.getGestureMode() == 1 && videoPlayer != null) {
                        seekTo(playbackPresenter.getProgress());
                        mVideoController.setProgressText(playbackPresenter.getProgress());
                        mVideoController.updateGestureProgress(-1, 0);
                    }
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * 播放器事件监听适配器
     */
    private final PlayerControls controllerListener = new ControllerListenerAdapter() {
        @Override
        public void onBackClick() {
            onBackPressed();
        }

        @Override
        public void onCenterToggle(boolean isPPTMain) {
            updateCenterLayout(isPPTMain);
        }

        @Override
        public void onSeekTo(int progress) {
            BaijiaReplayPlayerActivity.this.seekTo(progress);
        }

        @Override
        public void onShowCenter() {
            showCenterLayout();
        }

        @Override
        public void onHideCenter() {
            // This hide callback shows the small window and pauses, through showCenterAndPause.
            showCenterAndPause();
        }

        @Override
        public void onDownloadClick() {
            download();
        }

        @Override
        public void onOpenAttachment() {
            AttachmentDownloadActivity.start(BaijiaReplayPlayerActivity.this, coursePlanBean, true);
        }

        @Override
        public void onPlayRateChange(double newRate) {
            if (videoPlayer == null) {
                return;
            }
            videoPlayer.setPlayRate((float) newRate);
        }

        @Override
        public void onSwitchView(boolean isPPTMain) {
            switchMainView(isPPTMain);
        }


        @Override
        public void onOrientationClick() {
            toggleOrientation();
        }

        @Override
        public void play() {
            videoPlayer.play();
        }

        @Override
        public void stop() {
            videoPlayer.pause();
        }
    };


    /**
     * Asks for storage permission before queuing. When the download service is not running, it
     * starts the service and queues the task in the service-start callback. The toast shows right
     * after the request, before the task is actually queued.
     */
    private void startDownloadTask(FileInfo downloadFileInfo) {
        AppPermissions.newPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(hasPermission -> {
            if (hasPermission) {
                if (!DownloadService.hasStarted()) {
                    DownloadService.startService(this, () -> DownloadService.startDownload(mContext, downloadFileInfo, 1));
                } else {
                    DownloadService.startDownload(this, downloadFileInfo, 1);
                }
                showToastShortTime("下载中");
            } else {
                showToastShortTime("没有获取读写sd卡权限");
            }
        });
    }


    @Override
    public void onLaunchError(LPError error) {
        LogHelper.error(TAG, "onLaunchError");
    }

    @Override
    public void onLaunchSteps(int step, int total) {
        LogHelper.error(TAG, "onLaunchSteps: " + step + "/" + total);
    }

    @Override
    public void onLaunchSuccess(PBRoom room) {
        LogHelper.error(TAG, "onLaunchSuccess");
    }

    @Override
    public void onPlayingTimeChange(int position, int duration) {
        mVideoController.setDurationText(duration * 1000);
        mVideoController.setProgressText(position * 1000);
        currentProgress = position * 1000;
        durationMs = duration * 1000;
        playbackPresenter.setDuration(duration * 1000);
    }

    @Override
    public void onGestureProgress(int mode, int windowTop, int musicVolumePercent) {
        // Mode 1 updates the gesture progress display; modes 2 and 3 go to handleSeekGesture with
        // the raw value; any other mode is ignored.
        switch (mode) {
            case 1:
                mVideoController.updateGestureProgress(windowTop, musicVolumePercent);
                break;
            case 2:
            case 3:
                mVideoController.handleSeekGesture(mode, windowTop);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isGestureEnabled() {
        // Gestures stay off until the first STATE_STARTED and while no player exists.
        return hasStartedPlaying && videoPlayer != null;
    }

    @Override
    public void onStatusChange(PlayerStatus status) {
        switch (status) {
            case STATE_IDLE://对象刚创建
                LogHelper.error(TAG, "STATE_IDLE()");
                break;
            case STATE_INITIALIZED://设置视频信息后
                LogHelper.error(TAG, "STATE_INITIALIZED()");
                // Loading ends once the video is set, before it is prepared.
                mVideoController.setInitVideoSuccess(true);
                mLoadingPb.setVisibility(View.GONE);
                break;
            case STATE_PREPARED://准备好播放前
                LogHelper.error(TAG, "STATE_PREPARED()");
                if (isFirstPrepare) {
                    isFirstPrepare = false;
                    String watchSchedule = null;
                    // Local sessions resume from the progress onStop stored in the database
                    // record, and online ones from the course bean.
                    if (isLocal) {
                        watchSchedule = fileInfo.getWatchProgress();
                    } else if (coursePlanBean != null) {
                        watchSchedule = coursePlanBean.getWatchSchedule();
                    }
                    int schedule = 0;
                    if (watchSchedule != null) {
                        try {
                            // A value that is not a number leaves schedule at 0, so playback
                            // starts from the beginning.
                            schedule = Integer.parseInt(watchSchedule);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Values of 1000 ms or less are ignored, so "800" plays from 0 while
                        // "45000" seeks to 45 s.
                        if (schedule > 1000) {
                            seekTo(schedule);
                        }
                    }
                }
                break;
            case STATE_STARTED://播放时
                // Set before reportStudyRecord, which returns at once while this flag is false.
                hasStartedPlaying = true;
                // startTime is set once, so resuming after a pause does not reset the watch span
                // or send another start record.
                if (startTime == 0) {
                    //第一次开始播放
                    startTime = System.currentTimeMillis();
                    reportStudyRecord(true);
                }
                LogHelper.error(TAG, "STATE_STARTED()");
                mVideoController.setIsPlay(true);
                break;
            case STATE_PAUSED://暂停时
                mVideoController.setIsPlay(false);
                LogHelper.error(TAG, "STATE_PAUSED()");
                break;
            case STATE_STOPPED://停止时
                LogHelper.error(TAG, "STATE_STOPPED()");
                mVideoController.setIsPlay(false);
                break;
            case STATE_PLAYBACK_COMPLETED://播放器播放完毕
                LogHelper.error(TAG, "STATE_PLAYBACK_COMPLETED()");
                mVideoController.setIsPlay(false);
                ToastHelper.showToast(mContext, getString(R.string.play_end));
                break;
            case STATE_ERROR://播放器出错
                LogHelper.error(TAG, "STATE_ERROR()");
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.replay_close_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.replay_close_iv:
                hideCenterView();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen, back only returns to portrait and keeps the activity open.
        if (isFullScreen) {
            toggleOrientation();
            return;
        }
        if (videoPlayer != null) {
            if (videoPlayer.isPlaying()) {
                videoPlayer.pause();
            }
            videoPlayer.stop();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Hardware acceleration is requested before super.onCreate, while the window is still
        // being set up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        if (savedInstanceState != null) {
            // Drops fragment state saved by an earlier instance, so the fragment manager does not
            // restore old fragments alongside the ones setupRoomViews creates.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the PPT view and leaves the room before the watch reports are sent.
        if (pptView != null) {
            pptView.destroy();
        }
        if (pbRoom != null) {
            pbRoom.quitRoom();
        }
        ShareManager.getInstance().removeNetStateListener(mContext, networkListener);
        // Set before the reports because three of them send the startTime to endTime span.
        endTime = System.currentTimeMillis();
        reportDownloadWatch();
        reportRecordWatch();
        reportWatchDetail();
        reportStudyRecord(false);
        // Runs whenever a course bean exists, even if playback never started, in which case
        // startTime is still 0.
        if (coursePlanBean != null) {
            if (coursePlanBean.isRecordVideo()) {
                TaskPointReporter.reportStudyDuration(mContext, startTime);
            } else {
                TaskPointReporter.reportReadDuration(mContext, startTime);
            }
        }
    }

    @Override
    public boolean onDoubleTap() {
        // Double tap toggles play only after playback has started, but is always consumed.
        if (hasStartedPlaying) {
            mVideoController.togglePlay();
        }
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only local sessions save progress, in milliseconds; a position of 0 is not written, so
        // an earlier saved value is kept.
        if (isLocal && fileInfo != null && fileInfoDao != null) {
            if (currentProgress > 0) {
                fileInfo.setWatchProgress(String.valueOf(currentProgress));
                fileInfoDao.update(fileInfo);
            }
        }
    }
}
