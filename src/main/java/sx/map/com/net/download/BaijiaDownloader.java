/*
 * Manages playback-video downloads through the Baijia download SDK and mirrors their state into a
 * local FileInfo database and an `IDownloadListener`. `start` registers a FileInfo in the
 * in-memory list, asks the SDK for a playback task, records its metadata and attaches a shared
 * listener. `stop`, `cancel` and `isAdded` look tasks up by the room and session ids. Every SDK
 * callback goes back through `getFileInfo`, so a task only reports to the listener while its
 * FileInfo is still in that list. `updateFileInfo` writes to the database only when a task leaves
 * the Downloading status, while progress reaches the UI through a throttled Handler message.
 */
package sx.map.com.net.download;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.DownloadListener;
import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.livecore.utils.LPRxUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import sx.map.com.app.App;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.data.db.bean.FileInfo;
import sx.map.com.data.db.dao.FileInfoDao;
import sx.map.com.utils.log.FileLogger;

public class BaijiaDownloader implements IDownloader {

    private static final String TAG = "Download - BaijiaDownloader";
    private static final String BJ_DOWNLOAD_FILE = "sx_bj_video";

    /**
     * Passed to the SDK as its preferred definition list, in exactly this order with 1080P last.
     */
    private final List<VideoDefinition> definitionList = Arrays.asList(VideoDefinition._720P, VideoDefinition.SHD, VideoDefinition.HD, VideoDefinition.SD, VideoDefinition._1080P);

    private DownloadManager downloadManger;
    private IDownloadListener listener;
    private final FileInfoDao infoDao;

