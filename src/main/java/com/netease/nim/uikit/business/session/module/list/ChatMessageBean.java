/*
 * Plain mutable holder for one chat message fetched from the server, copied field by field into an
 * IMMessager.
 */
package com.netease.nim.uikit.business.session.module.list;

public class ChatMessageBean {

    private String fromId;
    private String fromName;
    private String msgBody;
    /**
     * Kind code read by IMMessager: 0 text, 1 image, 3 video, 6 file; any other value shows as
     * text with null content.
     */
    private int msgType;
    /**
     * Kept as a string but must hold a whole number, since IMMessager.getTime parses it with
     * Long.parseLong.
     */
    private String sendTime;

    public String getFromId() {
        return fromId;
    }

    public String getFromName() {
        return fromName;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
}
