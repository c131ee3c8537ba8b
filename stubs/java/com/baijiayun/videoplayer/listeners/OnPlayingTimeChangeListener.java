/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.videoplayer.listeners.OnPlayingTimeChangeListener: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.videoplayer.listeners;

public interface OnPlayingTimeChangeListener {
    void onPlayingTimeChange(int position, int duration);
}
