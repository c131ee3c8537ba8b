/*
 * Plays one public course video described by a PublicDetailBean from the intent, and shows its
 * name, play count and an H5 introduction page. launch() puts the bean in the intent, and initData
 * reads it, wires VideoController2 to the IjkVideoView and opens the URL. The player's first state
 * change records the start time, sends the start reports and autoplays only on Wi-Fi. Controller
 * buttons reach the player through playerControlListener, and touches go through
 * VideoGestureController, which calls back onGestureProgress and onDoubleTap. The flags
 * playerReady, playbackEnded, fullScreen, wasPlayingOnPause and exitRequested tie the lifecycle
 * callbacks together, and onDestroy sends the closing report and releases the player.
 */
package sx.map.com.ui.study.videos.activity.player.qiniu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import sx.map.com.R;
import sx.map.com.bean.PublicDetailBean;
import sx.map.com.callback.ControllerListenerAdapter;
import sx.map.com.callback.PlayerControls;
import sx.map.com.emoji.util.ScreenUtils;
import sx.map.com.course.launch.WatchLogReporter;
import sx.map.com.broadcast.ShareManager;
import sx.map.com.broadcast.listener.NetStateListener;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.study.videos.activity.gesture.VideoGestureController;
import sx.map.com.ui.study.videos.activity.gesture.VideoGestureListener;
import map.com.utils.NavBarUtils;
import map.com.utils.NetworkUtils;
import sx.map.com.view.StartPlayView;
import sx.map.com.view.media.IjkVideoView;
import sx.map.com.view.media.MediaPlayerListener;
import sx.map.com.view.toast.ToastUtils;
import sx.map.com.view.videoControl.VideoController2;

import tv.danmaku.ijk.media.player.IMediaPlayer;

@SuppressLint("NonConstantResourceId")
public class PublicVideoPlayerActivity extends BaseActivity implements View.OnTouchListener, MediaPlayerListener, StartPlayView.StartPlayListener, VideoGestureListener {

    //视频播放器
    @BindView(R.id.video_view)
    IjkVideoView mMediaPlayer;

    //视频播放器 的顶层view容器
    @BindView(R.id.replay_top_rl)
    RelativeLayout mTopRl;
    //视频播放控制器
    @BindView(R.id.video_controller_new)
    VideoController2 mVideoController;
    @BindView(R.id.course_name)
    TextView course_name;//课程名称
    @BindView(R.id.play_num)
    TextView play_num;
    @BindView(R.id.introduce_webview)
    WebView webView;

    /**
     * Created at the end of initData; it turns raw touches into gesture modes and calls back
     * isGestureEnabled, onGestureProgress and onDoubleTap.
     */
    private VideoGestureController gestureHelper;
    /**
     * Captured once in initScreenSize; toggleFullScreen swaps the pair, so in landscape the box is
     * screenWidth high and screenHeight wide.
     */
    private int screenWidth;
    private String videoUrl;//视频地址
    private PublicDetailBean detailBean;
    private int screenHeight;
    /**
     * Only ever set by OR-ing in onPause and onStop, so a later pause while already paused cannot
     * clear it, and once true every onResume calls play.
     */
    private boolean wasPlayingOnPause = false;//记录pause之前是否正在播放

    /**
     * Set only by the controller's play() callback; it gates gestures and double-tap.
     */
    private boolean playerReady = false;
    /**
     * Set by onCompletion and consumed by play(), which rewinds to 0 so a replay starts from the
     * beginning instead of the end.
     */
    private boolean playbackEnded = false;
    private boolean fullScreen = false;
    /**
     * Zero means playback never started; the first onStateChanged sets it, and onDestroy reports
     * only when it is above zero.
     */
    private long startTimeMillis;
    /**
     * Set by onBackPressed and read then cleared by onStop, so only the stop that follows a back
     * press counts as an exit.
     */
    private boolean exitRequested = false;

    /**
     * Registered in initData and removed in onDestroy; on a switch to mobile data it pauses only
     * when playing and the controller's isStartPlayAt(2) check holds.
     */
    private final NetStateListener networkListener = (connected, wifi) -> {
        if (!connected) {
            ToastUtils.showToast(mContext, getString(R.string.network_connection_disconnect));
        } else if (!wifi) {
            ToastUtils.showToast(mContext, getString(R.string.switch_mobile_network));
            if (mVideoController.isPlaying() && mVideoController.isStartPlayAt(2)) {
                mVideoController.pause();
            }
        } else {
            ToastUtils.showToast(mContext, getString(R.string.switch_wifi));
        }
    };

    /**
     * Receives the controller's button events and applies them to mMediaPlayer; the null checks
     * cover calls after onDestroy has cleared the player.
     */
    private final PlayerControls playerControlListener = new ControllerListenerAdapter() {
        @Override
        public void onBack() {
            PublicVideoPlayerActivity.this.onBackPressed();
        }

        @Override
        public void onSeek(int position) {
            mMediaPlayer.seekTo(position);
        }

        @Override
        public void onSpeedChange(double speed) {
            if (mMediaPlayer != null) {
                mMediaPlayer.setSpeed((float) speed);
            }
        }

        @Override
        public void onFullScreenRequest() {
            toggleFullScreen();
        }

        @Override
        public void play() {
            if (mMediaPlayer != null) {
                if (playbackEnded) {
                    playbackEnded = false;
                    mMediaPlayer.seekTo(0);
                }
                mMediaPlayer.start();
                playerReady = true;
            }
        }

        @Override
        public void stop() {
            if (mMediaPlayer != null) {
                mMediaPlayer.pause();
            }
        }
    };

