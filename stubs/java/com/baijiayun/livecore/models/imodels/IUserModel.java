/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.livecore.models.imodels.IUserModel: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.livecore.models.imodels;

import com.baijiayun.livecore.context.LPConstants;

public interface IUserModel {
    String getUserId();
    String getNumber();
    String getName();
    LPConstants.LPUserType getType();
}
