/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.livecore.utils.LPRxUtils: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.livecore.utils;

import io.reactivex.disposables.Disposable;

public class LPRxUtils {
    public static void dispose(Disposable d) { if (d != null && !d.isDisposed()) d.dispose(); }
}
