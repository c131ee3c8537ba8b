// Stand-in for NetEase Qiyu customer service (com.qiyukf.unicorn). Sends messages: the stand-in records them in the shop's session.
package com.qiyukf.unicorn.api.msg;

import com.qiyukf.unicorn.api.pop.POPManager;

public class MessageService {
    public static void sendMessage(UnicornMessage message) {
        if (message != null && message.getSessionId() != null) {
            POPManager.record(message.getSessionId(), message.getContent(), false);
        }
    }
}
