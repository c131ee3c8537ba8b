/*
 * Adapts the engine's own config, enum and view types to the TRTC SDK by turning them into
 * TRTCCloudDef constants and parameter objects, then passing them to one TRTCCloud instance. Some
 * state is kept between calls. The remote render params object collects fill mode, rotation and
 * mirror setting. The saved camera encoder param is restored after screen share. The last local
 * view and camera flag let stopScreenShare restart the preview. Call order matters:
 * setCallbackListener mutes all remote media before it installs the listener, and enterRoom always
 * joins as audience with default encoder settings.
 */
package org.jaltavia.rtc.wrapper;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import org.jaltavia.engine.BRTCTypes;
import org.jaltavia.engine.VideoFrameHub;
import org.jaltavia.engine.VideoFrame;
import org.jaltavia.engine.ViewProvider;
import org.jaltavia.engine.model.config.AudioConfig;
import org.jaltavia.engine.model.config.ScreenShareConfig;
import org.jaltavia.engine.model.config.VideoConfig;
import org.jaltavia.core.CameraOrientation;
import org.jaltavia.engine.util.VideoFrameConverter;

class TRTCCloudWrapper {
    private TRTCCloud cloud;
    /**
     * One object is shared by every remote user. Fill mode, rotation and mirror values set through
     * the remote setters stay in it, and setRemoteRenderParams sends all of them, whichever user
     * they were first set for.
     */
    private TRTCCloudDef.TRTCRenderParams remoteRenderParams = new TRTCCloudDef.TRTCRenderParams();

    /**
     * Starts true and is changed only by switchCamera, so it follows the real camera only when
     * every switch goes through this class. stopScreenShare passes it back to startLocalPreview.
     */
    private boolean isFrontCamera = true;

    /**
     * Read once when the object is created. getSdkVersion returns it, and applyAudioConfig uses it
     * to decide whether the SDK version is new enough to set audio quality.
     */
    private final String sdkVersion = TRTCCloud.getSDKVersion();

    /**
     * Set only by startLocalPreview and reused by stopScreenShare, so the preview comes back on
     * the same view.
     */
    private TXCloudVideoView localView;

    /**
     * Kept in a field instead of being captured, so the SDK callback registered in
     * startLocalVideoProcess reads whichever listener was stored last, on every frame.
     */
    private VideoFrameHub.VideoFrameListener frameListener;

    /**
     * The last camera encoder param, set by enterRoom and setVideoEncoderParam. startScreenCapture
     * does not set it, which is why stopScreenShare can put the camera settings back.
     */
    private TRTCCloudDef.TRTCVideoEncParam videoEncParam;

    /**
     * sharedInstance returns the SDK's process-wide object, so every wrapper talks to the same SDK
     * state.
     */
    TRTCCloudWrapper(Context context) {
        this.cloud = TRTCCloud.sharedInstance(context);
    }

    void destroyInstance() {
        TRTCCloud.destroySharedInstance();
    }

    /**
     * A null videoConfig makes buildVideoEncParam return null, and that null is passed to the SDK
     * as is.
     */
    int enableEncSmallVideoStream(boolean enable, VideoConfig videoConfig) {
        TRTCCloudDef.TRTCVideoEncParam param = buildVideoEncParam(videoConfig);
        return cloud.enableEncSmallVideoStream(enable, param);
    }

    /**
     * Example: 1280x720 at 1500 kbps, 15 fps, landscape gives bitrate 1500,
     * TRTC_VIDEO_RESOLUTION_1280_720, fps 15 and landscape mode. A null config returns null; a
     * config with a null resolution throws NullPointerException. Each call creates a new object.
     */
    private TRTCCloudDef.TRTCVideoEncParam buildVideoEncParam(VideoConfig videoConfig) {
        if (videoConfig == null) {
            return null;
        }
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        VideoConfig.Resolution resolution = videoConfig.resolution;
        int width = resolution.width;
        int height = resolution.height;
        int videoKbpsBitrate = videoConfig.videoBitrate;
        encParam.videoBitrate = videoKbpsBitrate;
        encParam.videoResolution = getVideoResolution(width, height);
        encParam.videoFps = videoConfig.videoFps;
        encParam.videoResolutionMode = toVideoResolutionMode(videoConfig.orientationMode);
        return encParam;
    }

