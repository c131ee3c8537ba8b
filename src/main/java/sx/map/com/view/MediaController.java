/*
 * Builds a playback control bar that drives an IMediaController.MediaPlayerControl: play/pause, a
 * 0–1000 seek bar with time labels, a four-option speed menu and a back button, whose choices are
 * reported to a SpeedAdjustListener rather than applied here. Inflated from XML it is embedded and
 * toggles its own visibility; built in code it lives in a PopupWindow, and setAnchorView must run
 * before show so the layout is inflated and views are bound. A Handler on the creating thread's
 * looper runs two messages: MSG_PROGRESS refreshes position while shown and playing, and MSG_HIDE
 * hides after a timeout. show(), hide() and the back button call the listener without a null
 * check, so setOnClickSpeedAdjustListener must come first.
 */
package sx.map.com.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.IMediaController;

import java.util.Locale;

import sx.map.com.R;

/**
 * A view containing controls for a media player: play/pause, a progress slider
 * and playback speed options. It takes care of synchronizing the controls with
 * the state of the player.
 * <p/>
 * When created programmatically the controls are shown in a popup window above
 * the view specified with setAnchorView(). By default, the controls will
 * disappear if left idle for three seconds. To customize the layout, override
 * the {@link #makeControllerView()} method.
 */
public class MediaController extends FrameLayout implements View.OnClickListener, IMediaController {
    /**
     * Package searched by updatePlayIcon when it looks up the play and pause mipmaps by name.
     */
    private static final String PACKAGE_NAME = "sx.map.com";
    // 进度条拖拽时加载视频的实时或者缓冲间隔
    private static final int SEEK_DELAY_MS = 200;
    /**
     * Handler message codes: MSG_HIDE hides the controller, and MSG_PROGRESS refreshes the bar and
     * reschedules itself.
     */
    private static final int MSG_HIDE = 1;
    private static final int MSG_PROGRESS = 2;
    private static final String TAG = "PLMediaController";
    /**
     * Static, so it is shared by every instance; setAnchorView(null) sets it to 0, after which
     * show() schedules no auto-hide for any controller.
     */
    private static int defaultTimeout = 3000;
    /**
     * Static application context, overwritten by each init call and used for inflation and
     * resource lookup.
     */
    private static Context appContext = null;
    private View anchorView;
    /**
     * Despite its name, this popup hosts the whole controller in non-embedded mode; setupPopup
     * creates it and setAnchorView gives it content.
     */
    private PopupWindow speedPopup;

