/*
 * Runs the base engine on a thread named "BBRTC" and leaves camera, focus, zoom, audio route and
 * volume control to subclasses. Each adapter gets its own beauty manager.
 */
package org.jaltavia.sdk.adapter.boomcore;

import org.boom.webrtc.sdk.BoomBeautyManager;
import org.jaltavia.core.BaseEngine;
import org.jaltavia.core.RtcConfig;
import org.jaltavia.engine.BRTCTypes;

/**
 * Engine variant over the Boom WebRTC core (thread "BBRTC"): the device calls the project's
 * managers route to it.
 */
public abstract class BoomEngineAdapter extends BaseEngine {
    /**
     * Created with the adapter, so the getter returns a live manager unless a subclass replaces
     * the field.
     */
    protected BoomBeautyManager boomBeautyManager = new BoomBeautyManager();

    protected BoomEngineAdapter(RtcConfig rtcConfig) {
        super(rtcConfig, "BBRTC");
    }

    public BoomBeautyManager getBoomBeautyManager() {
        return boomBeautyManager;
    }

    public abstract void setAudioRoute(BRTCTypes.AudioRouteMode audioRoute);

    public abstract void setVolumeType(BRTCTypes.SystemVolumeType volumeType);

    public abstract int enableAutoFocus(boolean enable);

    public abstract float getCameraZoomMaxRatio();

    public abstract boolean isAutoFocusEnabled();

    public abstract boolean isFrontCamera();

    public abstract int setFocusPosition(int x, int y);

    public abstract int switchCamera(boolean frontCamera);
}
