package org.jaltavia.engine;

import android.content.Context;
import android.graphics.Bitmap;

import com.baijiayun.utils.BRTCLogListener;

import org.jaltavia.engine.BRTCTypes.AudioQuality;
import org.jaltavia.engine.BRTCTypes.GSensorMode;
import org.jaltavia.engine.BRTCTypes.LogLevel;
import org.jaltavia.engine.BRTCTypes.QosParams;
import org.jaltavia.engine.BRTCTypes.RenderParams;
import org.jaltavia.engine.BRTCTypes.RenderView;
import org.jaltavia.engine.BRTCTypes.SdkParams;
import org.jaltavia.engine.BRTCTypes.StreamType;
import org.jaltavia.engine.BRTCTypes.SystemVolumeType;
import org.jaltavia.engine.BRTCTypes.VideoEncParams;
import org.jaltavia.engine.BRTCTypes.VideoRotation;

/**
 * BRTC核心API类
 */
public abstract class BRTCEngine {

	/**
	 * 创建BRTC实例
	 *
	 * @param context 应用程序上下文
	 * @return BRTCEngine 实例
	 */
	public static BRTCEngine create(Context context) {
		// Construction is delegated to BRTCEngineImpl; callers only ever hold the abstract type,
		// so nothing here may depend on members of the implementation.
		return BRTCEngineImpl.create(context);
	}

	/**
	 * 销毁BRTC实例
	 */
	public static void destroy() {
		// Static and takes no instance, so teardown acts on whatever BRTCEngineImpl holds, not on
		// a reference the caller passes in.
		BRTCEngineImpl.destroy();
	}

	/**
	 * 获取BRTC版本信息
	 */
	public abstract String getVersion();

	/**
	 * @param localRenderViewContainer 本地渲染view
	 */
	public abstract void setRenderView(VideoFrameHub localRenderViewContainer);

	/**
	 * 设置显示模式
	 *
	 * @param params 画面的旋转、填充和镜像参数
	 */
	public abstract void setRenderParams(RenderParams params);

	/** 
	 * 进入房间
	 * 
	 * @param params 进房参数
	 */
	public abstract void enterRoom(BRTCTypes.SdkParams params);

	/**
	 * 退出房间
	 */
	public abstract void exitRoom();

	/**
	 * 设置视频编码参数
	 *
	 * @param params 视频编码参数
	 */

	public abstract int setVideoEncParams(boolean autoFlag, BRTCTypes.VideoEncParams params);

	public abstract void stopLocalPreview();

	/**
	 * 静音本地视频
	 *
	 * @param mute
	 */
	public abstract void muteLocalVideo(boolean mute);

	/**
	 * 设置视频帧监听器
	 *
	 * @param listener 视频帧监听器
	 */
	public abstract int setVideoFrameListener(int format, int type, VideoFrameHub.VideoFrameListener listener);

	/**
	 * 停止远端视频流的渲染
	 * @param userId
	 */
	public abstract void stopRemoteView(String userId);

	/**
	 * 启动或停止本地视频数据传输
	 */
	public abstract void setVideoPublish(boolean enabled);
	/**
	 * 启动或者停止本地音频数据传输
	 */
	public abstract void setAudioPublish(boolean enabled);

	/**
	 * 设置是否启用硬件解码
	 */
	public abstract void enableHardwareDecode(boolean enabled);

	/**
	 * 设置日志输出等级
	 *
	 * @param level
	 */
	public abstract void setLogLevel(BRTCTypes.LogLevel level);

	/**
	 * 设置日志输出回调
	 *
	 * @param logListener 日志监听器
	 */
	public abstract void setLogListener(BRTCLogListener logListener);

	/**
	 * 停止本地的音频数据采集
	 */
	public abstract void stopLocalAudio();

	/**
	 * 静音/取消静音远端用户的视频流
	 *
	 * @param userId	目标用户的 ID
	 * @param mute		true：静音指定用户的视频流
	 *					false：取消静音指定用户的视频流
	 */
	public abstract void muteRemoteVideo(String userId, boolean mute);

	/**
	 * 静音/取消静音远端用户的声音
	 *
	 * @param userId 目标用户的 ID
	 * @param mute true：静音指定用户的声音
	 *             false：取消静音指定用户的声音
	 */
	public abstract void muteRemoteAudio(String userId, boolean mute);

	/**
	 * 设置水印
	 */
	public abstract void setWatermark(Bitmap bitmap, int streamType,float x, float y, float width);

