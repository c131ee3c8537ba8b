/*
 * Variant of the controller that holds an IjkVideoView and drives the progress display and seeks
 * itself. A PROGRESS_MSG loop on progressHandler reads the player position, updates the bar, and
 * re-arms itself about once per whole second, but only while the bars are visible and no drag is
 * under way. showRunnable, the end of a drag, and attaching to a window restart the loop; hiding
 * or seeking lets it lapse. setMediaPlayer must be called before the loop, seeking or play/pause
 * can act, while the ControllerListener still receives play, stop, speed, back and full-screen
 * requests.
 */
package sx.map.com.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import sx.map.com.listener.ControllerListener;
import sx.map.com.listener.ItemSelectListener;
import sx.map.com.utils.TimeUtils;
import sx.map.com.view.media.IjkVideoView;

@SuppressLint("HandlerLeak")
public class VideoController2 extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        ItemSelectListener<Item> {
    private LinearLayout topLayout;
    private ImageView loadIv;
    private FrameLayout contentFrame;
    private ControllerListener listener;
    private boolean playing;
    private View progressRl;
    private View backIv;
    private TextView subjectTv;
    private TextView speedTv;
    private ImageView playIv;
    private SeekBar progressBar;
    private TextView progressTv;
    private TextView durationTv;
    private View fullIv;
    private TextView gestureText;
    private TextView gestureDuration;
    private LinearLayout gestureLayout;
    private ProgressBar gestureProgress;
    private SpeedMenuPopup speedPopup;
    private List<Item> speedItems;
    private boolean hidden = false;
    private boolean ready = false;
    private boolean fullBack = false;
    private int speedIndex = 0;
    private boolean loading = false;
    private StartPlayView startPlayView;
    private VideoSeekBar videoSeekBar;

    public VideoController2(@NonNull Context context) {
        this(context, null);
    }

