/*
 * Tracks each download by URL and drives it through the FileDownloader library, saving every state
 * change through FileInfoDao. Two maps are shared by all methods: one holds a FileInfo per URL and
 * one holds a library task per URL. startTask registers a file through addTask and then starts its
 * task. reStart marks other running files as waiting and then resumes or rebuilds this file's
 * task. stop pauses a task, and delete clears the task, the file on disk and the database row. The
 * listener built in createDownloadTask writes each event into the FileInfo, saves it, and then
 * forwards it to the caller's DownloadListener2.
 */
package sx.map.com.net.download;

import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import sx.map.com.app.App;
import sx.map.com.callback.DownloadListener2;
import sx.map.com.data.db.bean.FileInfo;
import sx.map.com.data.db.dao.FileInfoDao;
import sx.map.com.net.HttpHelper;
import sx.map.com.net.RSPCallback;

/**
 * 下载管理器
 */
public class DownloadManger {

    /**
     * Shared instance created lazily by instance(); volatile so the double-checked lock there
     * publishes a fully built object.
     */
    private static volatile DownloadManger downloadManger;

    /**
     * FileInfo per download URL; delete, reStart and stop change state on the entry found here.
     */
    private HashMap<String, FileInfo> map = new HashMap<String, FileInfo>();
    /**
     * Library task per download URL; an entry is replaced when its file is in PPT_DOWNLOAD_ERROR,
     * so a failed download restarts with a fresh task instead of the failed one.
     */
    private HashMap<String, BaseDownloadTask> baseDownloadTaskHashMap = new HashMap<>();
    private FileInfoDao fileInfoDao;

    /**
     * State codes stored in FileInfo, values 0 to 4; IDownloader's STATE_ constants reuse them.
     */
    public static final int PPT_DOWNLOADING = 0;// 下载中
    public static final int PPT_DOWNLOAD_WAIT = 1;// 暂停下载等待
    public static final int PPT_DOWNLOAD_STOP = 2;// 暂停下载
    public static final int PPT_DOWNLOAD_ERROR = 3;// 下载失败
    public static final int PPT_DOWNLOAD_COMPLETE = 4;// 下载完成

    /**
     * Public, so an instance can be built besides the shared one from instance(); each instance
     * keeps its own maps.
     */
    public DownloadManger(FileInfoDao fileInfoDao) {
        this.fileInfoDao = fileInfoDao;
    }

    /**
     * Registers a file without starting it and can be called again for the same URL without adding
     * a second row. The task check reads the state of the passed object, not the cached one, so
     * passing a FileInfo in error state forces a new task.
     */
    private void addTask(FileInfo task, DownloadListener2 onProgressListener) {
        // An existing entry is kept, so a second FileInfo object for the same URL does not replace
        // the first.
        FileInfo databaseFileInfo = map.get(task.getDownloadUrl());
        if (databaseFileInfo == null) {
            map.put(task.getDownloadUrl(), task);
        }
        BaseDownloadTask baseDownloadTask = baseDownloadTaskHashMap.get(task.getDownloadUrl());
        if (baseDownloadTask == null || task.getState() == DownloadManger.PPT_DOWNLOAD_ERROR) {
            // 之前未下载过 || 之前下载的文件报错
            baseDownloadTask = createDownloadTask(fileInfoDao, task, onProgressListener);
            baseDownloadTaskHashMap.put(task.getDownloadUrl(), baseDownloadTask);
        }

        // The row is only inserted when none exists for the URL; an existing row is left as it is.
        List<FileInfo> fileInfos = fileInfoDao.getInfoListByUrl(task.getDownloadUrl());
        if (fileInfos == null || fileInfos.isEmpty()) {
            //新增任务
            fileInfoDao.addOrUpdate(task);
        }
    }

