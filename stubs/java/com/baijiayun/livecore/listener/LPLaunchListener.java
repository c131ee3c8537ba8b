/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.livecore.listener.LPLaunchListener: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.livecore.listener;

import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;

public interface LPLaunchListener {
    void onLaunchSteps(int step, int total);
    void onLaunchError(LPError error);
    void onLaunchSuccess(LiveRoom room);
}
