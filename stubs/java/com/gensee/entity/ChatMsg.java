/* Stand-in for the Gensee (展示互动) live/VOD SDK class com.gensee.entity.ChatMsg: only the members the project calls; not a rebuild of the SDK. */
package com.gensee.entity;

public class ChatMsg {
    private String content, richText, id, sender;
    private int chatMsgType;
    private long timeStamp = System.currentTimeMillis() / 1000; // seconds, as the app reads it
    public ChatMsg() { }
    public ChatMsg(String content, String richText, int chatMsgType, String id) {
        this.content = content; this.richText = richText; this.chatMsgType = chatMsgType; this.id = id;
    }
    public String getContent() { return content; }
    public String getRichText() { return richText; }
    public String getId() { return id; }
    public int getChatMsgType() { return chatMsgType; }
    public String getSender() { return sender; }
    public void setSender(String sender) { this.sender = sender; }
    public long getTimeStamp() { return timeStamp; }
    public void setTimeStamp(long timeStamp) { this.timeStamp = timeStamp; }
    @Override public String toString() { return "ChatMsg{sender=" + sender + ", content=" + content + "}"; }
}
