// Stand-in for the NetEase NIM instant-messaging SDK (com.netease.nimlib.sdk, a newer API than the
// served basesdk 3.2.0): only the members this project calls. No IM service is connected.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.Map;

/** The signed-in user's own profile. */
public interface UserService {

    /** Changes the given fields of the own profile; the answer comes to the future's callback. */
    InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields);
}
