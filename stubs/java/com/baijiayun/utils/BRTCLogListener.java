/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.utils.BRTCLogListener: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.utils;

public interface BRTCLogListener {
    void onLog(int level, String tag, String msg);
}
