package org.jaltavia.engine;

import org.jaltavia.engine.BRTCTypes.AudioRouteMode;
import org.jaltavia.engine.BRTCTypes.SystemVolumeType;

/**
 * Device management APIs
 */
public interface DeviceManager {

    /**
     * Set the audio route
     * @param audioRouteMode audio route
     */
    int setAudioRoute(AudioRouteMode audioRouteMode);

    /**
     * Set the type of the system volume to control.
     * @param volumeType volume type
     */
    int setSystemVolumeType(SystemVolumeType volumeType);


    /**
     * 启用或者禁用摄像头自动对焦功能
     */
    int enableCameraAutoFocus(boolean enable);

    /**
     * 打开或关闭闪光灯(手电筒模式)
     */
    boolean enableCameraTorch(boolean enable);

    /**
     * 获取摄像头支持最大的缩放倍数
     */
    float getCameraZoomMaxRatio();

    /**
     * 查看是否开启自动对焦功能
     */
    boolean isAutoFocusEnabled();

    /**
     * 判断当前摄像头是否是前置摄像头
     */
    boolean isFrontCamera();

    /**
     * 手动设置摄像头焦点位置
     */
    int setCameraFocusPosition(int viewWidth,int viewHeight);

    /**
     * 设置摄像头缩放倍数
     */
    int setCameraZoomRatio(float distance);

    /**
     * 切换摄像头
     */
    int switchCamera(boolean frontCamera);
}
