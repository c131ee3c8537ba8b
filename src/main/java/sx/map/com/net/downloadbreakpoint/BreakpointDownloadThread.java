/*
 * Downloads one file on a background thread, resuming from a saved byte position by asking
 * OKHttpUtil for a byte range and writing the response body into the target file. run() passes the
 * start position and total length to download(), which streams 2048-byte chunks, updates the
 * record bean's downloaded length after each chunk and posts throttled progress to the main
 * thread. sendMessage() stamps the bean with the outcome status and notifies the listener.
 * onPause() sets a volatile flag that the read loop checks between chunks. On every exit, the
 * finally block saves the bean's length and state to the record-course database, updating the row
 * for the file name or inserting a new one.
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
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import sx.map.com.bean.RecordCourseDownloadBean;
import sx.map.com.data.db.bean.DBRecordCourseBean;
import sx.map.com.data.db.dao.RecordCourseDao;
import sx.map.com.utils.log.FileLogger;
import map.com.utils.Md5Utils;

/**
 * 下载文件的线程
 */
public class BreakpointDownloadThread extends Thread {
    /**
     * Outcome codes. sendMessage writes the one it is given into the bean's download state, and
     * the finally blocks then save that state to the database.
     */
    private static final int STATUS_PROGRESS = 1;
    private static final int STATUS_SUCCESS  = 2;
    private static final int STATUS_FAIL     = 3;
    private static final int STATUS_PAUSE    = 4;

    private static final int STATUS_DEFAULT = 153;

    private static final String TAG   = "BreakpointThread";
    private String mHttpUrl;
    private File   mTargetFile;        // 目标文件

    private OKHttpUtil    mOKHttpUtil;
    private IDownloadListener mListner;

    /**
     * onPause() writes this from another thread while the download loop reads it, so volatile
     * makes the change visible; the loop notices it at the next chunk boundary.
     */
    private volatile boolean mPause = false;
    /**
     * Bound to the main looper, so listener callbacks posted through it run on the UI thread
     * instead of this download thread.
     */
    private Handler          mUIHander;

    private long   mTotalLength;  // 大小
    /**
     * Byte offset to resume from; the second constructor takes it from the bean's downloaded
     * length.
     */
    private long    mStartIndex = 0;    // 断点下载开始的位置

    private Context                  mContext;
    private RecordCourseDao          mDBRecordCourseDao;
    private RecordCourseDownloadBean mRecordCourseDownloadBean; // 断点下载的基本信息
    private int                      mPosition;

    public BreakpointDownloadThread(String url, File targetFile, long startIndex,
                                    IDownloadListener listner){

        this.mUIHander = new Handler(Looper.getMainLooper());

        Log.e(TAG, "==============JDOE 初始化BreakpointDownloadThread对象");

        this.mHttpUrl = url;
        this.mTargetFile = targetFile;
        this.mStartIndex = startIndex;
        this.mListner = listner;

        this.mOKHttpUtil = OKHttpUtil.getInstance();
    }

    /**
     * Reads the URL, path, resume position, list position and total length from the bean, and
     * keeps the bean itself, which download() updates in place and later saves.
     */
    public BreakpointDownloadThread(Context context, RecordCourseDownloadBean recordCourseDownloadBean, IDownloadListener listner){

        this.mUIHander = new Handler(Looper.getMainLooper());

        Log.e(TAG, "==============JDOE 初始化BreakpointDownloadThread对象");

        this.mHttpUrl = recordCourseDownloadBean.getUrl();
        this.mTargetFile = new File(recordCourseDownloadBean.getFilePath());
        this.mStartIndex = recordCourseDownloadBean.getDownloadedLength();
        this.mListner = listner;

        this.mOKHttpUtil = OKHttpUtil.getInstance();

        this.mContext = context;
        this.mRecordCourseDownloadBean = recordCourseDownloadBean;
        this.mPosition = recordCourseDownloadBean.getPosition();
        this.mTotalLength = recordCourseDownloadBean.getContentLength();
    }

