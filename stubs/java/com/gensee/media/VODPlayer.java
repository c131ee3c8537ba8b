/* Stand-in for the Gensee (展示互动) live/VOD SDK class com.gensee.media.VODPlayer: only the members the project calls; not a rebuild of the SDK. */
package com.gensee.media;

import android.os.Handler;
import android.os.Looper;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import java.util.ArrayList;

/** A replay player that reports progress: play() answers onInit with a fixed length, then onPosition each second of it played (sooner at a faster speed). */
public class VODPlayer extends GSOLPlayer {
    /**
     * Every replay reports this fixed one-hour length, whatever is asked to play, unlike the SDK,
     * which reports the recording's own length.
     */
    public static final int DURATION = 60 * 60 * 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnOLPlayListener listener;
    private int position;
    private boolean playing;
    private float rate = 1;
    private final Runnable tick = new Runnable() {
        @Override public void run() {
            if (!playing || listener == null) return;
            position = Math.min(DURATION, position + 1000);
            listener.onPosition(position);
            if (position >= DURATION) { playing = false; listener.onPlayStop(); return; }
            handler.postDelayed(this, (long) (1000 / rate));
        }
    };

    public boolean play(String vodIdOrPath, OnOLPlayListener l, String s, boolean b) {
        listener = l;
        position = 0;
        handler.post(() -> {
            if (listener == null) return;
            listener.onInit(0, true, DURATION, new ArrayList<>());
            listener.onVideoStart();
            playing = true;
            handler.postDelayed(tick, (long) (1000 / rate));
        });
        return true;
    }
    public boolean pause() { playing = false; handler.removeCallbacks(tick); if (listener != null) listener.onPlayPause(); return true; }
    public boolean resume() { if (!playing) { playing = true; handler.postDelayed(tick, (long) (1000 / rate)); } if (listener != null) listener.onPlayResume(); return true; }
    public boolean stop() { playing = false; handler.removeCallbacks(tick); if (listener != null) listener.onPlayStop(); return true; }
    public void release() { playing = false; handler.removeCallbacksAndMessages(null); listener = null; }
    public boolean seekTo(int pos) { position = Math.max(0, Math.min(DURATION, pos)); if (listener != null) listener.onSeek(position); return true; }
    public boolean setSpeed(PlaySpeed speed, OnTaskRet ret) { rate = new float[] {1, 1.25f, 1.5f, 2}[speed.ordinal()]; return true; }
    public boolean videoSet(boolean mute, OnTaskRet ret) { return true; }
    /**
     * Draws nothing into the view, unlike the SDK, which renders the replay's video there.
     */
    public void setGSVideoView(GSVideoView view) { }
    public void setGSDocViewGx(GSDocViewGx view) { }
}