    @Override
    protected void initData() {
        ShareManager.getInstance().addNetStateListener(this, networkListener);
        // The key must match the one used in launch(); without a bean nothing is wired and no
        // video opens, but screen sizing and the gesture helper are still set up.
        detailBean = (PublicDetailBean) getIntent().getSerializableExtra("detailBean");
        if (detailBean != null) {
            loadIntroduction(detailBean.getOpenClassDetailH5Url());
            // The listener and player are attached before openVideo, so the controller is ready
            // when the first player callback arrives.
            mVideoController.setOnControllerListener(playerControlListener);
            mVideoController.setControl(mMediaPlayer);
            course_name.setText(detailBean.getCourseName());
            if (!TextUtils.isEmpty(detailBean.getPlayFrequency())) {
                // The count is shown only when non-empty, e.g. "1200" becomes "1200次播放".
                play_num.setText(String.format("%s次播放", detailBean.getPlayFrequency()));
            }
            videoUrl = detailBean.getVideoUrl();
            openVideo(videoUrl);
        }
        initScreenSize();
        gestureHelper = new VideoGestureController(this, this);
    }


    /**
     * 监听事件
     */
    @Override
    protected void initListener() {
        // Touches on the controller's content view go to onTouch; with no content view, no
        // gestures are received.
        View contentView = mVideoController.getContentView();
        if (contentView != null) {
            contentView.setOnTouchListener(this);
        }
    }


    /**
     * Called from the start-play prompt when the user chooses to play; both arguments are ignored.
     */
    @Override
    public void onPlay(int state, String currentTime) {

        mVideoController.play();
    }

