package sx.map.com.listener;

import sx.map.com.db.bean.FileInfo;
import sx.map.com.utils.FileUtils;

/**
 * The older screens' document download listener: the same listener as callback.DownloadListener2,
 * told about the older FileInfo (db.bean) records. Given to the current DownloadManger, its
 * callbacks arrive here as the older records.
 */
public interface DownloadListener2 extends sx.map.com.callback.DownloadListener2 {

    void onStart(FileInfo fileInfo);

    void onProgress(FileInfo fileInfo);

    void onComplete(FileInfo fileInfo);

    void onError(FileInfo fileInfo);

    void onStop(FileInfo fileInfo);

    void onWait(FileInfo fileInfo);

    @Override
    default void onStart(sx.map.com.data.db.bean.FileInfo fileInfo) {
        onStart(FileUtils.toOlder(fileInfo));
    }

    @Override
    default void onProgress(sx.map.com.data.db.bean.FileInfo fileInfo) {
        onProgress(FileUtils.toOlder(fileInfo));
    }

    @Override
    default void onComplete(sx.map.com.data.db.bean.FileInfo fileInfo) {
        onComplete(FileUtils.toOlder(fileInfo));
    }

    @Override
    default void onError(sx.map.com.data.db.bean.FileInfo fileInfo, Exception throwable) {
        onError(FileUtils.toOlder(fileInfo));
    }

    @Override
    default void onStop(sx.map.com.data.db.bean.FileInfo fileInfo) {
        onStop(FileUtils.toOlder(fileInfo));
    }

    @Override
    default void onWait(sx.map.com.data.db.bean.FileInfo fileInfo) {
        onWait(FileUtils.toOlder(fileInfo));
    }
}
