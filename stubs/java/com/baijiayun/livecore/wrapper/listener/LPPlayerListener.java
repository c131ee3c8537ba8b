/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.livecore.wrapper.listener.LPPlayerListener: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.livecore.wrapper.listener;

public interface LPPlayerListener {
    void onReadyToPlay(String id);
    void onPlayAudioSuccess(String id);
    void onPlayVideoSuccess(String id);
    void onPlayClose(String id);
    void onStreamConnectionChange(String id, boolean connected);
}
