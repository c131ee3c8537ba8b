/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.livecore.models.LPSpeakResponseModel: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.imodels.IUserModel;

public class LPSpeakResponseModel {
    private final IUserModel user;
    private final boolean agreed;
    public LPSpeakResponseModel(IUserModel user, boolean agreed) { this.user = user; this.agreed = agreed; }
    public IUserModel getUser() { return user; }
    public boolean isApplyAgreed() { return agreed; }
}
