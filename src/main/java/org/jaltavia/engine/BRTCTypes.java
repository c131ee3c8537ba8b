/*
 * Shared value types for the engine API: enums that pair each option with the integer code stored
 * by their constructors, and small mutable holder classes for room entry, encoding, rendering and
 * network settings. Callers build these objects, set public fields or rely on their defaults, and
 * hand them to BRTCEngine methods such as enterRoom, setVideoEncParams and setNetworkQos.
 * DeviceManagerImpl compares AudioRouteMode and SystemVolumeType constants by identity when it
 * translates them, so their integer codes play no part in that mapping.
 */
package org.jaltavia.engine;

import android.view.View;

public class BRTCTypes {
	/**
	 * 视频分辨率
	 */
	public enum VideoResolution{
		/** 宽120，高120*/
		BRTC_VIDEO_RESOLUTION_120_120(1),
		/** 宽160，高160*/
		BRTC_VIDEO_RESOLUTION_160_160(3),
		/** 宽270，高270*/
		BRTC_VIDEO_RESOLUTION_270_270(5),
		/** 宽480，高480*/
		BRTC_VIDEO_RESOLUTION_480_480(7),
		/** 宽160，高120*/
		BRTC_VIDEO_RESOLUTION_160_120(50),
		/** 宽240，高180*/
		BRTC_VIDEO_RESOLUTION_240_180(52),
		/** 宽280，高210*/
		BRTC_VIDEO_RESOLUTION_280_210(54),
		/** 宽320，高240*/
		BRTC_VIDEO_RESOLUTION_320_240(56),
		/** 宽400，高300*/
		BRTC_VIDEO_RESOLUTION_400_300(58),
		/** 宽480，高360*/
		BRTC_VIDEO_RESOLUTION_480_360(60),
		/** 宽640，高480*/
		BRTC_VIDEO_RESOLUTION_640_480(62),
		/** 宽960，高720*/
		BRTC_VIDEO_RESOLUTION_960_720(64),
		/** 宽160，高90*/
		BRTC_VIDEO_RESOLUTION_160_90(100),
		/** 宽256，高144*/
		BRTC_VIDEO_RESOLUTION_256_144(102),
		/** 宽320，高180*/
		BRTC_VIDEO_RESOLUTION_320_180(104),
		/** 宽480，高270*/
		BRTC_VIDEO_RESOLUTION_480_270(106),
		/** 宽640，高360*/
		BRTC_VIDEO_RESOLUTION_640_360(108),
		/** 宽960，高540*/
		BRTC_VIDEO_RESOLUTION_960_540(110),
		/** 宽1280，高720*/
		BRTC_VIDEO_RESOLUTION_1280_720(112),
		/** 宽1920，高1080*/
		BRTC_VIDEO_RESOLUTION_1920_1080(114);

		/**
		 * Codes are grouped by aspect ratio with a step of 2: square sizes run from 1 to 7, 4:3
		 * sizes from 50 to 64, and 16:9 sizes from 100 to 114.
		 */
		private int value;

		VideoResolution(int value)
		{
			this.value = value;
		}
	}


	public enum ResolutionMode
	{
		BRTCVideoResolutionModeLandscape(0), ///< 横屏分辨率（或者称：横屏模式）
		BRTCVideoResolutionModePortrait(1);  ///< 竖屏分辨率（或者称：竖屏模式）

		private int value;

		ResolutionMode(int value)
		{
			this.value = value;
		}
	}


	public enum StreamType {
		BRTCVideoStreamTypeBig(0), //< 大画面
		BRTCVideoStreamTypeSmall(1), //< 小画面
		BRTCVideoStreamTypeSub(2); //< 辅流画面

		private final int value;

		StreamType(int value)
		{
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}
	public enum FillMode {
		BRTCVideoFillMode_Fill(0), 	// 图像铺满
		BRTCVideoFillMode_Fit(1); 	// 图像适应


