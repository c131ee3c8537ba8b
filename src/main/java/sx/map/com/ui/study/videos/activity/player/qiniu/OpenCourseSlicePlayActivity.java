/*
 * Plays one open-course video from the detail object passed in the launch intent, with the
 * course's HTML introduction in a WebView below the player. initData reads that detail, wires the
 * controller and a connectivity receiver, creates a MediaPlayerControl and attaches a new texture
 * view as its surface; onPrepared then reports a play to the server and hands the player to the
 * controller. Playback decisions share three pieces of state: isPausedByUser, isPlayCompleted and
 * the visibility of the no-WiFi prompt, which onResume, the controller callbacks and the network
 * receiver all read or change. Horizontal drags on the controller's content view preview a seek
 * that is applied only when the finger lifts.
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
import sx.map.com.bean.OpenCourseDailyLiveDetailBean;
import sx.map.com.listener.OnViewClickListener;
import sx.map.com.listener.PlayerControlListener;
import sx.map.com.common.ui.util.DisplayUtils;
import sx.map.com.utils.CacheManager;
import sx.map.com.utils.NavBarUtils;
import sx.map.com.utils.NetworkTypeUtils;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.view.SxMediaPlayer.MediaPlayerControl;
import sx.map.com.view.SxMediaPlayer.SxTextureView;
import sx.map.com.view.VideoControllerNew;
import sx.map.com.view.toast.ToastUtils;

/**
 * 公开课视频播放页
 */

public class OpenCourseSlicePlayActivity extends BaseActivity implements VideoControllerNew.ControllerVisibilityListener, View.OnTouchListener, PlaybackListener {


    /**
     * Hosts the SxTextureView that setupTextureView adds; show and onHide change its system UI
     * visibility as the controller appears and disappears.
     */
    @BindView(R.id.surface_container)
    FrameLayout textureViewContainer;   //视频窗口
    @BindView(R.id.controller_load_iv)
    ImageView controller_load_iv;       //加载windos
    @BindView(R.id.video_controller_new)
    VideoControllerNew mVideoController;//控制器试图
    @BindView(R.id.course_name)
    TextView course_name;
    @BindView(R.id.play_num)
    TextView play_num;

    @BindView(R.id.introduce_webview)
    WebView introduce_webview;
    private String introduceUrl;
    private String videoUrl;

    private boolean isPlaybackPrepared = false;           //是否数播放器实例化
    /**
     * Set by onPlayCompleted and cleared by the controller's play callback, which rewinds to 0
     * first when it is set.
     */
    private boolean isPlayCompleted = false;              //是否播放完成
    private boolean isFullScreen = false;                 //是否为全屏

    private HashMap<String, String> requestParams;
    private OpenCourseDailyLiveDetailBean detailBean;
    @BindView(R.id.mTopRl)
    FrameLayout mTopRl;               //屏幕容器
    @BindView(R.id.ll_no_wifi)
    LinearLayout ll_no_wifi;         //非WiFi提示
    /**
     * Last network type seen, first read at registration; the receiver acts only when a new
     * reading differs, so repeated broadcasts for the same network do nothing.
     */
    private int networkType;

    @BindView(R.id.continue_play)
    TextView continue_play;          //继续播放
    /**
     * Set by the controller's stop and cleared by play and by the continue button; onResume reads
     * it so returning to the page does not restart a video the user paused.
     */
    private boolean isPausedByUser = false;           //是否用户手动暂停

    @Override
    protected boolean isKeepScreenOn() {
        return true;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_public_course_solice_play_layout;
    }
    private View contentView;
    private MediaPlayerControl videoPlayer;
    private TextureView textureView;

