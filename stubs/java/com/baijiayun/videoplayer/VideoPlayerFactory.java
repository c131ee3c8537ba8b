/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.videoplayer.VideoPlayerFactory: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.videoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.lifecycle.Lifecycle;
import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.listeners.OnPlayingTimeChangeListener;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.widget.BJYPlayerView;
import java.util.ArrayList;
import java.util.List;

public class VideoPlayerFactory {
    public static class Builder {
        public Builder setContext(Context context) { return this; }
        public Builder setSupportBackgroundAudio(boolean b) { return this; }
        public Builder setSupportBreakPointPlay(boolean b) { return this; }
        public Builder setSupportLooping(boolean b) { return this; }
        public Builder setLifecycle(Lifecycle lifecycle) { return this; }
        /**
         * Every builder option above is ignored, and build() always returns the simulated Player,
         * which decodes and plays no media. The SDK's builder sets up a real player from these
         * settings.
         */
        public IBJYVideoPlayer build() { return new Player(); }
    }

    /** A player that reports progress: one-hour video, onPlayingTimeChange each second of it played (sooner at a faster play rate). */
    static class Player implements IBJYVideoPlayer {
        static final int DURATION = 3600;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final List<OnPlayerStatusChangeListener> statusListeners = new ArrayList<>();
        private final List<OnPlayingTimeChangeListener> timeListeners = new ArrayList<>();
        private boolean prepared, playing;
        private int position;
        private float rate = 1;
        private final Runnable tick = new Runnable() {
            @Override public void run() {
                if (!playing) return;
                position = Math.min(DURATION, position + 1);
                time();
                if (position >= DURATION) { playing = false; status(PlayerStatus.STATE_PLAYBACK_COMPLETED); return; }
                handler.postDelayed(this, (long) (1000 / rate));
            }
        };
        private void status(PlayerStatus s) { for (OnPlayerStatusChangeListener l : new ArrayList<>(statusListeners)) l.onStatusChange(s); }
        private void time() { for (OnPlayingTimeChangeListener l : new ArrayList<>(timeListeners)) l.onPlayingTimeChange(position, DURATION); }
        /**
         * No view is attached and nothing is drawn. Playback is only a counter: position rises
         * toward the fixed 3600-second DURATION, one step per 1000/rate ms. For example, a rate of
         * 2 gives one step every 500 ms.
         */
        @Override public void bindPlayerView(BJYPlayerView view) { }
        @Override public void setUserInfo(String name, String number) { }
        @Override public void play() {
            if (!prepared) { prepared = true; status(PlayerStatus.STATE_INITIALIZED); status(PlayerStatus.STATE_PREPARED); }
            if (playing) return;
            playing = true;
            status(PlayerStatus.STATE_STARTED);
            time();
            handler.postDelayed(tick, (long) (1000 / rate));
        }
        @Override public void pause() { if (!playing) return; playing = false; handler.removeCallbacks(tick); status(PlayerStatus.STATE_PAUSED); }
        @Override public void stop() { playing = false; handler.removeCallbacks(tick); status(PlayerStatus.STATE_STOPPED); }
        @Override public void seek(int seconds) { position = Math.max(0, Math.min(DURATION, seconds)); time(); }
        @Override public void setPlayRate(float rate) { this.rate = rate; }
        @Override public boolean isPlaying() { return playing; }
        @Override public void release() { playing = false; handler.removeCallbacksAndMessages(null); statusListeners.clear(); timeListeners.clear(); }
        @Override public void addOnPlayerStatusChangeListener(OnPlayerStatusChangeListener l) { statusListeners.add(l); }
        @Override public void addOnPlayingTimeChangeListener(OnPlayingTimeChangeListener l) { timeListeners.add(l); }
    }
}
