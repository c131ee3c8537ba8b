// Stand-in for the NetEase NIM instant-messaging SDK (com.netease.nimlib.sdk, a newer API than the
// served basesdk 3.2.0): only the members this project calls. No IM service is connected.
package com.netease.nimlib.sdk.uinfo.constant;

/** Fields of the signed-in user's own profile that an update can change. */
public enum UserInfoFieldEnum {
    AVATAR
}
