// Stand-in for the NetEase NIM instant-messaging SDK (com.netease.nimlib.sdk, a newer API than the
// served basesdk 3.2.0): only the members this project calls. No IM service is connected.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/** Message store queries. */
public interface MsgService {

    /** The locally stored messages with these ids, found synchronously. */
    List<IMMessage> queryMessageListByUuidBlock(List<String> uuids);
}
