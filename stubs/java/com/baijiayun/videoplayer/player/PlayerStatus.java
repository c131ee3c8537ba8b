/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.videoplayer.player.PlayerStatus: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.videoplayer.player;

public enum PlayerStatus {
    STATE_IDLE, STATE_INITIALIZED, STATE_PREPARED, STATE_STARTED, STATE_PAUSED, STATE_STOPPED, STATE_PLAYBACK_COMPLETED, STATE_ERROR
}
