/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.playback.mocklive.LPLaunchListener: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.playback.mocklive;

import com.baijiayun.playback.PBRoom;
import com.baijiayun.playback.context.LPError;

public interface LPLaunchListener {
    void onLaunchSteps(int step, int total);
    void onLaunchError(LPError error);
    void onLaunchSuccess(PBRoom room);
}
