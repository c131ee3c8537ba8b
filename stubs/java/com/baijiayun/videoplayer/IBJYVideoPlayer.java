/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.videoplayer.IBJYVideoPlayer: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.videoplayer;

import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.listeners.OnPlayingTimeChangeListener;
import com.baijiayun.videoplayer.widget.BJYPlayerView;

public interface IBJYVideoPlayer {
    void bindPlayerView(BJYPlayerView view);
    void setUserInfo(String name, String number);
    void play();
    void pause();
    void stop();
    void seek(int seconds);
    void setPlayRate(float rate);
    boolean isPlaying();
    void release();
    void addOnPlayerStatusChangeListener(OnPlayerStatusChangeListener l);
    void addOnPlayingTimeChangeListener(OnPlayingTimeChangeListener l);
}
