/*
 * Wraps the platform MediaPlayer for video shown on a TextureView. MediaPlayerControl owns one
 * player at a time: setVideoPath replaces any previous player, routes its callbacks to a
 * PlaybackListener and prepares it asynchronously. Until preparation finishes, the playback
 * methods do nothing or return 0 or false. The TextureView's SurfaceTexture reaches the player
 * through setTextureView or the SurfaceTextureListener callbacks, and the Surface built from it is
 * handed to whichever player exists, whichever arrives first. The requested speed is stored and
 * applied once the player is prepared.
 */
package sx.map.com.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;

/**
 * Plays a video on a TextureView with the platform MediaPlayer: {@link MediaPlayerControl} drives
 * the player and reports to a {@link PlaybackListener}; {@link SxTextureView} shows it.
 */
public class SxMediaPlayer {

    /** What the player reports to its screen. */
    public interface PlaybackListener {
        /**
         * Every method is an empty default, so a screen overrides only the events it cares about.
         */
        default void onPrepared() {
        }

        default void onCompletion() {
        }

        default void onError(int what, int extra) {
        }

        default void onInfo(int what, int extra) {
        }

        default void onBufferingUpdate(int percent) {
        }

        default void onSeekComplete() {
        }

        default void onVideoSizeChanged(int width, int height) {
        }
    }

    /** The surface the video is drawn on. */
    public static class SxTextureView extends TextureView {
        public SxTextureView(Context context) {
            super(context);
        }

        public SxTextureView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    /**
     * Drives one MediaPlayer: setVideoPath prepares it asynchronously, and it starts drawing once
     * the TextureView's surface is there. The context, when it is a PlaybackListener, hears the
     * player's events.
     */
    public static class MediaPlayerControl implements TextureView.SurfaceTextureListener {
        /**
         * Null before the first setVideoPath and after release.
         */
        public MediaPlayer mediaPlayer;
        private final PlaybackListener listener;
        private TextureView textureView;
        /**
         * Wraps the current SurfaceTexture and is kept across player changes, so a new player can
         * draw on it at once.
         */
        public Surface surface;
        /**
         * Guards the playback calls, because MediaPlayer throws IllegalStateException when start,
         * seek or position queries come before preparation.
         */
        private boolean prepared;
        /**
         * The requested speed, kept so it can be applied once preparation completes and to each
         * new player.
         */
        private float speed = 1f;

        public MediaPlayerControl(Context context) {
            // Falls back to an empty listener, so callbacks never need a null check.
            this.listener = context instanceof PlaybackListener ? (PlaybackListener) context : new PlaybackListener() {
            };
        }

        public void setTextureView(TextureView textureView) {
            this.textureView = textureView;
            // Only a surface that is already available is attached here. One that appears later
            // arrives through onSurfaceTextureAvailable, which runs only if this object is
            // registered as the view's SurfaceTextureListener.
            if (textureView.isAvailable()) attachSurface(textureView.getSurfaceTexture());
        }

        public void setVideoPath(String path) {
            // The old player is released and prepared is reset before the new player is built, so
            // no call reaches a half-set-up player.
            release();
            prepared = false;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(mp -> {
                // prepared is set first because applySpeed returns early while it is false.
                prepared = true;
                applySpeed();
                listener.onPrepared();
            });
            mediaPlayer.setOnCompletionListener(mp -> listener.onCompletion());
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                listener.onError(what, extra);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            });
            mediaPlayer.setOnInfoListener((mp, what, extra) -> {
                listener.onInfo(what, extra);
                return false;
            });
            mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> listener.onBufferingUpdate(percent));
            mediaPlayer.setOnSeekCompleteListener(mp -> listener.onSeekComplete());
            mediaPlayer.setOnVideoSizeChangedListener((mp, w, h) -> listener.onVideoSizeChanged(w, h));
            // An existing surface is attached before preparation, so the first frame has somewhere
            // to draw.
            if (surface != null) mediaPlayer.setSurface(surface);
            try {
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                // A bad path or a failed call is reported as MEDIA_ERROR_UNKNOWN with extra 0, and
                // the player stays unprepared.
                listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }

        public void setDataSource(String path) {
            setVideoPath(path);
        }

        private void attachSurface(SurfaceTexture texture) {
            // The previous Surface is released before the new texture is wrapped.
            if (surface != null) surface.release();
            surface = new Surface(texture);
            if (mediaPlayer != null) mediaPlayer.setSurface(surface);
        }

        public void start() {
            if (mediaPlayer != null && prepared) mediaPlayer.start();
        }

        public void pause() {
            if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) mediaPlayer.pause();
        }

        public boolean isPlaying() {
            return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
        }

        public long getCurrentPosition() {
            return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
        }

        public long getDuration() {
            return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
        }

        public void seekTo(long position) {
            // Narrowed to int milliseconds, since MediaPlayer.seekTo takes an int.
            if (mediaPlayer != null && prepared) mediaPlayer.seekTo((int) position);
        }

        public void setSpeed(float speed) {
            this.speed = speed;
            applySpeed();
        }

        private void applySpeed() {
            // PlaybackParams needs API 23. On older devices, or before preparation, the speed is
            // only stored.
            if (mediaPlayer == null || !prepared || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
            try {
                boolean playing = mediaPlayer.isPlaying();
                PlaybackParams params = mediaPlayer.getPlaybackParams();
                // Setting a non-zero speed on a paused MediaPlayer starts it, so the paused state
                // is restored right afterwards. For example, while paused, setSpeed(1.5f) applies
                // 1.5 and then pauses again.
                mediaPlayer.setPlaybackParams(params.setSpeed(speed));
                if (!playing) mediaPlayer.pause();
            } catch (Exception ignored) {
                // the device cannot change the speed of this stream
            }
        }

        public void release() {
            if (mediaPlayer != null) {
                // A released player cannot be reused, so the field is cleared and the next
                // setVideoPath builds a new one.
                mediaPlayer.release();
                mediaPlayer = null;
            }
            prepared = false;
        }

        @Override
        public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {
            attachSurface(texture);
        }

        @Override
        public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture texture) {
            // The player is detached first, so it never renders into a released surface.
            if (mediaPlayer != null) mediaPlayer.setSurface(null);
            if (surface != null) {
                surface.release();
                surface = null;
            }
            // Returning true tells the TextureView that it may release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
        }
    }
}
