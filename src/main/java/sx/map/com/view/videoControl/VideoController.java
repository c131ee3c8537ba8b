/*
 * Wraps a Controller overlay with playback state and routes its clicks and seek-bar drags to a
 * PlayerControls listener. The host pushes duration, progress, fullscreen changes and the load
 * result back through the setters. Control visibility is driven by two runnables on a main-thread
 * Handler: showing is posted at once, and hiding is rescheduled three seconds after each relevant
 * action. Playback commands wait for the initialized flag set by setInitVideoSuccess. Starting
 * also needs a network connection unless the video is marked local. The class also manages a
 * loading GIF, a speed popup, a gesture progress panel and a seek overlay.
 */
package sx.map.com.view.videoControl;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import sx.map.com.view.MenuPopupWindow;
import sx.map.com.view.StartPlayView;
import sx.map.com.view.VideoSeekBar;
import sx.map.com.view.toast.ToastUtils;

/**
 * Implementing ValueReceiver lets this view receive the speed the user picks in the popup, through
 * onValue.
 */
public class VideoController extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ValueReceiver<Item> {
    private Controller controller;
    private ImageView giftView;
    private StartPlayView startPlayView;
    private PlayerControls controllerListener;
    private TextView gestureProgressText;
    private View gestureLayout;
    private ProgressBar gestureProgressBar;
    private TextView gestureDurationText;
    private MenuPopupWindow speedPopup;
    private VideoSeekBar videoSeekBar;
    private boolean isHanding;
    /**
     * Changed only by the setters and the play and pause paths. It decides whether togglePlay
     * pauses or starts.
     */
    private boolean isPlaying;
    private boolean isLocalVideo;
    private boolean locked;
    private boolean disablePlay;
    private boolean showHand;
    /**
     * Picks what the iv_download button does: rewind when true, forward when false.
     */
    private boolean jumpDownload = true;
    private boolean zoomFlag = false;
    /**
     * Holds 0, 1 or 2. iv_location switches it between 1 and 2, iv_zoom returns it to 0 from
     * either, and updateZoomState sets 1 or 2 from videoTop.
     */
    private int zoomState = 0;
    private boolean videoTop = false;
    private boolean giftShowing = false;
    private boolean fullScreen = false;
    private boolean controlsVisible = true;
    /**
     * Stays false until setInitVideoSuccess(true). Until then startPlay and togglePlay do nothing,
     * and seek drags snap back to 0.
     */
    private boolean initialized = false;
    private boolean showSpeak = false;
    /**
     * Index into speedItems, starting at 0, which is "1x".
     */
    private int speedIndex = 0;
    private List<Item> speedItems;
    /**
     * Bound to the main looper, so the runnables always touch views on the UI thread, whichever
     * thread posts them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable showControlsRunnable = new Runnable() {
        @Override
        public void run() {
            if (controller != null) {
                controlsVisible = true;
                // The lock button is shown only in fullscreen, because fullScreen is passed as
                // withLock.
                controller.setControlsVisible(true, fullScreen, locked);
                controller.setShowHand(showHand);
                // isHanding overrides showHand: this second call hides the hand container that the
                // previous line may have shown.
                if (isHanding) {
                    controller.setShowHand(false);
                }
                if (fullScreen) {
                    controller.setSpeak(showSpeak);
                } else {
                    controller.setSpeak(false);
                }
            }
        }
    };
    private final Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            if (controller != null) {
                controlsVisible = false;
                controller.setControlsVisible(false, fullScreen, locked);
                controller.setShowHand(false);
                // The speed popup is dismissed along with the bars, provided it has been created.
                if (speedPopup != null) {
                    speedPopup.dismiss();
                }
            }
        }
    };

    public VideoController(@NonNull Context context) {
        this(context, null);
    }

    public VideoController(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VideoController(@NonNull Context context, @Nullable AttributeSet attributeSet, @AttrRes int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // The layout must be inflated before initViews can find its children. readAttributes must
        // run before initViews, because initViews passes disablePlay to setType.
        inflate(context, R.layout.common_view_video_controller, this);
        readAttributes(context, attributeSet);
        initViews();
        // Relies on giftView having been found by initViews, so it has to come last.
        showLoading();
    }

    private boolean checkNetwork() {
        if (this.controller == null) {
            return false;
        }
        // Local videos skip the check. Otherwise, when no network is available, a toast is shown
        // and false is returned.
        if (this.isLocalVideo || NetworkUtils.isNetworkAvailable(this.controller.getContext())) {
            return true;
        }
        ToastUtils.showToast(this.controller.getContext(), "无网络，请检查网络连接");
        return false;
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.VideoController);
        // disablePlay defaults to false.
        this.disablePlay = typedArray.getBoolean(R.styleable.VideoController_vc_disablePlay, false);
        typedArray.recycle();
    }

    private void initViews() {
        this.controller = (Controller) findViewById(R.id.controller);
        this.giftView = (ImageView) findViewById(R.id.gift);
        this.startPlayView = (StartPlayView) findViewById(R.id.start_play_view);
        this.videoSeekBar = (VideoSeekBar) findViewById(R.id.video_seek_bar);
        this.gestureLayout = findViewById(R.id.ll_gesture_progress);
        this.gestureProgressText = (TextView) findViewById(R.id.tv_gesture_progress);
        this.gestureDurationText = (TextView) findViewById(R.id.tv_gesture_duration);
        this.gestureProgressBar = (ProgressBar) findViewById(R.id.gesture_progress_bar);
        // The first auto-hide fires three seconds after construction.
        this.handler.postDelayed(this.hideControlsRunnable, 3000L);
        this.controller.setType(this.disablePlay);
        this.controller.setShowHand(this.showHand);
        this.controller.setLocked(this.locked);
        this.controller.setPlay(this.isPlaying);
        // This view is both the click listener and the seek listener, so all control events arrive
        // at onClick and the tracking callbacks below.
        this.controller.setListeners(this, this);
    }

    private void showSpeedPopup() {
        // The popup and its four speed items are built on first use and then reused. A click on an
        // item reaches onValue.
        if (this.speedPopup == null) {
            MenuPopupWindow menuPopupWindow = new MenuPopupWindow(this.controller.getContext());
            this.speedPopup = menuPopupWindow;
            menuPopupWindow.setItemClickListener(this);
            ArrayList arrayList = new ArrayList(4);
            this.speedItems = arrayList;
            arrayList.add(new Item("1x"));
            this.speedItems.add(new Item("1.25x"));
            this.speedItems.add(new Item("1.5x"));
            this.speedItems.add(new Item("2x"));
            this.speedPopup.hideArrow();
            this.speedPopup.setTextSize(12);
            this.speedPopup.setItems(this.speedItems);
        }
        // Re-highlights the speed chosen last time before the popup is shown again.
        this.speedPopup.setSelectedPosition(this.speedIndex);
        this.speedPopup.showAsDropDown(this.controller.speedText, 0, 5);
    }

    /**
     * direction is 2 for forward and 3 for backward; other values are ignored. offset is passed
     * through as the offset.
     */
    public void handleSeekGesture(int direction, int offset) {
        if (direction == 2) {
            this.videoSeekBar.setOffset(offset).showForward();
        } else if (direction == 3) {
            this.videoSeekBar.setOffset(offset).showBackward();
        }
    }