    /**
     * Only sets the flag. The running loop closes the response and reports a pause after its next
     * read, and the chunk it just read is not written.
     */
    public void onPause() {
        mPause = true;
    }

    /**
     * 当前文件开始下载的位置
     *
     * @see java.lang.Thread#run()
     */
    @Override
    public void run() {
        super.run();

        Log.e(TAG, "==============JDOE 开始断点下载");

        // The total length is passed as the end of the requested range.
        download(mStartIndex, mTotalLength);
    }

    /**
     * 下载文件
     */
    private void download(final long startIndex, final long endIndex) {
        FileLogger.debug(TAG, "==============JDOE 断点下载范围: [" + startIndex + " , " + endIndex + "]");

        InputStream inputStream = null;
        OutputStream fileStream = null;
        Response response = null;
        try {
            // Blocking call on this thread; the body of its response is streamed below.
            response = mOKHttpUtil.downloadFileByRange(mHttpUrl, startIndex, endIndex);
            Log.e(TAG, "==============JDOE downloadFileByRange()" + " response.code=" + response.code() + ", response.body=" + response.body());
            // A null body or a non-2xx code is reported as a failure that carries the HTTP code.
            if (response.body() != null && response.isSuccessful()) {
                // A server that ignores the range sends the whole file, which is then written from
                // the beginning.
                final long offset = (startIndex > 0 && response.code() != HttpURLConnection.HTTP_PARTIAL) ? 0 : startIndex;
                inputStream = response.body().byteStream();
                // The file is appended to only when offset equals startIndex. Resuming at 5000
                // with a 206 reply gives offset 5000 and appends; a 200 reply gives offset 0 and
                // truncates the file. A fresh start at 0 also opens the file in append mode.
                fileStream = new FileOutputStream(mTargetFile, offset == startIndex); // 断点下载的话，第2个参数必须为true，否则会重新创建覆盖
                byte[] buffer = new byte[2048];
                int length = -1;
                long total = 0;
                // 刷新频率
                long lastTime = System.currentTimeMillis();
                // Each pass reads up to 2048 bytes; -1 means the body is exhausted.
                while ((length = inputStream.read(buffer)) != -1) {
                    // The flag is checked before writing, so the chunk just read is dropped. The
                    // return still runs the finally block, which saves the pause state and the
                    // length reached.
                    if (mPause) {
                        response.close();
                        sendMessage(STATUS_PAUSE, null);
                        return;
                    }
                    fileStream.write(buffer, 0, length);
                    fileStream.flush();
                    total += length; // 加上下载的长度

                    // Updated after every chunk so that a pause or failure saves the exact byte
                    // count. With offset 0 after a full-file reply, the count starts from the
                    // beginning of the file.
                    mRecordCourseDownloadBean.setDownloadedLength(offset + total);

                    // 刷新频率
                    if(System.currentTimeMillis() - lastTime > 250){
                        lastTime = System.currentTimeMillis();
                        // Example: offset 5000, total 15000 and mTotalLength 40000 give
                        // 20000*100/40000 = 50; the multiplication is done in long before the int
                        // cast. Updates come at most every 250 ms, so the last chunk may not post
                        // 100, and completion is signalled by the success callback instead.
                        final int progress = (int) ((offset + total) * 100 / mTotalLength);
                        mUIHander.post(new Runnable() {
                            @Override
                            public void run() {
                                // Runs later on the main thread; the item is identified by its
                                // list position and the MD5 of its file name.
                                mListner.onProgress(mPosition, Md5Utils.md5OfGbk(mRecordCourseDownloadBean.getFileName()), progress);
                            }
                        });
                    }

                }
                // 下载完成，通知下载成功
                sendMessage(STATUS_SUCCESS, null);
            } else {
                // The response is closed after the failure is reported, without its body being
                // read.
                sendMessage(STATUS_FAIL, new Throwable("网络错误码: " + response.code()));
                response.close();
            }
        } catch (IOException e) {
            // A request, read or write error ends the transfer; the finally block still saves
            // whatever length was reached.
            sendMessage(STATUS_FAIL, e);
            mPause = false;
        } finally {
            FileLogger.debug(TAG, "==============JDOE finally无论如何都要执行到这里来！！！");
            // Cleared on every exit, so a pause request does not carry over past this run.
            mPause = false;
            try {
                // The DAO is created lazily and set to null at the end of this block, so each run
                // opens a fresh one.
                if (mDBRecordCourseDao == null) {
                    mDBRecordCourseDao = new RecordCourseDao(mContext);
                }
                DBRecordCourseBean dbRecordCourseBean = new DBRecordCourseBean();
                // Looks up records by file name. The first match gets its length and state
                // overwritten; with no match, a full new record is inserted.
                List<DBRecordCourseBean> beans = mDBRecordCourseDao.getRecordCourseList(mRecordCourseDownloadBean.getFileName());
                if(beans != null && beans.size() > 0){
                    DBRecordCourseBean update = beans.get(0);
                    update.setDownloadedLength(mRecordCourseDownloadBean.getDownloadedLength());
                    update.setDownloadState(mRecordCourseDownloadBean.getDownloadState());
                    mDBRecordCourseDao.update(update);
                }else{
                    dbRecordCourseBean.setDownloadUrl(mHttpUrl);
                    dbRecordCourseBean.setFilePath(mTargetFile.getPath());
                    dbRecordCourseBean.setFileName(mRecordCourseDownloadBean.getFileName());
                    dbRecordCourseBean.setContentLength(mTotalLength);
                    dbRecordCourseBean.setDownloadedLength(mRecordCourseDownloadBean.getDownloadedLength());
                    dbRecordCourseBean.setDownloadState(mRecordCourseDownloadBean.getDownloadState());
                    mDBRecordCourseDao.addOrUpdate(dbRecordCourseBean);
                }

                // The streams are closed only after the database save; a close error is logged and
                // nothing else.
                if (inputStream != null)
                    inputStream.close();
                if(fileStream != null)
                    fileStream.close();

                mDBRecordCourseDao = null;
            } catch (IOException e1) {
                FileLogger.debug(TAG, "IO关闭错误! error=" + e1.getMessage());
            }
        }
    }

