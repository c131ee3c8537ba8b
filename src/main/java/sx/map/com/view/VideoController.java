/*
 * Overlay control bar for a video view. It inflates its layout, wires the click and seek events,
 * and forwards user actions to a ControllerListener. A Handler on the constructing thread shows
 * and hides the top and bottom bars. handleTouch posts showRunnable or hideRunnable depending on
 * where the touch lands and on the hidden flag, and scheduleHide queues a hide three seconds
 * later. The ready, playing and live flags gate the play button and the seek bar, and zoomMode
 * together with videoTop decides what the zoom and location buttons report to the listener.
 */
package sx.map.com.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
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

public class VideoController extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        ItemSelectListener<Item> {

    private View topLayout;
    private View bottomLayout;
    private ImageView backIv;
    private TextView speedTv;
    private ImageView playIv;
    private ImageView downloadIv;
    private ImageView zoomIv;
    private ImageView locationIv;
    private ImageView fullIv;
    private SeekBar progressBar;
    private TextView progressTv;
    private TextView durationTv;
    private View contentView;
    private ControllerListener listener;
    private boolean playing;
    private boolean zoomed = false;
    /**
     * Zoom button mode: 0 toggles zoomed; 1 and 2 make the next zoom click report a reset toward
     * the bottom or the top. updateZoomMode sets it, the location button swaps 1 and 2, and
     * closeVideo clears it.
     */
    private int zoomMode = 0;
    /**
     * Comes from the controller_live XML attribute or setIsLive. When true, the play, download,
     * speed and seek controls are removed from view.
     */
    private boolean live;
    private View progressRl;
    private TextView gestureText;
    private TextView gestureDuration;
    private LinearLayout gestureLayout;
    private ProgressBar gestureProgress;
    private SpeedMenuPopup speedPopup;
    private List<Item> speedItems;
    private ImageView loadIv;
    private boolean videoTop = false;
    private boolean loading = false;
    /**
     * When true, Back asks the listener for onFullScreen instead of onBack, so Back leaves full
     * screen first.
     */
    private boolean fullBack = false;
    /**
     * Tracks whether hideRunnable ran last. handleTouch and scheduleHide branch on it.
     */
    private boolean hidden = false;
    /**
     * Bound to the looper of the thread that built the view, so both runnables touch the views on
     * that thread.
     */
    private Handler handler = new Handler();
    /**
     * Set by setInitVideoSuccess. Until it is true, play toggles are ignored and drags on the seek
     * bar snap back to 0.
     */
    private boolean ready = false;
    /**
     * Position of the current speed in speedItems, re-marked each time the menu opens.
     */
    private int speedIndex = 0;
    private LinearLayout ll_hand;
    private FrameLayout fl_hand;
    private boolean isSmallClass;
    private TextView hand_time;
    /**
     * While true, both the show and hide runnables keep ll_hand invisible, overriding
     * isSmallClass.
     */
    private boolean ishanding;
    private StartPlayView startPlayView;
    private VideoSeekBar videoSeekBar;


    public VideoController(@NonNull Context context) {
        this(context, null);
    }

