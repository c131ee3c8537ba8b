// Stand-in for NetEase Qiyu customer service (com.qiyukf.unicorn). The SDK entry point. Customer service is an outside service: the stand-in keeps the signed-in
// user and a local list of sessions (see POPManager) so the app's own code runs; opening the service
// screen records a session for the shop and reports it to the listeners.
package com.qiyukf.unicorn.api;

import android.content.Context;

import com.qiyukf.unicorn.api.pop.POPManager;

public class Unicorn {

    private static boolean inited;
    private static YSFOptions options;
    private static UnicornImageLoader imageLoader;
    private static YSFUserInfo userInfo;

    public static boolean init(Context context, String appKey, YSFOptions opts, UnicornImageLoader loader) {
        options = opts;
        imageLoader = loader;
        inited = context != null && appKey != null && !appKey.isEmpty();
        return inited;
    }

    public static boolean isInit() {
        return inited;
    }

    public static boolean isServiceAvailable() {
        return inited;
    }

    public static void updateOptions(YSFOptions opts) {
        options = opts;
    }

    public static YSFOptions getOptions() {
        return options;
    }

    public static UnicornImageLoader getImageLoader() {
        return imageLoader;
    }

    public static boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        return true;
    }

    public static YSFUserInfo getUserInfo() {
        return userInfo;
    }

    public static void logout() {
        userInfo = null;
        POPManager.clear();
    }

    /** Opens the service: here it records the shop's session (no chat screen is shown). */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        String shopId = source != null && source.shopId != null ? source.shopId : "-1";
        POPManager.touch(shopId, title);
    }

    public static int getUnreadCount() {
        return POPManager.getUnreadCount(null);
    }
}
