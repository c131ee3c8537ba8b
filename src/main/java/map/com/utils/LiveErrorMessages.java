/*
 * Turns numeric status codes from three stages, setting up a live session, joining the live room
 * and playing a replay, into Chinese messages to show the user. Each method is a switch, and any
 * code not listed falls to a generic parameter-error message for that stage.
 */
package map.com.utils;

public class LiveErrorMessages {
	// 获取直播间错误信息
	public static String getLiveErrorMessage(int code) {
		switch (code) {
			case 4:
				return "直播密码错误，请联系班主任";
			case 5:
				return "登录参数错误，请联系班主任";
			case 6:
				return "直播过期,请联系班主任";
			case 7:
				return "直播参数配置错误，请联系班主任";
			case 8:
				return "直播间不可用,请联系班主任";
			case 9:
				return "未知错误,请联系班主任";
			case 10:
				return "无效地址,请联系班主任";
			case 11:
				return "直播过期,请刷新数据";
			case 12:
				return "权限不够,请联系班主任";
			case 13:
				return "直播还未开始哦，请稍后观看";
			default:
				return "直播参数错误，请联系班主任";
		}
	}

	// 进入直播间错误信息
	public static String getJoinErrorMessage(int code) {
		switch (code) {
			case 4:
				return "直播已结束";
			case 6:
				// Code 6 maps to a join-success text, so not every result of this method is an
				// error message.
				return "加入成功";
			case 2:
				return "被踢出直播间,请重新进入";
			case 5:
				return "错误，请重新进入直播间";
			case 3:
			// Codes 3 and 9 share one timeout message; the paired cases below share text the same
			// way.
			case 9:
				return "连接超时，请重新进入";
			case 7:
				return "正在连接，请稍后";
			case 14:
			case 16:
				return "已在其他客户端加入,不能再加入";
			case 8:
			case 10:
				return "连接失败，请重新进入";
			case 12:
				return "网络错误，请重新进入";
			case 17:
				return "直播IP错误，请联系班主任";
			case 11:
				return "直播还未开始哦，请稍后观看";
			default:
				return "直播参数错误，请联系班主任";
		}
	}

	// 重播错误信息
	public static String getReplayErrorMessage(int code) {
		switch (code) {
			case -100:
				return "重播参数错误1，请联系班主任";
			case -101:
				return "连接超时，请重新进入";
			// The listed codes share one branch with default, so each of them returns the same
			// message as any unknown code, and every path through the switch returns a value.
			case -102:
			case 6:
			case 8:
			case 9:
			case 10:
			case 11:
			case 13:
			default:
				return "重播参数错误9，请联系班主任";
			case -103:
				return "重播正在上传中，请稍后观看";
			case -104:
				return "无网络请检查网络连接";
			case -105:
				return "重播已过期，请选择其他视频观看";
			case -106:
				return "重播参数错误2，请联系班主任";
			case -107:
				return "重播参数错误3，请联系班主任";
			case -108:
				return "重播参数错误4，请联系班主任";
			case -201:
				return "重播参数错误5，请联系班主任";
			case 1:
				return "播放失败";
			case 2:
				return "暂停失败";
			case 3:
				return "恢复失败";
			case 4:
				return "停止失败";
			case 5:
				return "进度变化失败";
			case 7:
				return "初始化失败";
			case 12:
				return "初始化失败,请退出房间重新进入";
			case 14:
				return "重播初始化失败";
			case 15:
				return "重播参数错误6，请联系班主任";
			case 16:
				return "重播密码错误7，请联系班主任";
			case 18:
				return "重播参数错误8，请联系班主任";
			case 17:
				return "重播账号和密码错误，请联系班主任";
			case 10015:
				return "已下载的重播文件不完整";
		}
	}
}
