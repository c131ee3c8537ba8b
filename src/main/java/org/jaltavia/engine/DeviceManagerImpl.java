/*
 * Routes each device call to the engine last passed to bindEngine: TXDeviceManager methods for a
 * TrtcEngine, BoomEngineAdapter methods for a BoomEngineAdapter. Every method checks engineType
 * and that the matching reference is set, and when neither holds it returns 0 or false without
 * touching any device. engineType starts as BRTC, so before binding all calls fall through to
 * those defaults. Results from the TRTC side are passed back as returned.
 */
package org.jaltavia.engine;

import com.tencent.liteav.device.TXDeviceManager;

import org.jaltavia.engine.BRTCTypes.AudioRouteMode;
import org.jaltavia.engine.BRTCTypes.SystemVolumeType;
import org.jaltavia.engine.common.EngineConstants.EngineType;
import org.jaltavia.core.BaseEngine;
import org.jaltavia.engine.core.trtc.TrtcEngine;
import org.jaltavia.sdk.adapter.boomcore.BoomEngineAdapter;

public class DeviceManagerImpl implements DeviceManager {
    private static final String TAG = "BRTCDeviceManagerImpl";
    /**
     * Set only when a BoomEngineAdapter is bound; used directly for camera and audio calls.
     */
    private BoomEngineAdapter boomEngine;
    private TXDeviceManager txDeviceManager;
    private EngineType engineType = EngineType.BRTC;

    @Override
    public int setAudioRoute(AudioRouteMode audioRoute) {
        if (engineType == EngineType.BRTC && boomEngine != null) {
            boomEngine.setAudioRoute(audioRoute);
            // BRTC path returns 0 after the call regardless of its outcome; setSystemVolumeType
            // does the same.
            return 0;
        }
        if (engineType == EngineType.TRTC && txDeviceManager != null) {
            // Speakerphone is the fallback, so a null route is sent as speakerphone rather than
            // rejected.
            TXDeviceManager.TXAudioRoute txAudioRoute = TXDeviceManager.TXAudioRoute.TXAudioRouteSpeakerphone;
            if (audioRoute == AudioRouteMode.BRTCAudioModeSpeakerphone) {
                txAudioRoute = TXDeviceManager.TXAudioRoute.TXAudioRouteSpeakerphone;
            } else if (audioRoute == AudioRouteMode.BRTCAudioModeEarpiece) {
                txAudioRoute = TXDeviceManager.TXAudioRoute.TXAudioRouteEarpiece;
            }

            return txDeviceManager.setAudioRoute(txAudioRoute);
        }

        // Reached when no engine of the current type is bound; nothing is changed.
        return 0;
    }

    @Override
    public int setSystemVolumeType(SystemVolumeType systemVolumeType) {
        if (engineType == EngineType.BRTC && boomEngine != null) {
            boomEngine.setVolumeType(systemVolumeType);
            return 0;
        }
        if (engineType == EngineType.TRTC && txDeviceManager != null) {
            // Auto is the fallback for a null type; each of the three BRTC constants maps to the
            // TX constant of the matching name.
            TXDeviceManager.TXSystemVolumeType txVolumeType = TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeAuto;
            if (systemVolumeType ==  SystemVolumeType.BRTCSystemVolumeTypeAuto) {
                txVolumeType = TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeAuto;
            } else if (systemVolumeType == SystemVolumeType.BRTCSystemVolumeTypeVOIP) {
                txVolumeType = TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeVOIP;
            } else if (systemVolumeType == SystemVolumeType.BRTCSystemVolumeTypeMedia) {
                txVolumeType = TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeMedia;
            }

            return txDeviceManager.setSystemVolumeType(txVolumeType);
        }
        return 0;
    }

    /**
     * 绑定底层引擎
     */
    public void bindEngine(BaseEngine engine) {

        // Any other BaseEngine leaves engineType and both references unchanged; binding a
        // different engine type later switches engineType but leaves the earlier reference set,
        // which the engineType checks then ignore.
        if (engine instanceof TrtcEngine) {
            engineType = EngineType.TRTC;
            txDeviceManager = ((TrtcEngine) engine).getDeviceManager();
        } else if (engine instanceof BoomEngineAdapter) {
            engineType = EngineType.BRTC;
            boomEngine = ((BoomEngineAdapter)engine);
        }
    }

    @Override
    public int enableCameraAutoFocus(boolean enable) {
        if (engineType == EngineType.BRTC && boomEngine != null) {
            return boomEngine.enableAutoFocus(enable);
        }
        if (engineType == EngineType.TRTC && txDeviceManager != null) {
            return txDeviceManager.enableCameraAutoFocus(enable);
        }
        return 0;
    }

    @Override
    public boolean enableCameraTorch(boolean enable) {
        if (engineType == EngineType.BRTC && boomEngine != null) {
            // Returns the engine's boolean, so an unbound manager and an engine returning false
            // look the same to the caller.
            return boomEngine.enableTorch(enable);
        }
        if (engineType == EngineType.TRTC && txDeviceManager != null) {
            return txDeviceManager.enableCameraTorch(enable);
        }
        return false;
    }

    @Override
    public float getCameraZoomMaxRatio() {
        if (engineType == EngineType.BRTC && boomEngine != null) {
            return boomEngine.getCameraZoomMaxRatio();
        }
        if (engineType == EngineType.TRTC && txDeviceManager != null) {
            return txDeviceManager.getCameraZoomMaxRatio();
        }
        return 0;
    }

    @Override
    public boolean isAutoFocusEnabled() {
        if (engineType == EngineType.BRTC && boomEngine != null) {
            return boomEngine.isAutoFocusEnabled();
        }
        if (engineType == EngineType.TRTC && txDeviceManager != null) {
            return txDeviceManager.isAutoFocusEnabled();
        }
        return false;
    }

    @Override
    public boolean isFrontCamera() {
        if (engineType == EngineType.BRTC && boomEngine != null) {
            return boomEngine.isFrontCamera();
        }
        if (engineType == EngineType.TRTC && txDeviceManager != null) {
            return txDeviceManager.isFrontCamera();
        }
        return false;
    }

    @Override
    public int setCameraFocusPosition(int viewWidth, int viewHeight) {
        // viewWidth and viewHeight are forwarded unchanged to either engine; no conversion happens
        // here.
        if (engineType == EngineType.BRTC && boomEngine != null) {
            return boomEngine.setFocusPosition(viewWidth,viewHeight);
        }
        if (engineType == EngineType.TRTC && txDeviceManager != null) {
            return txDeviceManager.setCameraFocusPosition(viewWidth,viewHeight);
        }
        return 0;
    }

    @Override
    public int setCameraZoomRatio(float distance) {
        if (engineType == EngineType.BRTC && boomEngine != null) {
            // Boom path truncates the ratio to int, so 2.7 zooms to 2 and anything below 1.0
            // becomes 0, and then returns 1; the TRTC path keeps the float and returns its own
            // result.
            boomEngine.setZoom((int)distance);
            return 1;
        }
        if (engineType == EngineType.TRTC && txDeviceManager != null) {
            return txDeviceManager.setCameraZoomRatio(distance);
        }
        return 0;
    }

    @Override
    public int switchCamera(boolean frontCamera) {
        if (engineType == EngineType.BRTC && boomEngine != null) {
            return boomEngine.switchCamera(frontCamera);
        }
        if (engineType == EngineType.TRTC && txDeviceManager != null) {
            return txDeviceManager.switchCamera(frontCamera);
        }
        return 0;
    }
}