    /**
     * Only portrait maps to the portrait mode. Landscape and any other value, null included, give
     * landscape.
     */
    private int toVideoResolutionMode(VideoConfig.OrientationMode orientationMode) {
        if (orientationMode == VideoConfig.OrientationMode.ORIENTATION_MODE_PORTRAIT) {
            return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        } else {
            if (orientationMode == VideoConfig.OrientationMode.ORIENTATION_MODE_LANDSACPE) {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;
            }
            return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;
        }
    }

    public boolean enableTorch(boolean enable) {
        return cloud.enableTorch(enable);
    }

    public int getAudioCaptureVolume() {
        return cloud.getAudioCaptureVolume();
    }

    public int getAudioPlayoutVolume() {
        return cloud.getAudioPlayoutVolume();
    }

    public TXBeautyManager getBeautyManager() {
        if (cloud != null) {
            return cloud.getBeautyManager();
        }
        return null;
    }

    public TXDeviceManager getDeviceManager() {
        if (cloud != null) {
            return cloud.getDeviceManager();
        }
        return null;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public boolean isTorchSupported() {
        return cloud.isCameraTorchSupported();
    }

    public boolean isZoomSupported() {
        return cloud.isCameraZoomSupported();
    }

    public void pauseScreenCapture() {
        cloud.pauseScreenCapture();
    }

    public void resumeScreenCapture() {
        cloud.resumeScreenCapture();
    }

    public boolean sendCustomCmdMsg(int cmdId, byte[] data, boolean reliable, boolean ordered) {
        return cloud.sendCustomCmdMsg(cmdId, data, reliable, ordered);
    }

    public boolean sendSEIMsg(byte[] data, int repeatCount) {
        return cloud.sendSEIMsg(data, repeatCount);
    }

    public void setAudioCaptureVolume(int volume) {
        cloud.setAudioCaptureVolume(volume);
    }

    void setAudioConfig(AudioConfig audioConfig) {
        applyAudioConfig(audioConfig);
    }

    private void applyAudioConfig(AudioConfig audioConfig) {
        // The sampleRate value is used only to pick a quality level. 16 or less gives speech, 17
        // to 48 gives default, and anything above 48 gives music. For example, 44 gives the
        // default quality.
        int quality = audioConfig.sampleRate;

        // sdk 版本小于 7.3 时不设置音质
        if (isVersionBelow(sdkVersion, 7, 3)) {
            return;
        }
        // 按采样率映射到 SDK 的音质档位
        if (quality <= 16) {
            quality = TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH;
        } else if (quality <= 48) {
            quality = TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT;
        } else {
            quality = TRTCCloudDef.TRTC_AUDIO_QUALITY_MUSIC;
        }
        cloud.setAudioQuality(quality);
    }

    /**
     * Compares only the first two dot-separated parts of the version as whole numbers. "7.3.100"
     * is not below 7.3, "7.2" is, "8.0" is not, because 8 > 7 decides at the first part. A missing
     * part counts as 0, so "7" is treated as 7.0 and is below 7.3. Equal versions return false.
     */
    private static boolean isVersionBelow(String version, int major, int minor) {
        String[] parts = version.split("\\.");
        int[] target = {major, minor};
        for (int i = 0; i < target.length; i++) {
            // Everything from the first non-digit to the end is dropped, so "10beta" reads as 10.
            // A part that starts with a non-digit, such as "v7", becomes empty and counts as 0. A
            // very long digit run makes parseInt throw NumberFormatException.
            String digits = i < parts.length ? parts[i].trim().replaceAll("\\D.*", "") : "";
            int value = digits.isEmpty() ? 0 : Integer.parseInt(digits);
            if (value != target[i]) {
                return value < target[i];
            }
        }
        return false;
    }

    public void setAudioPlayoutVolume(int volume) {
        cloud.setAudioPlayoutVolume(volume);
    }

    void setAudioRoute(int route) {
        cloud.setAudioRoute(route);
    }

    public void setGSensorMode(BRTCTypes.GSensorMode gSensorMode) {
        // Any value that is neither of the two layout modes, null included, leaves the mode
        // disabled.
        int mode = TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE;
        if (gSensorMode == BRTCTypes.GSensorMode.BRTC_GSENSOR_MODE_UIFIXLAYOUT) {
            mode = TRTCCloudDef.TRTC_GSENSOR_MODE_UIFIXLAYOUT;
        } else if (gSensorMode == BRTCTypes.GSensorMode.BRTC_GSENSOR_MODE_UIAUTOLAYOUT) {
            mode = TRTCCloudDef.TRTC_GSENSOR_MODE_UIAUTOLAYOUT;
        }
        cloud.setGSensorMode(mode);
    }

    void setLocalViewFillMode(BRTCTypes.FillMode fillMode) {
        cloud.setLocalViewFillMode(toFillMode(fillMode));
    }

    /**
     * Only the Fill value gives the SDK fill mode; every other constant gives fit. A null fillMode
     * throws NullPointerException at the switch.
     */
    private static int toFillMode(BRTCTypes.FillMode fillMode) {
        int mode;
        switch (fillMode) {
            case BRTCVideoFillMode_Fill:
                mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
                break;
            default:
                mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT;
                break;
        }
        return mode;
    }

    /**
     * Stores the listener before checking cloud, so the listener is kept even when the method
     * returns -1. It returns 0 once the SDK callback is registered. The callback passes GL context
     * events on, and for each frame wraps both SDK frames, lets the listener fill dstFrame, and
     * hands the result back to the SDK.
     */
    public int startLocalVideoProcess(int pixelFormat, int bufferType, VideoFrameHub.VideoFrameListener listener) {
        this.frameListener = listener;
        if (cloud != null) {
            cloud.setLocalVideoProcessListener(pixelFormat, bufferType, new TRTCCloudListener.TRTCVideoFrameListener() {
                @Override
                public void onGLContextCreated() {
                    if (frameListener != null) {
                        frameListener.onGLContextCreated();
                    }
                }

                @Override
                public void onGLContextDestory() {
                    if (frameListener != null) {
                        frameListener.onGLContextDestroy();
                    }
                }

                @Override
                public int onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame srcTRTCFrame, TRTCCloudDef.TRTCVideoFrame dstTRTCFrame) {
                    // With no listener, the frame pair is left as the SDK passed it. The callback
                    // still returns 0 to the SDK.
                    if (frameListener != null) {
                        VideoFrame srcFrame = VideoFrameConverter.fromTRTCFrame(srcTRTCFrame);
                        VideoFrame dstFrame = VideoFrameConverter.fromTRTCFrame(dstTRTCFrame);
                        frameListener.onProcessVideoFrame(srcFrame, dstFrame);
                        // The listener works on the engine's VideoFrame wrappers, so its output
                        // reaches dstTRTCFrame only through this call.
                        VideoFrameConverter.toTRTCFrame(dstFrame, dstTRTCFrame);
                    }
                    return 0;
                }
            });
            return 0;
        }
        return -1;
    }

