/*
 * Integer result codes for the engine: zero means success and every failure code is negative,
 * grouped by the magnitude of the value.
 */
package org.jaltavia.engine;

/**
 * BRTC的错误码
 */
public class BRTCErrorCode {

	/**
	 * 执行成功
	 */
	public static final int OK                       = 0;

	/**
	 * -1 is the only single-digit code; every other failure code here is -1301 or lower.
	 */
	public static final int ERROR_FAILED             = -1;

	public static final int ERROR_NOT_INIT			 = -2001;
	public static final int ERROR_NOT_SUPPORT        = -2002;
	public static final int ERROR_TIMEOUT            = -2003;

	public static final int ERROR_INVALID_PARAM      = -3301;
	/**
	 * Each ERROR_CODE_ constant is named after its own value without the sign, so ERROR_CODE_3302
	 * equals -3302; keep name and value matched when adding one.
	 */
	public static final int ERROR_CODE_3302      =-3302;
	public static final int ERROR_CODE_3316      =-3316;
	public static final int ERROR_CODE_3317      =-3317;
	public static final int ERROR_CODE_3318      =-3318;

	public static final int ERROR_CODE_3319 = -3319;

	public static final int ERROR_CODE_3320 = -3320;

	public static final int ERROR_CODE_3308 = -3308;

	public static final int ERROR_CODE_100013 = -100013;

	public static final int ERROR_CODE_1301 = -1301;
	public static final int ERROR_CODE_1314 = -1314;
	public static final int ERROR_CODE_1315 = -1315;
	public static final int ERROR_CODE_1316 = -1316;
	public static final int ERROR_CODE_1302 = -1302;
	public static final int ERROR_CODE_1317 = -1317;
	public static final int ERROR_CODE_1318 = -1318;
	public static final int ERROR_CODE_1319 = -1319;
	public static final int ERROR_CODE_1320 = -1320;
	public static final int ERROR_CODE_1321 = -1321;
	public static final int ERROR_CODE_1322 = -1322;
	public static final int ERROR_CODE_1323 = -1323;
	public static final int ERROR_CODE_1308 = -1308;
	public static final int ERROR_CODE_1309 = -1309;

	public static final int ERROR_CODE_7001       = -7001;

}
