/*
 * Starts and stops resumable course-file downloads on one shared thread pool. startDownload looks
 * up the file name in RecordCourseDao, and a partial record copies its lengths and path into the
 * bean and submits a BreakpointDownloadRunnable. A record that counts as complete is marked state
 * 2 and reported as success. With no record, an asynchronous size request through OKHttpUtil runs
 * first, then the target file is created and the runnable submitted. Each runnable is stored in
 * the static map under Md5Utils.md5OfGbk of the file name, the same key the listener gets and
 * stopDownload uses.
 */
package sx.map.com.net.downloadbreakpoint;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import sx.map.com.bean.RecordCourseDownloadBean;
import sx.map.com.data.db.bean.DBRecordCourseBean;
import sx.map.com.data.db.dao.RecordCourseDao;
import map.com.utils.Md5Utils;
import sx.map.com.utils.log.FileLogger;

public class SxDownloadManager {
    private static final String TAG = SxDownloadManager.class.getSimpleName();

    /**
     * Static, so all instances share it; each constructor replaces it, which is how getInstance
     * after stopAllDownload gets a live pool.
     */
    private static ThreadPoolExecutor mThreadPool;
    private static final int POOL_CORE_SIZE = 5;
    private static final int POOL_MAX_SIZE = 10;
    private static final int KEPP_ALIVE_TIME = 60;

    /**
     * Also static and replaced by each constructor, so entries from before stopAllDownload are
     * lost once a new manager is built.
     */
    public static Map<String, BreakpointDownloadRunnable> map;


    // 设置为volatile,保证变量改动后,新值被其他线程立即可见,线程每次使用变量都会从主存中拿最新的值
    private static volatile SxDownloadManager mInstance;

    /**
     * Set by every startDownload call and read later by createTargetFile and the size callback, so
     * it holds the context of the most recent call.
     */
    private Context mContext;
    private RecordCourseDao mRecordCourseDao;
    private BreakpointDownloadRunnable mDownloadThread;


    private SxDownloadManager() {
        map = new ConcurrentHashMap<>();
        initThreadPool();
    }


    public static SxDownloadManager getInstance() {
        if (mInstance == null) {
            synchronized (SxDownloadManager.class) {
                if (mInstance == null) {
                    mInstance = new SxDownloadManager();
                }
            }
        }
        return mInstance;
    }