    /**
     * Does nothing if cloud or renderRotation is null. Orientation value 1 gives 0° mirrored, 2
     * gives 180° mirrored, 3 gives 180° not mirrored, and any other value keeps the defaults set
     * below: 0° not mirrored.
     */
    void applyLocalRenderParams(CameraOrientation renderRotation) {

        if (cloud == null || renderRotation == null) {
            return;
        }

        // A new params object is built on each call, so no earlier local render setting carries
        // over.
        TRTCCloudDef.TRTCRenderParams params = new TRTCCloudDef.TRTCRenderParams();

        params.rotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_0;
        params.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_DISABLE;

        if (renderRotation.getValue() == 1) {
            params.rotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_0;
            params.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_ENABLE;
        } else if (renderRotation.getValue() == 2) {
            params.rotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_180;
            params.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_ENABLE;
        } else if (renderRotation.getValue() == 3) {
            params.rotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_180;
            params.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_DISABLE;
        }

        cloud.setLocalRenderParams(params);
    }

    void setLocalViewRotation(int rotation) {
        cloud.setLocalViewRotation(rotation);
    }

    public void setLogDirPath(String path) {
        TRTCCloud.setLogDirPath(path);
    }

    public void setLogLevel(BRTCTypes.LogLevel logLevel) {
        TRTCCloud.setLogLevel(logLevel.getValue());
    }

