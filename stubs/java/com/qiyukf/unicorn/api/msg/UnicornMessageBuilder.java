// Stand-in for NetEase Qiyu customer service (com.qiyukf.unicorn). Builds messages.
package com.qiyukf.unicorn.api.msg;

public class UnicornMessageBuilder {
    public static UnicornMessage buildTextMessage(String shopId, String text) {
        return new UnicornMessage(shopId, text);
    }
}