    public void pauseVideo() {
        // Calls the listener without a null check, so setOnControllerListener must have been
        // called first.
        this.isPlaying = false;
        this.controller.setPlay(this.isPlaying);
        this.controllerListener.stop();
    }

    public void hideLoading() {
        // The giftShowing flag makes repeated hide and show calls do nothing.
        if (this.giftShowing) {
            this.giftShowing = false;
            // The animation is stopped only if Glide delivered an animated GIF drawable.
            if (this.giftView.getDrawable() != null && (this.giftView.getDrawable() instanceof GifDrawable)) {
                ((GifDrawable) this.giftView.getDrawable()).stop();
            }
            this.giftView.setVisibility(View.GONE);
        }
    }

    public View getContentView() {
        return this.controller.container;
    }

    public View getHandContainer() {
        return this.controller.handContainer;
    }

    public TextView getHandTimeTv() {
        return this.controller.handTimeText;
    }

    public void updateZoomState() {
        // Only ever sets 1 or 2; state 0 is reached only through iv_zoom.
        if (this.videoTop) {
            this.zoomState = 2;
        } else {
            this.zoomState = 1;
        }
    }

    public void toggleControls() {
        // Clearing every pending post, including the three-second auto-hide, stops an older hide
        // from undoing a show that is about to happen.
        this.handler.removeCallbacksAndMessages(null);
        // Showing does not schedule a hide here. A later delayHideControls or setFullScreen call
        // schedules one.
        this.handler.post(this.controlsVisible ? this.hideControlsRunnable : this.showControlsRunnable);
    }