		private int value;

		FillMode(int value)
		{
			this.value = value;
		}
	}

	public enum VideoRotation {
		BRTCVideoRotation_0(0),
		BRTCVideoRotation_90(1),
		BRTCVideoRotation_180(2),
		BRTCVideoRotation_270(3);


		private int value;

		VideoRotation(int value)
		{
			this.value = value;
		}
	}

	public enum MirrorType {

		BRTCVideoMirrorTypeAuto(0), 	// 自动
		BRTCVideoMirrorTypeEnable(1), 	// 镜像
		BRTCVideoMirrorTypeDisable(2);  // 不镜像

		private  int value;

		MirrorType(int value)
		{
			this.value = value;
		}
	}


	public enum SnapshotSource {
		BRTCSnapshotSourceTypeStream(0), 	// 截取流画面
		BRTCSnapshotSourceTypeView(1);  	// 截取渲染view画面

		private  int value;

		SnapshotSource(int value)
		{
			this.value = value;
		}
	}

	public enum QosControlMode
	{
		BRTCQosControlModeClient(0), 	// 客户端控制
		BRTCQosControlModeServer(1);  	// 服务器控制

		private  int value;

		QosControlMode(int value)
		{
			this.value = value;
		}
	}

	public enum QosPreference {
		BRTCVideoQosPreferenceSmooth(0), 	// 弱网下保流畅
		BRTCVideoQosPreferenceClear(1);  	// 弱网下保清晰

		private final int value;

		QosPreference(int value)
		{
			this.value = value;
		}

		/**
		 * Linear search over the two constants; any code other than 0 or 1 returns null, so
		 * callers must check the result before calling getValue on it or storing it in QosParams.
		 */
		public static QosPreference fromValue(int intValue) {
			for (QosPreference qosPref : values()) {
				if (intValue == qosPref.value) {
					return qosPref;
				}
			}
			return null;
		}

		public int getValue() {
			return value;
		}
	}


	public enum AudioQuality
	{
		BRTCAudioQualitySpeech(1),		// 语音模式
		BRTCAudioQualityDefault(2),		// 默认模式
		BRTCAudioQualityMusic(3);		// 音乐模式

		private int value;