    void setMuteState(boolean mute) {
    }

    /**
     * qos must not be null. Its preference enum is turned into its int value, and controlMode is
     * copied unchanged.
     */
    void setNetworkQos(BRTCTypes.QosParams qos) {
        TRTCCloudDef.TRTCNetworkQosParam qosParams = new TRTCCloudDef.TRTCNetworkQosParam();
        qosParams.preference = qos.qosPref.getValue();
        qosParams.controlMode = qos.controlMode;
        cloud.setNetworkQosParam(qosParams);
    }

    void setRemoteAudioVolume(String remoteUserId, int volume) {
        cloud.setRemoteAudioVolume(remoteUserId, volume);
    }

    void setRemoteViewFillMode(String remoteUserId, BRTCTypes.FillMode fillMode) {
        // Also stored in the shared remoteRenderParams, so later setRemoteRenderParams calls send
        // this fill mode too.
        remoteRenderParams.fillMode = toFillMode(fillMode);
        cloud.setRemoteViewFillMode(remoteUserId, toFillMode(fillMode));
    }

    int setRemoteVideoStreamType(String remoteUserId, BRTCTypes.StreamType streamType) {
        // Any type other than Big, Sub and null included, asks for the small stream.
        int value = streamType == BRTCTypes.StreamType.BRTCVideoStreamTypeBig ?
                TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG : TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL;
        return cloud.setRemoteVideoStreamType(remoteUserId, value);
    }

    public void setRemoteRenderParams(
            String remoteUserId, BRTCTypes.StreamType streamType, BRTCTypes.MirrorType mirrorType) {

        // Only Sub selects the sub stream; every other value selects big. A null or unmatched
        // mirrorType leaves the mirror setting stored by the previous call.
        int tRTCVideoStreamType = streamType == BRTCTypes.StreamType.BRTCVideoStreamTypeSub
                ? TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB : TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG;
        if (mirrorType == BRTCTypes.MirrorType.BRTCVideoMirrorTypeAuto) {
            remoteRenderParams.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_AUTO;
        } else if (mirrorType == BRTCTypes.MirrorType.BRTCVideoMirrorTypeEnable) {
            remoteRenderParams.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_ENABLE;
        } else if (mirrorType == BRTCTypes.MirrorType.BRTCVideoMirrorTypeDisable) {
            remoteRenderParams.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_DISABLE;
        }
        cloud.setRemoteRenderParams(remoteUserId, tRTCVideoStreamType, remoteRenderParams);

    }

    void setRemoteViewRotation(String remoteUserId, int rotation) {
        // The int is stored and passed on without conversion, so the caller must pass a
        // TRTCCloudDef rotation value.
        remoteRenderParams.rotation = rotation;
        cloud.setRemoteViewRotation(remoteUserId, rotation);
    }

    void setSystemVolumeType(BRTCTypes.SystemVolumeType volumeType) {
        // A null volumeType throws NullPointerException; an unmatched constant does nothing.
        switch (volumeType) {
            case BRTCSystemVolumeTypeAuto:
                cloud.setSystemVolumeType(TRTCCloudDef.TRTCSystemVolumeTypeAuto);
                break;
            case BRTCSystemVolumeTypeMedia:
                cloud.setSystemVolumeType(TRTCCloudDef.TRTCSystemVolumeTypeMedia);
                break;
            case BRTCSystemVolumeTypeVOIP:
                cloud.setSystemVolumeType(TRTCCloudDef.TRTCSystemVolumeTypeVOIP);
                break;
        }
    }

