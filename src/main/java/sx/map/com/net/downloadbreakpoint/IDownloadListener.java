package sx.map.com.net.downloadbreakpoint;

/*
 * Function  断点下载监听接收器
 */

public interface IDownloadListener {
    // 成功下载的回调
    void onSuccess(int position, String uniqueTag);
    // 下载过程中的回调
    void onProgress(int position, String uniqueTag, int progress);
    // 下载失败的回调
    void onFailure(int position, String uniqueTag, Throwable e);
    //下载暂停的回调
    void onPause(int position, String uniqueTag);
}
