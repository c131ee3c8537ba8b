/*
 * Engine settings: the constructor copies appId, roomId, user and userSig from the given SdkParams
 * into the base class. The remaining public fields are filled in afterwards and read by
 * BaseEngine.
 */
package org.jaltavia.core;

import android.content.Context;

import org.jaltavia.engine.BRTCTypes;

public class RtcConfig extends BRTCTypes.SdkParams {
    RtcConfig(BRTCTypes.SdkParams sdkParams) {
        super(sdkParams.appId, sdkParams.roomId, sdkParams.user, sdkParams.userSig);
    }

    public int rtcType;
    public String callId;
    public int mode;
    public String userId;
    public String userName;
    public String appId2;
    public String deviceName;
    public float scale;
    public String signature;
    public String sdkToken;
    public String streamName;
    public String roomId2;

    public Context context;
    /**
     * Defaults are 30 fps for each stream kind, maxRetry 2, maxBitrate 600, minBitrate 200,
     * priority 1 and retryCount 3.
     */
    public int localFps = 30;
    public int screenFps = 30;
    public int remoteFps = 30;
    public int previewFps = 30;
    public int maxRetry = 2;
    public int maxBitrate = 600;
    public int minBitrate = 200;
    public int priority = 1;
    public int retryCount = 3;
    public SessionInfo sessionInfo;
}