    //创建新的下载任务
    private BaseDownloadTask createDownloadTask(final FileInfoDao fileInfoDao, final FileInfo fileInfo, final DownloadListener2 onProgressListener) {
        // Builds a task but does not start it. It downloads the decoded URL to the file path
        // (false means the path names a file, not a directory), reports progress up to 50 times,
        // updates speed at most once a second and retries twice on its own. It is tagged with the
        // undecoded URL. The callbacks close over this FileInfo, so every event updates that
        // object and its row.
        return com.liulishuo.filedownloader.FileDownloader.getImpl()
                .create(fileInfo.getDownloadDecodeUrl())
                .setPath(fileInfo.getFilePath(),false)
                .setCallbackProgressTimes(50)
                .setMinIntervalUpdateSpeed(1000)
                .setAutoRetryTimes(2)
                .setTag(fileInfo.getDownloadUrl())
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Pending is already reported as downloading, so onStart fires before any
                        // bytes arrive.
                        fileInfo.setState(PPT_DOWNLOADING);
                        fileInfoDao.update(fileInfo);
                        onProgressListener.onStart(fileInfo);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Bytes so far are stored as progress; FileDownloader turns them into a
                        // percent of the file size.
                        fileInfo.setDownloadProgress(soFarBytes);
                        fileInfo.setState(PPT_DOWNLOADING);
                        // The total is taken only while the record has no size, so a size set
                        // earlier is kept.
                        if (fileInfo.getFileSize() == 0) {
                            fileInfo.setFileSize(totalBytes);
                        }
                        fileInfoDao.update(fileInfo);
                        onProgressListener.onProgress(fileInfo);

                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        fileInfo.setState(PPT_DOWNLOAD_STOP);
                        fileInfoDao.update(fileInfo);
                        onProgressListener.onStop(fileInfo);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        fileInfo.setState(PPT_DOWNLOAD_COMPLETE);
                        fileInfoDao.update(fileInfo);
                        // Progress is set to the full size after the row is saved, so only the
                        // object passed to onComplete carries it.
                        fileInfo.setDownloadProgress(fileInfo.getFileSize());
                        onProgressListener.onComplete(fileInfo);
                        // Only files with a positive category id are reported to the server as a
                        // download record.
                        if (fileInfo.getCategoryId() > 0) {
                            saveDownloadRecord(fileInfo.getCourseId(), fileInfo.getCourseName(), fileInfo.getCategoryId());
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // This error state is what makes addTask, reStart and stop build a fresh
                        // task the next time.
                        fileInfo.setState(PPT_DOWNLOAD_ERROR);
                        fileInfoDao.update(fileInfo);
                        onProgressListener.onError(fileInfo, new Exception(e));
                    }

                    // Warning events are ignored; no state changes and the caller is not told.
                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }

