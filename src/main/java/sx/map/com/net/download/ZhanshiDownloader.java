/*
 * Adapts a VOD SDK's recording downloader to the app's IDownloader interface. start builds an
 * InitParam from a stored Vod row, or from the FileInfo's own fields when there is none, and asks
 * a VodSite to resolve the recording. The actual download is queued only in
 * mOnVodListener.onVodObject. Every downloader callback refreshes the one shared fileInfo from the
 * SDK's download list and forwards it to the listener. Finished file paths are written back
 * through VideoDao. Events reach the app only after setListener has been called, and isInit
 * reports exactly that.
 */
package sx.map.com.net.download;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.gensee.common.ServiceType;
import com.gensee.download.VodDownLoadEntity;
import com.gensee.download.VodDownLoadStatus;
import com.gensee.download.VodDownLoader;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.vod.VodSite;

import java.io.File;
import java.util.List;

import sx.map.com.app.App;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.data.db.bean.FileInfo;
import sx.map.com.data.db.bean.Vod;
import sx.map.com.data.db.dao.VideoDao;
import sx.map.com.utils.log.FileLogger;
import map.com.utils.SessionManager;

public class ZhanshiDownloader implements IDownloader {

    private static final String TAG = "Download - ZhanshiDownloader";
    /**
     * Created once in the constructor. Every queue, stop, delete and list operation goes through
     * this instance.
     */
    private VodDownLoader mDownLoader;
    /**
     * Stays null until setListener. Each callback checks it, so the SDK still acts on events that
     * happen earlier, but the app is not told about them.
     */
    private IDownloadListener listener;
    /**
     * One object shared by start and all callbacks. After start it is the caller's own FileInfo,
     * so each callback changes that object in place before passing it on.
     */
    private FileInfo fileInfo;
    private VideoDao videoDao;

    /**
     * Reads the logged-in phone so that each user's downloads get their own storage folder.
     */
    ZhanshiDownloader() {
        String phone = SessionManager.getPhone(App.getInstance());
        fileInfo = new FileInfo();
        VodDownLoader.OnDownloadListener changedListener = new VodDownLoader.OnDownloadListener() {
            @Override
            public void onDLPrepare(String s) {

            }

            @Override
            public void onDLStart(String s) {
                // Refreshes progress, state and size from the SDK entry, then clears the path,
                // since no file exists yet.
                setFileInfo(s);
                setFilePath("");
                if (listener != null) {
                    listener.onStart(fileInfo);
                }
            }

            @Override
            public void onDLError(String s, int i) {
                // Maps the SDK error code to a message. Codes outside the listed cases, such as
                // 10, 11 or any negative value, fall to the default text.
                String errorMsg;
                switch (i) {
                    case 1:
                        errorMsg = "录制件已在下载队列中";
                        break;
                    case 2:
                        errorMsg = "当前已有下载任务,目前的机制是单任务下载";
                        break;
                    case 3:
                        errorMsg = "SD卡异常";
                        break;
                    case 4:
                        errorMsg = "目标不存在";
                        break;
                    case 5:
                        errorMsg = "对象为空";
                        break;
                    case 6:
                        errorMsg = "下载地址为空";
                        break;
                    case 7:
                        errorMsg = "下载失败";
                        break;
                    case 8:
                        errorMsg = "下载参数初始化错误";
                        break;
                    case 9:
                        errorMsg = "SD或传入的存储目录不可用";
                        break;
                    case 12:
                        errorMsg = "点播并发满,请联系相关人员";
                        break;
                    default:
                        errorMsg = "未知错误`";
                }
                // The entry is looked up before anything is restarted, so its status still
                // reflects the failure.
                VodDownLoadEntity downloadEntity = getEntityBySdkId(s);

                //下载失败且状态为 4 时重新下载该录制件，否则继续下载队列
                if (i == 7 && downloadEntity != null && downloadEntity.getStatus() == 4) {
                    mDownLoader.download(s);
                } else {
                    mDownLoader.download();
                }
                // fileInfo is not refreshed from s here, so it carries whatever start or the last
                // callback left in it.
                if (listener != null) {
                    listener.onFailed(fileInfo, new Exception(errorMsg));
                }
            }

            @Override
            public void onDLPosition(String s, int i) {
                setFileInfo(s);
                // Progress events set the path to null, while start and stop set it to an empty
                // string.
                setFilePath(null);
                if (listener != null) {
                    listener.onProgress(fileInfo, i);
                }
            }

            @Override
            public void onDLFinish(String sdkId, String path) {
                // The path is saved to the database before the listener runs, so a listener that
                // reads the Vod row already sees it.
                saveVideoPath(sdkId, path);
                setFileInfo(sdkId);
                setFilePath(path);
                if (listener != null) {
                    listener.onComplete(fileInfo);
                }
                // Re-enables automatic advance to the next queued recording after each completion.
                mDownLoader.setAutoDownloadNext(true);
            }

            @Override
            public void onDLStop(String s) {
                setFileInfo(s);
                setFilePath("");
                if (listener != null) {
                    listener.onStop(fileInfo);
                }
            }

            @Override
            public void onRecordInfo(String s, long l, long l1, long l2) {

            }
        };

        // The storage directory is filesDir/phone/. For example, phone "p1" gives <filesDir>/p1/.
        mDownLoader = VodDownLoader.instance(App.getInstance(), changedListener, App.getInstance().getFilesDir() + File.separator + phone + File.separator);
        videoDao = new VideoDao(App.getInstance());
    }

