package sx.map.com.callback;

import sx.map.com.data.db.bean.FileInfo;

/**
 * 下载状态回调监听器
 *
 */
public interface DownloadListener2 {

    /**
     * 下载Error
     */
    void onError(FileInfo fileInfo, Exception throwable);

    /**
     * 在等待中
     */
    void onWait(FileInfo fileInfo);

    /**
     * 下载开始
     *
     * @param fileInfo 文件信息
     */
    void onStart(FileInfo fileInfo);

    /**
     * 下载进度
     *
     * @param fileInfo 文件信息
     */
    void onProgress(FileInfo fileInfo);

    /**
     * 下载停止
     *
     * @param fileInfo 文件信息
     */
    void onStop(FileInfo fileInfo);

    /**
     * 下载完成
     *
     * @param fileInfo 文件信息
     */
    void onComplete(FileInfo fileInfo);
}
