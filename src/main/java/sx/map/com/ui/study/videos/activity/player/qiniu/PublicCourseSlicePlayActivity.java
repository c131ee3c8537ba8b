/*
 * Plays a public course video in a texture-backed player while showing the course name, play count
 * and an HTML introduction in a WebView. initData reads the PublicDetailBean passed by start,
 * wires the controller, registers a network receiver and attaches a SxTextureView whose surface
 * callbacks go to MediaPlayerControl. onPrepared then hands the player to the controller and
 * reports the play to the server. Horizontal drags become a seek preview in onScroll and a real
 * seek on release in onTouch; the two share seekOffset and seekMode. Network changes, lifecycle
 * callbacks and the controller's play and stop all drive startPlayback and pausePlayback.
 */
package sx.map.com.ui.study.videos.activity.player.qiniu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;

import sx.map.com.R;
import sx.map.com.bean.PublicDetailBean;
import sx.map.com.common.ui.util.DisplayUtils;
import sx.map.com.listener.OnViewClickListener;
import sx.map.com.listener.PlayerControlListener;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.utils.CacheManager;
import sx.map.com.utils.NavBarUtils;
import sx.map.com.utils.NetworkTypeUtils;
import sx.map.com.view.SxMediaPlayer.MediaPlayerControl;
import sx.map.com.view.SxMediaPlayer.SxTextureView;
import sx.map.com.view.VideoControllerNew;
import sx.map.com.view.toast.ToastUtils;

/**
 * 公开课详情/播放页面
 */
public class PublicCourseSlicePlayActivity extends BaseActivity implements VideoControllerNew.ControllerVisibilityListener, View.OnTouchListener, PlaybackListener {

    @BindView(R.id.surface_container)
    FrameLayout textureViewContainer;

    @BindView(R.id.controller_load_iv)
    ImageView controller_load_iv;

    @BindView(R.id.video_controller_new)
    VideoControllerNew mVideoController;

    @BindView(R.id.course_name)
    TextView course_name;//课程名字

    @BindView(R.id.play_num)
    TextView play_num;//播放次数

    @BindView(R.id.introduce_webview)
    WebView introduce_webview;

    @BindView(R.id.mTopRl)
    FrameLayout mTopRl;

    @BindView(R.id.ll_no_wifi)
    LinearLayout ll_no_wifi;//非WiFi提示页面

    @BindView(R.id.continue_play)
    TextView continue_play;//继续播放

    //MediaPlayer
    private MediaPlayerControl mediaPlayer;
    /**
     * Replaced on each initTextureView call; the previous instance is removed from the container
     * first.
     */
    private TextureView textureView;
    private String introduceUrl;//介绍
    private String videoUrl;
    private boolean isPrepared = false;
    /**
     * Set when playback completes, so that the next play() seeks to 0 before starting.
     */
    private boolean resumeFromStart = false;
    private boolean isFullScreen = false;
    /**
     * Set by the controller's stop and cleared by play or by continue_play; onResume checks it, so
     * a user pause survives leaving and returning.
     */
    private boolean isPausedByUser = false;//是否用户手动暂停

    /**
     * Last position read by onScroll or on ACTION_UP, used as the base of the seek target.
     */
    private int currentPosition = 0;
    /**
     * Copied from the player in onPrepared and 0 until then, which makes every drag offset 0
     * before the video is prepared.
     */
    private int duration = 0;
    /**
     * Offset computed by the latest scroll; ACTION_UP seeks only when its magnitude is at least
     * 5000, then resets it to 0.
     */
    private int seekOffset = 0;//偏移值
    /**
     * Set in onScroll: 1 clamps the target to 0, 2 clamps it to duration, and 0 uses
     * currentPosition + seekOffset.
     */
    private int seekMode = 0; //0：正常，1：小于0，2：超过总时长

    private View contentView;
    private GestureDetector gestureDetector;
    /**
     * Last type reported by NetworkTypeUtils; the receiver acts only when a new reading differs
     * from it.
     */
    private int networkType;
    /**
     * Request body for submitPlayCount, cleared before each use.
     */
    private HashMap<String, String> params;

    private PublicDetailBean publicDetail;

