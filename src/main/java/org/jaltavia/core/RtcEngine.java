/*
 * Contract for an RTC engine: publishing and capturing local streams, playing remote streams, and
 * local and remote muting. It also covers attaching renderers and views, registering listeners and
 * callbacks, camera zoom, torch and switching, watermark, snapshot, custom data and frames, screen
 * capture, and lifecycle. BaseEngine implements only destroy and leaves the rest to the classes
 * that extend it.
 */
package org.jaltavia.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import org.jaltavia.engine.BRTCTypes;
import org.jaltavia.engine.VideoFrameHub;
import org.jaltavia.engine.ViewProvider;
import org.jaltavia.engine.media.config.AudioConfig;
import org.jaltavia.engine.media.config.ScreenShareConfig;
import org.jaltavia.engine.media.config.VideoConfig;

public interface RtcEngine {
    int publishStream(boolean publishAudioOnly, VideoConfig publishConfig);

    int startCapture(String recordId, BRTCTypes.StreamType type);

    void startPlaying(String playId, BRTCTypes.StreamType type, BRTCTypes.MirrorType mirrorType);

    void setLocalMute(boolean bMute);

    void setRemoteMute(String playId, boolean bMute);

    void setRemoteStreamCallback(String sourceId, BRTCTypes.FillMode fillModeCallback);

    void setRemoteRenderer(String playId, ViewProvider remoteRenderer, BRTCTypes.StreamType rendererType);

    void setRemoteStreamType(String playId, int type);

    void setRoomCallback(BRTCTypes.AudioQuality roomCallback);

    void setEventCallback(BRTCTypes.QosParams streamAttributeCallBack);

    void setReportListener(VideoFrameHub reportListener);

    void setStreamObserver(VideoConfig audioVideoObserver, ScreenShareConfig audioCaptureObserver);

    void setAudioVideoEnabled(String streamId, int enabled);

    void setRole(int role);

    int getStreamCount();

    int getStatus();

    void setAudioProfile(int profile);

    void setVideoProfile(int profile);

    void setEventListener(BRTCTypes.VideoRotation defaultAudioRoute);

    void setAudioListener(BRTCTypes.AudioRouteMode defaultAudioRoute);

    void setVideoCaptureListener(AudioConfig audioFilePath);

    void setStateListener(BRTCTypes.SystemVolumeType systemVolumeType);

    void setCameraListener(BRTCTypes.GSensorMode gsensorMode);

    void setRecordListener(BRTCTypes.LogLevel recordListener);

    void setRoomListener(CameraOrientation roomListener);

    void setStreamCallback(String sourceId, VideoFrameHub.VideoFrameCallback fillModeCallback);

    boolean enableTorch(boolean bOpen);

    void setZoom(int zoomLevel);

    void setVideoSink(BRTCTypes.FillMode videoFrameSink);

    void setSpeakerphone(boolean bEnableSpeaker);

    void setVideoSource(VideoConfig setVideoSource);

    boolean isCameraZoomSupported();

    boolean isCameraTorchSupported();

    void attachRemoteView(String playId, int index, ViewProvider remoteViewProvider);

    void setRenderView(BRTCTypes.SdkParams sdkParams);

    void setMuteLocalAudio(boolean on);

    void setMuteLocalVideo(boolean on);

    void muteRemoteAudio(String playId, boolean on);

    void muteAllRemoteAudio(boolean on);

    void drawWatermark(Bitmap watermark, int x, float y, float width, float height);

    void sendSnapshot(Bitmap snapshot, int format);

    void setLocalPreviewView(boolean orientation, ViewProvider localPreviewView);

    boolean sendCustomData(byte[] data, int seq);

    boolean sendCustomFrame(int in, byte[] format, boolean bFront, boolean cacheable);

    void setCallId(@NonNull String callId);

    int addStream(int width, int height, VideoFrameHub.VideoFrameListener observer);

    void setLogLevel(int level);

    void startPreview();

    void switchCamera();

    void setPublishQuality(String recordId, int level);

    void leaveRoom();

    void release();

    /**
     * In BaseEngine this cancels the stats timer, stops DeviceMonitor, resets the report counter
     * and stops the worker thread, waiting up to 2 seconds.
     */
    void destroy();

    void setUserId(String userID);

    void stopScreenCapture();
    void pauseScreenCapture();
    void resumeScreenCapture();

    void setSessionId(String sessionId);
}
