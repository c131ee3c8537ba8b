/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.videoplayer.listeners;

import com.baijiayun.videoplayer.player.PlayerStatus;

public interface OnPlayerStatusChangeListener {
    void onStatusChange(PlayerStatus status);
}