    /**
     * 获取录制件状态
     *
     * @param status 下载器返回的状态
     * @return 映射后的状态
     */
    public static int getState(int status) {
        // WAIT maps to 1, FAILED or DENY to 3, STOP to 2 and FINISH to 4. Any other SDK status
        // maps to 0.
        int state;
        if (VodDownLoadStatus.WAIT.getStatus() == status) {
            state = 1;
        } else if (VodDownLoadStatus.FAILED.getStatus() == status || VodDownLoadStatus.DENY.getStatus() == status) {
            state = 3;
        } else if (VodDownLoadStatus.STOP.getStatus() == status) {
            state = 2;
        } else if (VodDownLoadStatus.FINISH.getStatus() == status) {
            state = 4;
        } else {
            state = 0;
        }
        return state;
    }

    public static FileInfo convertCoursePlanBeanToFileInfo(CoursePlanBean coursePlanBean) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.setZsDomain(coursePlanBean.getGenseeDomain());
        fileInfo.setZsRoomNumber(coursePlanBean.getNumber());
        fileInfo.setZsPassword(coursePlanBean.getLookpsd());
        String nickName = coursePlanBean.getGenseeNickname();
        // A null or empty nickname is replaced with the fixed default label.
        fileInfo.setZsNickName(TextUtils.isEmpty(nickName) ? "学员" : nickName);
        fileInfo.setSdk_id(coursePlanBean.getSdk_id());
        // Starts with state 1, the same value getState gives for WAIT.
        fileInfo.setState(1);
        fileInfo.setCourseImg(coursePlanBean.getCourseImg());
        fileInfo.setMajor(coursePlanBean.getProfessionName());
        fileInfo.setMajorId(coursePlanBean.getProfessionId());
        fileInfo.setCourseId(coursePlanBean.getCourseId());
        fileInfo.setCoursedutyUid(coursePlanBean.getCoursedutyUid());
        fileInfo.setCourseType(coursePlanBean.getDutyType());
        fileInfo.setWeek(coursePlanBean.getWeek());
        fileInfo.setTimeSlot(coursePlanBean.getTimeSlot());
        fileInfo.setDate(coursePlanBean.getDate());
        String login_uid = String.valueOf(coursePlanBean.getUid());
        // Falls back to "0" only when the converted uid string is empty.
        fileInfo.setWatch_uid(TextUtils.isEmpty(login_uid) ? "0" : login_uid);