		AudioQuality(int value)
		{
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public enum AudioRouteMode
	{
		BRTCAudioModeSpeakerphone(0),
		BRTCAudioModeEarpiece(1);
		private final int value;

		AudioRouteMode(int value)
		{
			this.value = value;
		}
		public int getValue() {
			return value;
		}
	}

	public enum SystemVolumeType
	{
		BRTCSystemVolumeTypeAuto(0),
		BRTCSystemVolumeTypeVOIP(1),
		BRTCSystemVolumeTypeMedia(2);
		private final int value;

		SystemVolumeType(int value)
		{
			this.value = value;
		}
		public int getValue() {
			return value;
		}
	}


	/**
	 * 日志等级
	 */
	public enum LogLevel {
		BRTCLogLevelVerbose(0),
		BRTCLogLevelDebug(1),
		BRTCLogLevelInfo(2),
		BRTCLogLevelWarn(3),
		BRTCLogLevelError(4),
		BRTCLogLevelFatal(5),
		BRTCLogLevelNone(6);

		private final int value;

		LogLevel(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/**
		 * True when this level is at or below the given one: with BRTCLogLevelInfo (2) as the
		 * receiver, Warn (3) and Error (4) pass while Debug (1) does not; BRTCLogLevelNone (6)
		 * passes only None itself.
		 */
		public boolean isEnabledFor(BRTCTypes.LogLevel level) {
			return this.value <= level.getValue();
		}
	}

	/**
	 * No explicit codes here or in GSensorMode: these constants carry only their declaration
	 * order, so reordering them changes ordinal().
	 */
	public enum ConnectionState{
		Inited,
		Connecting,
		Failed,
		Disconnected,
		Connected,
		Closed,
	}

	public enum GSensorMode
	{
		BRTC_GSENSOR_MODE_DISABLE, // 关闭重力感应
		BRTC_GSENSOR_MODE_UIAUTOLAYOUT, // 重力感应自适应排列
		BRTC_GSENSOR_MODE_UIFIXLAYOUT;  // 重力感应固定排列
	}

	public static class StreamInfo {
		public String value;
		public int type;

		public StreamInfo(String value, int type) {
			this.value = value;
			this.type = type;
		}
	}

	/**
	 * BRTC进房参数
	 */
	public static class SdkParams {

		public String roomId;                   // 房间号
		public UserId user;                     // 用户id
		public String userSig;                  // 用户签名
		public String appId;                    // 应用id
		
		/**
		 * Arguments come in the order appId, roomId, user, userSig, which differs from the field
		 * order above.
		 */
		public SdkParams(String appId, String roomId, UserId user, String userSig) {
			this.roomId = roomId;
			this.user = user;
			this.userSig = userSig;
			this.appId = appId;
		}
		
		@Override
		public String toString() {
			// Reads user.getUserId(), so a null user throws NullPointerException; all four fields
			// are printed, including userSig.
			return "BRTCParams:{app: " + this.appId + ", room:" + this.roomId + ", user:" + this.user.getUserId() + ", sign:" + this.userSig + "}";
		}
	}

	/**
	 * Keeps a numeric and a string form of one user id; the int constructor derives the string, so
	 * 42 gives "42".
	 */
	public static class UserId {

		private int userId;
		private String userIdString;

		public UserId(int userId) {
			this.userId = userId;
			userIdString = String.valueOf(userId);
		}

		public String getUserIdString() {
			return userIdString;
		}

		public int getUserId() {
			return userId;
		}

		/**
		 * Stores the given string verbatim next to its parsed number, so "007" gives 7 and "007";
		 * a non-numeric string such as "abc" only prints the stack trace, leaving userId at 0 and
		 * userIdString null.
		 */
		public UserId(String userId) {
			try {
				this.userId = Integer.parseInt(userId);
				userIdString = userId;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 视频编码参数
	 */
	public static class VideoEncParams {
		/**
		 * Defaults describe a 360-high portrait stream at 15 fps with bitrate between 400 and 640;
		 * callers change only the fields they need.
		 */
		public int minBitrate = 400;            // 最小码率
		public int maxBitrate = 640;            // 最大码率
		public int height = 360;                // 实际的输出分辨率
		public int fps = 15;                    // 期望的帧率
		public ResolutionMode resolutionMode = ResolutionMode.BRTCVideoResolutionModePortrait;
	}


	/**
	 * 渲染参数
	 */
	public static class RenderParams {
		public VideoRotation rotation = VideoRotation.BRTCVideoRotation_0;		// 画面顺时针旋转的角度
		public FillMode fillMode = FillMode.BRTCVideoFillMode_Fill;		// 画面的填充模式
		public MirrorType mirrorType = MirrorType.BRTCVideoMirrorTypeAuto;      // 画面的镜像模式
	}


	public static class RenderView {
		public View view;		// 渲染画面所在的view对象
	}

	/**
	 * 网络控制的相关参数
	 */
	public static class QosParams {
		public QosPreference qosPref;       // 网络的优先控制模式
		public int controlMode;             // 网络的控制模式

		/**
		 * controlMode takes a plain int; QosControlMode lists 0 for client and 1 for server
		 * control.
		 */
		public QosParams(QosPreference qosPref, int controlMode) {
			this.qosPref = qosPref;
			this.controlMode = controlMode;
		}

		@Override
		public String toString() {
			// Dereferences qosPref, so it throws NullPointerException when built with null, such
			// as an unmatched QosPreference.fromValue result.
			return "{ControlMode=" + controlMode + ", QosPref=" + qosPref.getValue() + "}";
		}
	}
}
