/*
 * Receives events forwarded by an IDownloader; FileDownloader reports progress as a whole percent
 * of bytes over file size, and a failure carries the library error wrapped in an Exception.
 */
package sx.map.com.net.download;

import androidx.annotation.IntRange;

import sx.map.com.data.db.bean.FileInfo;

public interface IDownloadListener {
    /**
     * 下载进度回调
     */
    void onProgress(FileInfo info, @IntRange(from = 0, to = 100)int percent);

    /**
     * 下载完成回调
     */
    void onComplete(FileInfo info);

    /**
     * 开始下载的回调
     */
    void onStart(FileInfo info);

    /**
     * 停止下载的回调
     */
    void onStop(FileInfo info);

    /**
     * 下载失败的回调
     */
    void onFailed(FileInfo info,Exception e);

    /**
     * 取消任务的回调
     */
    void onCancel(FileInfo info);
}