        return fileInfo;
    }

    public void download(String sdkId) {
        mDownLoader.download(sdkId);
    }

    public List<VodDownLoadEntity> getDownloadList() {
        return mDownLoader.getDownloadList();
    }

    /**
     * 根据下载器列表初始化下载状态
     */
    @Override
    public void initDownloadState(DownloadBean data) {
        // Only beans of type 2 are handled. Any other type is returned unchanged.
        if (2 != data.getType()) {
            return;
        }
        List<VodDownLoadEntity> entityList = mDownLoader.getDownloadList();
        if (entityList == null) {
            return;
        }

        // Linear scan matching the SDK download id against the bean's url. The first match wins,
        // and no match leaves state and progress as they were.
        int size = entityList.size();
        for (int i = 0; i < size; i++) {
            if (entityList.get(i).getDownLoadId().equals(data.getUrl())) {
                data.setState(getState(entityList.get(i).getStatus()));
                data.setProgress(entityList.get(i).getPercent());
                break;
            }
        }
    }

    @Override
    public void setListener(IDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void start(@NonNull FileInfo info) {
        fileInfo = info;
        // A stored Vod row takes priority over the FileInfo's own fields. Both branches build the
        // same InitParam with TRAINING service and the download flag set.
        Vod videoInfo = videoDao.getVideoInfoBySdkId(info.getSdk_id());
        if (videoInfo != null) {
            InitParam initParam = new InitParam();
            initParam.setDomain(videoInfo.getDomain());
            initParam.setNumber(videoInfo.getRoom_number());
            initParam.setVodPwd(videoInfo.getLook_pw());
            initParam.setNickName(videoInfo.getNick_name());
            initParam.setK(videoInfo.getSdk_id());
            initParam.setServiceType(ServiceType.TRAINING);
            initParam.setDownload(true);
            VodSite mVodSite = new VodSite(App.getInstance());
            mVodSite.setVodListener(mOnVodListener);
            // The request is asynchronous. The download is queued later, in onVodObject, or
            // reported as failed in onVodErr.
            mVodSite.getVodObject(initParam);
        } else {
            InitParam initParam = new InitParam();
            initParam.setDomain(info.getZsDomain());
            initParam.setNumber(info.getZsRoomNumber());
            initParam.setVodPwd(info.getZsPassword());
            initParam.setNickName(info.getZsNickName());
            initParam.setK(info.getSdk_id());
            initParam.setServiceType(ServiceType.TRAINING);
            initParam.setDownload(true);
            VodSite mVodSite = new VodSite(App.getInstance());
            mVodSite.setVodListener(mOnVodListener);
            mVodSite.getVodObject(initParam);
        }
    }

    @Override
    public void stop(FileInfo info) {
        // Both stop and cancel are keyed by the SDK id. cancel removes the entry with delete
        // rather than pausing it.
        mDownLoader.stop(info.getSdk_id());
    }

    @Override
    public void cancel(FileInfo info) {
        mDownLoader.delete(info.getSdk_id());
    }

    @Override
    public boolean isInit() {
        return listener != null;
    }

    /**
     * 根据录制件id获取录制件对象
     */
    private VodDownLoadEntity getEntityBySdkId(String sdkId) {
        // A null id returns null without touching the list. Otherwise the first entry whose id
        // matches is returned.
        if (sdkId == null) {
            return null;
        }
        List<VodDownLoadEntity> downloadList = mDownLoader.getDownloadList();
        for (VodDownLoadEntity entity : downloadList) {
            if (sdkId.equals(entity.getDownLoadId())) {
                return entity;
            }
        }
        return null;
    }

    //将录制件文件地址保存到数据库
    private void saveVideoPath(String sdkId, String path) {
        // Only the first matching row gets the path. If there are no rows, nothing is written.
        List<Vod> videoInfoList = videoDao.getVideoInfo(sdkId);
        if (videoInfoList != null && !videoInfoList.isEmpty()) {
            Vod video = videoInfoList.get(0);
            video.setFile_path(path);
            videoDao.update(video);
        }
    }

    /**
     * fileInfo is updated only when it is non-null and the SDK list has an entry for the id. The
     * long length is narrowed to int for the file size.
     */
    private void setFileInfo(String sdk_id) {
        VodDownLoadEntity entity = getEntityBySdkId(sdk_id);
        if (fileInfo != null && entity != null) {
            fileInfo.setSdk_id(sdk_id);
            fileInfo.setProgress(entity.getPercent());
            fileInfo.setState(getState(entity.getStatus()));
            fileInfo.setFileSize((int) entity.getLength());
        }
    }

    /**
     * null is accepted and stored as given, so callers use both null and an empty string.
     */
    private void setFilePath(String path) {
        if (fileInfo != null) {
            fileInfo.setFilePath(path);
        }
    }

    /**
     * Receives the VodSite results for every resolve request made by start and continueTask.
     */
    private VodSite.OnVodListener mOnVodListener = new VodSite.OnVodListener() {
        @Override
        public void onVodObject(String s) {
            FileLogger.debug(TAG, "onVodObject: s = " + s);
            // The id is queued first, then fileInfo is refreshed. setFileInfo changes fields only
            // if the list already holds an entry for s.
            mDownLoader.download(s);
            setFileInfo(s);
            fileInfo.setFilePath("");
            if (listener != null) {
                listener.onStart(fileInfo);
            }
        }

        @Override
        public void onVodDetail(VodObject vodObject) {
            FileLogger.debug(TAG, "onVodDetail: vodObject = " + vodObject.toString());
        }

        @Override
        public void onVodErr(int i) {
            FileLogger.debug(TAG, "onVodErr: i = " + i);
            // The error state is set directly, without looking anything up in the SDK list.
            fileInfo.setState(STATE_DOWNLOAD_ERROR);
            if (listener != null) {
                listener.onFailed(fileInfo, new Exception("onVodErr: " + i));
            }
        }

        @Override
        public void onChatHistory(String s, List<ChatMsg> list, int i, boolean b) {

        }

        @Override
        public void onQaHistory(String s, List<QAMsg> list, int i, boolean b) {

        }
    };

    /**
     * Resumes each entry below 100 percent and skips those at exactly 100.
     */
    private void continueTasks() {
        List<VodDownLoadEntity> downloadList = mDownLoader.getDownloadList();
        for (VodDownLoadEntity downloadEntity :
                downloadList) {
            if (downloadEntity.getPercent() == 100) {
                continue;
            }
            continueTask(downloadEntity);
        }
    }

    private void continueTask(VodDownLoadEntity entity) {
        // Re-resolves the recording through VodSite when a stored row exists. Independently of
        // that, status -1 or -2 also queues the id directly, so both paths can run for one entry.
        Vod videoInfo = videoDao.getVideoInfoBySdkId(entity.getDownLoadId());
        if (videoInfo != null) {
            InitParam initParam = new InitParam();
            initParam.setDomain(videoInfo.getDomain());
            initParam.setNumber(videoInfo.getRoom_number());
            initParam.setVodPwd(videoInfo.getLook_pw());
            initParam.setNickName(videoInfo.getNick_name());
            initParam.setK(videoInfo.getSdk_id());
            initParam.setServiceType(ServiceType.TRAINING);
            initParam.setDownload(true);
            VodSite mVodSite = new VodSite(App.getInstance());
            mVodSite.setVodListener(mOnVodListener);
            mVodSite.getVodObject(initParam);
        }
        if (entity.getStatus() == -1 || entity.getStatus() == -2) {
            mDownLoader.download(entity.getDownLoadId());
        }
    }
}
