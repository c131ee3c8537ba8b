/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.playback.bean.models.imodels.IMessageModel: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.playback.bean.models.imodels;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.imodels.IUserModel;
import java.util.Date;

public interface IMessageModel {
    String getContent();
    IUserModel getFrom();
    LPConstants.MessageType getMessageType();
    Date getTime();
    String getUrl();
}