    // 通过异步回调下载
    private void downloadasync(final long startIndex, final long endIndex) {
        // Callback variant of download(): the request is handed to OKHttpUtil with a Callback, and
        // onResponse streams the body. Unlike download(), it always appends, does not check the
        // status code and throttles progress to 800 ms.
        FileLogger.debug(TAG, "==============JDOE 断点下载范围: [" + startIndex + " , " + endIndex + "]");
        try {
            mOKHttpUtil.downloadFileByRange(mHttpUrl, startIndex, endIndex, new Callback() {
                @Override
                public void onFailure( Call call,  IOException e) {
                    // A failure before any body arrives is reported as a generic network error,
                    // not as the caught exception.
                    call.cancel();
                    sendMessage(STATUS_FAIL, new Throwable("网络错误!"));
                }

                @Override
                public void onResponse(Call call,  Response response) throws IOException {
                    Log.e(TAG, "==============JDOE downloadFileByRange()" + " response code()=" + response.code());
                    InputStream is = null;
                    OutputStream fileStream = null;
                    try {
                        is = response.body().byteStream();
                        fileStream = new FileOutputStream(mTargetFile, true); // 断点下载的话，第2个参数必须为true，否则会重新创建覆盖
                        byte[] buffer = new byte[2048];
                        int length = -1;
                        long total = 0;
                        // 刷新频率
                        long lastTime = System.currentTimeMillis();
                        while ((length = is.read(buffer)) != -1) {
                            // Pausing here also cancels the call; the finally block below saves
                            // the pause state.
                            if (mPause) {
                                response.close();
                                call.cancel();
                                sendMessage(STATUS_PAUSE, null);
                                return;
                            }
                            fileStream.write(buffer, 0, length);
                            fileStream.flush();
                            total += length; // 加上下载的长度

                            // startIndex is always added, which treats the body as the requested
                            // range.
                            mRecordCourseDownloadBean.setDownloadedLength(startIndex + total);

                            // 刷新频率
                            if(System.currentTimeMillis() - lastTime > 800){
                                lastTime = System.currentTimeMillis();
                                final int progress = (int) ((startIndex + total) * 100 / mTotalLength);
                                mUIHander.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mListner.onProgress(mPosition, Md5Utils.md5OfGbk(mRecordCourseDownloadBean.getFileName()), progress);
                                    }
                                });
                            }
                        }
                        // 下载完成，通知下载成功
                        sendMessage(STATUS_SUCCESS, null);
                        Log.e(TAG, "==============JDOE 下载成功!!!");
                    } catch (Exception e) {
                        sendMessage(STATUS_FAIL, e);
                        mPause = false;
                    } finally {
                        // Cleanup closes both streams and the response before the save, and a new
                        // DAO is created for each response.
                        if (is != null)
                            is.close();
                        if (fileStream != null)
                            fileStream.close();

                        response.close();
                        mPause = false;

                        mDBRecordCourseDao = new RecordCourseDao(mContext);
                        DBRecordCourseBean dbRecordCourseBean = new DBRecordCourseBean();
                        List<DBRecordCourseBean> beans = mDBRecordCourseDao.getRecordCourseList(mRecordCourseDownloadBean.getFileName());
                        if(beans != null && beans.size() > 0){
                            DBRecordCourseBean update = beans.get(0);
                            update.setDownloadedLength(mRecordCourseDownloadBean.getDownloadedLength());
                            update.setDownloadState(mRecordCourseDownloadBean.getDownloadState());
                            mDBRecordCourseDao.update(update);
                        }else{
                            dbRecordCourseBean.setDownloadUrl(mHttpUrl);
                            dbRecordCourseBean.setFilePath(mTargetFile.getPath());
                            dbRecordCourseBean.setFileName(mRecordCourseDownloadBean.getFileName());
                            dbRecordCourseBean.setContentLength(mTotalLength);
                            dbRecordCourseBean.setDownloadedLength(mRecordCourseDownloadBean.getDownloadedLength());
                            dbRecordCourseBean.setDownloadState(mRecordCourseDownloadBean.getDownloadState());
                            mDBRecordCourseDao.addOrUpdate(dbRecordCourseBean);
                        }
                    }
                }
            });
        } catch (IOException e) {
            // Reached only if starting the request throws. No listener is notified; the error is
            // only logged.
            mPause = false;
            FileLogger.debug(TAG, "断点下载访问错误! error=" + e.getMessage());
        }
    }

    private void sendMessage(final int what, final Throwable throwable) {
        // The status is stored first so that the database save in the finally block records it.
        mRecordCourseDownloadBean.setDownloadState(what);
        // Only success, failure and pause notify the listener; any other code only sets the state.
        switch (what) {
            case STATUS_SUCCESS:
                mUIHander.post(new Runnable() {
                    @Override
                    public void run() {
                        mListner.onSuccess(mPosition, Md5Utils.md5OfGbk(mRecordCourseDownloadBean.getFileName()));
                    }
                });
                break;
            case STATUS_FAIL:
                // Unlike success and pause, the failure callback is called directly on the calling
                // thread instead of being posted to the main thread.
                mListner.onFailure(mPosition, Md5Utils.md5OfGbk(mRecordCourseDownloadBean.getFileName()), throwable);
                FileLogger.debug(TAG, "=====JDOE Failed=" + throwable.getMessage());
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
