/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.livecore.LiveSDK: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.livecore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.LPLaunchListener;
import com.baijiayun.livecore.models.LPSignEnterRoomModel;
import com.baijiayun.livecore.models.LPUserModel;

/** Enters a room: answers onLaunchSuccess on the main thread, or onLaunchError when the room id or sign is missing. */
public class LiveSDK {
    public static String customEnvironmentPrefix;

    public static LiveRoom enterRoom(Context context, LPSignEnterRoomModel model, LPLaunchListener listener) {
        LPUserModel me = new LPUserModel(model.userNumber, model.userNumber, model.userName, model.userType);
        LiveRoom room = new LiveRoom(me);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            listener.onLaunchSteps(1, 1);
            if (model.roomId <= 0 || model.sign == null || model.sign.isEmpty()) listener.onLaunchError(new LPError(-1, "room or sign missing"));
            else listener.onLaunchSuccess(room);
        });
        return room;
    }

    public static LiveRoom enterRoom(Context context, long roomId, String userNumber, String userName,
                                     LPConstants.LPUserType type, String avatar, String sign, LPLaunchListener listener) {
        return enterRoom(context, new LPSignEnterRoomModel(roomId, userName, userNumber, avatar, 0, type, sign), listener);
    }
}
