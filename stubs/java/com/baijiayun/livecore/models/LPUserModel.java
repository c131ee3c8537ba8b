/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.livecore.models.LPUserModel: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.imodels.IUserModel;

public class LPUserModel implements IUserModel {
    public String userId;
    public String number;
    public String name;
    public LPConstants.LPUserType type = LPConstants.LPUserType.Student;
    public LPUserModel(String userId, String number, String name, LPConstants.LPUserType type) {
        this.userId = userId; this.number = number; this.name = name; this.type = type;
    }
    @Override public String getUserId() { return userId; }
    @Override public String getNumber() { return number; }
    @Override public String getName() { return name; }
    @Override public LPConstants.LPUserType getType() { return type; }
}
