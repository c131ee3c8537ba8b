/*
 * Draws the control layer over a video: a top bar with back, title and speed button, a bottom bar
 * with play/pause, seek bar, times and full-screen button, a speed menu, a loading image and a
 * swipe-gesture panel. Position and seeking go through the MediaPlayerControl given to
 * setmMediaPlayer, and user actions go out through PlayerControlListener as back, full screen,
 * play/stop and speed changes. A Handler posts the show and hide runnables and repeats
 * MSG_UPDATE_PROGRESS to refresh the time and seek bar while the controller is shown and no drag
 * is in progress. The host forwards touches through onTouchDown and onTouchUp, and setDurationText
 * sets the seek bar maximum that the progress values are drawn against.
 */
package sx.map.com.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import sx.map.com.R;
import sx.map.com.listener.PlayerControlListener;
import sx.map.com.utils.TimeUtils;
import sx.map.com.view.SxMediaPlayer.MediaPlayerControl;

/**
 * 自定义播放器控制器
 */

public class VideoControllerNew extends FrameLayout implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    //开始更新播放进度的消息
    private static final int MSG_UPDATE_PROGRESS = 2;

    /**
     * Null until setmMediaPlayer; the progress handler and handleTouchEvent return early while it
     * is null.
     */
    private MediaPlayerControl mediaPlayer;
    private PlayerControlListener controllerListener;
    /**
     * Set through setShowOrHiede and told about every run of the show and hide runnables.
     */
    ControllerVisibilityListener visibilityListener;

    /**
     * Tracked only here and flipped on every full-screen click; the host's actual screen state is
     * never read back.
     */
    private boolean isFullScreen = false;

    private View contentView;
    private ImageView backIv;
    private TextView titleTv;
    private TextView speedTv;
    private ImageView playIv;
    private SeekBar progressBar;
    private TextView progressTv;
    private TextView durationTv;
    private ImageView fullIv;
    private RelativeLayout progressLayout;
    private ImageView loadIv;  // loading图片
    private LinearLayout topLayout; //整个控制器top布局
    private View topPadding; //top的padding

    //倍速
    private LinearLayout speedLayout;
    private TextView speedNormalTv;
    private TextView speed45Tv;
    private TextView speed46Tv;
    private TextView speed2Tv;

    /**
     * Not simply the opposite of isControllerShown: the show runnable clears this flag only when
     * the position is non-zero, and handleTouchEvent reads this flag while the progress loop reads
     * isControllerShown.
     */
    private boolean isControllerHidden = false; //控制器是否隐藏
    private boolean isControllerShown; //控制器是否显示
    private boolean isTracking; //是否正在拖动进度条
    private boolean isPlaying; //播放器是否正在播放
    private boolean isVideoReady = false; //视频是否加载成功
    private boolean isSpeedMenuShown; //倍速menu是否显示
    /**
     * Holds 1, 1.25, 1.5 or 2; all four are exact in a double, so the == checks in onClick match
     * reliably.
     */
    private double speed = 1;//用来记录倍数

    //滑动手势的显示UI
    private LinearLayout gestureLayout;
    private TextView gestureTextTv;
    private ProgressBar gestureProgress;
    private TextView gestureDurationTv;

    //获取seekbar实时的进度，进行相应的同步seek
    private long seekPosition = 0;
    /**
     * Handler on the thread that creates the view; it runs the show, hide and seek runnables and
     * the progress loop in order.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //更新进度
            if (msg.what == MSG_UPDATE_PROGRESS) {
                if (mediaPlayer == null) {
                    return;
                }
                long pos;
                try {
                    //更新时间
                    setProgressText((int) mediaPlayer.getCurrentPosition());
                    //更新进度
                    pos = mediaPlayer.getCurrentPosition();
                    // A position of -1 ends the loop without posting another update; so does any
                    // exception from the player.
                    if (pos == -1) {
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
                //如果正处于拖拽状态或控制器隐藏则不更新进度
                if (isTracking || !isControllerShown) {
                    return;
                }

                //没有进行拖拽的话，每隔一秒更新一个进度
                msg = obtainMessage(MSG_UPDATE_PROGRESS);
                // Puts the next tick on the next whole multiple of 1000: if pos is 12300 the delay
                // is 1000 - 300 = 700.
                sendMessageDelayed(msg, 1000 - pos % 1000);

                //同时更新播放控制按钮的图标
                playIv.setImageResource(isPlaying ? R.mipmap.player_stop : R.mipmap.player_start);
            }
        }
    };

    //用来显示控制器
    private Runnable showControllerRunnable = () -> {
        // Removing before sending keeps a single update chain running even when show is posted
        // repeatedly.
        handler.removeMessages(MSG_UPDATE_PROGRESS);
        handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        isControllerShown = true;
        topLayout.setVisibility(View.VISIBLE);
        topPadding.setVisibility(View.VISIBLE);
        if (visibilityListener != null) {
            visibilityListener.show();
        }
        // Position 0 counts as not started: the bars stay invisible and isControllerHidden stays
        // set, so the next tap in the content area posts show again.
        if (mediaPlayer == null || mediaPlayer.getCurrentPosition() == 0) {
            progressLayout.setVisibility(View.INVISIBLE);
            playIv.setVisibility(View.INVISIBLE);
        } else {
            progressLayout.setVisibility(View.VISIBLE);
            playIv.setVisibility(VISIBLE);
            isControllerHidden = false;
        }
    };
    //用来隐藏控制器
    private Runnable hideControllerRunnable = () -> {
        isControllerShown = false;
        topLayout.setVisibility(View.GONE);
        topPadding.setVisibility(View.INVISIBLE);
        progressLayout.setVisibility(View.GONE);
        playIv.setVisibility(GONE);
        speedLayout.setVisibility(View.INVISIBLE);
        speedTv.setBackgroundResource(R.drawable.speed_tv_bg_common);
        speedTv.setTextColor(getResources().getColor(R.color.color_ffffff));
        isControllerHidden = true;
        if (visibilityListener != null) {
            visibilityListener.onHide();
        }
    };

    private Runnable seekRunnable;

    public VideoControllerNew(@NonNull Context context) {
        this(context, null);
    }

    public VideoControllerNew(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoControllerNew(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout must be inflated before findViews, which looks up its children, and findViews
        // before setClickListeners, which uses them.
        inflate(context, R.layout.common_view_video_controller_new, this);

        findViews();

        loadLoadingImage();

        setClickListeners();

    }

    /**
     * 初始化控件
     */
    private void findViews() {

        topLayout = findViewById(R.id.controller_top_ll);
        topPadding = findViewById(R.id.top_padding);

        progressLayout = findViewById(R.id.controller_progress_rl);

        backIv = findViewById(R.id.controller_back_iv);
        titleTv = findViewById(R.id.controller_subject_tv);

        speedTv = findViewById(R.id.controller_speed_tv);
        //Android 23以下隐藏倍速选择的UI
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            speedTv.setVisibility(GONE);
        }else{
            speedTv.setVisibility(VISIBLE);
        }
        playIv = findViewById(R.id.controller_play_iv);
        progressBar = findViewById(R.id.controller_progress);
        progressTv = findViewById(R.id.controller_progress_tv);
        durationTv = findViewById(R.id.controller_duration_tv);
        contentView = findViewById(R.id.controller_content);

        speedLayout = findViewById(R.id.controller_speed_ll);
        speedNormalTv = findViewById(R.id.controller_speed_normal_tv);
        speed45Tv = findViewById(R.id.controller_speed_normal_4_5_tv);
        speed46Tv = findViewById(R.id.controller_speed_normal_4_6_tv);
        speed2Tv = findViewById(R.id.controller_speed_normal_2_tv);

        loadIv = findViewById(R.id.controller_load_iv);
        fullIv = findViewById(R.id.controller_full_iv);

        //初始化gesture
        gestureTextTv = findViewById(R.id.mGesture_text);
        gestureLayout = findViewById(R.id.ll_mGesture);
        gestureProgress = findViewById(R.id.progress_mGesture);
        gestureDurationTv = findViewById(R.id.mGesture_duration);

        // A zero delay still runs after the constructor returns, so the controller starts hidden
        // with isControllerHidden set.
        handler.postDelayed(hideControllerRunnable, 0);

    }

    /**
     * 设置点击事件
     */
    private void setClickListeners() {
        backIv.setOnClickListener(this);
        playIv.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(this);
        speedTv.setOnClickListener(this);
        speedNormalTv.setOnClickListener(this);
        speed45Tv.setOnClickListener(this);
        speed46Tv.setOnClickListener(this);
        speed2Tv.setOnClickListener(this);
        fullIv.setOnClickListener(this);
    }

    private void loadLoadingImage() {
        Glide.with(getContext())
                .load(R.mipmap.controller_load)
                .apply(new RequestOptions().fitCenter())
                .into(loadIv);
    }

    /**
     * Highlights only the label passed in and resets the other three; passing null would leave all
     * four in the normal color.
     */
    private void updateSpeedColor(TextView selectedTv) {
        int normalColor = getResources().getColor(R.color.white);
        int selectColor = getResources().getColor(R.color.color_f8d147);
        speedNormalTv.setTextColor(selectedTv == speedNormalTv ? selectColor : normalColor);
        speed45Tv.setTextColor(selectedTv == speed45Tv ? selectColor : normalColor);
        speed46Tv.setTextColor(selectedTv == speed46Tv ? selectColor : normalColor);
        speed2Tv.setTextColor(selectedTv == speed2Tv ? selectColor : normalColor);
    }

    @Override

    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        // Without a listener every click is ignored, including opening the speed menu.
        if (controllerListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.controller_back_iv:
                controllerListener.onBack();
                break;
            case R.id.controller_full_iv:
                isFullScreen = !isFullScreen;
                controllerListener.onFullScreen(isFullScreen);
                break;
            case R.id.controller_play_iv://播放暂停按钮
                // Play/pause does nothing until setInitVideoSuccess(true) has marked the video
                // ready.
                if (!isVideoReady) {
                    return;
                }
                togglePlay();//切换播放状态
                break;
            case R.id.controller_speed_tv://选择倍速按钮
                speedTv.setBackgroundResource(R.drawable.speed_tv_bg_select);
                speedTv.setTextColor(getResources().getColor(R.color.color_333333));
                speedLayout.setVisibility(VISIBLE);
                isSpeedMenuShown = true;
                break;
            case R.id.controller_speed_normal_tv://标准倍速
                speedLayout.setVisibility(INVISIBLE);
                isSpeedMenuShown = false;
                // Picking the speed already in use only closes the menu; the label stays and the
                // listener is not called. The same holds for the other three speeds.
                if (speed == 1) {
                    break;
                }
                speedTv.setText(getResources().getString(R.string.triple_speed_1));
                speed = 1;
                updateSpeedColor(speedNormalTv);
                controllerListener.onSpeedChanged(speed);
                break;
            case R.id.controller_speed_normal_4_5_tv://1.25倍
                speedLayout.setVisibility(INVISIBLE);
                isSpeedMenuShown = false;
                if (speed == 1.25) {
                    break;
                }
                speedTv.setText("1.25x");
                speed = 1.25;
                updateSpeedColor(speed45Tv);
                controllerListener.onSpeedChanged(speed);
                break;
            case R.id.controller_speed_normal_4_6_tv://1.5倍
                speedLayout.setVisibility(INVISIBLE);
                isSpeedMenuShown = false;
                if (speed == 1.5) {
                    break;
                }
                speedTv.setText("1.5x");
                speed = 1.5;
                updateSpeedColor(speed46Tv);
                controllerListener.onSpeedChanged(speed);
                break;
            case R.id.controller_speed_normal_2_tv://2倍速
                speedLayout.setVisibility(INVISIBLE);
                isSpeedMenuShown = false;
                if (speed == 2) {
                    break;
                }
                speedTv.setText(getResources().getString(R.string.triple_speed_2));
                speed = 2;
                updateSpeedColor(speed2Tv);
                controllerListener.onSpeedChanged(speed);
                break;
        }
    }

    public void setOnControllerListener(PlayerControlListener listener) {
        controllerListener = listener;
    }

    public void setInitVideoSuccess(boolean isSuccess) {
        isVideoReady = isSuccess;
        // Any call hides the loading image, even with false.
        setIsPlay(isSuccess);
        hideLoading();
    }

    //设置滑动，点击屏幕使控制器显示/隐藏
    public void setShowOrHiede(ControllerVisibilityListener listener) {
        visibilityListener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgressText calls setProgress, which reports fromUser false, so this check keeps
        // that call from coming back here.
        if (!fromUser) {
            return;
        }
        //实时更新进度文字
        setProgressText(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the update loop so the thumb is not moved under the user's finger during the drag.
        handler.removeMessages(MSG_UPDATE_PROGRESS);
        isTracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isTracking = false;
        // Before the video is ready a drag is undone by snapping the bar back to 0.
        if (!isVideoReady) {
            seekBar.setProgress(0);
            return;
        }
        if (controllerListener == null) {
            return;
        }
        //拖拽结束后跳转到对应的进度
        long progress = seekBar.getProgress();
        seekPosition = progress;
        setProgressText((int) progress);// 更新一次UI
        // Removing the previous seek keeps only the latest target pending when drags end in quick
        // succession.
        handler.removeCallbacks(seekRunnable);// 清除之前的seek任务
        seekRunnable = new Runnable() {
            @Override
            public void run() {
                mediaPlayer.seekTo(seekPosition);
            }
        };
        handler.postDelayed(seekRunnable, 0);
        // 显示控制器，3秒后隐藏
        handler.removeCallbacks(hideControllerRunnable);
        handler.post(showControllerRunnable);
        handler.postDelayed(hideControllerRunnable, 3000);
        handler.removeMessages(MSG_UPDATE_PROGRESS);
        // The first refresh after the seek comes 1000 ms later instead of at once.
        handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000);
        isTracking = false;
    }

    /**
     * Cancels any pending show or hide, then decides again from the tap position. Taps above the
     * top bar's height or below the content area always show; taps inside toggle. For example,
     * with top height 120 and content height 600, y=50 and y=800 show, and y=400 toggles.
     */
    public void handleTouchEvent(MotionEvent event) {
        handler.removeCallbacks(hideControllerRunnable);
        handler.removeCallbacks(showControllerRunnable);
        int y = (int) event.getY();
        // With no player nothing is posted, so after the removals above a pending hide is dropped
        // and the controller stays as it is.
        if (mediaPlayer == null) return;
        setProgressText((int) mediaPlayer.getCurrentPosition());
        if (y < topLayout.getHeight() || y > contentView.getHeight() + topLayout.getHeight()) {
            handler.post(showControllerRunnable);
        } else {
            handler.post(isControllerHidden ? showControllerRunnable : hideControllerRunnable);
        }
        //倍速menu显示时，点击menu左侧区域隐藏倍速menu
        if (isSpeedMenuShown && event.getX() < speedLayout.getLeft()) {
            speedLayout.setVisibility(View.INVISIBLE);
            isSpeedMenuShown = false;
            speedTv.setBackgroundResource(R.drawable.speed_tv_bg_common);
            speedTv.setTextColor(getResources().getColor(R.color.color_ffffff));
        }
    }

    public void delayHideController() {
        // When already hidden nothing is posted; earlier pending hides are not removed here.
        if (isControllerHidden) return;
        handler.postDelayed(hideControllerRunnable, 3000);
    }

    public void hideLoading() {
        // Pauses Glide's requests for this context before hiding the loading image.
        Glide.with(getContext()).pauseRequests();
        loadIv.setVisibility(View.INVISIBLE);
    }

    public void setIsPlay(boolean isPlay) {
        isPlaying = isPlay;
        playIv.setImageResource(isPlaying ? R.mipmap.player_stop : R.mipmap.player_start);
    }

    /**
     * Flips the local state before calling the listener; controllerListener must already be set,
     * since it is called without a null check.
     */
    public void togglePlay() {
        isPlaying = !isPlaying;
        playIv.setImageResource(isPlaying ? R.mipmap.player_stop : R.mipmap.player_start);
        if (isPlaying) {
            controllerListener.play();
        } else {
            controllerListener.stop();
        }
    }

    public void setTitleText(String title) {
        if (titleTv == null)
            return;
        // A null or empty title is shown as "无".
        titleTv.setText(title == null || TextUtils.isEmpty(title) ? "无" : title);
    }

    /**
     * Sets both the time text and the seek bar; the bar clamps the value to the maximum set by
     * setDurationText.
     */
    public void setProgressText(int progress) {
        if (progressTv != null && progressBar != null) {
            progressTv.setText("" + TimeUtils.formatTime(progress));
            progressBar.setProgress(progress);
        }
    }

    /**
     * The same value becomes the maximum of both the seek bar and the gesture bar, and the gesture
     * text gets a "/" prefix so it reads as position/duration.
     */
    public void setDurationText(int progress) {
        if (durationTv != null && progressBar != null) {
            durationTv.setText("" + TimeUtils.formatTime(progress));
            gestureDurationTv.setText("/" + TimeUtils.formatTime(progress));
            progressBar.setMax(progress);
            gestureProgress.setMax(progress);
        }
    }

    /**
     * 滑动屏幕时的UI
     */
    public void updateGesture(int progress, int percent) {
        // Negative progress hides the panel right away, even if the later checks return early.
        if (progress < 0) {
            gestureLayout.setVisibility(GONE);
        }
        if (gestureTextTv == null || gestureProgress == null)
            return;
        // Swipes with |percent| under 5000 change nothing, e.g. 3000 is ignored, while -6000 with
        // progress 45000 shows the panel at 45000.
        if (Math.abs(percent) < 5000) {
            return;
        }
        if(progress<0){
            gestureLayout.setVisibility(GONE);
        }else{
            gestureLayout.setVisibility(VISIBLE);
            gestureProgress.setProgress(progress);
            gestureTextTv.setText("" + TimeUtils.formatTime(progress));
        }
    }

    /**
     * 控制器显示/隐藏监听
     */
    public interface ControllerVisibilityListener {
        void show();

        void onHide();
    }

    public ImageView getController_full_iv() {
        return fullIv;
    }

    /**
     * Last position chosen by a drag; it keeps that value after the seek has run.
     */
    public long getSeekPosition() {
        return seekPosition;
    }

    public void setmMediaPlayer(MediaPlayerControl mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public View getmContentView() {
        return contentView;
    }

    public RelativeLayout getmBottomLl() {
        return progressLayout;
    }

    public void showSeekProgress(long progress, long offset) {
        // Both longs are narrowed to int before updateGesture.
        updateGesture((int) progress, (int) offset);
    }

    public void onTouchDown(MotionEvent event) {
        // Touch down runs the same show/hide handling as handleTouchEvent; onTouchUp then queues
        // the 3000 ms hide unless already hidden.
        handleTouchEvent(event);
    }

    public void onTouchUp() {
        delayHideController();
    }
}
