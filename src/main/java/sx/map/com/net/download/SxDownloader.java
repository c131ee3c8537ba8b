/*
 * Single entry point that routes start, stop, cancel, listener and state calls to one lazily
 * created IDownloader per download type, cached in a SparseArray. getDownloader picks the
 * implementation by type. Any type not matched there, TYPE_QN among them, falls to the file
 * downloader, so recorded videos and courseware share one FileDownloader and its single listener.
 */
package sx.map.com.net.download;

import android.util.SparseArray;

import androidx.annotation.IntDef;

import sx.map.com.data.db.bean.FileInfo;

public class SxDownloader {
    /**
     * Lazily created in instance(); volatile for the double-checked lock.
     */
    private static volatile SxDownloader downloader;
    /**
     * Keyed by type constant; TYPE_QN never gets its own entry because getDownloader stores it
     * under TYPE_FILE.
     */
    private SparseArray<IDownloader> downloaderMap = new SparseArray<>();
    public static final int TYPE_QN = -1;
    public static final int TYPE_BJ = 1;
    public static final int TYPE_ZS = 2;
    public static final int TYPE_FILE = 3;

    @IntDef(value = {
            TYPE_QN,
            TYPE_BJ,
            TYPE_ZS,
            TYPE_FILE
    })
    public @interface DL_TYPE {

    }

    private SxDownloader() {

    }

    /**
     * Creates the implementation on first use and returns the cached one afterwards, so a listener
     * set once stays on the object that later start and stop calls reach.
     */
    private IDownloader getDownloader(@DL_TYPE int type) {
        IDownloader downloader = null;
        switch (type) {
            case TYPE_ZS:
                if (downloaderMap.get(TYPE_ZS) == null) {
                    downloaderMap.put(TYPE_ZS, new ZhanshiDownloader());
                }
                downloader = downloaderMap.get(TYPE_ZS);
                break;
            case TYPE_BJ:
                if (downloaderMap.get(TYPE_BJ) == null) {
                    downloaderMap.put(TYPE_BJ, new BaijiaDownloader());
                }
                downloader = downloaderMap.get(TYPE_BJ);
                break;
            case TYPE_FILE:
            default:
                if (downloaderMap.get(TYPE_FILE) == null) {
                    downloaderMap.put(TYPE_FILE, new FileDownloader());
                }
                downloader = downloaderMap.get(TYPE_FILE);
                break;
        }
        return downloader;
    }

    /**
     * These typed accessors share the cache with getDownloader, so they return the same object
     * that start and stop use for that type.
     */
    public BaijiaDownloader getBaiJiaYunDownloader() {
        if (downloaderMap.get(TYPE_BJ) == null) {
            downloaderMap.put(TYPE_BJ, new BaijiaDownloader());
        }
        return (BaijiaDownloader) downloaderMap.get(TYPE_BJ);
    }

    public ZhanshiDownloader getZhanshiDownloader() {
        if (downloaderMap.get(TYPE_ZS) == null) {
            downloaderMap.put(TYPE_ZS, new ZhanshiDownloader());
        }
        return (ZhanshiDownloader) downloaderMap.get(TYPE_ZS);
    }

    public static SxDownloader instance() {
        if (downloader == null) {
            synchronized (SxDownloader.class) {
                if (downloader == null) {
                    downloader = new SxDownloader();
                }
            }
        }
        return downloader;
    }

    /**
     * 取消下载
     */
    public void cancel(FileInfo info, @DL_TYPE int type) {
        getDownloader(type).cancel(info);
    }

    /**
     * 停止下载
     */
    public void stop(FileInfo info, @DL_TYPE int type) {
        getDownloader(type).stop(info);
    }

    /**
     * 开始下载
     */
    public void start(FileInfo info, @DL_TYPE int type) {
        getDownloader(type).start(info);
    }

    /**
     * 下载器是否初始化
     *
     * @param type 1为百家云下载器 2为展视下载器
     */
    public boolean isInit(@DL_TYPE int type) {
        return getDownloader(type).isInit();
    }

    /**
     * 设置监听
     *
     * @param type     监听类型
     */
    public void setListener(IDownloadListener listener, @DL_TYPE int type) {
        getDownloader(type).setListener(listener);
    }

    /**
     * The bean's own type picks the downloader, so a TYPE_QN bean reaches FileDownloader and its
     * TYPE_QN lookup.
     */
    public void initDownloadState(DownloadBean bean) {
        getDownloader(bean.getType()).initDownloadState(bean);
    }
}