                    @Override
                    protected boolean isInvalid() {
                        return super.isInvalid();
                    }
                });
    }

    /**
     * Maps a path ending to a MIME type for opening the file; endsWith is checked without a dot,
     * so "notes.docx" gives the Word type. rar shares zip's type, and doc, xls and ppt share the
     * types of their x-suffixed forms. An unknown ending or a null path throws
     * IllegalArgumentException instead of returning a default.
     */
    public static String getFileIntentType(String filePath) {
        if (filePath != null) {
            //根据文件类型判断
            String type;
            if (filePath.endsWith("zip")) {
                //压缩文件
                type = "application/x-zip-compressed";
            } else if (filePath.endsWith("rar")) {
                type = "application/x-zip-compressed";
            } else if (filePath.endsWith("docx") || filePath.endsWith("doc")) {
                //文档类
                type = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            } else if (filePath.endsWith("xlsx") || filePath.endsWith("xls")) {
                type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
            } else if (filePath.endsWith("pptx") || filePath.endsWith("ppt")) {
                type = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
            } else if (filePath.endsWith("pdf")) {
                type = "application/pdf";
            } else {
                throw new IllegalArgumentException();
            }
            return type;
        } else {
            throw new IllegalArgumentException();
        }
    }


    /**
     * Unlike getFileIntentType, an unknown ending or null returns "~" instead of throwing;
     * archives get "解压", while office files and pdf get "办公".
     */
    public static String getFileType(String filePath) {
        if (filePath != null) {
            String type;
            if (filePath.endsWith("zip")) {
                type = "解压";
            } else if (filePath.endsWith("rar")) {
                type = "解压";
            } else if (filePath.endsWith("docx") || filePath.endsWith("doc") || filePath.endsWith("xlsx") || filePath.endsWith("xls") || filePath.endsWith("pptx") || filePath.endsWith("ppt")) {
                type = "办公";
            } else if (filePath.endsWith("pdf")) {
                //文档类
                type = "办公";
            } else {
                type = "~";
            }
            return type;
        } else {
            return "~";
        }
    }



    /**
     * Accepts exactly the endings that getFileIntentType handles, so a path that passes here can
     * be given to it without an exception; null or empty gives false.
     */
    public static boolean isCourseFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        return filePath.endsWith("pdf") || filePath.endsWith("rar") || filePath.endsWith("zip") || filePath.endsWith("docx") || filePath.endsWith("doc") || filePath.endsWith("xlsx") || filePath.endsWith("xls") || filePath.endsWith("pptx") || filePath.endsWith("ppt");
    }

    /**
     * Only the first call's dao is used; later calls return the existing instance and ignore their
     * argument.
     */
    public static DownloadManger instance(FileInfoDao fileInfoDao) {
        if (downloadManger == null) {
            synchronized (DownloadManger.class) {
                if (downloadManger == null) {
                    downloadManger = new DownloadManger(fileInfoDao);
                }
            }
        }

        return downloadManger;
    }

    /**
     * 取消下载并删除文件
     */
    public void delete(FileInfo task) {
        // The cached object is taken out of the downloading state before removal, so any reference
        // still held to it no longer reads as running.
        FileInfo fileInfo = map.get(task.getDownloadUrl());
        if (fileInfo != null && fileInfo.getState() == PPT_DOWNLOADING) {
            fileInfo.setState(PPT_DOWNLOAD_STOP);
        }

        BaseDownloadTask baseDownloadTask = null;
        // A failure in any step is printed and the later steps are skipped; the call itself never
        // throws.
        try {
            baseDownloadTask = baseDownloadTaskHashMap.get(task.getDownloadUrl());
            if (baseDownloadTask != null) {
                // Clears the library's stored record for this task id and target path.
                com.liulishuo.filedownloader.FileDownloader.getImpl().clear(baseDownloadTask.getId(), task.getFilePath());
            }
            // The target file is deleted whether or not a task existed, so a completed download is
            // removed too.
            File f = new File(task.getFilePath());
            if (f.exists()) {
                f.delete();
            }
            fileInfoDao.delete(task);
            map.remove(task.getDownloadUrl());
            baseDownloadTaskHashMap.remove(task.getDownloadUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新开始下载
     *
     * @param entity 要下载的文件的信息
     */
    public void reStart(FileInfo entity, DownloadListener2 onProgressListener) {
        // Every other file still downloading is set to waiting so that only this one shows as
        // active; only their states change here, and their tasks are not touched.
        Set<String> set = map.keySet();
        for (String strKey : set) {
            FileInfo fileInfo = map.get(strKey);
            if (!fileInfo.getDownloadUrl().equals(entity.getDownloadUrl())) {
                //修改所有其他文件的状态为等待下载中，类似于队列。
                if (fileInfo.getState() == PPT_DOWNLOADING) {
                    fileInfo.setState(PPT_DOWNLOAD_WAIT);
                }
            }
        }
        // A URL not yet seen is registered with the passed object, so later calls share it.
        FileInfo fileInfo = map.get(entity.getDownloadUrl());
        if (fileInfo == null) {
            map.put(entity.getDownloadUrl(), entity);
            fileInfo = entity;
        }

        BaseDownloadTask baseDownloadTask = baseDownloadTaskHashMap.get(entity.getDownloadUrl());

        // The cached state decides: with a task and any state but error (for example stopped), the
        // task is reused if it was started before and started again unless it is running.
        // Otherwise a new task bound to entity replaces the old one and starts.
        if (baseDownloadTask != null && fileInfo.getState() != DownloadManger.PPT_DOWNLOAD_ERROR) {
            //之前下载过
            if (baseDownloadTask.isUsing()) {
                //任务正在使用中，需要重置任务状态
                baseDownloadTask.reuse();
            }
            if (!baseDownloadTask.isRunning()) {
                //任务没有执行，启动任务
                baseDownloadTask.start();
            }

        } else {
            //之前未下载过 || 之前下载过，但是失败了。创建新的任务重新下载
            baseDownloadTask = createDownloadTask(fileInfoDao, entity, onProgressListener);
            baseDownloadTaskHashMap.put(entity.getDownloadUrl(), baseDownloadTask);
            baseDownloadTask.start();
        }
    }


    /**
     * 开始下载
     */
    public void startTask(FileInfo entity, DownloadListener2 onProgressListener) {
        // addTask puts a task in the map whenever none exists. start is skipped while the task is
        // running, and a start failure is printed rather than thrown.
        addTask(entity, onProgressListener);
        BaseDownloadTask baseDownloadTask = baseDownloadTaskHashMap.get(entity.getDownloadUrl());
        if (baseDownloadTask != null && !baseDownloadTask.isRunning()) {
            try {
                baseDownloadTask.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 停止下载
     */
    public void stop(FileInfo entity, DownloadListener2 onProgressListener) {
        // When the URL is not cached, the first database row for it supplies the state. With no
        // row at all, nothing is stopped and no event is reported.
        FileInfo fileInfo = map.get(entity.getDownloadUrl());
        if (fileInfo == null) {
            List<FileInfo> fileInfos = fileInfoDao.getInfoListByUrl(entity.getDownloadUrl());
            if (fileInfos != null && !fileInfos.isEmpty()) {
                fileInfo = fileInfos.get(0);
                map.put(entity.getDownloadUrl(), entity);
            } else {
                return;
            }
        }
        // The error flag is read before the state is overwritten, because it decides whether the
        // old task can be paused.
        boolean failed = fileInfo.getState() == DownloadManger.PPT_DOWNLOAD_ERROR;
        fileInfo.setState(PPT_DOWNLOAD_STOP);
        BaseDownloadTask baseDownloadTask = baseDownloadTaskHashMap.get(entity.getDownloadUrl());

        // A live task is paused, and its paused callback saves the state and calls onStop.
        // Otherwise there is nothing to pause, so a fresh task is kept ready for a later start,
        // and the stopped state is saved and reported here directly.
        if (baseDownloadTask != null && !failed) {
            //不为空且没下载失败
            com.liulishuo.filedownloader.FileDownloader.getImpl().pause(baseDownloadTask.getId());
        } else {
            //任务为空或下载失败，创建新任务
            baseDownloadTask = createDownloadTask(fileInfoDao, fileInfo, onProgressListener);
            baseDownloadTaskHashMap.put(fileInfo.getDownloadUrl(), baseDownloadTask);
            entity.setState(PPT_DOWNLOAD_STOP);
            fileInfoDao.update(fileInfo);
            onProgressListener.onStop(entity);
        }
    }

    /**
     * Checks only the in-memory map, so a file known only from the database reports false until it
     * is added, restarted or stopped.
     */
    public boolean isContainsTask(FileInfo entity) {
        return map.containsKey(entity.getDownloadUrl());
    }



    /**
     * Posts the completed download as a record to the server using the app context; the response
     * is ignored.
     */
    private void saveDownloadRecord(String courseId, String courseName, int categoryId) {
        HttpHelper.saveDownLoadRecord(App.getInstance(), courseId, courseName, categoryId, new RSPCallback(App.getInstance()) {
            @Override
            public void onResponse(String object, int code) {

            }
        });
    }
}