    public VideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: findViews must fill the fields before showLoading uses loadIv and
     * initAttrs sets visibilities, and bindListeners needs live from initAttrs to decide which
     * controls get listeners.
     */
    public VideoController(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.common_view_video_controller_bar, this);
        findViews();
        showLoading();
        initAttrs(context, attrs);
        bindListeners();
    }

    /**
     * At construction isSmallClass still holds its default false, so ll_hand starts GONE.
     * refreshVisibility reapplies the same rules once the setters have changed live or
     * isSmallClass.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        // The live flag defaults to false.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.controller_type);
        live = typedArray.getBoolean(R.styleable.controller_type_controller_live, false);
        typedArray.recycle();

        playIv.setVisibility(live ? GONE : VISIBLE);
        ll_hand.setVisibility(isSmallClass ? VISIBLE : GONE);
        progressRl.setVisibility(live ? INVISIBLE : VISIBLE);
        speedTv.setVisibility(live ? GONE : VISIBLE);
        downloadIv.setVisibility(live ? GONE : VISIBLE);
        progressBar.setVisibility(live ? GONE : VISIBLE);

    }

    private void bindListeners() {
        backIv.setOnClickListener(this);
        zoomIv.setOnClickListener(this);
        locationIv.setOnClickListener(this);
        fullIv.setOnClickListener(this);
        fl_hand.setOnClickListener(this);
        // Runs only from the constructor, so a controller built as live never gets play, download,
        // seek or speed listeners, even after setIsLive(false).
        if (live) {
            return;
        }
        playIv.setOnClickListener(this);
        downloadIv.setOnClickListener(this);

        progressBar.setOnSeekBarChangeListener(this);
        speedTv.setOnClickListener(this);
    }

    private void findViews() {
        topLayout = findViewById(R.id.controller_top_ll);
        bottomLayout = findViewById(R.id.controller_bottom_ll);
        backIv = (ImageView) findViewById(R.id.controller_back_iv);
        speedTv = (TextView) findViewById(R.id.controller_speed_tv);
        playIv = (ImageView) findViewById(R.id.controller_play_iv);
        downloadIv = (ImageView) findViewById(R.id.controller_download_iv);
        zoomIv = (ImageView) findViewById(R.id.controller_zoom_iv);
        locationIv = (ImageView) findViewById(R.id.controller_location_iv);
        fullIv = (ImageView) findViewById(R.id.controller_full_iv);
        progressBar = (SeekBar) findViewById(R.id.controller_progress);
        progressTv = (TextView) findViewById(R.id.controller_progress_tv);
        durationTv = (TextView) findViewById(R.id.controller_duration_tv);
        contentView = findViewById(R.id.controller_content);
        progressRl = findViewById(R.id.controller_progress_rl);
        loadIv = (ImageView) findViewById(R.id.controller_load_iv);
        // Queues the first auto-hide three seconds after construction, so the bars start visible
        // and then fade out.
        handler.postDelayed(hideRunnable, 3000);

        gestureText = (TextView) findViewById(R.id.mGesture_text);
        gestureDuration = (TextView) findViewById(R.id.mGesture_duration);
        gestureLayout = (LinearLayout) findViewById(R.id.ll_mGesture);
        gestureProgress = (ProgressBar) findViewById(R.id.progress_mGesture);

        ll_hand = (LinearLayout) findViewById(R.id.ll_hand);
        fl_hand = (FrameLayout)findViewById(R.id.fl_hand);
        hand_time = (TextView) findViewById(R.id.hand_time);
        ll_hand.setBackground(null);
        startPlayView = findViewById(R.id.start_play_view);
        videoSeekBar = findViewById(R.id.video_seek_bar);
    }

    @Override
    public void onClick(View v) {
        // Until setOnControllerListener has run, every click is dropped, including the one that
        // opens the speed menu.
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
                togglePlay();
                break;
            case R.id.controller_download_iv:
                listener.onDownload();
                break;
            case R.id.controller_zoom_iv:
                // Example: after updateZoomMode with videoTop false, zoomMode is 1. The first
                // click calls onZoomResetVideoBottom and sets mode 0. The next click flips zoomed
                // and reports it through onZoom.
                switch (zoomMode) {
                    case 0:
                        zoomed = !zoomed;
                        listener.onZoom(zoomed);
                        break;
                    case 1:
                        zoomMode = 0;
                        listener.onZoomResetVideoBottom();
                        break;
                    case 2:
                        zoomMode = 0;
                        listener.onZoomResetVideoTop();
                        break;
                }

                break;
            case R.id.controller_location_iv:
                // Moving the video also swaps the pending reset direction, so a later zoom click
                // resets toward the side the video now occupies. Mode 0 is left unchanged.
                videoTop = !videoTop;
                switch (zoomMode){
                    case 1:
                        zoomMode = 2;
                        break;
                    case 2:
                        zoomMode = 1;
                        break;
                    default:
                        break;
                }
                listener.onVideoTopChanged(videoTop);
                break;
            case R.id.controller_full_iv:
                // The popup is closed first so it does not stay anchored to speedTv while the
                // layout changes for full screen.
                if (speedPopup != null) {
                    speedPopup.dismiss();
                }
                listener.onFullScreen();
                break;
            case R.id.fl_hand:
                listener.onHandClick();
                break;
        }
    }

    /**
     * The popup and its four speed items are built once, on the first open, and reused after that.
     * Each open marks speedIndex as selected and drops the popup 5 pixels below speedTv.
     */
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

        // Found through the same list instance the popup was given, so the next open highlights
        // this item.
        speedIndex = speedItems.indexOf(item);

        // Strips the "x" and parses the rest, e.g. "1.25x" becomes 1.25 and is passed to
        // onSpeedChanged. The label then shows the original title.
        String speedStr = item.titleStr.replace("x", "");
        double speed = Double.parseDouble(speedStr);
        listener.onSpeedChanged(speed);
        speedTv.setText(item.titleStr);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * Only the release of a drag seeks. The position is the bar's progress, in the units the bar
     * got its max in through setDurationText.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // 还没准备好就开始滑动的 不处理
        if (!ready) {
            // A drag made before the video is ready is undone by putting the thumb back at the
            // start.
            seekBar.setProgress(0);
            return;
        }

        int position = seekBar.getProgress();

        if (listener == null) {
            return;
        }

        listener.onSeek(position);
    }

    /**
     * Runs on handler. The ishanding check comes second, so it wins over isSmallClass and keeps
     * ll_hand invisible.
     */
    private Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            topLayout.setVisibility(VISIBLE);
            bottomLayout.setVisibility(VISIBLE);

            if (isSmallClass) {
                ll_hand.setVisibility(VISIBLE);
            }
            if (ishanding) {
                ll_hand.setVisibility(INVISIBLE);
            }

            hidden = false;
        }
    };

    /**
     * Besides hiding the bars, it closes the speed popup and resets speedTv to its common
     * background and text colour.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (isSmallClass) {
                ll_hand.setVisibility(INVISIBLE);
            }
            if (ishanding) {
                ll_hand.setVisibility(INVISIBLE);
            }

            topLayout.setVisibility(INVISIBLE);
            bottomLayout.setVisibility(INVISIBLE);

            if (speedPopup != null) {
                speedPopup.dismiss();
            }
            speedTv.setBackgroundResource(R.drawable.speed_tv_bg_common);
            speedTv.setTextColor(getResources().getColor(R.color.color_ffffff));

            hidden = true;
        }
    };

    /**
     * Pending show and hide runnables are removed first, so only this touch decides. Touches above
     * the top bar or below the content area always show the bars, while touches inside the content
     * area toggle them. Example: with a 100 px top bar and 600 px of content, y=50 or y=750 shows,
     * and y=300 toggles.
     */
    public void handleTouch(MotionEvent event) {
        handler.removeCallbacks(hideRunnable);
        handler.removeCallbacks(showRunnable);

        int y = (int) event.getY();
        if (y < topLayout.getHeight() || y > topLayout.getHeight() + contentView.getHeight()) {
            handler.post(showRunnable);
        } else {
            handler.post(hidden ? showRunnable : hideRunnable);
        }

        if (speedPopup != null) {
            speedPopup.dismiss();
        }
    }

    /**
     * Does nothing while hidden. It does not remove an earlier pending hide, so repeated calls can
     * queue several.
     */
    public void scheduleHide() {
        if (hidden) {
            return;
        }

        handler.postDelayed(hideRunnable, 3000);
    }

    /**
     * The loading flag makes repeated calls no-ops. Glide loads the controller_load image into
     * loadIv, scaled with fitCenter.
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
        // If Glide delivered an animated GIF, the animation is stopped before the view is removed
        // from the layout.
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
        return contentView;
    }

    public TextView getHand_time() {
        return hand_time;
    }

    public LinearLayout getLl_hand() {
        return ll_hand;
    }


    public void setFullBack(boolean fullBack) {
        this.fullBack = fullBack;
    }

    /**
     * Marks the player as playing and hides the spinner whatever isSuccess is. Only ready follows
     * the argument.
     */
    public void setInitVideoSuccess(boolean isSuccess) {
        ready = isSuccess;
        setIsPlay(true);
        hideLoading();
    }

    public void setIsPlay(boolean isPlay) {
        playing = isPlay;
        playIv.setImageResource(playing ? R.mipmap.player_stop : R.mipmap.player_start);
    }

    public void setIsLive(boolean isLive) {
        live = isLive;
    }

    public void setIsSmallClass(boolean isSmallClass) {
        this.isSmallClass = isSmallClass;
    }

    public void setOnControllerListener(ControllerListener listener) {
        this.listener = listener;
    }

    public void setProgressText(int position) {
        if (progressTv != null && progressBar != null) {
            progressTv.setText(TimeUtils.formatTime(position));
            progressBar.setProgress(position);
        }
    }

    public void setDurationText(int duration) {
        if (durationTv != null && progressBar != null) {
            durationTv.setText(TimeUtils.formatTime(duration));
            gestureDuration.setText(String.format("/%s",TimeUtils.formatTime(duration)));
            progressBar.setMax(duration);
            gestureProgress.setMax(duration);
        }
    }


    public void setVideoTop(boolean videoTop) {
        this.videoTop = videoTop;
    }

    /**
     * Unlike togglePlay, this ignores ready and live and calls the listener directly, so the
     * listener must already be set.
     */
    public void pausePlayback() {
        playing = false;
        playIv.setImageResource(R.mipmap.player_start);
        listener.stop();
    }

    public void startPlayback() {
        playing = true;
        playIv.setImageResource(R.mipmap.player_stop);
        listener.play();
    }

    /**
     * Does nothing before the video is ready or in live mode. Otherwise it flips the flag, swaps
     * the icon, and asks the listener to play or stop to match.
     */
    public void togglePlay() {
        if (!ready) {
            return;
        }

        if (!live) {
            playing = !playing;
            playIv.setImageResource(playing ? R.mipmap.player_stop : R.mipmap.player_start);
            if (playing) {
                listener.play();
            } else {
                listener.stop();
            }
        }
    }

    /**
     * Arms the next zoom click to reset toward the side the video currently occupies, which is
     * mode 2 for top and mode 1 for bottom.
     */
    public void updateZoomMode() {
        if (videoTop){
            zoomMode = 2;
        } else {
            zoomMode = 1;
        }
    }

    /**
     * Applies the same rules as initAttrs. The setters only store flags, so call this after
     * setIsLive or setIsSmallClass to make them visible.
     */
    public void refreshVisibility() {
        playIv.setVisibility(live ? GONE : VISIBLE);
        ll_hand.setVisibility(isSmallClass ? VISIBLE : GONE);
        ll_hand.setVisibility(isSmallClass ? VISIBLE : GONE);
        progressRl.setVisibility(live ? INVISIBLE : VISIBLE);
        speedTv.setVisibility(live ? GONE : VISIBLE);
        downloadIv.setVisibility(live ? GONE : VISIBLE);
        progressBar.setVisibility(live ? GONE : VISIBLE);
    }

    public void setHanding(boolean handing) {
        ishanding = handing;
    }

    public void setStartPlayViewSdkId(String sdkId) {
        startPlayView.setSdkId(sdkId);
    }

    /**
     * A negative progress hides the gesture overlay. Otherwise the overlay updates only when the
     * jump is at least 5000 in size: a change of -6000 shows it, while 3000 leaves it as it was.
     */
    public void updateGesture(int progress, int change) {
        if (progress < 0) {
            gestureLayout.setVisibility(GONE);
        } else if(gestureText != null && gestureProgress != null && Math.abs(change) >= 5000) {
            gestureLayout.setVisibility(VISIBLE);
            gestureProgress.setProgress(progress);
            gestureText.setText(TimeUtils.formatTime(progress));
        }
    }

    /**
     * Id 2 marks a start at begin and id 3 marks an end. Any other id is ignored.
     */
    public void setSeekBarState(int id, int begin) {
        switch (id) {
            case 2:
                videoSeekBar.setBegin(begin).markStart();
                break;
            case 3:
                videoSeekBar.setBegin(begin).markEnd();
                break;
        }
    }

    /**
     * Both values are narrowed to int before the checks in updateGesture.
     */
    public void showSeekProgress(long progress, long change) {
        updateGesture((int) progress, (int) change);
    }

    public View getmContentView() {
        return getContentView();
    }

    /**
     * These short methods only forward to the touch, auto-hide and playback methods above.
     */
    public void onTouchDown(MotionEvent event) {
        handleTouch(event);
    }

    public void onTouchUp() {
        scheduleHide();
    }

    public void pausePlay() {
        pausePlayback();
    }

    public void resumePlay() {
        startPlayback();
    }

    /** The video window was closed: no video above the slides, no zoom reset pending. */
    public void closeVideo() {
        videoTop = false;
        zoomMode = 0;
    }

    /** Locked in landscape, Back leaves full screen first. */
    public void setOrientationLocked(boolean locked) {
        setFullBack(locked);
    }

    public void switchToPortrait() {
        setFullBack(false);
    }
}
