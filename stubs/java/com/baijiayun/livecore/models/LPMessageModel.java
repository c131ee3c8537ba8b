/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.livecore.models.LPMessageModel: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import java.util.Date;

public class LPMessageModel implements IMessageModel, com.baijiayun.playback.bean.models.imodels.IMessageModel {
    private final String content;
    private final IUserModel from;
    private final Date time = new Date();
    public LPMessageModel(String content, IUserModel from) { this.content = content; this.from = from; }
    @Override public String getContent() { return content; }
    @Override public IUserModel getFrom() { return from; }
    @Override public LPConstants.MessageType getMessageType() { return LPConstants.MessageType.Text; }
    @Override public Date getTime() { return time; }
    @Override public String getUrl() { return null; }
}
