/* Stand-in for Qiniu PLDroidPlayer (com.pili.pldroid.player) com.pili.pldroid.player.PLMediaPlayer: only what the project calls; a player that reports progress, no decoding. */
package com.pili.pldroid.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

/** Plays nothing: once prepared it reports a fixed length and a position that advances with the clock while started. */
public class PLMediaPlayer {
    /**
     * Every source gets this fixed one-hour length, whereas PLDroidPlayer reports the stream's own
     * length.
     */
    public static final long DURATION = 60 * 60 * 1000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PLOnPreparedListener prepared;
    private PLOnCompletionListener completion;
    private PLOnErrorListener error;
    private PLOnInfoListener info;
    private String source;
    private boolean isPrepared, playing;
    private long position, startedAt;

    public PLMediaPlayer(Context context, AVOptions options) { position = options == null ? 0 : options.getInteger(AVOptions.KEY_START_POSITION, 0); }
    public void setDisplay(SurfaceHolder holder) { }
    /**
     * Looping is ignored, so playback ends with onCompletion instead of restarting as in
     * PLDroidPlayer.
     */
    public void setLooping(boolean looping) { }
    public void setWakeMode(Context context, int mode) { }
    public void setOnPreparedListener(PLOnPreparedListener l) { prepared = l; }
    public void setOnCompletionListener(PLOnCompletionListener l) { completion = l; }
    public void setOnErrorListener(PLOnErrorListener l) { error = l; }
    public void setOnInfoListener(PLOnInfoListener l) { info = l; }
    public void setDataSource(String path) { source = path; }
    public void prepareAsync() {
        handler.post(() -> {
            if (source == null || source.isEmpty()) { if (error != null) error.onError(PLOnErrorListener.ERROR_CODE_IO_ERROR); return; }
            isPrepared = true;
            if (prepared != null) prepared.onPrepared(0);
        });
    }
    public void start() {
        if (!isPrepared || playing) return;
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        handler.post(() -> { if (info != null) info.onInfo(PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START, 0); });
        handler.postDelayed(() -> {
            if (playing && getCurrentPosition() >= DURATION) { playing = false; position = DURATION; if (completion != null) completion.onCompletion(); }
        }, DURATION - position);
    }
    public void pause() { if (playing) { position = getCurrentPosition(); playing = false; handler.removeCallbacksAndMessages(null); } }
    public void stop() { pause(); isPrepared = false; }
    public void release() { stop(); prepared = null; completion = null; error = null; info = null; }
    public void seekTo(long msec) { position = Math.max(0, Math.min(DURATION, msec)); startedAt = SystemClock.uptimeMillis(); }
    /**
     * The speed is ignored and the position always advances at the normal rate.
     */
    public boolean setPlaySpeed(int speed) { return true; }
    public long getDuration() { return isPrepared ? DURATION : 0; }
    public long getCurrentPosition() { return playing ? Math.min(DURATION, position + SystemClock.uptimeMillis() - startedAt) : position; }
    public boolean isPlaying() { return playing; }
}
