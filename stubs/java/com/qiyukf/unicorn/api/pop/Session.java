// Stand-in for NetEase Qiyu customer service (com.qiyukf.unicorn). One conversation with a shop (service desk): last message, its time, unread count.
package com.qiyukf.unicorn.api.pop;

public class Session {
    private final String contactId;
    private String content;
    private long time;
    private int unreadCount;

    public Session(String contactId, String content, long time, int unreadCount) {
        this.contactId = contactId;
        this.content = content;
        this.time = time;
        this.unreadCount = unreadCount;
    }

    public String getContactId() {
        return contactId;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    void update(String content, long time, int unreadCount) {
        this.content = content;
        this.time = time;
        this.unreadCount = unreadCount;
    }
}
