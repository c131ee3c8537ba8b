/*
 * A ConstraintLayout that inflates the video control overlay into itself on construction and
 * exposes each child view as a public field for an owner to drive. The owner wires one click
 * listener and one seek listener through setListeners. It then switches bar visibility, the lock
 * icon, the play icons, the hand container and the speak button through the setters. Beyond the
 * view references, the only state kept is whether the center play button has been switched on.
 */
package sx.map.com.view.videoControl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sx.map.com.R;

public class Controller extends ConstraintLayout {
    /**
     * Stays false until showCenterPlay runs. While it is false, setControlsVisible never touches
     * centerPlayButton, so that button keeps whatever visibility the layout declares.
     */
    private boolean centerPlayShown = false;
    /**
     * These fields are null until initViews runs, which happens only in the three-argument
     * constructor that both other constructors chain to.
     */
    public View backButton;
    public View bottomBg;
    public View bottomContainer;
    public ImageView centerPlayButton;
    public View container;
    public View downloadButton;
    public View fullButton;
    public View handContainer;
    public ImageView lockButton;
    public View locationButton;
    public SeekBar progressSeekBar;
    public View progressContainer;
    public ImageView playButton;
    public View topContainer;
    public ImageView speakButton;
    public View zoomButton;
    public View handLayout;
    public TextView titleText;
    public TextView speedText;
    public TextView durationText;
    public TextView progressText;
    public TextView handTimeText;

    public Controller(Context context) {
        this(context, null);
    }

    public Controller(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public Controller(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initViews(context);
    }

    private void initViews(Context context) {
        // Because this view is passed as the root, the layout's children are attached to it and
        // the returned view is this one. The lookups below therefore search the inflated subtree.
        View inflate = View.inflate(context, R.layout.layout_video_control_view, this);
        this.topContainer = inflate.findViewById(R.id.container_top);
        this.bottomContainer = inflate.findViewById(R.id.container_bottom);
        this.container = inflate.findViewById(R.id.container);
        this.handContainer = inflate.findViewById(R.id.container_hand);
        this.progressContainer = inflate.findViewById(R.id.container_progress);
        this.backButton = inflate.findViewById(R.id.iv_back);
        this.zoomButton = inflate.findViewById(R.id.iv_zoom);
        this.locationButton = inflate.findViewById(R.id.iv_location);
        this.downloadButton = inflate.findViewById(R.id.iv_download);
        this.handLayout = inflate.findViewById(R.id.fl_hand);
        // The casts throw if a layout id refers to a view of another type. An id missing from the
        // layout leaves its field null.
        this.speedText = (TextView) inflate.findViewById(R.id.tv_speed);
        this.handTimeText = (TextView) inflate.findViewById(R.id.tv_hand_time);
        this.lockButton = (ImageView) inflate.findViewById(R.id.iv_lock);
        this.playButton = (ImageView) inflate.findViewById(R.id.iv_play);
        this.progressText = (TextView) inflate.findViewById(R.id.tv_progress);
        this.progressText = (TextView) inflate.findViewById(R.id.tv_progress);
        this.durationText = (TextView) inflate.findViewById(R.id.tv_duration);
        this.progressSeekBar = (SeekBar) inflate.findViewById(R.id.cb_progress);
        this.fullButton = inflate.findViewById(R.id.iv_full);
        this.bottomBg = inflate.findViewById(R.id.bottom_bg);
        this.centerPlayButton = (ImageView) inflate.findViewById(R.id.iv_center_play);
        this.titleText = (TextView) inflate.findViewById(R.id.tv_title);
        this.speakButton = (ImageView) inflate.findViewById(R.id.iv_speak);
    }

    /**
     * The same click listener goes to every clickable control, so the receiver has to tell them
     * apart by view id. Containers, the background and the text fields other than speedText get no
     * listener.
     */
    public void setListeners(View.OnClickListener onClickListener, SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        this.backButton.setOnClickListener(onClickListener);
        this.zoomButton.setOnClickListener(onClickListener);
        this.locationButton.setOnClickListener(onClickListener);
        this.fullButton.setOnClickListener(onClickListener);
        this.handLayout.setOnClickListener(onClickListener);
        this.lockButton.setOnClickListener(onClickListener);
        this.playButton.setOnClickListener(onClickListener);
        this.downloadButton.setOnClickListener(onClickListener);
        this.speedText.setOnClickListener(onClickListener);
        this.speakButton.setOnClickListener(onClickListener);
        this.centerPlayButton.setOnClickListener(onClickListener);
        this.progressSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    /**
     * withLock decides whether the lock button is shown; locked hides the top and bottom bars. For
     * example, visible=true, withLock=true and locked=true hides both bars, shows the background
     * and the lock button, and removes the center play button. The bars use INVISIBLE and keep
     * their layout space, while the lock button uses GONE.
     */
    public void setControlsVisible(boolean visible, boolean withLock, boolean locked) {
        if (visible) {
            this.topContainer.setVisibility(locked ? View.INVISIBLE : View.VISIBLE);
            this.bottomContainer.setVisibility(locked ? View.INVISIBLE : View.VISIBLE);
            // The bottom background is shown even while locked, unlike the bars above it.
            this.bottomBg.setVisibility(View.VISIBLE);
            this.lockButton.setVisibility(withLock ? View.VISIBLE : View.GONE);
            if (this.centerPlayShown) {
                this.centerPlayButton.setVisibility(locked ? View.GONE : View.VISIBLE);
            }
        } else {
            this.topContainer.setVisibility(View.INVISIBLE);
            this.bottomContainer.setVisibility(View.INVISIBLE);
            this.bottomBg.setVisibility(View.INVISIBLE);
            this.lockButton.setVisibility(View.GONE);
            if (this.centerPlayShown) {
                this.centerPlayButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Swaps the bottom play button for the center one. No method here swaps them back.
     */
    public void showCenterPlay() {
        this.centerPlayButton.setVisibility(View.VISIBLE);
        this.playButton.setVisibility(View.GONE);
        this.centerPlayShown = true;
    }

    public void setLocked(boolean locked) {
        // Only the icon changes; the caller keeps the actual lock state.
        this.lockButton.setImageResource(locked ? R.mipmap.icon_lock : R.mipmap.icon_unlock);
    }

    public void setPlay(boolean play) {
        // Both play buttons get the same icon, so whichever one is visible matches. play=true
        // shows the player_stop image.
        this.playButton.setImageResource(play ? R.mipmap.player_stop : R.mipmap.player_start);
        this.centerPlayButton.setImageResource(play ? R.mipmap.player_stop : R.mipmap.player_start);
    }

    public void setShowHand(boolean showHand) {
        this.handContainer.setVisibility(showHand ? View.VISIBLE : View.GONE);
    }

    public void setSpeak(boolean isSpeak) {
        this.speakButton.setVisibility(isSpeak ? View.VISIBLE : View.GONE);
    }

    /**
     * Only true changes anything. false leaves the views as they are, so it cannot undo an earlier
     * true call.
     */
    public void setType(boolean isAlert) {
        if (isAlert) {
            this.playButton.setVisibility(View.GONE);
            this.progressContainer.setVisibility(View.INVISIBLE);
            this.speedText.setVisibility(View.GONE);
            this.downloadButton.setVisibility(View.GONE);
        }
    }
}