    /**
     * In-memory registry of tracked downloads, unique by the pair of room id and session id. SDK
     * callbacks can only be matched back to a FileInfo through this list.
     */
    private final List<FileInfo> fileInfoList = new ArrayList<>();
    /**
     * Subscriptions from `newPlaybackDownloadTask`, keyed by room id only. A key being present is
     * how `stopBaijia` tells that a listener is already attached to the task.
     */
    private final HashMap<Long, Disposable> disposables = new HashMap<>();
    private static final int PROGRESS = 1;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this downloader,
     * so progress callbacks run on that thread.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (listener != null) {
                // arg1 carries the task's progress value as set in the SDK `onProgress` callback.
                listener.onProgress((FileInfo) msg.obj, msg.arg1);
            }
        }
    };

    /**
     * The SDK manager is set up before the DAO. Both use the App singleton, so it must exist
     * before construction.
     */
    BaijiaDownloader() {
        initDownloadManger();
        infoDao = new FileInfoDao(App.getInstance());
    }


    /**
     * 将CoursePlanBean转换成FileInfo
     *
     * @param coursePlanBean 课程bean
     * @return 转换后的下载文件信息bean
     */
    public static FileInfo convertCoursePlanBeanToFileInfo(CoursePlanBean coursePlanBean) {
        // State 1 is the value `startTask` also writes to mark a download as in progress; it is
        // not one of the values `getDownloadState` returns.
        FileInfo fileInfo = new FileInfo();
        fileInfo.setState(1);
        fileInfo.setClassy("baijia_video");
        fileInfo.setSubject(coursePlanBean.getCourseName());
        fileInfo.setTeacher(coursePlanBean.getLectruerName());
        String courseTypeName = coursePlanBean.getCourseTypeName();
        // A non-empty course type is wrapped in full-width brackets and appended, so course "Math"
        // with type "Live" becomes title "Math（Live）".
        courseTypeName = TextUtils.isEmpty(courseTypeName) ? "" : "（" + courseTypeName + "）";
        fileInfo.setTitle(coursePlanBean.getCourseName() + courseTypeName);
        fileInfo.setWeek(coursePlanBean.getWeek());
        fileInfo.setMajor(coursePlanBean.getProfessionName());
        fileInfo.setMajorId(coursePlanBean.getProfessionId());
        fileInfo.setDate(coursePlanBean.getDate());
        fileInfo.setLiveEndTime(coursePlanBean.getLiveEndTime());
        fileInfo.setEnd_time(coursePlanBean.getTimeSlot());
        fileInfo.setCourseImg(coursePlanBean.getCourseImg());
        fileInfo.setSdk_id(coursePlanBean.getSdk_id());
        fileInfo.setBaijiayunRoomId(coursePlanBean.getBaijiayunRoomId());
        fileInfo.setBaiJiaYunPlaybackSessionId(coursePlanBean.getBaiJiaYunPlaybackSessionId());
        fileInfo.setBaiJiaYunPlaybackToken(coursePlanBean.getBaiJiaYunPlaybackToken());
        fileInfo.setTimeSlot(coursePlanBean.getTimeSlot());
        fileInfo.setLectruerId(coursePlanBean.getLectruerId());
        fileInfo.setCourseId(coursePlanBean.getCourseId());
        fileInfo.setCoursedutyUid(coursePlanBean.getCoursedutyUid());
        fileInfo.setCourseTypeName(coursePlanBean.getCourseTypeName());
        // 如果uid为空，需要在此赋值为0
        String uid = String.valueOf(coursePlanBean.getUid());
        // Falls back to "0" only when the converted uid string is empty.
        if (TextUtils.isEmpty(uid)) {
            uid = "0";
        }
        fileInfo.setWatch_uid(uid);
        return fileInfo;
    }

    /**
     * 初始化下载管理器
     */
    private void initDownloadManger() {
        //需先为SDK设置一个Application Context
        new BJYPlayerSDK.Builder(App.getInstance())
                .setDevelopMode(false)
                .setEncrypt(true)
                .build();
        downloadManger = DownloadManager.getInstance(App.getInstance());
        // An empty key makes `createTargetFile` return the storage folder itself, and a separator
        // is appended to that path.
        downloadManger.setTargetFolder(createTargetFile("").getAbsolutePath() + File.separator);
        downloadManger.setPreferredDefinitionList(definitionList);
        // Runs last, after the folder and the definition list are configured on the manager.
        downloadManger.loadDownloadInfo();
    }

    /**
     * 获取下载内容指定的存储方案
     */
    private File createTargetFile(String hlsSignKey) {
        File file = null;
        // Uses the app-specific external files directory when external storage is mounted, and
        // otherwise a folder of the same name under internal files.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sd = App.getInstance().getExternalFilesDir(BJ_DOWNLOAD_FILE);
            file = new File(sd, hlsSignKey);
        } else {
            String filePath = App.getInstance().getFilesDir() + File.separator + BJ_DOWNLOAD_FILE;
            file = new File(filePath, hlsSignKey);
        }
        return file;
    }

    @Override
    public boolean isInit() {
        // Reports ready as soon as a listener has been set, even if that listener is null-safe
        // elsewhere.
        return listener != null;
    }

    @Override
    public void setListener(IDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void start(@NonNull final FileInfo fileInfo) {
        // Only empty ids are rejected; a non-empty but non-numeric room or session id still throws
        // NumberFormatException at the parse below.
        if (interceptFileInfo(fileInfo)) {
            return;
        }

        // Registered before the task exists, so the first SDK callbacks can already resolve this
        // FileInfo through `getFileInfo`.
        addFileInfo(fileInfo);

        long roomId = Long.parseLong(fileInfo.getBaijiayunRoomId());
        long sessionId = Long.parseLong(fileInfo.getBaiJiaYunPlaybackSessionId());
        String token = fileInfo.getBaiJiaYunPlaybackToken();
        FileLogger.error(TAG, roomId + "  |  " + sessionId);
        //开启一个直播回放下载
        Disposable disposable = downloadManger.newPlaybackDownloadTask(fileInfo.getFileName(), roomId, sessionId, token, "extraInfo")
                .subscribe(downloadTask -> {
                    startTask(fileInfo, downloadTask);
                }, throwable -> {
                    FileLogger.debug(TAG, "download error : newPlaybackDownloadTask");

                    // When a matching entry is found, it is removed from the list. The disposable
                    // for this room is dropped in either case.
                    for (int i = 0; i < fileInfoList.size(); i++) {
                        FileInfo info = fileInfoList.get(i);
                        // Failure path: drops this FileInfo from the registry so a later `start`
                        // can add it again, because `addFileInfo` skips entries that are already
                        // present.
                        if (info.getBaiJiaYunPlaybackSessionId().equals(fileInfo.getBaiJiaYunPlaybackSessionId()) &&
                                info.getBaijiayunRoomId().equals(fileInfo.getBaijiayunRoomId())) {
                            fileInfoList.remove(i);
                            break;
                        }
                    }
                    disposables.remove(roomId);
                });
        // Stored under the room id, so two sessions of the same room share one slot and the later
        // one replaces the earlier one.
        disposables.put(roomId, disposable);
    }

    private void startTask(FileInfo fileInfo, DownloadTask downloadTask) {
        String targetName = downloadTask.getVideoDownloadInfo().targetName;
        // Database work happens only when the SDK supplies a target name; the listener is attached
        // and the task started either way.
        if (targetName != null) {
            createTargetFile(targetName);

            // 查询是否存在
            FileInfo localFileInfo = infoDao.getBJYFileInfo(fileInfo.getSdk_id());
            // Reuses the database row id of an existing record with the same sdk id, so
            // `addOrUpdate` updates that row instead of inserting a duplicate.
            if (localFileInfo != null) {
                fileInfo.setId(localFileInfo.getId());
            }
            // 记录为下载中状态
            fileInfo.setState(1);
            // Total length is truncated to int when stored as the file size.
            fileInfo.setFileSize((int) downloadTask.getTotalLength());
            infoDao.addOrUpdate(fileInfo);
        }
        // The listener must be attached before `start` so no early callback is missed.
        setDownloadListener(downloadTask);
        downloadTask.start();
    }

    /**
     * 暂停下载
     */
    private void stopBaijia(FileInfo fileInfo) {
        // Drops any pending throttled progress message, so the UI does not get a progress update
        // after the pause.
        handler.removeMessages(PROGRESS);
        if (interceptFileInfo(fileInfo)) {
            return;
        }

        long roomId = Long.parseLong(fileInfo.getBaijiayunRoomId());
        long sessionId = Long.parseLong(fileInfo.getBaiJiaYunPlaybackSessionId());

        //按需求获取设置条件获取可能存在的某个任务
        DownloadTask task = downloadManger.getTaskByRoom(roomId, sessionId);
        if (task != null) {
            FileLogger.error(TAG, "to pause");

            // 如果暂停的文件，原来不在下载列表中，就要重走一遍监听流程。
            if (!disposables.containsKey(roomId)) {
                // 暂停状态也需要下载监听
                setDownloadListener(task);
                // 暂停任务也需要存储下来
                addFileInfo(fileInfo);
            }

            //暂停下载
            task.pause();
        }
    }

    /**
     * 删除视频文件及保存信息
     *
     * @param fileInfo 需要删除的课程信息
     */
    private void deleteBaijia(final FileInfo fileInfo) {
        // Cancels pending progress first, for the same reason as in `stopBaijia`.
        handler.removeMessages(PROGRESS);
        if (interceptFileInfo(fileInfo)){
            return;
        }

        long roomId = Long.parseLong(fileInfo.getBaijiayunRoomId());
        long sessionId = Long.parseLong(fileInfo.getBaiJiaYunPlaybackSessionId());
        // 删除下载的文件
        DownloadTask task = downloadManger.getTaskByRoom(roomId, sessionId);
        if (task != null) {
            // 删除对应的下载文件
            downloadManger.deleteTask(task);

            // 删除下载监听
            if (disposables.containsKey(roomId)){
                LPRxUtils.dispose(disposables.get(roomId));
                disposables.remove(roomId);
            }

            FileLogger.error(TAG, "delete file and task : " + roomId + " / " + downloadManger.getAllTasks().size());
        }
        // 并删除保存的信息
        for (FileInfo info : fileInfoList) {
            if (info.getBaijiayunRoomId().equals(fileInfo.getBaijiayunRoomId()) &&
                    info.getBaiJiaYunPlaybackSessionId().equals(fileInfo.getBaiJiaYunPlaybackSessionId())) {
                fileInfoList.remove(info);
                break;
            }
        }
    }

    @Override
    public void stop(FileInfo fileInfo) {
        this.stopBaijia(fileInfo);
    }

    @Override
    public void cancel(FileInfo fileInfo) {
        this.deleteBaijia(fileInfo);
    }

    @Override
    public void initDownloadState(DownloadBean bean) {
        // 需要判断是否为百家云直播
        if (bean.getType() != 1) {
            return;
        }

        List<FileInfo> list = infoDao.getInfoListBySDKId(bean.getUrl());
        if (list == null || list.isEmpty()) {
            return;
        }

        int percent;
        // The progress is multiplied as a long so large byte counts do not overflow int, and a
        // zero size gives 0. For example, 512 downloaded of 2048 bytes gives 512*100/2048 = 25
        // percent.
        percent = list.get(0).getFileSize() > 0
                ? (int) ((list.get(0).getDownloadProgress() * 100L) / list.get(0).getFileSize())
                : 0;
        // Only the first matching database record is used when several share the sdk id.
        bean.setState(list.get(0).getState());
        bean.setProgress(percent);
        bean.setFilePath(list.get(0).getFilePath());
    }

    /**
     * 获取文档的下载任务
     *
     * @param roomId    百家云课程的roomId
     * @param sessionId 百家云课程的sessionId
     * @return Task
     */
    public DownloadTask getDownloadTask(long roomId, long sessionId){
        return downloadManger.getTaskByRoom(roomId, sessionId);
    }

    /**
     * 判断是否有这个文件的下载任务
     *
     * @param fileInfo 文件信息
     * @return 有没有这个下载任务
     */
    public boolean isAdded(FileInfo fileInfo){
        if (interceptFileInfo(fileInfo)) {
            return false;
        }
        String roomId = fileInfo.getBaijiayunRoomId();
        String sessionId = fileInfo.getBaiJiaYunPlaybackSessionId();

        // A task counts as added only if the SDK has one for this room and session.
        DownloadTask task = downloadManger.getTaskByRoom(Long.parseLong(roomId), Long.parseLong(sessionId));
        if (task != null) {
            FileLogger.error(TAG, "cur status: " + task.getTaskStatus().name());

            // 本地数据库中没有记录时，删除该下载任务
            FileInfo bjyFileInfo = infoDao.getBJYFileInfo(fileInfo.getSdk_id());
            // An SDK task with no matching database record is deleted through `deleteBaijia`,
            // which keeps the SDK tasks and the stored records consistent. The method then reports
            // the task as absent.
            if (bjyFileInfo == null) {
                deleteBaijia(fileInfo);
                return false;
            }
        }

        return task != null;
    }

    /**
     * 将正在下载的任务，存储到任务列表fileInfoList中
     * 如果未下载则构建完成后进行添加
     *
     * @param fileInfo 文件信息
     */
    private void addFileInfo(FileInfo fileInfo) {
        // The duplicate check matches on session and room id together, the same key used by
        // `deleteBaijia` and the `start` error path.
        for (int i = 0; i < fileInfoList.size(); i++) {
            FileInfo info = fileInfoList.get(i);
            if (info.getBaiJiaYunPlaybackSessionId().equals(fileInfo.getBaiJiaYunPlaybackSessionId()) &&
                    info.getBaijiayunRoomId().equals(fileInfo.getBaijiayunRoomId())) {
                // 如果存在就不再添加
                return;
            }
        }
        FileLogger.error(TAG, "addFileInfo");
        fileInfoList.add(fileInfo);
    }

    /**
     * 设置下载监听事件
     *
     * @param task 下载任务
     */
    private void setDownloadListener(DownloadTask task) {
        // Every callback follows the same sequence: resolve the FileInfo, cancel any pending
        // progress message, and sync the FileInfo from the task. Only then is the listener
        // notified. Tasks whose FileInfo is not in the registry are ignored silently.
        task.setDownloadListener(new DownloadListener() {
            @Override
            public void onFinish(DownloadTask downloadTask) {
                FileLogger.debug(TAG, "onFinish");
                FileInfo info = getFileInfo(downloadTask);
                handler.removeMessages(PROGRESS);
                if (info != null) {
                    updateFileInfo(downloadTask, info);

                    if (listener != null) {
                        listener.onComplete(info);
                    }
                }
            }

            @Override
            public void onError(DownloadTask downloadTask, HttpException e) {
                FileLogger.debug(TAG, "onError e = " + e.getMessage());
                FileInfo info = getFileInfo(downloadTask);
                handler.removeMessages(PROGRESS);
                if (info != null) {
                    updateFileInfo(downloadTask, info);

                    if (listener != null) {
                        listener.onFailed(info, e);
                    }
                }
            }

            @Override
            public void onProgress(DownloadTask downloadTask) {
                FileInfo info = getFileInfo(downloadTask);
                // Each progress callback replaces the pending message and re-arms a 100 ms delay.
                // The listener therefore hears only the latest value, and only once 100 ms pass
                // without another callback.
                handler.removeMessages(PROGRESS);
                if (info != null) {
                    // While the task is Downloading, this updates only the in-memory FileInfo;
                    // `updateFileInfo` does not write to the database in that status.
                    updateFileInfo(downloadTask, info);

                    Message msg = handler.obtainMessage(PROGRESS);
                    msg.what = PROGRESS;
                    msg.obj = info;
                    msg.arg1 = (int) downloadTask.getProgress();
                    handler.sendMessageDelayed(msg, 100);
                }
            }

            @Override
            public void onPaused(DownloadTask downloadTask) {
                FileLogger.debug(TAG, "onPaused" + downloadTask.getVideoFileName());
                FileInfo info = getFileInfo(downloadTask);
                handler.removeMessages(PROGRESS);
                if (info != null) {
                    updateFileInfo(downloadTask, info);

                    if (listener != null) {
                        listener.onStop(info);
                    }
                }
            }

            @Override
            public void onDeleted(DownloadTask downloadTask) {
                FileLogger.debug(TAG, "onDeleted");
                FileInfo info = getFileInfo(downloadTask);
                handler.removeMessages(PROGRESS);
                if (info != null) {
                    updateFileInfo(downloadTask, info);

                    if (listener != null) {
                        listener.onCancel(info);
                    }
                }
            }

            @Override
            public void onStarted(DownloadTask downloadTask) {
                FileLogger.debug(TAG, "onStarted " + downloadManger.getAllTasks().size());
                FileInfo info = getFileInfo(downloadTask);
                handler.removeMessages(PROGRESS);
                if (info != null) {
                    updateFileInfo(downloadTask, info);

                    if (listener != null) {
                        listener.onStart(info);
                    }
                }
            }
        });
    }

    /**
     * 从临时任务列表里通过task获取对应的文件信息
     * 任务列表可能包含这个信息，也可能未找到
     *
     * @param task 下载任务
     * @return 文件信息
     */
    private FileInfo getFileInfo(DownloadTask task) {
        for (FileInfo info : fileInfoList) {
            // Matching compares the task's numeric room and session ids as decimal strings against
            // the stored id strings. Ids with leading zeros or spaces therefore never match.
            DownloadModel downloadModel = task.getSignalDownloadInfo();
            if (String.valueOf(downloadModel.roomId).equals(info.getBaijiayunRoomId()) &&
                    String.valueOf(downloadModel.sessionId).equals(info.getBaiJiaYunPlaybackSessionId())) {
                return info;
            }
        }
        return null;
    }

    /**
     * 更新文件信息到数据库里
     *
     * @param task     下载任务，临时的
     * @param fileInfo 文件信息，用于存储到数据库，得通过这个来获取文件
     */
    private void updateFileInfo(DownloadTask task, FileInfo fileInfo) {
        // Lengths are truncated to int when copied into the FileInfo.
        fileInfo.setFileSize((int) task.getTotalLength());
        fileInfo.setState(getDownloadState(task));
        fileInfo.setDownloadProgress((int) task.getDownloadedLength());
        // The database is written only on non-Downloading statuses (pause, finish, error, cancel
        // and others), which keeps frequent progress callbacks away from the database.
        if (task.getTaskStatus() != TaskStatus.Downloading) {
            // File paths are known and copied only once the task has finished.
            if (task.getTaskStatus() == TaskStatus.Finish) {
                fileInfo.setFilePath(task.getVideoFilePath());
                fileInfo.setSignalPath(task.getSignalFilePath());
            }
            // 非下载中状态时保存到数据库
            FileInfo localFileInfo = infoDao.getBJYFileInfo(fileInfo.getSdk_id());
            // Uses the same row-id reuse as `startTask`, so repeated status changes update one row
            // per sdk id.
            if (localFileInfo != null) {
                fileInfo.setId(localFileInfo.getId());
            }
            infoDao.addOrUpdate(fileInfo);
        }
    }

    /**
     * 从任务中获取任务状态
     *
     * @param task 任务
     * @return 任务状态
     */
    private int getDownloadState(DownloadTask task) {
        // Maps SDK status to stored state codes: Cancel becomes -1, Error 3, Pause 2 and Finish 4.
        // Downloading and any other status become 0, so for example a paused task is stored as 2.
        switch (task.getTaskStatus()) {
            case Cancel:
                return -1;
            case Error:
                return 3;
            case Pause:
                return 2;
            case Finish:
                return 4;
            case Downloading:
            default:
                return 0;
        }
    }

    /**
     * 拦截异常数据 返回true则下一步操作不执行
     *
     * @param fileInfo 文件信息
     * @return 是否拦截
     */
    private boolean interceptFileInfo(FileInfo fileInfo) {
        // Every public operation that parses the ids calls this guard first. Nothing here checks
        // for a null FileInfo itself.
        return TextUtils.isEmpty(fileInfo.getBaijiayunRoomId()) ||
                TextUtils.isEmpty(fileInfo.getBaiJiaYunPlaybackSessionId());
    }

}