    private boolean showing;
    /**
     * True from onStartTrackingTouch to onStopTrackingTouch; while set, updateProgress leaves the
     * bar and labels alone.
     */
    private boolean dragging;
    private boolean initialized;
    private LinearLayout speedLayout;
    private TextView durationTv;
    private TextView currentTimeTv;
    private TextView speedTv;
    private TextView speedNormalTv;
    private TextView speed125Tv;
    private TextView speed15Tv;
    private TextView speed2Tv;
    private TextView subjectTv;
    /**
     * Last duration read from the player, used to map seek bar values (0–1000) back to
     * milliseconds.
     */
    private long duration;
    /**
     * When true, seeks happen during the drag (debounced, with music muted); when false, one seek
     * happens on release.
     */
    private boolean instantSeeking = true;
    /**
     * Set when the speed menu opens and cleared when a speed is picked; dispatchTouchEvent reads
     * it.
     */
    private boolean speedMenuOpen;
    private boolean embedded = false;
    private Runnable seekRunnable;
    /**
     * Currently selected rate, compared so that picking the active speed again does not notify the
     * listener.
     */
    private double playbackSpeed = 1;
    /**
     * When true, the progress bar stays disabled whatever setEnabled receives.
     */
    private boolean progressLocked = false;
    private int popupAnimStyle;
    private SpeedAdjustListener speedListener;
    private String subjectName;
    /**
     * Last playback position read by updateProgress, exposed through getPosition.
     */
    private long position = 0;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE:
                    // 隐藏之前显示的控件
                    hide();
                    break;
                case MSG_PROGRESS:
                    // The loop only reschedules while playing, so pausing ends it until show() or
                    // onStopTrackingTouch sends MSG_PROGRESS again.
                    if (player.isPlaying()) {
                        long pos = updateProgress();
                        if (pos != -1 && !dragging && showing) {
                            msg = obtainMessage(MSG_PROGRESS);
                            // Aligns the next refresh to the next whole second: at 12,345 ms the
                            // delay is 1000 - 345 = 655 ms, so it fires near 13,000 ms.
                            sendMessageDelayed(msg, 1000 - (pos % 1000));
                            updatePlayIcon();
                        }
                    }
                    break;
            }
        }
    };

    private ImageView backButton;
    private ImageView playButton;

    private IMediaController.MediaPlayerControl player;

    private AudioManager audioManager;
    private ProgressBar progressBar;
    private View controllerView;

    /**
     * Code-built controller: embedded is still false here, so the popup is created; views are
     * bound later, in setAnchorView.
     */
    public MediaController(Context context) {
        super(context);

        if (!embedded && init(context)) {
            setupPopup();
        }
    }

    /**
     * XML-inflated controller: it is its own view, and its children are bound in onFinishInflate
     * once they exist.
     */
    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);

        controllerView = this;
        embedded = true;
        init(context);
    }

    /**
     * Initiate a MediaController instance with subject name.
     *
     * @param context     The context.
     * @param subjectName The subject name.
     */
    public MediaController(Context context, String subjectName) {
        this(context);
        // Stored only; bindViews applies it to the subject label when it runs in setAnchorView.
        this.subjectName = subjectName;
    }

    public long getPosition() {
        return position;
    }

    /**
     * Moves the bar to its maximum (1000) and shows the last known duration as the current time,
     * without asking the player.
     */
    public void refreshProgress() {
        progressBar.setProgress(1000);
        currentTimeTv.setText(formatTime(duration));
    }

    /**
     * Set the listener to listen to speed adjust buttons click.
     *
     * @param listener
     */
    public void setOnClickSpeedAdjustListener(SpeedAdjustListener listener) {
        speedListener = listener;
    }

    /**
     * Initialize app context and audio manager.
     *
     * @param context
     * @return
     */
    private boolean init(Context context) {
        // Always succeeds; the return value only gates setupPopup in the first constructor.
        initialized = true;
        appContext = context.getApplicationContext();
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        return true;
    }

    @Override
    public void onFinishInflate() {
        // controllerView is only set at this point by the XML constructor, so code-built
        // controllers skip binding here.
        if (controllerView != null) {
            bindViews(controllerView);
        }
        super.onFinishInflate();
    }

    private void setupPopup() {
        // Non-focusable and touchable outside, so the popup does not take focus from the window
        // beneath it.
        speedPopup = new PopupWindow(appContext);
        speedPopup.setFocusable(false);
        speedPopup.setBackgroundDrawable(null);
        speedPopup.setOutsideTouchable(true);
        popupAnimStyle = android.R.style.Animation;
    }

    protected View makeControllerView() {
        // Inflates into this FrameLayout with attach set, so the returned view is the controller
        // itself.
        return LayoutInflater.from(appContext).inflate(R.layout.media_controller, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.controller_back_iv:
                speedListener.onBackClick();
                break;
            case R.id.controller_speed_tv:
                speedLayout.setVisibility(VISIBLE);
                speedMenuOpen = true;
                break;
            case R.id.controller_speed_normal_tv:
                speedLayout.setVisibility(INVISIBLE);
                speedMenuOpen = false;
                if (playbackSpeed != 1) {
                    playbackSpeed = 1;
                    updateSpeedColors(speedNormalTv);
                    speedListener.onNormalSpeedSelected();
                }
                break;
            case R.id.controller_speed_normal_4_5_tv:
                speedLayout.setVisibility(INVISIBLE);
                speedMenuOpen = false;
                if (playbackSpeed != 1.25) {
                    playbackSpeed = 1.25;
                    updateSpeedColors(speed125Tv);
                    speedListener.onSpeed125Selected();
                }
                break;
            case R.id.controller_speed_normal_4_6_tv:
                speedLayout.setVisibility(INVISIBLE);
                speedMenuOpen = false;
                if (playbackSpeed != 1.5) {
                    playbackSpeed = 1.5;
                    updateSpeedColors(speed15Tv);
                    speedListener.onSpeed15Selected();
                }
                break;
            case R.id.controller_speed_normal_2_tv:
                speedLayout.setVisibility(INVISIBLE);
                speedMenuOpen = false;
                if (playbackSpeed != 2) {
                    playbackSpeed = 2;
                    updateSpeedColors(speed2Tv);
                    speedListener.onSpeed2Selected();
                }
                break;
            default:
                break;
        }
    }

    private void updateSpeedColors(TextView view) {
        // Highlights the chosen speed label in the selected color and resets the other three.
        int textColor = getResources().getColor(R.color.white);
        int selectedColor = getResources().getColor(R.color.speed_red);

        speedNormalTv.setTextColor(view == speedNormalTv ? selectedColor : textColor);
        speed125Tv.setTextColor(view == speed125Tv ? selectedColor : textColor);
        speed15Tv.setTextColor(view == speed15Tv ? selectedColor : textColor);
        speed2Tv.setTextColor(view == speed2Tv ? selectedColor : textColor);
    }

    /**
     * Bind views with layout and set listeners on them.
     *
     * @param controllerView The controllerView builds the media controller view.
     */
    private void bindViews(View controllerView) {
        // Bind back, play, speed, progress, time views and set listeners on them
        backButton = (ImageView) controllerView.findViewById(R.id.controller_back_iv);
        speedTv = (TextView) controllerView.findViewById(R.id.controller_speed_tv);
        speedNormalTv = (TextView) controllerView.findViewById(R.id.controller_speed_normal_tv);
        speed125Tv = (TextView) controllerView.findViewById(R.id.controller_speed_normal_4_5_tv);
        speed15Tv = (TextView) controllerView.findViewById(R.id.controller_speed_normal_4_6_tv);
        speed2Tv = (TextView) controllerView.findViewById(R.id.controller_speed_normal_2_tv);
        subjectTv = (TextView) controllerView.findViewById(R.id.controller_subject_tv);
        speedTv = (TextView) controllerView.findViewById(R.id.controller_speed_tv);
        speedLayout = (LinearLayout) controllerView.findViewById(R.id.controller_speed_ll);
        playButton = (ImageView) controllerView.findViewById(R.id.play_image);
        progressBar = (ProgressBar) controllerView.findViewById(R.id.mediacontroller_progress);
        // Max 1000 makes progress a per-mille of duration, the scale used by updateProgress and
        // the seek listener.
        if (progressBar != null) {
            if (progressBar instanceof SeekBar) {
                SeekBar seeker = (SeekBar) progressBar;
                seeker.setOnSeekBarChangeListener(seekBarListener);
                seeker.setThumbOffset(1);
            }
            progressBar.setMax(1000);
            progressBar.setEnabled(!progressLocked);
        }

        durationTv = (TextView) controllerView.findViewById(R.id.time);
        currentTimeTv = (TextView) controllerView.findViewById(R.id.time_current);
        // Set listeners on buttons
        playButton.setOnClickListener(playClickListener);
        // Back and speed clicks go to onClick, while the play button uses playClickListener.
        backButton.setOnClickListener(this);
        speedTv.setOnClickListener(this);
        speedNormalTv.setOnClickListener(this);
        speed125Tv.setOnClickListener(this);
        speed15Tv.setOnClickListener(this);
        speed2Tv.setOnClickListener(this);

        // Set subject name
        if (!TextUtils.isEmpty(subjectName)) {
            subjectTv.setText(subjectName);
        }
        // Start to play
        if (player != null) {
            // Binding also starts playback when a player is already attached, so setAnchorView
            // after setMediaPlayer begins playing.
            player.start();
        }
    }

    /**
     * Set whether to seek when user is dragging the progress bar.
     *
     * @param seekWhenDragging
     */
    public void setInstantSeeking(boolean seekWhenDragging) {
        instantSeeking = seekWhenDragging;
    }

    /**
     * Only ever disables the button. A player that throws IncompatibleClassChangeError from
     * canPause leaves the button unchanged.
     */
    private void updatePauseState() {
        try {
            // Disable pause button when not pausable
            if (playButton != null && !player.canPause()) {
                playButton.setEnabled(false);
            }
        } catch (IncompatibleClassChangeError e) {
        }
    }

    /**
     * Returns 0 without touching views when there is no player or a drag is in progress. Example:
     * position 90,000 of 360,000 ms gives progress 250; a buffer of 40% gives secondary progress
     * 400.
     */
    private long updateProgress() {
        if (player == null || dragging) {
            return 0;
        }
        // Get current playing position
        position = player.getCurrentPosition();
        long duration = player.getDuration();
        if (progressBar != null) {
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                progressBar.setProgress((int) pos);
            }
            int percent = player.getBufferPercentage();
            progressBar.setSecondaryProgress(percent * 10);
        }
        this.duration = duration;
        if (durationTv != null) {
            durationTv.setText(formatTime(this.duration));
        }
        if (currentTimeTv != null) {
            currentTimeTv.setText(formatTime(position));
        }
        return position;
    }

    /**
     * Drops sub-second parts and adds hours only when nonzero: 3,725,000 ms gives "01:02:05",
     * 65,000 ms gives "01:05". Locale.US keeps the digits ASCII.
     */
    private static String formatTime(long timeMs) {
        int totalSeconds = (int) (timeMs / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        String stringBuilder;
        if (hours > 0) {
            stringBuilder = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            stringBuilder = String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
        }

        return stringBuilder;
    }

    /**
     * Toggles playback and restarts the auto-hide timer.
     */
    private View.OnClickListener playClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            togglePlayback();
            show(defaultTimeout);
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        show(defaultTimeout);
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show(defaultTimeout);
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press left of the open speed menu hides the menu; the event is still
                // dispatched normally afterwards.
                if (speedMenuOpen && ev.getX() < speedLayout.getLeft()) {
                    speedLayout.setVisibility(INVISIBLE);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Play/pause keys act once per press (first ACTION_DOWN, no repeats). Stop only pauses.
        // Back and menu hide the controller and are consumed. All other keys restart the timer and
        // go to the normal dispatch.
        boolean handled = true;
        int keyCode = event.getKeyCode();
        if (event.getRepeatCount() == 0 && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                togglePlayback();
                show(defaultTimeout);
                if (playButton != null) {
                    playButton.requestFocus();
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            if (player.isPlaying()) {
                player.pause();
                updatePlayIcon();
            }
        } else if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_MENU) {
            show(defaultTimeout);
            handled = super.dispatchKeyEvent(event);
        } else {
            hide();
        }
        return handled;
    }

    /**
     * Sets the play button icon, looked up by name in the package, to match the player state.
     */
    private void updatePlayIcon() {
        // Does nothing until views are bound; while playing it shows "player_stop", otherwise
        // "player_start".
        if (controllerView == null || playButton == null) {
            return;
        }
        if (player.isPlaying()) {
            int id = appContext.getResources().getIdentifier("player_stop", "mipmap", PACKAGE_NAME);
            playButton.setImageResource(id);
        } else {
            int id = appContext.getResources().getIdentifier("player_start", "mipmap", PACKAGE_NAME);
            playButton.setImageResource(id);
        }
    }

    /**
     * Toggles between playing and paused.
     */
    private void togglePlayback() {
        // Toggles and then refreshes the icon, so the button always reflects the new state.
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        updatePlayIcon();
    }

    @Override
    public void setAnchorView(View view) {

        anchorView = view;
        if (anchorView == null) {
            defaultTimeout = 0;
        }
        if (!embedded) {
            removeAllViews();
            controllerView = makeControllerView();
            speedPopup.setContentView(controllerView);
            speedPopup.setWidth(LayoutParams.MATCH_PARENT);
            speedPopup.setHeight(LayoutParams.WRAP_CONTENT);
        }
        bindViews(controllerView);
    }

    public MediaPlayerControl getmPlayer() {
        return player;
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        // Refreshes the icon at once if views are already bound.
        this.player = player;
        updatePlayIcon();
    }

    @Override
    public void show() {
        // Notifies the listener, then shows with the shared default timeout.
        speedListener.onControllerShown();
        show(defaultTimeout);
    }

    @Override
    public void show(int timeout) {
        // Only the first call after hiding does the visibility work; later calls just refresh and
        // restart timers.
        if (!showing) {
            if (anchorView != null && anchorView.getWindowToken() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    anchorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }
            if (playButton != null) {
                playButton.requestFocus();
            }
            updatePauseState();
            if (embedded) {
                setVisibility(VISIBLE);
            } else {
                int[] location = new int[2];
                if (anchorView != null) {
                    anchorView.getLocationOnScreen(location);
                    Rect anchorRect =
                            new Rect(location[0], location[1], location[0] + anchorView.getWidth(),
                                    location[1] + anchorView.getHeight());
                    speedPopup.setAnimationStyle(popupAnimStyle);
                    // The popup sits at the bottom of the anchor's window; only the anchor's left
                    // edge is used, as the x offset.
                    speedPopup.showAtLocation(anchorView, Gravity.BOTTOM, anchorRect.left, 0);
                } else {
                    // With no anchor the location stays {0, 0}, so the popup is placed at the
                    // bottom with x offset 0, relative to the controller view.
                    Rect anchorRect =
                            new Rect(location[0], location[1], location[0] + controllerView.getWidth(), location[1]
                                    + controllerView.getHeight());
                    speedPopup.setAnimationStyle(popupAnimStyle);
                    speedPopup.showAtLocation(controllerView, Gravity.BOTTOM, anchorRect.left, 0);
                }
            }
            showing = true;
        }
        updatePlayIcon();
        // Each show starts a progress refresh, which reschedules itself while playing.
        handler.sendEmptyMessage(MSG_PROGRESS);
        // A zero timeout neither cancels nor schedules MSG_HIDE, so a hide already pending still
        // fires.
        if (timeout != 0) {
            handler.removeMessages(MSG_HIDE);
            handler.sendMessageDelayed(handler.obtainMessage(MSG_HIDE), timeout);
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void hide() {
        if (showing) {
            speedListener.onControllerHidden();
            if (anchorView != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                }
            }
            try {
                // Stopping MSG_PROGRESS here ends the refresh loop while hidden.
                handler.removeMessages(MSG_PROGRESS);
                if (embedded) {
                    setVisibility(GONE);
                } else {
                    speedPopup.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // Dismissing a popup whose window is already gone can throw
                // IllegalArgumentException; it is only logged, and showing still becomes false.
                Log.d(TAG, "MediaController already removed");
            }
            showing = false;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enables or disables the play button and, unless locked, the bar; updatePauseState then
        // disables play again if the player cannot pause.
        if (playButton != null) {
            playButton.setEnabled(enabled);
        }
        if (progressBar != null && !progressLocked) {
            progressBar.setEnabled(enabled);
        }
        updatePauseState();
        super.setEnabled(enabled);
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // Setting dragging stops updateProgress from overwriting the thumb while the user
            // moves it.
            dragging = true;
            // 拖动进度条时显示时间 1个小时
            show(3600000);
            // 移除只显示msg的发送，为了拖动进度条时不停的显示播放时间和进度条
            handler.removeMessages(MSG_PROGRESS);
            if (instantSeeking) {
                // Music is muted during instant seeking so the many intermediate seeks are not
                // heard.
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (!fromUser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }
            // Example: duration 600,000 ms at progress 250 gives 150,000 ms. The label follows the
            // thumb even when seeking is deferred.
            long newPosition = duration * progress / 1000L;
            String time = formatTime(newPosition);
            if (instantSeeking) {
                // Each move cancels the pending seek, so only the position held for 200 ms after
                // the last move is sought.
                handler.removeCallbacks(seekRunnable);
                seekRunnable = new Runnable() {
                    @Override
                    public void run() {
                        player.seekTo(newPosition);
                    }
                };
                handler.postDelayed(seekRunnable, SEEK_DELAY_MS);
            }

            if (currentTimeTv != null) {
                currentTimeTv.setText(time);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            if (!instantSeeking) {
                // Deferred mode seeks once, to the release position.
                player.seekTo(duration * bar.getProgress() / 1000L);
            }
            show(defaultTimeout);
            handler.removeMessages(MSG_PROGRESS);
            // Unmutes even when instant seeking was off and nothing was muted.
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            dragging = false;
            // Clearing dragging first lets the restarted refresh, a second later, update the bar
            // again.
            handler.sendEmptyMessageDelayed(MSG_PROGRESS, 1000);
        }
    };

    /**
     * Receives the controller's button choices and visibility changes; the host applies the speed
     * changes and back navigation.
     */
    public interface SpeedAdjustListener {

        void onBackClick();

        void onNormalSpeedSelected();

        void onSpeed125Selected();

        void onSpeed15Selected();

        void onSpeed2Selected();

        /**
         * Notify the controller is shown.
         */
        void onControllerShown();

        /**
         * Notify the controller is hidden.
         */
        void onControllerHidden();
    }

}
