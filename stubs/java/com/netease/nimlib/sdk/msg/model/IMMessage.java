// Stand-in for the NetEase NIM instant-messaging SDK (com.netease.nimlib.sdk, a newer API than the
// served basesdk 3.2.0): only the members this project calls. No IM service is connected.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;

/** One chat message. */
public interface IMMessage {
    String getUuid();
    String getSessionId();
    SessionTypeEnum getSessionType();
    String getFromNick();
    MsgTypeEnum getMsgType();
    MsgStatusEnum getStatus();
    void setStatus(MsgStatusEnum status);
    void setDirect(MsgDirectionEnum direct);
    MsgDirectionEnum getDirect();
    void setContent(String content);
    String getContent();
    long getTime();
    void setFromAccount(String account);
    String getFromAccount();
    void setAttachment(MsgAttachment attachment);
    MsgAttachment getAttachment();
    String getAttachStr();
    AttachStatusEnum getAttachStatus();
    void setAttachStatus(AttachStatusEnum status);
    CustomMessageConfig getConfig();
    void setConfig(CustomMessageConfig config);
    Map<String, Object> getRemoteExtension();
    void setRemoteExtension(Map<String, Object> remoteExtension);
    Map<String, Object> getLocalExtension();
    void setLocalExtension(Map<String, Object> localExtension);
    String getPushContent();
    void setPushContent(String pushContent);
    Map<String, Object> getPushPayload();
    void setPushPayload(Map<String, Object> pushPayload);
    MemberPushOption getMemberPushOption();
    void setMemberPushOption(MemberPushOption pushOption);
    boolean isRemoteRead();
    int getFromClientType();
    NIMAntiSpamOption getNIMAntiSpamOption();
    void setNIMAntiSpamOption(NIMAntiSpamOption option);
    void setClientAntiSpam(boolean clientAntiSpam);
    void setForceUploadFile(boolean forceUpload);
    boolean isInBlackList();
    boolean isTheSame(IMMessage message);
    void setMsgAck();
    boolean needMsgAck();
    boolean hasSendAck();
    int getTeamMsgAckCount();
    int getTeamMsgUnAckCount();
}