    public VideoController2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * findViews has already queued an immediate hide, so once the looper runs the bars start
     * hidden. showLoading relies on loadIv found by findViews.
     */
    public VideoController2(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.common_view_video_controller_new, this);
        findViews();
        showLoading();
        bindListeners();
    }

    private void bindListeners() {
        backIv.setOnClickListener(this);
        playIv.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(this);
        speedTv.setOnClickListener(this);
        fullIv.setOnClickListener(this);
    }

    private void findViews() {
        topLayout = (LinearLayout) findViewById(R.id.controller_top_ll);
        progressRl = findViewById(R.id.controller_progress_rl);
        backIv = findViewById(R.id.controller_back_iv);
        subjectTv = (TextView) findViewById(R.id.controller_subject_tv);
        speedTv = (TextView) findViewById(R.id.controller_speed_tv);
        // The speed label is shown only from API 23 (Android M) up.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            speedTv.setVisibility(GONE);
        } else {
            speedTv.setVisibility(VISIBLE);
        }
        playIv = (ImageView) findViewById(R.id.controller_play_iv);
        progressBar = (SeekBar) findViewById(R.id.controller_progress);
        progressTv = (TextView) findViewById(R.id.controller_progress_tv);
        durationTv = (TextView) findViewById(R.id.controller_duration_tv);
        contentFrame = (FrameLayout) findViewById(R.id.controller_content);
        loadIv = (ImageView) findViewById(R.id.controller_load_iv);
        fullIv = findViewById(R.id.controller_full_iv);
        gestureText = (TextView) findViewById(R.id.mGesture_text);
        gestureLayout = (LinearLayout) findViewById(R.id.ll_mGesture);
        gestureProgress = (ProgressBar) findViewById(R.id.progress_mGesture);
        gestureDuration = (TextView) findViewById(R.id.mGesture_duration);
        // With a delay of 0, the hide runs right after construction.
        progressHandler.postDelayed(hideRunnable, 0);
        startPlayView = findViewById(R.id.start_play_view);
        videoSeekBar = findViewById(R.id.video_seek_bar);
    }

    public void hideFullButton() {
        fullIv.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.controller_back_iv:
                if (fullBack) {
                    listener.onFullScreen();
                } else {
                    listener.onBack();
                }
                break;
            case R.id.controller_speed_tv:
                showSpeedMenu();
                break;
            case R.id.controller_play_iv:
                // Before ready, taps on play are ignored. After that, pauseIfPlaying and
                // resumePlayback also require a player in playback state.
                if (!ready) {
                    return;
                }

                if (playing) {
                    pauseIfPlaying();
                } else {
                    resumePlayback();
                }
                break;
            case R.id.controller_full_iv:
                if (speedPopup != null) {
                    speedPopup.dismiss();
                }
                listener.onFullScreen();
                break;
        }
    }

    private void showSpeedMenu() {
        if (speedPopup == null) {
            speedPopup = new SpeedMenuPopup(speedTv.getContext());
            speedPopup.setOnItemSelectListener(this);

            speedItems = new ArrayList<>(4);
            speedItems.add(new Item("1x"));
            speedItems.add(new Item("1.25x"));
            speedItems.add(new Item("1.5x"));
            speedItems.add(new Item("2x"));

            speedPopup.initView();
            speedPopup.setTextSize(12);
            speedPopup.setItems(speedItems);
        }

        speedPopup.setSelectedIndex(speedIndex);
        speedPopup.showAsDropDown(speedTv, 0, 5);
    }

    @Override
    public void onItemSelected(Item item) {
        speedPopup.dismiss();

        speedIndex = speedItems.indexOf(item);

        String speedStr = item.titleStr.replace("x", "");
        double speed = Double.parseDouble(speedStr);
        listener.onSpeedChanged(speed);
        speedTv.setText(item.titleStr);
    }

    /**
     * Only drags by the user update the label here; programmatic changes already come from
     * setProgressText.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }

        setProgressText(progress);
    }

    /**
     * Stops the refresh loop and marks seeking, so ticks do not move the thumb while the user
     * drags it.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        progressHandler.removeMessages(PROGRESS_MSG);
        seeking = true;
    }

    private int seekPosition;

    private Runnable seekRunnable;

    /**
     * The message code the progress loop posts to itself.
     */
    private final static int PROGRESS_MSG = 2;

    /**
     * Each early exit clears seeking and restarts the loop. A real seek is posted to
     * progressHandler, replacing any seek still pending. The bars are then shown with a fresh 3 s
     * hide, and the loop resumes one second later, giving the player time to move.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Log.e("IjkVideoView", "onStopTrackingTouch");
        // 还没准备好就开始滑动的 不处理
        if (!ready) {
            seekBar.setProgress(0);
            seeking = false;
            progressHandler.sendEmptyMessage(PROGRESS_MSG);
            return;
        }

        if (listener == null) {
            seeking = false;
            progressHandler.sendEmptyMessage(PROGRESS_MSG);
            return;
        }

        seekPosition = seekBar.getProgress();
        setProgressText(seekPosition);

        progressHandler.removeCallbacks(seekRunnable);
        // The lambda reads seekPosition when it runs, not when it is created.
        seekRunnable = () -> mediaPlayer.seekTo(seekPosition);
        progressHandler.postDelayed(seekRunnable, 0);

        progressHandler.removeCallbacks(hideRunnable);
        progressHandler.post(showRunnable);
        progressHandler.postDelayed(hideRunnable, 3000);

        progressHandler.removeMessages(PROGRESS_MSG);
        progressHandler.sendEmptyMessageDelayed(PROGRESS_MSG, 1000);

        seeking = false;
    }

    private boolean seeking;
    /**
     * Handler on the constructing thread's looper. It carries the progress loop plus the show,
     * hide and seek runnables.
     */
    private final Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PROGRESS_MSG: {
                    if (mediaPlayer == null) {
                        return;
                    }

                    long pos;
                    try {
                        // The bar and label are updated before the -1 check. A position of -1, or
                        // any exception from the player, ends the loop.
                        setProgressText(mediaPlayer.getCurrentPosition());

                        pos = mediaPlayer.getCurrentPosition();
                        if (pos == -1) {
                            return;
                        }
                    } catch (Exception ignored) {
                        return;
                    }

                    // The loop lapses here. showRunnable, onAttachedToWindow or
                    // onStopTrackingTouch restart it.
                    if (seeking || hidden) {
                        return;
                    }

                    msg = obtainMessage(PROGRESS_MSG);
                    // Lines up the next tick with the next multiple of 1000 in the position: at
                    // pos 12345 it waits 1000 - 345 = 655 ms.
                    sendMessageDelayed(msg, 1000 - (pos % 1000));
                    // Re-applies the play icon each tick from the playing flag.
                    setIsPlay(playing);
                    break;
                }
            }
        }
    };

    /**
     * Restarts the progress loop immediately before showing the top bar, progress row and play
     * button.
     */
    private Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            progressHandler.removeMessages(PROGRESS_MSG);
            progressHandler.sendEmptyMessage(PROGRESS_MSG);
            topLayout.setVisibility(VISIBLE);
            progressRl.setVisibility(VISIBLE);
            playIv.setVisibility(VISIBLE);
            hidden = false;
        }
    };

    /**
     * PROGRESS_MSG is not removed here; with hidden true, the loop stops on its next tick. The
     * speed popup is closed and speedTv is restyled.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            topLayout.setVisibility(INVISIBLE);
            progressRl.setVisibility(INVISIBLE);
            playIv.setVisibility(INVISIBLE);
            if (speedPopup != null) {
                speedPopup.dismiss();
            }
            speedTv.setBackgroundResource(R.drawable.speed_tv_bg_common);
            speedTv.setTextColor(getResources().getColor(R.color.color_ffffff));
            hidden = true;
        }
    };

    /**
     * Uses the same touch regions as the other controller: outside the content area it always
     * shows, inside it toggles.
     */
    public void handleTouch(MotionEvent event) {
        progressHandler.removeCallbacks(hideRunnable);
        progressHandler.removeCallbacks(showRunnable);

        int y = (int) event.getY();
        if (y < topLayout.getHeight() || y > topLayout.getHeight() + contentFrame.getHeight()) {
            progressHandler.post(showRunnable);
        } else {
            progressHandler.post(hidden ? showRunnable : hideRunnable);
        }

        if (speedPopup != null) {
            speedPopup.dismiss();
        }
    }

    /**
     * Does nothing while hidden. An earlier pending hide is not removed.
     */
    public void scheduleHide() {
        if (hidden) {
            return;
        }

        progressHandler.postDelayed(hideRunnable, 3000);
    }

    /**
     * Repeated calls are no-ops while the spinner is already shown.
     */
    public void showLoading() {
        if (loading) {
            return;
        }

        loading = true;
        loadIv.setVisibility(VISIBLE);
        Glide.with(getContext()).load(R.mipmap.controller_load)
                .apply(new RequestOptions().fitCenter()).into(loadIv);
    }

    public void hideLoading() {
        if (!loading) {
            return;
        }

        loading = false;
        // Stops a GIF animation before hiding the spinner.
        if (loadIv.getDrawable() != null && loadIv.getDrawable() instanceof GifDrawable) {
            ((GifDrawable) loadIv.getDrawable()).stop();
        }
        loadIv.setVisibility(GONE);
    }

    public void startPlay(String sdkId, long beginTime, StartPlayView.PlayCallback callback) {
        startPlayView.start(sdkId, beginTime, callback);
    }

    public boolean canPlayAt(int progress) {
        return startPlayView.checkPlayable(progress);
    }

    public View getContentView() {
        return contentFrame;
    }

    private IjkVideoView mediaPlayer;

    public void setMediaPlayer(IjkVideoView player) {
        mediaPlayer = player;
    }

    public void setFullBack(boolean fullBack) {
        this.fullBack = fullBack;
    }

    /**
     * Only stores the flag. Unlike the other controller, it neither changes the icon nor hides the
     * spinner.
     */
    public void setInitVideoSuccess(boolean isSuccess) {
        ready = isSuccess;
    }

    public void setIsPlay(boolean isPlay) {
        playing = isPlay;
        playIv.setImageResource(playing ? R.mipmap.player_stop : R.mipmap.player_start);
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Acts only with a player set, in playback state, and not already playing. The listener is
     * told to play before the icon changes.
     */
    public void resumePlayback() {
        if (mediaPlayer != null && mediaPlayer.isInPlaybackState() && !isPlaying()) {
            listener.play();
            setIsPlay(true);
        }
    }

    /**
     * The mirror of resumePlayback. The icon switches to paused before the listener is told to
     * stop.
     */
    public void pauseIfPlaying() {
        if (mediaPlayer != null && mediaPlayer.isInPlaybackState() && isPlaying()) {
            setIsPlay(false);
            listener.stop();
        }
    }

    public void setOnControllerListener(ControllerListener listener) {
        this.listener = listener;
    }

    public void setProgressText(int progress) {
        if (progressTv != null && progressBar != null) {
            progressTv.setText(String.format("%s", TimeUtils.formatTime(progress)));
            progressBar.setProgress(progress);
        }
    }

    public void setDurationText(int duration) {
        if (durationTv != null && progressBar != null) {
            durationTv.setText(String.format("%s", TimeUtils.formatTime(duration)));
            gestureDuration.setText(String.format("/%s", TimeUtils.formatTime(duration)));
            progressBar.setMax(duration);
            gestureProgress.setMax(duration);
        }
    }

    public void setTitleText(String title) {
        if (subjectTv == null) {
            return;
        }

        // A null or empty title is shown as the placeholder "无".
        if (TextUtils.isEmpty(title) || title == null) {
            title = "无";
        }

        subjectTv.setText(title);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * Restarts the progress loop and the auto-hide only if the bars were visible when the view
     * left its window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!hidden) {
            progressHandler.removeMessages(PROGRESS_MSG);
            progressHandler.sendEmptyMessage(PROGRESS_MSG);
            scheduleHide();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears every pending message and runnable, including a queued seek, so nothing runs
        // against the views after detaching.
        progressHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * A negative progress hides the overlay. It is shown only for jumps of at least 5000 in size.
     */
    public void updateGesture(int progress, int change) {
        if (progress < 0) {
            gestureLayout.setVisibility(GONE);
        } else if(gestureText != null && gestureProgress != null && Math.abs(change) >= 5000){
            gestureLayout.setVisibility(VISIBLE);
            gestureProgress.setProgress(progress);
            gestureText.setText(TimeUtils.formatTime(progress));
        }
    }

    /**
     * Id 2 marks a start and id 3 marks an end at begin. Other ids are ignored.
     */
    public void setSeekBarState(int id, int begin){
        switch (id) {
            case 2:
                videoSeekBar.setBegin(begin).markStart();
                break;
            case 3:
                videoSeekBar.setBegin(begin).markEnd();
                break;
        }
    }
}
