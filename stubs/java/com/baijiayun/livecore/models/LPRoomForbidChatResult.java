/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.livecore.models.LPRoomForbidChatResult: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.livecore.models;

public class LPRoomForbidChatResult {
    public boolean isForbid;
    public LPRoomForbidChatResult(boolean isForbid) { this.isForbid = isForbid; }
}