    /**
     * Uses the same orientation-value mapping as applyLocalRenderParams, but sends it to the
     * encoder, turning off the G-sensor mode the same way setVideoRotation does. Unlike
     * applyLocalRenderParams, it does not check cloud for null.
     */
    public void applyEncoderOrientation(CameraOrientation renderRotation) {

        if (renderRotation == null) {
            return;
        }

        int trtcVideoRotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_0;
        boolean isMirror = false;
        if (renderRotation.getValue() == 1) {
            trtcVideoRotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_0;
            isMirror = true;
        } else if (renderRotation.getValue() == 2) {
            trtcVideoRotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_180;
            isMirror = true;
        } else if (renderRotation.getValue() == 3) {
            trtcVideoRotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_180;
            isMirror = false;
        }
        cloud.setVideoEncoderMirror(isMirror);
        cloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);
        cloud.setVideoEncoderRotation(trtcVideoRotation);
    }

    void setVideoEncoderParam(VideoConfig videoConfig) {
        // buildVideoEncParam runs twice, so the saved param and the one handed to the SDK are
        // separate objects.
        this.videoEncParam = buildVideoEncParam(videoConfig);
        cloud.setVideoEncoderParam(buildVideoEncParam(videoConfig));
    }

    // 按短边长度和宽高比选择 SDK 的分辨率档位
    private int getVideoResolution(int width, int height) {
        // Only the ratio and the short side count, so 720x1280 and 1280x720 give the same level.
        // Example: 640x480 has ratio 1.33 and short side 480, so it gives 640_480. 1920x1080 has
        // ratio 1.78 and short side 1080, which is above 720, so it gives 1920_1080.
        int minSide = Math.min(width, height);
        int maxSide = Math.max(width, height);

        // Two zero sides are equal and give 120_120. A single zero side makes the ratio Infinity,
        // which goes to the widescreen branch and gives 160_90.
        if (minSide == maxSide) {
            if (minSide <= 120) {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_120_120;
            } else if (minSide <= 160) {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_160;
            } else if (minSide <= 270) {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_270_270;
            } else {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_480;
            }

        } else if (1.0 * maxSide / minSide < 1.4) {
            if (minSide <= 120) {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_120;
            } else if (minSide <= 180) {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_240_180;
            } else if (minSide <= 210) {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_280_210;
            } else if (minSide <= 240) {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_320_240;
            } else if (minSide <= 300) {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_400_300;
            } else if (minSide <= 360) {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_360;
            } else if (minSide <= 480) {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_480;
            } else {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_720;
            }
        } else {
            if (minSide <= 90) {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_90;
            } else if (minSide <= 144) {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_256_144;
            } else if (minSide <= 180) {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_320_180;
            } else if (minSide <= 270) {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_270;
            } else if (minSide <= 360) {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360;
            } else if (minSide <= 540) {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_540;
            } else if (minSide <= 720) {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_1280_720;
            } else {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_1920_1080;
            }
        }
    }

    public void setVideoRotation(BRTCTypes.VideoRotation videoRotation) {

        // SDK 内部屏蔽重力感应切换横竖屏的能力
        cloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);

        // 由 SDK 内部直接进行画面旋转
        if (videoRotation == BRTCTypes.VideoRotation.BRTCVideoRotation_0) {
            // A null or unmatched rotation still turns off the G-sensor mode above but leaves the
            // encoder rotation unchanged.
            cloud.setVideoEncoderRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_0);
        } else if (videoRotation == BRTCTypes.VideoRotation.BRTCVideoRotation_90) {
            cloud.setVideoEncoderRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_90);
        } else if (videoRotation == BRTCTypes.VideoRotation.BRTCVideoRotation_180) {
            cloud.setVideoEncoderRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_180);
        } else if (videoRotation == BRTCTypes.VideoRotation.BRTCVideoRotation_270) {
            cloud.setVideoEncoderRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_270);
        }
    }

    public void setVideoMuteImage(Bitmap image, int fps) {
        cloud.setVideoMuteImage(image, fps);
    }

    public void setWatermark(Bitmap image, int streamType, float x, float y, float width) {
        cloud.setWatermark(image, streamType, x, y, width);
    }

    public void setZoom(int distance) {
        cloud.setZoom(distance);
    }

    void snapshotVideo(
            String userId, int streamType, TRTCCloudListener.TRTCSnapshotListener listener) {
        cloud.snapshotVideo(userId, streamType, listener);
    }

    void startLocalAudio(int quality) {
        cloud.startLocalAudio(quality);
    }

    void enableAudioVolumeEvaluation(int interval) {
        cloud.enableAudioVolumeEvaluation(interval);
    }

    void startLocalPreview(boolean renderMirror, ViewProvider viewProvider) {
        // The provider's view must be a TXCloudVideoView or the cast throws ClassCastException. It
        // is stored so stopScreenShare can restart the preview on the same view.
        TXCloudVideoView cloudVideoView = (TXCloudVideoView) viewProvider.getView();
        this.localView = cloudVideoView;
        cloud.startLocalPreview(renderMirror, cloudVideoView);
    }

    void startRemoteView(String remoteUserId, ViewProvider viewProvider) {
        cloud.startRemoteView(remoteUserId, (TXCloudVideoView) viewProvider.getView());
    }

    public void startScreenCapture(VideoConfig videoConfig, ScreenShareConfig shareConfig) {

        // shareConfig must not be null. The encoder param built here is not saved to
        // videoEncParam, so the camera param saved earlier is left for stopScreenShare to restore.
        TRTCCloudDef.TRTCScreenShareParams params = new TRTCCloudDef.TRTCScreenShareParams();
        params.floatingView = shareConfig.floatingView;

        // The camera preview is stopped before capture starts, and only stopScreenShare restarts
        // it.
        cloud.stopLocalPreview();
        cloud.startScreenCapture(buildVideoEncParam(videoConfig), params);
    }

    public void stopScreenShare() {
        // The saved camera param is applied before the preview restarts. The preview restarts
        // with the camera last selected, on the view last passed to startLocalPreview, which is
        // null if that was never called.
        cloud.stopScreenCapture();
        if (videoEncParam != null) {
            cloud.setVideoEncoderParam(videoEncParam);
        }
        cloud.startLocalPreview(isFrontCamera, localView);
    }

    void stopLocalAudio() {
        cloud.stopLocalAudio();
    }

    void stopLocalPreview() {
        cloud.stopLocalPreview();
    }

    void stopRemoteView(String userId) {
        cloud.stopRemoteView(userId);
    }

    void switchCamera() {
        // The flag is flipped before the SDK switch, so it changes even if the switch has no
        // effect.
        isFrontCamera = !isFrontCamera;
        cloud.switchCamera();
    }

    void switchRole(boolean anchor) {
        cloud.switchRole(anchor ? TRTCCloudDef.TRTCRoleAnchor : TRTCCloudDef.TRTCRoleAudience);
    }

    void setCallbackListener(TRTCCloudListener callback) {
        // All remote audio and video are muted before the listener is installed. They stay muted
        // until muteAllRemoteAudio, muteAllRemoteVideo or a per-user unmute clears the mute.
        cloud.muteAllRemoteAudio(true);
        cloud.muteAllRemoteVideoStreams(true);
        cloud.setListener(callback);
    }

    void enterRoom(TRTCCloudDef.TRTCParams params) {
        // Joins in the live scene and at once switches to audience, so the caller must use
        // switchRole(true) to publish. The saved encoder param is reset to the defaults of a new
        // VideoConfig, replacing any value set by an earlier setVideoEncoderParam.
        cloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_LIVE);

        cloud.switchRole(TRTCCloudDef.TRTCRoleAudience);
        videoEncParam = buildVideoEncParam(new VideoConfig());
        cloud.setVideoEncoderParam(videoEncParam);
    }

    void exitRoom() {
        cloud.exitRoom();
    }

    void muteAllRemoteAudio(boolean mute) {
        cloud.muteAllRemoteAudio(mute);
    }

    void muteAllRemoteVideo(boolean mute) {
        cloud.muteAllRemoteVideoStreams(mute);
    }

    void muteLocalAudio(boolean mute) {
        cloud.muteLocalAudio(mute);
    }

    void muteLocalVideo(boolean mute) {
        cloud.muteLocalVideo(mute);
    }

    void muteRemoteAudio(String remoteUserId, boolean mute) {
        cloud.muteRemoteAudio(remoteUserId, mute);
    }

    void muteRemoteVideo(String remoteUserId, boolean mute) {
        cloud.muteRemoteVideoStream(remoteUserId, mute);
    }
}