    /**
     * The intent must carry a "detailBean" extra, because it is dereferenced at once. videoPlayer
     * has to exist before setupTextureView, which sets its data source and makes it the surface
     * listener.
     */
    @Override
    protected void initData() {
        requestParams = new HashMap<>();
        detailBean = (OpenCourseDailyLiveDetailBean) getIntent().getSerializableExtra("detailBean");
        introduceUrl = detailBean.getOpenClassDetailH5Url();
        videoUrl = detailBean.getVideoUrl();
        introduce_webview.loadUrl(introduceUrl);
        introduce_webview.setWebChromeClient(new WebChromeClient());
        introduce_webview.getSettings().setJavaScriptEnabled(true);
        // Links inside the page open in this WebView.
        introduce_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });
        mVideoController.setOnControllerListener(controllerListener);
        mVideoController.setShowOrHiede(this);
        course_name.setText(detailBean.getCourseName());
        // The count label is filled only for a non-empty string, e.g. "12" becomes "12次播放";
        // otherwise the layout's text stays.
        if (!TextUtils.isEmpty(detailBean.getPlayFrequency())) {
            play_num.setText(detailBean.getPlayFrequency() + "次播放");
        }
        // Paired with unregisterReceiver in onDestroy.
        registerNetworkReceiver();
        showLoadingIcon();
        gestureDetector = new GestureDetector(this, new SeekGestureListener());
        videoPlayer = new MediaPlayerControl(this);
        setupTextureView();
    }

    @Override
    protected void initListener() {
        // Hides the no-WiFi prompt and clears the user-pause flag, so playback resumes here and
        // onResume will also restart it later.
        continue_play.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                ll_no_wifi.setVisibility(View.GONE);
                isPausedByUser = false;
                startPlayer();
            }
        });
        // Touches on the controller's content view go to onTouch, which feeds the drag-to-seek
        // gesture detector.
        contentView = mVideoController.getmContentView();
        if (contentView != null) {
            /** 屏幕触摸监听器 */
            contentView.setOnTouchListener(this);
        }
    }


    @Override
    public void show() {
        textureViewContainer.setSystemUiVisibility(View.VISIBLE);
    }

    @Override
    public void onHide() {
        textureViewContainer.setSystemUiVisibility(View.INVISIBLE);

    }

    /**
     * In full screen, back returns to the portrait layout instead of closing; toggleFullScreen
     * picks the direction from the requested orientation, not from the flag.
     */
    @Override
    public void onBackPressed() {
        if (this.isFullScreen) {
            this.isFullScreen = false;
            toggleFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Releases the player and nulls the reference so the null checks in onPause, startPlayer and
     * pausePlayer skip it afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        videoPlayer = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    /**
     * Reports a play to the server each time the player reports it is prepared. The duration is
     * cached in a field because the drag gesture uses it as the upper seek bound.
     */
    @Override
    public void onPrepared() {
        submitPlayTimes();
        mVideoController.setmMediaPlayer(videoPlayer);
        hideLoadingIcon();
        mVideoController.setInitVideoSuccess(true);
        //初始视频时长
        mVideoController.setDurationText((int) videoPlayer.getDuration());
        duration = (int) videoPlayer.getDuration();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            // The player is only restarted once its inner mediaPlayer exists, and not when the
            // user paused it or the no-WiFi prompt is shown.
            if (videoPlayer.mediaPlayer != null && !isPausedByUser
                    && ll_no_wifi.getVisibility() != View.VISIBLE) {
                videoPlayer.start();
            }
        }

    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onError(int what, int extra) {
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onInfo(int what, int extra) {
    }

    /**
     * Marks the controller as stopped and sets the flag so the next play press starts again from
     * 0.
     */
    @Override
    public void onPlayCompleted() {
        mVideoController.setIsPlay(false);
        isPlayCompleted = true;
    }

    /**
     * Refreshed from the player both while dragging and on release, before a new target position
     * is computed.
     */
    private int currentPosition = 0;

    /**
     * Speed is changed only on API 23 (M) or later; on older systems a toast is shown and the
     * speed stays as it was.
     */
    private void setPlaybackSpeed(double playbackSpeed) {
        if (videoPlayer == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            videoPlayer.setSpeed((float) playbackSpeed);
        } else {
            ToastUtils.show(mContext, "很抱歉,安卓系统版本过低~");
        }
    }

    /**
     * Zero until onPrepared. While it is zero a drag gives a seek offset of 0, which is under the
     * release threshold, so nothing is applied.
     */
    private int duration = 0;
    /**
     * Callbacks from the video controller; only back, play, stop, seek, full screen and speed do
     * anything here.
     */
    PlayerControlListener controllerListener = new PlayerControlListener() {


        @Override
        public void onBack() {
            onBackPressed();
        }

        @Override
        public void play() {
            if (videoPlayer == null) {
                return;
            }
            isPausedByUser = false;
            // After completion, play rewinds to 0, clears the flag and starts the player.
            if (isPlayCompleted) { //是否播放完毕
                isPlayCompleted = false;
                videoPlayer.seekTo(0);
                startPlayer();
            } else {
                // Pressing play also dismisses the no-WiFi prompt, so it overrides the mobile-data
                // pause just like the continue button.
                ll_no_wifi.setVisibility(View.GONE);
                startPlayer();
            }
        }

        @Override
        public void stop() {
            isPausedByUser = true;
            pausePlayer();
        }


        @Override
        public void onSeek(int value) {     //拖拽相关
            videoPlayer.seekTo(value);
        }

        // The controller's value is stored, but toggleFullScreen then sets isFullScreen again from
        // the current orientation.
        @Override
        public void onFullScreenChanged(boolean isFullScreen) {//全屏切换
            OpenCourseSlicePlayActivity.this.isFullScreen = isFullScreen;
            toggleFullScreen();
        }

        @Override
        public void onSpeedChanged(double playbackSpeed) {//倍速
            setPlaybackSpeed(playbackSpeed);
        }

        @Override
        public void onPrevious() {

        }

        @Override
        public void onNext() {

        }

        @Override
        public void onTouchDown() {

        }

        @Override
        public void onReplay() {
        }

        @Override
        public void onLockChanged(boolean isLocked) {
        }

        @Override
        public void onTouchUp() {

        }

        @Override
        public void onProgressEnd() {

        }

        @Override
        public void onMuteChanged(boolean isMute) {

        }
    };


    /**
     * 暂停播放器
     */
    public void pausePlayer() {
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    /**
     * 重启播放器
     */
    public void startPlayer() {
        if (videoPlayer != null) {
            videoPlayer.start();
        }

    }

    /**
     * 全屏   设置切换方向
     */
    private void toggleFullScreen() {
        // A portrait or sensor-portrait request switches to sensor landscape and fills the screen;
        // any other orientation returns to sensor portrait with a 4:3 box. For a 1080 by 2160
        // screen with an enabled 100-pixel navigation bar, full screen is 2260 wide by 1080 high,
        // and the small box is 1080 wide by 810 high.
        ViewGroup.LayoutParams params = mTopRl.getLayoutParams();
        int oritation = getRequestedOrientation();
        int newOritation;
        if (oritation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT ||
                oritation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            //变大
            isFullScreen = true;
            mVideoController.getController_full_iv().setImageResource(R.mipmap.player_small);
            newOritation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            mTopRl.setSystemUiVisibility(View.INVISIBLE);
            int padding = 0;
            if (NavBarUtils.hasNavigationBar(OpenCourseSlicePlayActivity.this) && NavBarUtils.isNavBarEnabled(OpenCourseSlicePlayActivity.this)) {//底部虚拟安妮
                padding = 1;
            }
            params.height = DisplayUtils.getScreenShortSide(this);
            params.width = DisplayUtils.getScreenLongSide(this) + (padding != 0 ? NavBarUtils.getNavBarWidth(this) : 0);//有虚拟按键时宽度加上其宽度
        } else {
            //变小
            isFullScreen = false;
            mVideoController.getController_full_iv().setImageResource(R.mipmap.player_full);
            newOritation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
            mTopRl.setSystemUiVisibility(View.VISIBLE);
            params.height = DisplayUtils.getScreenShortSide(this) * 3 / 4;
            params.width = DisplayUtils.getScreenShortSide(this);
        }
        // The new size is applied before the orientation request, so the container is already
        // resized when the rotation happens.
        mTopRl.setLayoutParams(params);
        setRequestedOrientation(newOritation);
        isPadHideControlView(mVideoController, newOritation);
    }

    /**
     * 展示loading
     */
    private void showLoadingIcon() {
        // Loaded through Glide into the loading view; hideLoadingIcon later pauses this activity's
        // Glide requests.
        Glide.with(this).load(R.mipmap.controller_load).apply(new RequestOptions().fitCenter())
                .into(controller_load_iv);
        controller_load_iv.setVisibility(View.VISIBLE);
    }

    /**
     * 注册监听网络切换
     */
    private void registerNetworkReceiver() {
        // Records the starting network type so the first broadcast only reacts to an actual
        // change.
        networkType = NetworkTypeUtils.getNetworkType(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    /**
     * Any broadcast whose action is not null and not CONNECTIVITY_ACTION is dropped, so the two
     * WiFi actions in the filter do not trigger work. Mobile data pauses and shows the prompt,
     * WiFi hides it and starts playback, and no network hides it without pausing; any other type
     * is only stored.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                if (!intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    return;
                }
            }
            int currentNetworkType = NetworkTypeUtils.getNetworkType(context);
            if (networkType == currentNetworkType) {
                return;
            }
            networkType = currentNetworkType;
            // -1：无网络，0：移动网络，1：WiFi
            switch (currentNetworkType) {
                case 0:
                    ToastUtils.show(OpenCourseSlicePlayActivity.this, getString(R.string.switch_mobile_network));
                    ll_no_wifi.setVisibility(View.VISIBLE);
                    pausePlayer();
                    break;
                case 1:
                    ToastUtils.show(OpenCourseSlicePlayActivity.this, getString(R.string.switch_wifi));
                    ll_no_wifi.setVisibility(View.GONE);
                    startPlayer();
                    break;
                case -1:
                    ToastUtils.show(OpenCourseSlicePlayActivity.this, getString(R.string.network_connection_disconnect));
                    ll_no_wifi.setVisibility(View.GONE);
                    break;
            }
        }
    };

    //页面开始
    public static void start(Context context, OpenCourseDailyLiveDetailBean detailBean) {
        Intent intent = new Intent();
        intent.setClass(context, OpenCourseSlicePlayActivity.class);
        intent.putExtra("detailBean", detailBean);
        context.startActivity(intent);
    }

    /**
     * 提交播放次数
     */
    private void submitPlayTimes() {
        // Clearing the shared map leaves only the course id in the request. On success the same id
        // is cached under "public_play_num".
        if (detailBean == null) {
            return;
        }
        requestParams.clear();
        requestParams.put("id", String.valueOf(detailBean.getId()));
        PackOkhttpUtils.postString(this, "sapp/sapp-api/open/submitTimesOfPlay", requestParams,
                new RSPCallback(this, false, false) {
                    @Override
                    public void onSuccess(RSPBean rspBean) {
                        CacheManager.getInstance().put("public_play_num", detailBean.getId());
                    }

                });
    }

    /**
     * Sets the data source first, then replaces any earlier texture view so repeated calls do not
     * stack surfaces. The player listens to the new texture so it receives the surface when that
     * becomes available.
     */
    public void setupTextureView() {
        videoPlayer.setDataSource(videoUrl);
        if (textureView != null) {
            textureViewContainer.removeView(textureView);
        }
        textureView = new SxTextureView(getApplicationContext());
        textureView.setSurfaceTextureListener(videoPlayer);
        videoPlayer.setTextureView(textureView);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
        );
        textureViewContainer.addView(textureView, lp);
    }


    /**
     * 隐藏加载loading
     */
    public void hideLoadingIcon() {
        // Pauses every Glide request tied to this activity, not only the loading image.
        Glide.with(this).pauseRequests();
        controller_load_iv.setVisibility(View.INVISIBLE);
    }

    /**
     * 手势监听器
     */
    private GestureDetector gestureDetector;
    private int seekMode = 0;// 0：按 seekOffset 定位，1：回到开头，2：跳到结尾
    private int seekOffset = 0;// 记录偏移量，若 seekMode==0，根据该值确定新位置
    /**
     * The gesture detector sees each event first; on release a previewed seek is applied only when
     * its offset is at least 5000 in either direction. The offset is then reset and updateGesture
     * is called with -1. Down events go to the controller.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            // 如果 gestureDetector 处理了该触摸事件，直接 return true，后面的代码不执行了
            return true;
        }
        // 处理手势结束
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                mVideoController.delayHideController();
                if (Math.abs(seekOffset) >= 5000) {
                    if (videoPlayer != null) {
                        int newPos = 0;
                        // The position is read again at release, while the mode is kept from the
                        // last scroll; for example, position 100000 with offset 66666 in mode 0
                        // seeks to 166666.
                        currentPosition = (int) videoPlayer.getCurrentPosition();
                        switch (seekMode) {
                            case 0:
                                newPos = currentPosition + seekOffset;
                                break;
                            case 1:
                                newPos = 0;
                                break;
                            case 2:
                                newPos = duration;
                                break;
                        }
                        videoPlayer.seekTo(newPos);
                        //手动拖动进度条回调
                        mVideoController.setProgressText(newPos);
                    }
                }
                seekOffset = 0;
                mVideoController.updateGesture(-1, seekOffset);
                break;
            case MotionEvent.ACTION_DOWN:
                mVideoController.handleTouchEvent(event);
                break;
        }
        return true;
    }

    /**
     * onDoubleTap and onDown keep the default behaviour; only onScroll computes the seek preview.
     */
    private class SeekGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }

        /**
         * Rejects moves with no horizontal distance, moves where the vertical step is at least the
         * horizontal step, and horizontal steps under 1.5 pixels. The horizontal distance is a
         * fraction of display width times duration, divided by 3, so a full-width drag spans a
         * third of the video. For example, dragging 540 of 1080 pixels on a 90000 duration gives
         * 15000; at position 80000 the sum reaches 90000, so mode 2 previews the end.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            float downX = e1.getX();
            float downY = e1.getY();
            float moveY = e2.getRawY();

            int endX = (int) e2.getRawX();
            float offsetX = endX - downX;
            float changeOffsetX;
            if (Math.abs(offsetX) == 0.0f) {
                return false;
            }
            if (Math.abs(distanceX) <= Math.abs(distanceY) || Math.abs(distanceX) < 1.5) {
                return false;
            }
            if (videoPlayer != null) {
                changeOffsetX = offsetX/getWindowManager().getDefaultDisplay().getWidth();
                currentPosition = (int) videoPlayer.getCurrentPosition();
                seekOffset = (int) (changeOffsetX*duration) / 3;
                if ((seekOffset + currentPosition) >= duration) {
                    seekMode = 2;
                } else if ((seekOffset + currentPosition) <= 0) {
                    seekMode = 1;
                } else {
                    seekMode = 0;
                }
                int newPos = 0;
                switch (seekMode) {
                    case 0:
                        newPos = currentPosition + seekOffset;
                        break;
                    case 1:
                        newPos = 0;
                        break;
                    case 2:
                        newPos = duration;
                        break;
                }
                mVideoController.updateGesture(newPos, seekOffset);
                // The default onScroll result is false, so onTouch still reaches its action switch
                // for move events.
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            return false;
        }

    }

}
