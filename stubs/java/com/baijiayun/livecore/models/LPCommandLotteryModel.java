/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.livecore.models.LPCommandLotteryModel: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.livecore.models;

public class LPCommandLotteryModel {
    public int lotteryType;
    public String command;
    public long beginTime;
    public long duration;
}