    private void initThreadPool() {
        // Tasks go to core threads, then the queue, then extra threads, then rejection. The first
        // 5 get threads, the next 10 wait, and 5 more start threads up to 10. With 10 running and
        // 10 queued, the 21st is silently dropped by DiscardPolicy with no listener call. Idle
        // extra threads live only 60 milliseconds.
        mThreadPool = new ThreadPoolExecutor(POOL_CORE_SIZE, POOL_MAX_SIZE, KEPP_ALIVE_TIME, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(POOL_MAX_SIZE),
                new ThreadFactory() {
                    private AtomicInteger mInteger = new AtomicInteger(1);

                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, "[SX_JDOE_THREAD_" + mInteger.getAndIncrement() + "]");
                        System.out.println(thread.getName() + " has been created.");
                        return thread;
                    }
                }, new ThreadPoolExecutor.DiscardPolicy());
    }

    /**
     * Needs mContext, so it works only after startDownload has set it. It uses app-specific
     * external storage when mounted, otherwise an sx_video folder under internal files.
     */
    private File createTargetFile(String fileName) {

        File file;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(mContext.getExternalFilesDir("sx_video"), fileName);
        } else {
            file = new File(mContext.getFilesDir() + "/sx_video", fileName);
        }
        return file;
    }


    public void startDownload(Context mContext, RecordCourseDownloadBean courseBean, IDownloadListener downloadListener) {
        this.mContext = mContext;
        if (mRecordCourseDao == null) {
            mRecordCourseDao = new RecordCourseDao(mContext);
        }
        final int position = courseBean.getPosition();
        String url = courseBean.getUrl();
        final String fileName = courseBean.getFileName();

        try {
            // 检索本地数据库,组装数据
            List<DBRecordCourseBean> list = mRecordCourseDao.getRecordCourseList(fileName);
            if (list != null && list.size() > 0) {
                FileLogger.debug(TAG, "[#SX#] 本地数据库存在部分文件");
                DBRecordCourseBean bean = list.get(0);

                // Resumes only when a positive total exceeds what was saved. With 1000 total and
                // 400 downloaded it resumes from 400; with 1000 of 1000, or any non-positive
                // total, control falls to the else branch.
                if (bean.getContentLength() > 0 && bean.getContentLength() > bean.getDownloadedLength()) {

                    //数据库有记录,设置数据下载断点续传,Range.
                    courseBean.setContentLength(bean.getContentLength());
                    courseBean.setDownloadedLength(bean.getDownloadedLength());
                    courseBean.setFilePath(bean.getFilePath());

                    mDownloadThread = new BreakpointDownloadRunnable(mContext, courseBean, downloadListener);
                    // Keyed by the same string the listener receives, so that string can be passed
                    // to stopDownload.
                    map.put(Md5Utils.md5OfGbk(fileName), mDownloadThread);
                    if (mThreadPool == null) {
                        initThreadPool();
                    }
                    mThreadPool.execute(mDownloadThread);
                    FileLogger.debug(TAG, "[#SX#] mThreadPool=" + mThreadPool);
                } else {
                    // 已下载完成,标记状态2(下载完成)并直接回调成功
                    bean.setDownloadState(2);
                    mRecordCourseDao.update(bean);
                    downloadListener.onSuccess(position, Md5Utils.md5OfGbk(fileName));
                }
            } else {
                FileLogger.debug(TAG, "[#SX#]: 本地数据库没有查询到此条信息");
                OKHttpUtil.getInstance().getContentLength(url, new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        downloadListener.onFailure(position, Md5Utils.md5OfGbk(fileName), e);
                        FileLogger.debug(TAG, "[#SX#]: getContentLength失败");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Only a 200 with a body counts, and the response is closed right after
                        // reading the length so its connection is released. A length of 0, or -1
                        // when OkHttp does not know it, ends the callback with no task and no
                        // listener call.
                        if (response.code() == 200 && response.body() != null) {
                            long contentLength = response.body().contentLength();
                            response.close();

                            if (contentLength > 0) {
                                courseBean.setContentLength(contentLength);
                                courseBean.setDownloadedLength(0);

                                final File file = createTargetFile(fileName);
                                // Creates missing parent folders and an empty file so the runnable
                                // gets an existing path; an existing file is kept as is.
                                if (!file.exists()) {
                                    file.getParentFile().mkdirs();
                                    file.createNewFile();
                                }
                                courseBean.setFilePath(file.getPath());

                                final BreakpointDownloadRunnable downloadThread = new BreakpointDownloadRunnable(SxDownloadManager.this.mContext, courseBean, downloadListener);
                                mDownloadThread = downloadThread;
                                map.put(Md5Utils.md5OfGbk(fileName), downloadThread);
                                if (mThreadPool == null) {
                                    initThreadPool();
                                }
                                mThreadPool.execute(downloadThread);
                                FileLogger.debug(TAG, "[#SX#] mThreadPool=" + mThreadPool);
                            }
                        } else {
                            // Any other status, for example 404, reaches the listener as a
                            // Throwable with the message Http error code=404.
                            call.cancel();
                            response.close();
                            downloadListener.onFailure(position, Md5Utils.md5OfGbk(fileName), new Throwable("Http error code=" + response.code()));
                        }

                    }
                });
            }
        } catch (IOException e) {
            e.getMessage();
        }
    }


    public void stopAllDownload() {
        // shutdownNow interrupts running workers and returns the queued tasks, which never run.
        // Clearing mInstance makes the next getInstance build a fresh manager, map and pool.
        List<Runnable> dropList = mThreadPool.shutdownNow();
        mInstance = null;
        FileLogger.debug(TAG, "[#SX#] ThreadPool shutdownNow!!! dropList.size=" + dropList.size());
    }

    private BreakpointDownloadRunnable getBreakpointRunnable(String key) {

        // Linear scan over the keys; returns null when no key matches.
        for (String s : map.keySet()) {
            //key值
            if (s.equals(key)) {
                return map.get(s);
            }
        }
        return null;
    }

    public void stopDownload(int position, String key) {

        // An unknown key does nothing. Otherwise the runnable is told to pause first, and then its
        // current worker thread, if it reports one, is interrupted.
        BreakpointDownloadRunnable downloadRunnable = getBreakpointRunnable(key);
        if (downloadRunnable != null) {
            downloadRunnable.onPause();
            if (downloadRunnable.getCurrentTaskThread() != null) {
                downloadRunnable.getCurrentTaskThread().interrupt();
            }
        }
    }
}
