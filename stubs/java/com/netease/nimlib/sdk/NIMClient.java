// Stand-in for the NetEase NIM instant-messaging SDK (com.netease.nimlib.sdk, a newer API than the
// served basesdk 3.2.0): only the members this project calls. No IM service is connected.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/** Entry point of the SDK: hands out the service interfaces. */
public class NIMClient {

    /** The message service of this stand-in keeps no local message history (nothing is received). */
    private static final MsgService MSG_SERVICE = new MsgService() {
        @Override
        public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
            return new ArrayList<>();
        }
    };

    public static <T> T getService(Class<T> clazz) {
        if (clazz == MsgService.class) {
            return clazz.cast(MSG_SERVICE);
        }
        throw new IllegalArgumentException("no such NIM service: " + clazz.getName());
    }
}