    public void delayHideControls() {
        // Does nothing while the controls are hidden, so it can never cause a hide by itself.
        if (this.controlsVisible) {
            this.handler.removeCallbacks(this.hideControlsRunnable);
            this.handler.postDelayed(this.hideControlsRunnable, 3000L);
        }
    }

    public void showLoading() {
        if (!this.giftShowing) {
            this.giftShowing = true;
            this.giftView.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(R.mipmap.controller_load).apply((new RequestOptions()).fitCenter()).into(this.giftView);
        }
    }

    @Override
    public void onClick(View view) {
        // Every click is ignored until a listener has been set.
        if (this.controllerListener != null) {
            switch (view.getId()) {
                case R.id.fl_hand:
                    this.controllerListener.reset();
                    return;
                case R.id.iv_back:
                    // In fullscreen the back button calls release; otherwise it calls pause.
                    if (this.fullScreen) {
                        this.controllerListener.release();
                    } else {
                        this.controllerListener.pause();
                    }
                    return;
                case R.id.iv_download:
                    if (this.jumpDownload) {
                        this.controllerListener.rewind();
                        return;
                    } else {
                        this.controllerListener.forward();
                        return;
                    }
                case R.id.iv_full:
                    PopupWindow popupWindow = this.speedPopup;
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    this.controllerListener.release();
                    return;
                case R.id.iv_location:
                    // Flips videoTop and switches zoomState between 1 and 2, while 0 stays 0. For
                    // example, zoomState 1 with videoTop false becomes zoomState 2 with videoTop
                    // true, and setFullScreen(true) is sent.
                    this.videoTop = !this.videoTop;
                    int oldState = this.zoomState;
                    if (oldState != 1) {
                        if (oldState == 2) {
                            this.zoomState = 1;
                        }
                    } else {
                        this.zoomState = 2;
                    }
                    this.controllerListener.setFullScreen(this.videoTop);
                    return;
                case R.id.iv_lock:
                    // The lock is toggled and the controls are shown at once. With locked true,
                    // showControlsRunnable keeps the bars invisible and leaves the lock button
                    // visible.
                    boolean nowLocked = !this.locked;
                    this.locked = nowLocked;
                    this.controller.setLocked(nowLocked);
                    this.handler.post(this.showControlsRunnable);
                    return;
                case R.id.iv_play:
                    togglePlay();
                    return;
                case R.id.iv_speak:
                    this.controllerListener.previous();
                    return;
                case R.id.iv_zoom:
                    // From state 0 it toggles zoomFlag and passes it to setMuted. From 1 it resets
                    // to 0 and calls replay. From 2 it resets to 0 and calls resume. Any other
                    // value does nothing.
                    int state = this.zoomState;
                    if (state != 0) {
                        if (state != 1) {
                            if (state == 2) {
                                this.zoomState = 0;
                                this.controllerListener.resume();
                                return;
                            }
                            return;
                        }
                        this.zoomState = 0;
                        this.controllerListener.replay();
                        return;
                    } else {
                        this.zoomFlag = !this.zoomFlag;
                        this.controllerListener.setMuted(this.zoomFlag);
                        return;
                    }
                case R.id.tv_speed:
                    showSpeedPopup();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Cancels the auto-hide so the controls stay up while the user drags.
        this.handler.removeCallbacks(this.hideControlsRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Before a successful init, a drag snaps back to 0 and no seek is sent. Otherwise the
        // position is sent only on release, because onProgressChanged is empty.
        if (!this.initialized) {
            seekBar.setProgress(0);
        } else if (this.controllerListener != null) {
            this.controllerListener.seekTo(seekBar.getProgress());
        }
        // Rearms the three-second hide after the drag ends.
        delayHideControls();
    }

    public void showStartPlay(String sdkId, long size, StartPlayView.StartPlayListener startPlayListener) {
        this.startPlayView.bind(sdkId, size, startPlayListener);
    }

    public boolean isLocked() {
        return this.locked;
    }

    @Override
    public void onValue(Item item) {
        // Called only by the popup, so speedPopup and speedItems already exist. For example,
        // "1.25x" has its x removed, giving "1.25", which is parsed to 1.25 and passed to
        // setSpeed.
        this.speedPopup.dismiss();
        this.speedIndex = this.speedItems.indexOf(item);
        this.controllerListener.setSpeed(Double.parseDouble(item.titleStr.replace("x", "")));
        this.controller.speedText.setText(item.titleStr);
    }

    public void setDurationText(int duration) {
        if (this.controller != null) {
            // The same duration becomes the max of both the seek bar and the gesture bar, so the
            // progress values passed later share one scale.
            this.controller.durationText.setText(DateUtils.formatMillisHms(duration));
            this.controller.progressSeekBar.setMax(duration);
            this.gestureDurationText.setText(String.format("/%s", DateUtils.formatMillisHms(duration)));
            this.gestureProgressBar.setMax(duration);
        }
    }

    public void setHanding(boolean handing) {
        this.isHanding = handing;
    }

    /**
     * Any call hides the loading GIF and marks the video as playing, even when success is false.
     */
    public void setInitVideoSuccess(boolean success) {
        // A false result still leaves initialized false, so play, toggle and seek stay blocked.
        this.initialized = success;
        hideLoading();
        setIsPlay(true);
    }

    public void setIsLocal(boolean isLocal) {
        this.isLocalVideo = isLocal;
    }

    public void setIsPlay(boolean playing) {
        this.isPlaying = playing;
        // Updates the flag and the icons only; the listener is not called.
        this.controller.setPlay(playing);
    }

    public void setJumpDownload(boolean jumpDownload) {
        this.jumpDownload = jumpDownload;
    }

    public void setOnControllerListener(PlayerControls onControllerListener) {
        this.controllerListener = onControllerListener;
    }

    public void setProgressText(int progress) {
        if (this.controller != null) {
            this.controller.progressText.setText(DateUtils.formatMillisHms(progress));
            this.controller.progressSeekBar.setProgress(progress);
        }
    }

    public void setShowHand(boolean showHand) {
        this.showHand = showHand;
        // The stored value is applied again each time the controls are shown.
        this.controller.setShowHand(showHand);
    }

    public void setShowSpeak(boolean showSpeak) {
        this.showSpeak = showSpeak;
        // true is only stored here. The speak button appears the next time the controls are shown
        // in fullscreen.
        if (!showSpeak) {
            this.controller.setSpeak(false);
        }
    }

    public void setStartPlayViewSdkId(String sdkId) {
        this.startPlayView.setSdkId(sdkId);
    }

    public void setVideoTop(boolean videoTop) {
        this.videoTop = videoTop;
    }

    public void startPlay() {
        // togglePlay additionally checks disablePlay; this method itself checks only initialized
        // and the network.
        if (this.initialized && checkNetwork()) {
            this.isPlaying = true;
            this.controller.setPlay(true);
            this.controllerListener.play();
        }
    }

    public void togglePlay() {
        if (this.initialized && !this.disablePlay) {
            if (this.isPlaying) {
                pauseVideo();
            } else {
                startPlay();
            }
        }
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        // The lock button is shown only in fullscreen, so leaving fullscreen also clears the lock.
        if (!fullScreen) {
            this.locked = false;
            this.controller.setLocked(false);
        }
        // The show is posted first. Then any pending hide is replaced by a fresh three-second
        // hide, so an older hide cannot cut the new show short.
        this.handler.post(this.showControlsRunnable);
        this.handler.removeCallbacks(this.hideControlsRunnable);
        this.handler.postDelayed(this.hideControlsRunnable, 3000L);
    }

    public void updateGestureProgress(int progress, int delta) {
        if (this.gestureLayout != null) {
            // A negative progress hides the panel. The panel is shown and updated only when the
            // jump is at least 5000 in size. For example, a delta of -3000 at progress 10000
            // changes nothing, and the panel keeps its previous state.
            if (progress < 0) {
                this.gestureLayout.setVisibility(View.GONE);
            } else if (this.controller != null && Math.abs(delta) >= 5000) {
                this.gestureLayout.setVisibility(View.VISIBLE);
                this.gestureProgressBar.setProgress(progress);
                this.gestureProgressText.setText(DateUtils.formatMillisHms(progress));
            }
        }
    }

    public boolean canSeekTo(int mode) {
        // Passes push=false; the answer is whatever StartPlayView.show returns.
        return checkSeekTo(mode, false);
    }

    public boolean checkSeekTo(int mode, boolean push) {
        return this.startPlayView.show(mode, push);
    }
}