	/**
	 * 发送自定义消息
	 *
	 * @param data		待发送的数据
	 * @param cmdId		消息 ID
	 */
	public abstract boolean sendCustomCmd(byte[] data, int cmdId);

	/**
	 * 按流类型发送自定义数据
	 */
	public abstract boolean sendCustomData(int streamType, byte[] seiData,boolean iFrames,boolean sync);

	public abstract void setAudioCaptureVolume(int volume);

	public abstract void setAudioPlayoutVolume(int volume);

	/**
	 * The stream type arrives here as a raw int, not a StreamType; StreamType.getValue() gives the
	 * matching int, e.g. 2 for the sub stream.
	 */
	public abstract void switchStreamType(String streamDatas,int type);

	/**
	 * Render parameters are set per remote user and per stream type, separate from the single
	 * local setting applied by setRenderParams.
	 */
	public abstract void setRemoteRenderParams(String userId, StreamType type, RenderParams params);

	/**
	 * Returns an int status, unlike stopRemoteView and stopRemoteSubStream, which return nothing.
	 */
	public abstract int stopRemoteStream(String uid, StreamType type);

	/**
	 * 获取当前网络状态
	 */
	public abstract int getNetworkQuality();

	/**
	 * 获取当前BRTC的连接状态
	 */
	public abstract int getConnectionState();

	/**
	 * 获取设备管理对象
	 */
	public abstract DeviceManager getDeviceManager();

	public abstract void setNetworkMode(int queue);

	/**
	 * 设置Qos 参数
	 *
	 * @param params
	 */
	public abstract void setNetworkQos(BRTCTypes.QosParams params);

	/**
	 * 设置信令超时时间
	 *
	 * @param connectTimeout
	 */
	public abstract void setConnectTimeout(int connectTimeout);

	/**
	 * 设置token
	 */
	public abstract void setToken(String token);

	/**
	 * 设置系统音量类型
	 * @param systemVolumeType 系统音量类型
	 */
	public abstract void setSystemVolumeType(SystemVolumeType systemVolumeType);

	/**
	 * 是否静音本地的音频
	 *
	 * @param enabled true：静音
	 *             false：取消静音
	 */
	public abstract void muteLocalAudio(boolean enabled);

	/**
	 * 设置音质
	 *
	 * @param quality 音质类型
	 */
	public abstract void setAudioQuality(AudioQuality quality);

	/**
	 * 设置视频编码参数
	 */
	public abstract void setVideoEncoding(BRTCTypes.VideoEncParams params);

	/**
	 * @param encParams	视频编码参数
	 * @param viewIds	视频渲染View
	 */
	public abstract void setLocalVideoEncoding(BRTCTypes.VideoEncParams encParams, BRTCTypes.RenderView viewIds);

	public abstract void setSystemVolume(boolean enabled, ViewProvider viewProvider);

	/**
	 * Same three parameters as setRemoteVolume below but in a different order; check which one a
	 * call site means before reordering arguments.
	 */
	public abstract void setRemoteVolumeByStream(String userId, ViewProvider viewProvider, BRTCTypes.StreamType type);

	/**
	 * Differs from setRemoteVolumeByStream only in argument order: userId, then stream type, then
	 * view provider.
	 */
	public abstract void setRemoteVolume(String userId, BRTCTypes.StreamType type, ViewProvider viewProvider);

	/**
	 * 设置视频的方向
	 *
	 * @param rotation 视频的方向
	 */
	public abstract void setVideoRotation(BRTCTypes.VideoRotation rotation);

	/**
	 * 设置重力感应模式
	 *
	 * @param helper
	 */
	public abstract void setGSensorMode(BRTCTypes.GSensorMode helper);

	/**
	 * The third argument is a VideoFrameHub.SubStreamListener even though it is named
	 * viewProvider.
	 */
	public abstract void startRemoteSubStream(String uid, BRTCTypes.StreamType type, VideoFrameHub.SubStreamListener viewProvider);

	public abstract void stopRemoteSubStream(String uid, BRTCTypes.StreamType type);

	public abstract void setVideoMirror(boolean enabled);

	/**
	 * The caller supplies the target Bitmap, and the method returns nothing.
	 */
	public abstract void snapshotLocalVideo(Bitmap bitmap, int index);

	/**
	 * pauseCapture, resumeCapture and stopCapture are separate abstract calls; the pause and
	 * resume pair is distinct from stopCapture.
	 */
	public abstract void pauseCapture();

	public abstract void resumeCapture();

	public abstract void stopCapture();

	/**
	 * 获取美颜管理对象
	 */
	public abstract BeautyManager getBeautyManager();
}
