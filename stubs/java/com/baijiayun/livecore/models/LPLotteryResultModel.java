/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.livecore.models.LPLotteryResultModel: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.livecore.models;

import java.util.ArrayList;
import java.util.List;

public class LPLotteryResultModel {
    public int lotteryType;
    public List<LPUserModel> hitList = new ArrayList<>();
}
