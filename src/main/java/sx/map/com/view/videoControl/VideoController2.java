/*
 * Overlay view for a video player that inflates a controller layout and drives its play button,
 * lock, speed menu, seek bar, loading GIF and gesture-progress readout. User actions arrive
 * through onClick, the seek-bar callbacks and onValue and are forwarded to the PlayerControls
 * listener, while player state is pushed in through setters such as setIsPlay, setDurationText and
 * setInitVideoSuccess. A main-looper handler owns the timing: message 100 refreshes the position
 * text every second while playing, and two runnables show or hide the controls, with hiding
 * usually scheduled 3000 ms after a show. Play, pause and speed changes expect
 * setOnControllerListener to have been called first.
 */
package sx.map.com.view.videoControl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.Item;
import sx.map.com.callback.PlayerControls;
import sx.map.com.callback.ValueReceiver;
import map.com.utils.DateUtils;
import map.com.utils.NetworkUtils;
import sx.map.com.view.StartPlayView;
import sx.map.com.view.VideoSeekBar;
import sx.map.com.view.MenuPopupWindow;
import sx.map.com.view.toast.ToastUtils;

/**
 * Receives the chosen speed Item through ValueReceiver, since it registers itself as the speed
 * menu's item listener.
 */
public class VideoController2 extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ValueReceiver<Item> {
    private Controller controller;
    private StartPlayView startPlayView;
    private ImageView giftView;
    private PlayerControls listener; // 显示用于监听事件
    private MediaController.MediaPlayerControl mediaControl;  // 用于处理监听数据

    private TextView gestureProgressText, durationText;
    private ProgressBar gestureProgressBar;
    private View gestureProgressLayout;

    private boolean isLocal = false;                    // 是否时本地文件
    private boolean loading = false;                    // 是否显示加载页
    private boolean tracking = false;                   // 是否开始拖动
    /**
     * Written only inside the show and hide runnables, so it changes when they run on the main
     * thread, not when they are posted.
     */
    private boolean controlsShown = false;              // 控制控制器是否显示
    private boolean playing = false;                    // 控制播放状态
    /**
     * Gates play toggling, seeking and the periodic position refresh; it changes only through
     * setInitVideoSuccess.
     */
    private boolean videoReady = false;                 // 判断是否初始化完毕,播放器可执行操作
    private boolean isFullscreen = false;               // 当前用于判断是否全屏或小窗口
    private boolean locked = false;                     // 控制是否锁定随意拖动

    private List<Item> speedItems;                      // 播放倍速列表
    /**
     * Set from speedItems.indexOf in onValue, so it becomes -1 if the chosen item is not in the
     * list.
     */
    private int speedIndex = 0;                         // 倍速默认下标

    private VideoSeekBar seekBar;
    private MenuPopupWindow speedPopup;                 // 显示播放倍速列表弹窗


    /**
     * Message 100 reposts itself every 1000 ms until updateProgressTimer removes it; each tick
     * updates the position only when the video is ready, controls are shown and the user is not
     * dragging the seek bar.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 100) {
                if (mediaControl != null && !tracking) {
                    if (videoReady && controlsShown) {
                        setProgressText(mediaControl.getCurrentPosition());
                    }
                }
                sendEmptyMessageDelayed(100, 1000);
            }
        }
    };

    /**
     * Shows the controls without scheduling a hide; callers that want auto-hide post
     * hideControlsTask themselves.
     */
    private final Runnable showControlsTask = new Runnable() {
        @Override
        public void run() {
            if (controller != null) {
                controlsShown = true;
                controller.setControlsVisible(true, isFullscreen, locked);
            }
        }
    };

