/*
 * Downloads one course file with an HTTP range request, starting from the length already saved and
 * writing the bytes into the target file. It updates the shared RecordCourseDownloadBean's length
 * and progress after every chunk, and posts progress to the listener on the main thread. It ends
 * with one success, failure or pause report through sendMessage, then saves the bean's state to
 * the database through RecordCourseDao. Another thread calls onPause, which sets a volatile flag
 * that run's loop checks once per chunk.
 */
package sx.map.com.net.downloadbreakpoint;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.List;

import okhttp3.Response;

import sx.map.com.bean.RecordCourseDownloadBean;
import sx.map.com.data.db.bean.DBRecordCourseBean;
import sx.map.com.data.db.dao.RecordCourseDao;
import sx.map.com.utils.log.FileLogger;
import map.com.utils.Md5Utils;

/**
 * Function  断点下载任务类，用于实现断点下载功能
 */
public class BreakpointDownloadRunnable implements Runnable {

    private static final String TAG = BreakpointDownloadRunnable.class.getSimpleName(); // 日志的TAG
    /**
     * Written by onPause from another thread and read in the download loop, hence volatile. It is
     * reset in download's finally block so that a later run does not stop at once.
     */
    private volatile boolean isPause = false;
    private static final int STATUS_PROGRESS = 0x01; // 正常下载进度状态
    private static final int STATUS_SUCCESS = 0x02;  // 下载成功的状态
    private static final int STATUS_FAIL = 0x03;     // 下载失败的状态
    private static final int STATUS_PAUSE = 0x04;    // 下载暂停的状态
    private static final int STATUS_DEFAULT = 0x99;     // 生命周期内的默认状态，不暴露给外部使用者

    private Thread mCurrentTaskThread;
    private OKHttpUtil mOKHttpUtil;
    // 定义上下文，需要在这里调用网络任务工具的相关方法
    private Context mContext;
    private String mHttpUrl;
    private File mTargetFile;
    /**
     * Resume offset, taken from the bean's saved downloaded length. It is zero for a fresh
     * download.
     */
    private long mStartIndex = 0L;  // 默认的起始下标
    private long mTotalLength;
    private RecordCourseDownloadBean mRecordCourseDownloadBean;
    // UI线程的handler
    private Handler mUIHander = new Handler(Looper.getMainLooper());
    // 课程在列表中的位置
    private int mPosition;
    private IDownloadListener mListner;
    private RecordCourseDao mRecordCourseDao;

    /**
     * The bean is kept, not just copied, because download keeps changing its length, progress and
     * state, and the database record is built from it.
     */
    public BreakpointDownloadRunnable(Context context, RecordCourseDownloadBean recordCourseDownloadBean, IDownloadListener downloadListner) {
        Log.e(TAG, "==============ALEX 初始化BreakpointDownloadThread对象");
        mHttpUrl = recordCourseDownloadBean.getUrl();   // 下载链接
        mTargetFile = new File(recordCourseDownloadBean.getFilePath()); // 文件路径
        mStartIndex = recordCourseDownloadBean.getDownloadedLength();    // 续传的位置
        mListner = downloadListner; // 设置下载的监听器
        mOKHttpUtil = OKHttpUtil.getInstance(); // 获取网络任务工具的实例对象
        mContext = context;
        mRecordCourseDownloadBean = recordCourseDownloadBean; // 需要下载的课程
        mPosition = recordCourseDownloadBean.getPosition();
        mTotalLength = recordCourseDownloadBean.getContentLength();
    }

    /**
     * 设置当前的任务线程，在其他线程中也可以获取到当前的任务线程
     */
    public void setCurrentTaskThread(Thread currentTaskThread) {
        this.mCurrentTaskThread = currentTaskThread;
    }

    /**
     * 获取当前的任务线程
     */
    public Thread getCurrentTaskThread() {
        return mCurrentTaskThread;
    }

    /**
     * Only raises the flag; the loop sees it after its next read returns, so a read that is
     * blocked delays the pause.
     */
    public void onPause() {
        isPause = true;
    }

    @Override
    public void run() {
        // 实现具体的断点下载任务
        setCurrentTaskThread(Thread.currentThread());
        // The saved total length is passed as the end of the range.
        download(mStartIndex, mTotalLength);    // 断点续传的开始
    }

