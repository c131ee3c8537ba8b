package sx.map.com.view.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.MediaController;

import androidx.annotation.NonNull;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Video view over an ijkplayer: setDataSource/setVideoPath prepares the player, and once it is
 * prepared the media callback hears onStateChanged(STATE_PREPARED); then start/pause/seekTo drive
 * it. Completion, errors and infos go to the same callback.
 */
public class IjkVideoView extends FrameLayout implements TextureView.SurfaceTextureListener,
        MediaController.MediaPlayerControl {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    private IjkMediaPlayer mediaPlayer;
    private MediaPlayerListener callback;
    private TextureView textureView;
    private Surface surface;
    private int currentState = STATE_IDLE;
    private int seekWhenPrepared;
    private float speed = 1f;
    private boolean backgroundPlay;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Puts the drawing surface in place; playing needs no more set-up than this. */
    public void initPlayer() {
        if (textureView != null) return;
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setMediaCallBackListener(MediaPlayerListener callback) {
        this.callback = callback;
    }

    /** A local file (isFile) or a network address. */
    public void setDataSource(boolean isFile, String path) {
        setVideoPath(isFile, path);
    }

    public void setVideoPath(boolean isFile, String path) {
        initPlayer();
        release(false);
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setSpeed(speed);
        mediaPlayer.setOnPreparedListener(mp -> {
            currentState = STATE_PREPARED;
            if (seekWhenPrepared > 0) mp.seekTo(seekWhenPrepared);
            seekWhenPrepared = 0;
            if (callback != null) callback.onStateChanged(STATE_PREPARED);
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            currentState = STATE_PLAYBACK_COMPLETED;
            if (callback != null) callback.onCompletion();
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            currentState = STATE_ERROR;
            if (callback != null) callback.onError(what, extra);
            return true;
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (callback != null) callback.onInfo(mp, what, extra);
            return true;
        });
        if (surface != null) mediaPlayer.setSurface(surface);
        mediaPlayer.setDataSource(isFile && !path.startsWith("file:") ? Uri.fromFile(new java.io.File(path)).toString() : path);
        currentState = STATE_PREPARING;
        mediaPlayer.prepareAsync();
    }

    public boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
    }

    @Override
    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
    }

    /** Pauses when the screen goes to the background. */
    public void pausePlayback() {
        pause();
    }

    public void resume() {
        if (currentState == STATE_PAUSED) start();
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public int getDuration() {
        return isInPlaybackState() ? (int) mediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int position) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(position);
        } else {
            seekWhenPrepared = position;
        }
    }

    @Override
    public int getBufferPercentage() {
        return isInPlaybackState() ? 100 : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        if (mediaPlayer != null) mediaPlayer.setSpeed(speed);
    }

    public int getCurrentState() {
        return currentState;
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentState = STATE_IDLE;
    }

    /** Stops and forgets the state, keeping the view ready for a new source. */
    public void stopPlaybackState() {
        stopPlayback();
        seekWhenPrepared = 0;
    }

    public void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentState = STATE_IDLE;
        if (clearTargetState) seekWhenPrepared = 0;
    }

    public boolean supportsBackgroundPlay() {
        return false;
    }

    public void enableBackgroundPlay() {
        backgroundPlay = true;
    }

    /** Detaches the drawing surface (the screen is leaving). */
    public void stopRendering() {
        if (mediaPlayer != null) mediaPlayer.setSurface(null);
        if (textureView != null) {
            removeView(textureView);
            textureView = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) mediaPlayer.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture texture) {
        if (mediaPlayer != null) mediaPlayer.setSurface(null);
        if (surface != null) surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
    }
}