    /**
     * Also dismisses the speed menu so it does not stay open over hidden controls.
     */
    private final Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            if (controller != null) {
                controlsShown = false;
                controller.setControlsVisible(false, isFullscreen, locked);
                if (speedPopup != null) {
                    speedPopup.dismiss();
                }
            }
        }
    };

    /**
     * 检测网络连接
     */
    private boolean checkNetwork() {
        boolean isNetworkConnected = true;
        // With no controller this reports no network, which makes play() do nothing.
        if (controller == null) return false;

        // Local files skip the connectivity check and count as connected.
        if (!isLocal) {
            // 如果不是本地文件 那么判断是否有网络
            isNetworkConnected = NetworkUtils.isNetworkConnected(controller.getContext());
            if (!isNetworkConnected) {
                ToastUtils.showToast(
                    controller.getContext(), "无网络，请检查网络连接");
            }
        }
        return isNetworkConnected;
    }

    /**
     * 初始化视图控件
     */
    private void initViews() {
        // Views are looked up in the layout the constructor inflates, so this must run after that
        // inflate.
        controller = findViewById(R.id.controller);
        giftView = findViewById(R.id.gift);
        startPlayView = findViewById(R.id.start_play_view);
        seekBar = findViewById(R.id.video_seek_bar);

        gestureProgressLayout = findViewById(R.id.ll_gesture_progress);
        gestureProgressText = findViewById(R.id.tv_gesture_progress);
        durationText = findViewById(R.id.tv_gesture_duration);
        gestureProgressBar = findViewById(R.id.gesture_progress_bar);

        // Scheduled although controlsShown starts false; when it runs it still calls
        // setControlsVisible(false, ...), fixing the initial hidden state.
        handler.postDelayed(hideControlsTask, 3000);

        controller.setLocked(locked);
        controller.setPlay(playing);
        controller.showCenterPlay();    // 小视图默认是播放按钮
        controller.locationButton.setVisibility(GONE);      // 隐藏投屏
        controller.zoomButton.setVisibility(GONE);          // 隐藏视频放缩
        controller.downloadButton.setVisibility(GONE);      // 隐藏视频下载
        // This view serves as both the click listener and the seek-bar listener, matching the two
        // interfaces it implements.
        controller.setListeners(this, this);
    }

    /**
     * 显示播放倍速设置
     */
    private void showSpeedPopup() {
        // Built once on first use; the order of the four items defines the values speedIndex
        // refers to, so 0 is 1x and 3 is 2x.
        if (speedPopup == null) {
            speedPopup = new MenuPopupWindow(controller.getContext());
            speedPopup.setItemClickListener(this);

            speedItems = new ArrayList<>(4);
            speedItems.add(new Item("1x"));
            speedItems.add(new Item("1.25x"));
            speedItems.add(new Item("1.5x"));
            speedItems.add(new Item("2x"));
            speedPopup.hideArrow();
            speedPopup.setTextSize(12);
            speedPopup.setItems(speedItems);
        }
        // Reapplied on every show so the menu highlights the rate chosen last time.
        speedPopup.setSelectedPosition(speedIndex);
        // Anchored below the speed text, shifted 5 pixels down.
        speedPopup.showAsDropDown(controller.speedText, 0, 5);
    }

    public boolean isStartPlayAt(int size) {
        return startPlayView.show(size, false);
    }

    public void onPlayerState(int playWhenReady, int currentTime) {
        // Only state codes 2 (buffering) and 3 (ready) change the seek bar; any other value is
        // ignored.
        switch (playWhenReady) {
            case 2:      // 播放器正在缓冲
                seekBar.updateTime(currentTime).startBuffering();
                break;

            case 3:      // 准备好播放并恢复视频
                seekBar.updateTime(currentTime).stopBuffering();
                break;
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        // Acts only while playing: updates the button and stops the progress timer through
        // setIsPlay before asking the listener to stop.
        if (isPlaying()) {
            setIsPlay(false);
            listener.stop();
        }
    }

    /**
     * 隐藏加载的页面
     */
    public void hideLoading() {
        // The loading flag makes repeat calls no-ops; a running GIF is stopped before the view is
        // hidden.
        if (loading) {
            loading = false;
            if (giftView.getDrawable() != null && giftView.getDrawable() instanceof GifDrawable) {
                ((GifDrawable) giftView.getDrawable()).stop();
            }
            giftView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取内容容器
     */
    public View getContentView() {
        return controller.container;
    }

    /**
     * 切换控制器的显示状态
     */
    public void toggleControlsVisibility() {
        // Cancels both pending tasks so an older delayed hide cannot undo this toggle; the choice
        // uses controlsShown at call time, and a toggled show schedules no hide.
        handler.removeCallbacks(hideControlsTask);
        handler.removeCallbacks(showControlsTask);
        handler.post(controlsShown ? hideControlsTask : showControlsTask);
    }

    /**
     * 延时隐藏视频控制器
     */
    public void delayHideControls() {
        // Restarts the 3000 ms hide countdown only while controls are shown, so it never causes a
        // show.
        if (controlsShown) {
            handler.removeCallbacks(hideControlsTask);
            handler.postDelayed(hideControlsTask, 3000);
        }
    }

    /**
     * 进入全屏
     */
    public void enterFullscreen() {
        // Only sets the flag; the controls pick it up the next time a show or hide runnable runs.
        isFullscreen = true;
    }

    /**
     * 隐藏全屏按钮
     */
    public void hideLockButton() {
        controller.fullButton.setVisibility(GONE);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Clicks do nothing until a listener has been set.
        if (listener == null) return;
        switch (view.getId()) {
            case R.id.iv_center_play:
                // The centre button is ignored until the player reports it is ready.
                if (videoReady) {
                    if (isPlaying()) {
                        pause();
                    } else {
                        play();
                    }
                }
                break;
            case R.id.iv_full:
                // The menu is dismissed before release so it is not left showing.
                if (speedPopup != null) speedPopup.dismiss();
                listener.release();
                break;
            case R.id.iv_back:
                // Outside fullscreen it calls listener.pause directly rather than pause(), so the
                // playing flag and progress timer are left unchanged here.
                if (isFullscreen) {
                    listener.release();
                } else {
                    listener.pause();
                }
                break;
            case R.id.iv_lock:
                // The controls are shown again so they redraw with the new lock state; no hide is
                // scheduled by this path.
                locked = !locked;
                controller.setLocked(locked);
                handler.post(showControlsTask);
                break;
            case R.id.tv_speed:
                showSpeedPopup();
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Setting tracking stops the timer from overwriting the position mid-drag, and the pending
        // hide is cancelled while the finger is down.
        tracking = true;
        handler.removeCallbacks(hideControlsTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Before the player is ready the thumb snaps back to 0; afterwards the seek uses the bar's
        // progress, which is in the same unit as the duration passed to setDurationText.
        if (!videoReady) {
            seekBar.setProgress(0);
        } else {
            if (listener != null) listener.seekTo(seekBar.getProgress());
        }
        tracking = false;
        // Clears tracking and restarts the hide countdown once dragging ends.
        delayHideControls();
    }

    /**
     * 显示加载动画
     */
    public void showLoading() {
        // The flag prevents reloading the GIF into a view that is already showing it.
        if (!loading) {
            loading = true;
            giftView.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(R.mipmap.controller_load).apply(new RequestOptions().fitCenter()).into(giftView);
        }
    }

    public void showStartPlay(String sdkId, long size, StartPlayView.StartPlayListener listener) {
        startPlayView.bind(sdkId, size, listener);
    }

    public boolean isLocked() {
        return locked;
    }

    public void setControl(MediaController.MediaPlayerControl control) {
        this.mediaControl = control;
    }

    /**
     * Both bars take the duration as their maximum, so progress values must use the same unit; the
     * gesture readout prefixes a slash so it reads after the current position.
     */
    public void setDurationText(int duration) {
        if (controller != null) {
            controller.durationText.setText(DateUtils.formatTime(duration));
            controller.progressSeekBar.setMax(duration);
            durationText.setText(String.format("/%s", DateUtils.formatTime(duration)));
            gestureProgressBar.setMax(duration);
        }
    }

    public void setInitVideoSuccess(boolean videoReady) {
        this.videoReady = videoReady;
    }

    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    /**
     * Keeps the button state and the progress timer in step with the playing flag.
     */
    public void setIsPlay(boolean isPlay) {
        this.playing = isPlay;
        controller.setPlay(isPlay);
        updateProgressTimer(isPlay);
    }

    public void setOnControllerListener(PlayerControls listener) {
        this.listener = listener;
    }

    public void setProgressText(int progress) {
        if (controller != null) {
            controller.progressText.setText(DateUtils.formatTime(progress));
            controller.progressSeekBar.setProgress(progress);
        }
    }

    public void setTitle(String title) {
        // An empty or null title leaves the title view as it was.
        if (!TextUtils.isEmpty(title)) {
            controller.titleText.setVisibility(View.VISIBLE);
            controller.titleText.setText(title);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void updateProgressTimer(boolean isPlay) {
        // Removing first keeps only one message-100 chain alive; without it each call would add
        // another chain and the text would refresh more than once per second.
        handler.removeMessages(100);
        if (isPlay) {
            handler.sendEmptyMessage(100);
        }
    }

    @Override
    public void onValue(Item data) {
        // Assumes the menu exists, which holds because only the menu delivers values here.
        speedPopup.dismiss();
        speedIndex = speedItems.indexOf(data);
        // Example: "1.25x" becomes "1.25", which parses to 1.25 for the listener.
        String number = data.titleStr.replace("x", "");
        listener.setSpeed(Double.parseDouble(number));
        controller.speedText.setText(data.titleStr);
    }

    public void play() {
        // Requires a ready player, a paused state and a network check that passes; the listener is
        // asked to play before the UI switches to playing.
        if (videoReady && !isPlaying()) {
            if (checkNetwork()) {
                listener.play();
                setIsPlay(true);
            }
        }
    }

    public void setFullscreenState(boolean isFullscreen) {
        this.isFullscreen = isFullscreen;
        // Leaving fullscreen always clears the lock, so a small window is never left locked.
        if (!isFullscreen) {
            locked = false;
            controller.setLocked(false);
        }
        // Shows the controls and restarts the 3000 ms hide countdown after a fullscreen change.
        handler.post(showControlsTask);
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, 3000);
    }

    /**
     * 更新手势拖动进度
     */
    public void updateGestureProgress(int progress, int duration) {
        if (gestureProgressLayout != null) {
            // A negative progress hides the overlay.
            if (progress < 0) {
                gestureProgressLayout.setVisibility(View.GONE);
            } else {
                // Durations under 5000 in absolute value leave the overlay unchanged, so a 4000 ms
                // clip never shows it while a 60000 ms clip does.
                if (controller != null && Math.abs(duration) >= 5 * 1000) {
                    gestureProgressLayout.setVisibility(View.VISIBLE);
                    gestureProgressBar.setProgress(progress);
                    gestureProgressText.setText(DateUtils.formatTime(progress));
                }
            }
        }
    }

    public VideoController2(@NonNull Context context) {
        this(context, null);
    }

    public VideoController2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoController2(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated before initViews looks up its views, and loading shows until
        // hideLoading is called.
        View.inflate(context, R.layout.common_view_video_controller, this);
        initViews();
        showLoading();
    }
}
