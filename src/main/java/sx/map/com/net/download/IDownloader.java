/*
 * Common contract for the per-type downloaders that SxDownloader dispatches to. start, stop and
 * cancel act on a FileInfo, initDownloadState copies a saved state and progress into a
 * DownloadBean, and events go to the listener given to setListener. The first five state codes
 * reuse DownloadManger's values 0 to 4, so a state saved by the manager reads directly as one of
 * them.
 */
package sx.map.com.net.download;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import sx.map.com.data.db.bean.FileInfo;

public interface IDownloader {
    int STATE_DOWNLOADING = DownloadManger.PPT_DOWNLOADING;// 下载中
    int STATE_DOWNLOAD_WAIT = DownloadManger.PPT_DOWNLOAD_WAIT;// 暂停下载等待
    int STATE_DOWNLOAD_STOP = DownloadManger.PPT_DOWNLOAD_STOP;// 暂停下载
    int STATE_DOWNLOAD_ERROR = DownloadManger.PPT_DOWNLOAD_ERROR;// 下载失败
    int STATE_DOWNLOAD_COMPLETE = DownloadManger.PPT_DOWNLOAD_COMPLETE;// 下载完成
    int STATE_CANCEL = -1;
    int STATE_DEFAULT = -11;

    @IntDef(value = {
            STATE_DOWNLOADING,
            STATE_DOWNLOAD_WAIT,
            STATE_DOWNLOAD_STOP,
            STATE_DOWNLOAD_ERROR,
            STATE_DOWNLOAD_COMPLETE,
            STATE_CANCEL,
            STATE_DEFAULT
    })
    @interface STATE{

    }

    /**
     * 开始下载
     */
    void start(@NonNull FileInfo info);

    /**
     * 取消下载
     */
    void cancel(FileInfo info);

    /**
     * 停止下载
     */
    void stop(FileInfo info);

    /**
     * 初始化下载状态
     */
    void initDownloadState(DownloadBean bean);

    /**
     * 是否初始化
     * @return true 已初始化 false未初始化
     */
    boolean isInit();

    /**
     * 设置监听
     */
    void setListener(IDownloadListener listener);
}