    @Override
    public int getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }


    @Override
    public void onStateChanged(int stateChanged) {
        // Only the first state change records the start time and sends the play count and
        // start-point reports; later changes skip this block.
        if (startTimeMillis == 0) {
            startTimeMillis = System.currentTimeMillis();
            if (null != detailBean) {
                WatchLogReporter.submitPlayTimes(mContext, detailBean.getId());
                WatchLogReporter.reportPlayPoint(mContext, detailBean.getId(), 2, 0);
            }
        }

        mVideoController.hideLoading();
        mVideoController.setInitVideoSuccess(true);
        mVideoController.setDurationText(mMediaPlayer.getDuration());

        // The same duration feeds the gesture helper, so drag-seek targets fall within the video
        // length.
        int duration = mMediaPlayer.getDuration();
        gestureHelper.setDuration(duration);
        mVideoController.showStartPlay(videoUrl, stateChanged, this);
        // Autoplay happens only on Wi-Fi; on other networks the prompt from showStartPlay waits
        // for onPlay or onCancel.
        if (NetworkUtils.isWifi(mContext)) {
            mVideoController.play();
        } else {
            //非wifi且没有确定播放的情况下，状态设置为非播放状态
            mVideoController.isStartPlayAt(1);
        }

    }


    @Override
    public void onInfo(IMediaPlayer mp, int what, int extra) {

    }

    @Override
    public void onError(int code, int extra) {

    }

    @Override
    public void onCompletion() {
        mVideoController.setIsPlay(false);
        playbackEnded = true;
    }

    @Override
    public void onCancel() {
        // Cancelling the start-play prompt closes the screen.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The state is read before pausing; pausing first would make isPlaying false and lose the
        // resume.
        wasPlayingOnPause = wasPlayingOnPause || mVideoController.isPlaying();
        mVideoController.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wasPlayingOnPause) {
            mVideoController.play();
        }
    }

    /**
     * 切换横竖屏
     */
    private void toggleFullScreen() {
        ViewGroup.LayoutParams layoutParams = mTopRl.getLayoutParams();
        // Only portrait or sensor-portrait switches to landscape; any other requested orientation
        // takes the branch back to portrait.
        int requestedOrientation = getRequestedOrientation();
        int orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        int radio = 0;
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            fullScreen = true;
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            ScreenUtils.setFullScreen(PublicVideoPlayerActivity.this, true);
            mTopRl.setSystemUiVisibility(View.INVISIBLE);
            if (NavBarUtils.hasNavigationBar(PublicVideoPlayerActivity.this) && NavBarUtils.isNavigationBarShown(PublicVideoPlayerActivity.this)) {
                radio = 1;
            }
            layoutParams.height = screenWidth;
            // The navigation bar height is added when the bar is shown, so the box spans the full
            // landscape width, e.g. 2160 + 120 = 2280.
            layoutParams.width = screenHeight + (radio == 1 ? NavBarUtils.getNavigationBarHeight(PublicVideoPlayerActivity.this) : 0);
        } else {
            fullScreen = false;
            ScreenUtils.setFullScreen(PublicVideoPlayerActivity.this, false);
            mTopRl.setSystemUiVisibility(View.VISIBLE);
            // The portrait box is 5:3, e.g. a width of 1080 gives a height of 648 (integer
            // division).
            layoutParams.height = screenWidth * 3 / 5;
            layoutParams.width = screenWidth;
        }
        mTopRl.setLayoutParams(layoutParams);
        // The layout is resized before the orientation request, and the controller is told the new
        // state last so its controls match.
        setRequestedOrientation(orientation);
        mVideoController.setFullscreenState(fullScreen);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When leaving by back, or when the player is not playing, the controller and the playback
        // are both paused; otherwise the player's resume() is called.
        if (exitRequested || !mMediaPlayer.isPlaying()) {
            wasPlayingOnPause = wasPlayingOnPause || mVideoController.isPlaying();
            mVideoController.pause();
            mMediaPlayer.pausePlayback();
        } else {
            mMediaPlayer.resume();
        }
        exitRequested = false;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Unless controls are locked, the gesture detector sees the event first; if it consumes
        // it, the tap and drag handling below is skipped.
        if (!mVideoController.isLocked() && gestureHelper.getGestureDetector().onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mVideoController.toggleControlsVisibility();
                break;
            case MotionEvent.ACTION_UP:
                mVideoController.delayHideControls();
                // 手势模式1：拖动进度
                if (!mVideoController.isLocked() && gestureHelper.getGestureMode() == 1 && mMediaPlayer != null) {
                    int progress = gestureHelper.getProgress();
                    mMediaPlayer.seekTo(progress);
                    mVideoController.setProgressText(progress);
                    // The -1 progress clears the drag preview once the seek has been committed.
                    mVideoController.updateGestureProgress(-1, 0);
                }
                break;
        }
        // Always consuming keeps the view receiving the rest of the event stream, including the
        // ACTION_UP that commits a drag.
        return true;
    }

    @Override
    public boolean isGestureEnabled() {
        // Gestures work only after play() has run and before onDestroy nulls the player.
        return playerReady && mMediaPlayer != null;
    }

    @Override
    public void onBackPressed() {
        // In full screen, back only returns to portrait and leaves the screen open.
        if (fullScreen) {
            toggleFullScreen();
            return;
        }
        exitRequested = true;

        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_public_course_solice_play_layout_two;
    }

    @Override
    protected boolean isKeepScreenOn() {
        return true;
    }

    /**
     * 初始化屏幕高度、宽度
     */
    private void initScreenSize() {
        screenWidth = ScreenUtils.getScreenWidth(mContext);
        screenHeight = ScreenUtils.getScreenHeight(mContext);

        ViewGroup.LayoutParams layoutParams = mTopRl.getLayoutParams();
        // The same 5:3 portrait sizing that toggleFullScreen restores.
        layoutParams.height = screenWidth * 3 / 5;
        layoutParams.width = screenWidth;
        mTopRl.setLayoutParams(layoutParams);
    }

    /**
     * 打开视频
     *
     * @param uri 视屏路径
     */
    private void openVideo(String uri) {
        // Any earlier playback is stopped before the callback listener and the new path are set.
        mMediaPlayer.stopPlayback();
        mMediaPlayer.setMediaCallBackListener(this);
        mMediaPlayer.setVideoPath(false, uri);

    }

    /**
     * 加载H5链接，用于简介
     */
    private void loadIntroduction(String url) {
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Returning true after loading the request URL in the same view keeps link clicks inside
        // the WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public void onGestureProgress(int gestureMode, int progress, int duration) {

        // Mode 1 updates the seek preview, which is committed on ACTION_UP in onTouch; modes 2 and
        // 3 go to the controller's onPlayerState; other modes are ignored.
        switch (gestureMode) {
            case 1:
                mVideoController.updateGestureProgress(progress, duration);
                break;
            case 2:
            case 3:
                mVideoController.onPlayerState(gestureMode, progress);
                break;
        }
    }


    /**
     * 开启视频播放(公开视频播放)
     *
     * @param context
     * @param detailBean
     */
    public static void launch(Context context, PublicDetailBean detailBean) {
        Intent intent = new Intent();
        intent.setClass(context, PublicVideoPlayerActivity.class);
        intent.putExtra("detailBean", detailBean);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The closing report is sent only if onStateChanged recorded a start, and it carries that
        // start time.
        if (startTimeMillis > 0 && detailBean != null) {
            WatchLogReporter.reportPlayPoint(mContext, detailBean.getId(), 3, startTimeMillis);
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release(true);
        }
        // Nulling the field makes the null checks in the controller callbacks and isGestureEnabled
        // skip the released player.
        mMediaPlayer = null;
        ShareManager.getInstance().removeNetStateListener(this, networkListener);
    }

    @Override
    public boolean onDoubleTap() {
        // Before the first play() a double-tap does nothing but is still consumed.
        if (playerReady) {
            if (mVideoController.isPlaying()) {
                mVideoController.pause();
            } else {
                mVideoController.play();
            }
        }
        return true;
    }

}