    @Override
    protected void initData() {
        params = new HashMap<>();
        // Requires the extra put by start; the bean supplies both URLs and the labels set below.
        publicDetail = (PublicDetailBean) getIntent().getSerializableExtra("detailBean");
        introduceUrl = publicDetail.getOpenClassDetailH5Url();
        videoUrl = publicDetail.getVideoUrl();
        introduce_webview.loadUrl(introduceUrl);
        introduce_webview.setWebChromeClient(new WebChromeClient());
        introduce_webview.getSettings().setJavaScriptEnabled(true);
        introduce_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Links inside the introduction page open in this WebView.
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });
        mVideoController.setOnControllerListener(controlListener);
        mVideoController.setShowOrHiede(this);
        course_name.setText(publicDetail.getCourseName());
        if (!TextUtils.isEmpty(publicDetail.getPlayFrequency())) {
            // The count label is set only when the bean has a non-empty value.
            play_num.setText(publicDetail.getPlayFrequency() + "次播放");
        }

        registerNetworkReceiver();
        loadLoadingImage();
        gestureDetector = new GestureDetector(this, new SeekGestureListener());
        // The player must exist before initTextureView, which sets its video path and makes it the
        // surface listener.
        mediaPlayer = new MediaPlayerControl(this);
        initTextureView();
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
    protected void initListener() {
        continue_play.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Continuing from the no-WiFi prompt hides the prompt and counts as an explicit
                // user play.
                ll_no_wifi.setVisibility(View.GONE);
                isPausedByUser = false;
                startPlayback();
            }
        });

        // Touches on the controller's content view go to onTouch for gesture seeking.
        contentView = mVideoController.getmContentView();
        if (contentView != null) {
            contentView.setOnTouchListener(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_public_course_solice_play_layout;
    }

    @Override
    public void show() {
        // Called by the controller as it shows or hides, toggling the system UI flags of the video
        // container to match.
        textureViewContainer.setSystemUiVisibility(View.VISIBLE);
    }

    @Override
    public void onHide() {
        textureViewContainer.setSystemUiVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        // In full screen, back leaves full screen instead of finishing the activity.
        if (isFullScreen) {
            isFullScreen = false;
            updateFullScreenLayout();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances registerNetworkReceiver, which initData calls.
        unregisterReceiver(networkReceiver);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // Nulled after release so that the null checks in startPlayback, pausePlayback and play
        // treat the player as gone.
        mediaPlayer = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses without setting isPausedByUser, so onResume may start playback again.
        if (mediaPlayer != null)
            mediaPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback restarts on resume only once the underlying player exists, and not when the
        // user paused it or the no-WiFi prompt is shown.
        if (mediaPlayer != null && mediaPlayer.mediaPlayer != null && !isPausedByUser
                && ll_no_wifi.getVisibility() != View.VISIBLE) {
            startPlayback();
        }
    }

    @Override
    public void onPrepared() {
        // Each prepare sends at most one play-count request.
        submitPlayCount();
        mVideoController.setmMediaPlayer(mediaPlayer);
        // Ends the loading image shown since loadLoadingImage ran in initData.
        pauseImageLoading();
        mVideoController.setInitVideoSuccess(true);
        mVideoController.setDurationText((int) mediaPlayer.getDuration());
        // Stored here for the clamping done by the seek gesture.
        duration = (int) mediaPlayer.getDuration();

    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    @Override
    public void onError(int what, int extra) {

    }

    @Override
    public void onSeekTo(int currentPosistion, int duration) {

    }

    @Override
    public void onPlayCompletion() {
        // Shows the stopped state in the controller and arms the restart-from-zero path in play().
        mVideoController.setIsPlay(false);
        resumeFromStart = true;
    }

    PlayerControlListener controlListener = new PlayerControlListener() {
        @Override
        public void onBack() {
            onBackPressed();
        }

        @Override
        public void onControllerShow() {

        }

        @Override
        public void onControllerHide() {

        }

        @Override
        public void onMuteChanged(boolean mute) {

        }

        @Override
        public void onLockChanged(boolean locked) {

        }

        @Override
        public void onSpeedMenuShow() {

        }

        @Override
        public void onSpeedMenuHide() {

        }

        @Override
        public void onSeek(int position) {
            // The position comes from the controller's progress bar.
            mediaPlayer.seekTo(position);
        }

        @Override
        public void onProgressDragStart() {

        }

        @Override
        public void onProgressDragEnd() {

        }

        @Override
        public void onFullScreenToggle(boolean full) {
            // updateFullScreenLayout decides by the current orientation and overwrites
            // isFullScreen with its own result.
            isFullScreen = full;
            updateFullScreenLayout();
        }

        @Override
        public void onRateChanged(double rate) {
            setPlaybackRate(rate);
        }

        @Override
        public void play() {
            if (mediaPlayer == null) {
                return;
            }
            isPausedByUser = false;
            // After completion play seeks back to 0, clears resumeFromStart and starts again.
            if (resumeFromStart) {
                resumeFromStart = false;
                mediaPlayer.seekTo(0);
                startPlayback();
            } else {
                ll_no_wifi.setVisibility(View.GONE);
                startPlayback();
            }
        }

        @Override
        public void stop() {
            // Marks the pause as user-made so that onResume will not restart playback.
            isPausedByUser = true;
            pausePlayback();
        }


    };

    private void setPlaybackRate(double rate) {
        if (mediaPlayer == null) {
            return;
        }

        // Speed is set only on API 23 and later; older releases get a toast and keep their current
        // speed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mediaPlayer.setSpeed((float) rate);
        } else {
            ToastUtils.show(mContext, "很抱歉,安卓系统版本过低~");
        }
    }

    private class SeekGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }

        @Override
        public boolean onScroll( MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            float x1 = e1.getX();
            float y1 = e1.getY();
            float y2 = e2.getRawY();
            int x2 = (int) e2.getRawX();

            float delX = x2 - x1;

            // Ignores drags with no horizontal offset from the start, mostly vertical moves,
            // horizontal steps under 1.5, or a missing player.
            if (Math.abs(delX) == 0 || mediaPlayer == null || Math.abs(distanceX) <= Math.abs(distanceY) || Math.abs(distanceX) < 1.5) {
                return false;
            }
            // The drag is measured as a fraction of the display width, and a full-width drag moves
            // a third of the duration. For example, delX 540 on a 1080-wide display gives rate
            // 0.5; with duration 600000 the offset is 300000 / 3 = 100000, and from
            // currentPosition 550000 the sum 650000 reaches duration, so seekMode becomes 2 and
            // the preview shows 600000.
            float rate = delX / getWindowManager().getDefaultDisplay().getWidth();
            currentPosition = (int) mediaPlayer.getCurrentPosition();
            seekOffset = (int) (rate * duration) / 3;
            if (currentPosition + seekOffset >= duration) {
                seekMode = 2;
            } else if (currentPosition + seekOffset <= 0) {
                seekMode = 1;
            } else {
                seekMode = 0;
            }
            int offsetShow = 0;
            switch (seekMode) {
                case 0:
                    offsetShow = currentPosition + seekOffset;
                    break;
                case 1:
                    offsetShow = 0;
                    break;
                case 2:
                    offsetShow = duration;
                    break;
            }

            // Only previews the target; the seek itself happens on ACTION_UP.
            mVideoController.updateGesture(offsetShow, seekOffset);

            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Events the detector consumes stop here; the rest go to the controller and to the
        // release-time seek.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mVideoController.handleTouchEvent(event);
                break;
            case MotionEvent.ACTION_UP:
                mVideoController.delayHideController();
                // Drags of under 5000 in either direction do not seek.
                if (Math.abs(seekOffset) >= 5 * 1000) {
                    if (mediaPlayer == null) {
                        return true;
                    }
                    // The target is rebuilt from the position at release, using the seekMode
                    // chosen by the last scroll.
                    currentPosition = (int) mediaPlayer.getCurrentPosition();
                    int offsetShow = 0;
                    switch (seekMode) {
                        case 0:
                            offsetShow = currentPosition + seekOffset;
                            break;
                        case 1:
                            offsetShow = 0;
                            break;
                        case 2:
                            offsetShow = duration;
                            break;
                    }
                    mediaPlayer.seekTo(offsetShow);
                    mVideoController.setProgressText(offsetShow);
                }
                // Reset so that a later tap without a drag does not repeat this seek, and the
                // gesture preview ends even after a short drag.
                seekOffset = 0;
                mVideoController.updateGesture(-1, 0);
                break;
        }
        // Returning true keeps this view receiving the rest of each gesture.
        return true;
    }

    //设置View大小
    private void updateFullScreenLayout() {
        ViewGroup.LayoutParams params = mTopRl.getLayoutParams();
        // Toggles by the requested orientation rather than by isFullScreen: a portrait state
        // switches to sensor landscape, and any other state returns to sensor portrait.
        int state = getRequestedOrientation();
        int nextState = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        if (state == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT || state == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            nextState = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            isFullScreen = true;
            mVideoController.getController_full_iv().setImageResource(R.mipmap.player_small);

            mTopRl.setSystemUiVisibility(View.INVISIBLE);
            boolean isNotch = false;
            if (NavBarUtils.hasNavigationBar(this) && NavBarUtils.isNavigationBarShowing(this)) {
                isNotch = true;
            }
            // In landscape the container takes the screen width as its height, and as its width
            // the screen height plus the navigation bar height when a bar exists and is showing.
            params.height = DisplayUtils.getScreenWidth(this);
            params.width = DisplayUtils.getScreenHeight(this) + (isNotch ? NavBarUtils.getNavigationBarHeight(this) : 0);
        } else {
            isFullScreen = false;
            mVideoController.getController_full_iv().setImageResource(R.mipmap.player_full);
            mTopRl.setSystemUiVisibility(View.VISIBLE);
            // Portrait uses a box three quarters as tall as the screen is wide; a 1080-wide screen
            // gives a height of 810.
            params.height = DisplayUtils.getScreenWidth(this) * 3 / 4;
            params.width = DisplayUtils.getScreenWidth(this);
        }
        mTopRl.setLayoutParams(params);
        setRequestedOrientation(nextState);
        isPadHideControlView(mVideoController, nextState);
    }

    public void pausePlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public void startPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }


    public void initTextureView() {
        // The path is set before any surface exists; the texture view's listener is the player
        // itself, so the player receives the surface once the view is attached.
        mediaPlayer.setVideoPath(videoUrl);
        if (textureView != null) {
            textureViewContainer.removeView(textureView);
        }
        textureView = new SxTextureView(getApplicationContext());
        textureView.setSurfaceTextureListener(mediaPlayer);
        mediaPlayer.setTextureView(textureView);
        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(ViewGroup.
                        LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.
                                MATCH_PARENT, Gravity.CENTER);
        textureViewContainer.addView(textureView, lp);
    }

    private void loadLoadingImage() {
        Glide.with(this).load(R.mipmap.controller_load).apply(new RequestOptions().fitCenter())
                .into(controller_load_iv);
        controller_load_iv.setVisibility(View.VISIBLE);
    }

    public void pauseImageLoading() {
        // Once the video is prepared, this activity's Glide requests are paused and the loading
        // image is hidden.
        Glide.with(this).pauseRequests();
        controller_load_iv.setVisibility(View.INVISIBLE);
    }

    private void registerNetworkReceiver() {
        // Records the starting type, so that a broadcast acts only on a real change.
        networkType = NetworkTypeUtils.getNetworkType(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the connectivity action, or an intent with no action, gets past this check; the
            // two WiFi actions are registered but return here.
            if (intent.getAction() != null && !intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                return;
            }
            int st = NetworkTypeUtils.getNetworkType(context);
            if (networkType == st) {
                return;
            }
            // Codes from NetworkTypeUtils: -1 hides the prompt with a disconnect toast, 0 shows
            // the no-WiFi prompt and pauses, and 1 hides the prompt and starts playback; any other
            // value only updates networkType.
            networkType = st;
            switch (st) {
                case -1:
                    ToastUtils.show(PublicCourseSlicePlayActivity.this, getString(R.string.network_connection_disconnect));
                    ll_no_wifi.setVisibility(View.GONE);
                    break;
                case 0:
                    ToastUtils.show(PublicCourseSlicePlayActivity.this, getString(R.string.switch_mobile_network));
                    ll_no_wifi.setVisibility(View.VISIBLE);
                    pausePlayback();
                    break;
                case 1:
                    ToastUtils.show(PublicCourseSlicePlayActivity.this, getString(R.string.switch_wifi));
                    ll_no_wifi.setVisibility(View.GONE);
                    startPlayback();
                    break;
            }
        }
    };

    // 跳转课程详情
    public static void start(Context context, PublicDetailBean data) {
        Intent intent = new Intent();

        intent.setClass(context, PublicCourseSlicePlayActivity.class);
        // The key must match the one initData reads, and the bean travels as a Serializable extra.
        intent.putExtra("detailBean", data);
        context.startActivity(intent);
    }

    /**
     * 播放次数加1
     */
    private void submitPlayCount() {
        if (publicDetail == null)
            return;
        // The shared params map is cleared so that only the id is sent.
        params.clear();
        params.put("id", publicDetail.getId());
        PackOkhttpUtils.postString(this, "sapp/sapp-api/open/submitTimesOfPlay", params, new RSPCallback(this, false,false) {
            @Override
            public void onSuccess(RSPBean data) {
                // On success the course id is cached under public_play_num.
                CacheManager.getInstance().put("public_play_num", publicDetail.getId());
            }
        });
    }
}
