/* Stand-in for ijkplayer (tv.danmaku.ijk.media.player) tv.danmaku.ijk.media.player.IjkMediaPlayer: only what the project calls; a player that reports progress, no decoding. */
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

/** Plays nothing: once prepared it reports a fixed length and a position that advances with the clock while started. */
public class IjkMediaPlayer implements IMediaPlayer {
    public static final long DURATION = 60 * 60 * 1000L;
    public static final int OPT_CATEGORY_PLAYER = 4;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener prepared;
    private OnCompletionListener completion;
    private OnInfoListener info;
    private OnErrorListener error;
    private String source;
    private boolean isPrepared, playing;
    private long position, startedAt;
    private float speed = 1f;

    /**
     * Options are ignored; the library hands them to its native player.
     */
    public void setOption(int category, String name, long value) { }
    public void setOption(int category, String name, String value) { }
    public void setSpeed(float speed) { position = getCurrentPosition(); startedAt = SystemClock.uptimeMillis(); this.speed = speed; }
    @Override public void setDisplay(SurfaceHolder holder) { }
    @Override public void setSurface(Surface surface) { }
    @Override public void setDataSource(String path) { source = path; }
    public String getDataSource() { return source; }
    @Override public void prepareAsync() {
        handler.post(() -> {
            // Only an empty or null path fails; the library fails on sources it cannot open.
            if (source == null || source.isEmpty()) { if (error != null) error.onError(this, 1, -1004); return; }
            isPrepared = true;
            if (prepared != null) prepared.onPrepared(this);
        });
    }
    @Override public void start() {
        if (!isPrepared || playing) return;
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        handler.post(() -> { if (info != null) info.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0); });
        handler.postDelayed(this::checkEnd, Math.max(0, (long) ((DURATION - position) / speed)));
    }
    private void checkEnd() {
        if (playing && getCurrentPosition() >= DURATION) {
            playing = false; position = DURATION;
            if (completion != null) completion.onCompletion(this);
        }
    }
    @Override public void pause() { if (playing) { position = getCurrentPosition(); playing = false; handler.removeCallbacksAndMessages(null); } }
    @Override public void stop() { pause(); isPrepared = false; }
    @Override public void release() { stop(); prepared = null; completion = null; info = null; error = null; }
    @Override public void reset() { stop(); position = 0; source = null; }
    @Override public void seekTo(long msec) { position = Math.max(0, Math.min(DURATION, msec)); startedAt = SystemClock.uptimeMillis(); }
    @Override public long getCurrentPosition() {
        if (!playing) return position;
        return Math.min(DURATION, position + (long) ((SystemClock.uptimeMillis() - startedAt) * speed));
    }
    /**
     * One hour for every source, where the library reports the media's own length.
     */
    @Override public long getDuration() { return isPrepared ? DURATION : 0; }
    @Override public boolean isPlaying() { return playing; }
    /**
     * Fixed size, where the library gives the decoded video's dimensions.
     */
    @Override public int getVideoWidth() { return 1280; }
    @Override public int getVideoHeight() { return 720; }
    @Override public void setOnPreparedListener(OnPreparedListener l) { prepared = l; }
    @Override public void setOnCompletionListener(OnCompletionListener l) { completion = l; }
    @Override public void setOnInfoListener(OnInfoListener l) { info = l; }
    @Override public void setOnErrorListener(OnErrorListener l) { error = l; }
}
