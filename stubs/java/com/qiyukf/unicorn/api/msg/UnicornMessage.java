// Stand-in for NetEase Qiyu customer service (com.qiyukf.unicorn). A message to a shop.
package com.qiyukf.unicorn.api.msg;

public class UnicornMessage {
    private final String sessionId;
    private final String content;

    public UnicornMessage(String sessionId, String content) {
        this.sessionId = sessionId;
        this.content = content;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getContent() {
        return content;
    }
}
