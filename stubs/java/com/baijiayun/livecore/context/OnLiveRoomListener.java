/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.livecore.context.OnLiveRoomListener: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.livecore.context;

public interface OnLiveRoomListener {
    void onError(LPError error);
}
