/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.livecore.listener.OnSpeakApplyCountDownListener: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.livecore.listener;

public interface OnSpeakApplyCountDownListener {
    void onTimeCountDown(int passed, int limit);
    void onTimeOut();
}