    /**
     * 具体实现断点续传的最关键的方法，在本方法中会回调不同的状态码
     */
    private void download(long startIndex, long endIndex) {
        FileLogger.debug(TAG, "==============ALEX 断点下载范围: [" + startIndex + " , " + endIndex + "]");
        InputStream in = null;
        FileOutputStream fs = null;
        Response resp = null;
        try {
            resp = mOKHttpUtil.downloadFileByRange(mHttpUrl, startIndex, endIndex); // 调用OKHTTP Manager 进行断点续传
            // Any response that is not successful, or has no body, is reported as a failure
            // carrying the HTTP code.
            if (resp.body() != null && resp.isSuccessful()) {
                // A server that ignores the range sends the whole file, which is then written from
                // the beginning.
                final long offset = (startIndex > 0 && resp.code() != HttpURLConnection.HTTP_PARTIAL) ? 0 : startIndex;
                in = resp.body().byteStream();
                // Appends only when writing continues from startIndex; otherwise the file is
                // overwritten. Example: startIndex 5000 with a 200 reply gives offset 0, so the
                // file is rewritten from byte 0.
                fs = new FileOutputStream(mTargetFile, offset == startIndex);   // true是追加
                final byte[] buffer = new byte[2 * 1024];       // 2K
                int readLength = 0;
                long lastNotifyProgressTime = System.currentTimeMillis();
                long totalReadLength = 0;
                // 将当前已经读取的长度加起来(读完之后继续读取就是返回-1)
                while ((readLength = in.read(buffer)) != -1) {
                    // Checked before the chunk just read is written, so that chunk is dropped; the
                    // saved length counts only written bytes, so a resume requests it again.
                    if (isPause && !Thread.currentThread().isInterrupted()) {
                        resp.close();   // 下载暂停，关闭当前的响应对象
                        sendMessage(STATUS_PAUSE, new Throwable("用户点击了暂停下载!"));
                        return;
                    }
                    fs.write(buffer, 0, readLength);    // 将读取到缓存中的数据读出来写入文件，从0开始，每次写读取到的长度
                    // Flushing each chunk keeps the length saved on the bean no larger than what
                    // is actually on disk.
                    fs.flush(); // 将读取到输出流的数据冲刷写入磁盘
                    totalReadLength += readLength;
                    // 总共已经写入文件的长度 + 刚刚完整保存到本地的长度（注意：当前循环中是读取的数据，需要将已经成功保存到本地的长度更新到目前的总体大小中），保证在大文件的情况下进度的准确性
                    mRecordCourseDownloadBean.setDownloadedLength(totalReadLength + offset);
                    // Whole percent, truncated. Example: 7048 * 100 / 14096 = 50.
                    final int progress = (int) ((totalReadLength + offset) * 100 / mTotalLength);
                    mRecordCourseDownloadBean.setDownloadProgress(progress);
                    long currentUpdateTime = System.currentTimeMillis();
                    // Progress is computed for every chunk but posted at most about four times a
                    // second. The final local captures the value for the posted Runnable.
                    if (currentUpdateTime - lastNotifyProgressTime > 250) {
                        lastNotifyProgressTime = System.currentTimeMillis();
                        mUIHander.post(new Runnable() {
                            @Override
                            public void run() {
                                mListner.onProgress(mPosition, Md5Utils.md5OfGbk(mRecordCourseDownloadBean.getFileName()), progress);
                            }
                        });
                    }
                }
                // 下载完成状态
                sendMessage(STATUS_SUCCESS, null);
            } else {
                // 错误提醒
                sendMessage(STATUS_FAIL, new Throwable("网络错误码: " + resp.code()));
            }
        } catch (SocketTimeoutException e) {
            // SocketTimeoutException is a subclass of InterruptedIOException, so it must be caught
            // first; otherwise timeouts would be reported as pauses.
            sendMessage(STATUS_FAIL, e);
        } catch (InterruptedIOException e) {
            // 完成断点续传任务的中断工作
            sendMessage(STATUS_PAUSE, e);
        } catch (IOException e) {
            // Any other read, write or open error counts as a failure.
            sendMessage(STATUS_FAIL, e);
        } finally {
            // Runs after every outcome, and after the pause return, so the state set by
            // sendMessage is always persisted.
            isPause = false;
            try {
                mRecordCourseDao = new RecordCourseDao(mContext);
                DBRecordCourseBean dbRecordCourseBean = new DBRecordCourseBean();
                // Records are matched by file name. The first match gets only its length, state
                // and progress updated; with no match, a full record is created from the bean.
                List<DBRecordCourseBean> recordCourseBeans = mRecordCourseDao.getRecordCourseList(mRecordCourseDownloadBean.getFileName());
                if (recordCourseBeans != null && recordCourseBeans.size() > 0) {
                    DBRecordCourseBean recordCourse = recordCourseBeans.get(0);
                    recordCourse.setDownloadedLength(mRecordCourseDownloadBean.getDownloadedLength());
                    recordCourse.setDownloadState(mRecordCourseDownloadBean.getDownloadState());
                    recordCourse.setDownloadProgress(mRecordCourseDownloadBean.getDownloadProgress());
                    mRecordCourseDao.update(recordCourse);
                } else {
                    dbRecordCourseBean.setDownloadUrl(mHttpUrl);
                    dbRecordCourseBean.setFilePath(mTargetFile.getPath());
                    dbRecordCourseBean.setFileName(mRecordCourseDownloadBean.getFileName());
                    dbRecordCourseBean.setContentLength(mTotalLength);
                    dbRecordCourseBean.setDownloadedLength(mRecordCourseDownloadBean.getDownloadedLength());
                    dbRecordCourseBean.setDownloadState(mRecordCourseDownloadBean.getDownloadState());
                    dbRecordCourseBean.setDownloadProgress(mRecordCourseDownloadBean.getDownloadProgress());
                    dbRecordCourseBean.setCourseTypeName(mRecordCourseDownloadBean.getCourseTypeName());
                    dbRecordCourseBean.setDepartmentName(mRecordCourseDownloadBean.getDepartmentName());
                    dbRecordCourseBean.setLectruerName(mRecordCourseDownloadBean.getLectruerName());
                    dbRecordCourseBean.setCourseName_classy(mRecordCourseDownloadBean.getCourseName_classy());
                    dbRecordCourseBean.setTypeFile(mRecordCourseDownloadBean.getTypeFile());
                    mRecordCourseDao.addOrUpdate(dbRecordCourseBean);
                }
                // Streams and the response are closed only after the database write, inside the
                // same try, so an IOException on close is just logged.
                if (in != null) {
                    in.close();
                }
                if (fs != null) {
                    fs.close();
                }
                if (resp != null) {
                    resp.close();
                }
                // The DAO is created and closed on every call and not kept between downloads.
                mRecordCourseDao.close(mContext);
                mRecordCourseDao = null;
            } catch (IOException e) {
                FileLogger.debug(TAG, "IO关闭错误! error=" + e.getMessage());
            }
        }
    }

    /**
     * Stores the state on the bean first so the finally block persists it. Success and pause are
     * posted to the main thread, but failure calls the listener directly on the download thread.
     * Each callback's tag is Md5Utils.md5OfGbk of the file name.
     */
    private void sendMessage(int downloadState, Throwable e) {
        mRecordCourseDownloadBean.setDownloadState(downloadState);
        switch (downloadState) {
            case STATUS_SUCCESS:
                mUIHander.post(new Runnable() {
                    @Override
                    public void run() {
                        mListner.onSuccess(mPosition, Md5Utils.md5OfGbk(mRecordCourseDownloadBean.getFileName()));
                    }
                });
                break;
            case STATUS_FAIL:
                // 失败的回调不需要放在UI线程中执行
                mListner.onFailure(mPosition, Md5Utils.md5OfGbk(mRecordCourseDownloadBean.getFileName()), e);
                FileLogger.debug(TAG, "=====ALEX Failed=" + e.getMessage());
                break;
            case STATUS_PAUSE:
                mUIHander.post(new Runnable() {
                    @Override
                    public void run() {
                        mListner.onPause(mPosition, Md5Utils.md5OfGbk(mRecordCourseDownloadBean.getFileName()));
                    }
                });
                break;
        }
    }
}
