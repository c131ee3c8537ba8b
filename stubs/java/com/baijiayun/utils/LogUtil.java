/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.utils.LogUtil: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.utils;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) { Log.d(tag, msg); }
}
