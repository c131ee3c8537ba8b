/* Stand-in for ijkplayer (tv.danmaku.ijk.media.player) tv.danmaku.ijk.media.player.IMediaPlayer: only what the project calls; a player that reports progress, no decoding. */
package tv.danmaku.ijk.media.player;

import android.view.Surface;
import android.view.SurfaceHolder;

public interface IMediaPlayer {
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_BUFFERING_END = 702;

    interface OnPreparedListener { void onPrepared(IMediaPlayer mp); }
    interface OnCompletionListener { void onCompletion(IMediaPlayer mp); }
    interface OnInfoListener { boolean onInfo(IMediaPlayer mp, int what, int extra); }
    interface OnErrorListener { boolean onError(IMediaPlayer mp, int what, int extra); }

    void setDisplay(SurfaceHolder holder);
    void setSurface(Surface surface);
    /**
     * The library declares IOException here; this stub throws nothing checked, so callers need no
     * catch.
     */
    void setDataSource(String path);
    void prepareAsync();
    void start();
    void pause();
    void stop();
    void release();
    void reset();
    void seekTo(long msec);
    long getCurrentPosition();
    long getDuration();
    boolean isPlaying();
    int getVideoWidth();
    int getVideoHeight();
    void setOnPreparedListener(OnPreparedListener l);
    void setOnCompletionListener(OnCompletionListener l);
    void setOnInfoListener(OnInfoListener l);
    void setOnErrorListener(OnErrorListener l);
}
