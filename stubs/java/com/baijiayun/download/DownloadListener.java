/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.download.DownloadListener: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.download;

import com.baijiahulian.common.networkv2.HttpException;

public interface DownloadListener {
    void onStarted(DownloadTask task);
    void onProgress(DownloadTask task);
    void onPaused(DownloadTask task);
    void onFinish(DownloadTask task);
    void onDeleted(DownloadTask task);
    void onError(DownloadTask task, HttpException e);
}
