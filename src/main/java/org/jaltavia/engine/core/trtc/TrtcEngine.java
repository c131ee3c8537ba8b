package org.jaltavia.engine.core.trtc;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.trtc.TRTCCloud;

import org.jaltavia.core.BaseEngine;
import org.jaltavia.core.RtcConfig;

/**
 * Engine variant over Tencent TRTC (thread "TBRTC"); exposes the SDK's beauty and device managers
 * to the project's managers.
 */
public abstract class TrtcEngine extends BaseEngine {
    protected TRTCCloud trtcCloud;

    protected TrtcEngine(RtcConfig rtcConfig) {
        super(rtcConfig, "TBRTC");
        trtcCloud = TRTCCloud.sharedInstance(rtcConfig.context);
    }

    public TXBeautyManager getBeautyManager() {
        return trtcCloud == null ? null : trtcCloud.getBeautyManager();
    }

    public TXDeviceManager getDeviceManager() {
        return trtcCloud == null ? null : trtcCloud.getDeviceManager();
    }
}
