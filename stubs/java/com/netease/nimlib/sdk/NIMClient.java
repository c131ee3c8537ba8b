// Stand-in for the NetEase NIM instant-messaging SDK (com.netease.nimlib.sdk, a newer API than the
// served basesdk 3.2.0): only the members this project calls. No IM service is connected.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;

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

    /** Result code of a call that reached no IM service (none is connected in this stand-in). */
    private static final int NOT_CONNECTED = -1;

    /** Profile updates are answered at once with NOT_CONNECTED: nothing is sent anywhere. */
    private static final UserService USER_SERVICE = fields -> callback -> callback.onResult(NOT_CONNECTED, null, null);

    public static <T> T getService(Class<T> clazz) {
        if (clazz == MsgService.class) {
            return clazz.cast(MSG_SERVICE);
        }
        if (clazz == UserService.class) {
            return clazz.cast(USER_SERVICE);
        }
        throw new IllegalArgumentException("no such NIM service: " + clazz.getName());
    }
}
