/*
 * Handles file and recorded-video downloads for IDownloader by passing them to the shared
 * DownloadManger, keyed by download URL. start checks the database through isAlreadyInTask and
 * then either resumes with reStart or registers with startTask; stop and cancel go straight
 * through. Every manager event arrives at progressListener, which forwards it to the single
 * listener set by setListener and turns byte counts into percentages. The static factories build
 * FileInfo records for videos and courseware PDFs, with local paths and course details.
 */
package sx.map.com.net.download;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.List;

import sx.map.com.app.App;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.callback.DownloadListener2;
import sx.map.com.data.db.bean.FileInfo;
import sx.map.com.data.db.dao.FileInfoDao;

public class FileDownloader implements IDownloader {

    private static final String TAG = "FileDownloader";

    /**
     * Shared manager from DownloadManger.instance, so it holds the same task maps as every other
     * user of that instance.
     */
    private DownloadManger downloadManger;
    private FileInfoDao  infoDao;
    /**
     * Single receiver of forwarded events; it is null until setListener, and while it is null
     * isInit returns false.
     */
    private IDownloadListener listener;

    /**
     * Host markers that DownloadUtil uses to spot courseware URLs that may join several addresses
     * with '@'.
     */
    public static final String YY_DOMAIN = "media.learning.example";
    public static final String BAIDU_DOMAIN = "pan.baidu.com";

    /**
     * Package-private; SxDownloader creates it and caches one per type.
     */
    FileDownloader(){
        initDownloadManger();
    }

    /**
     * This dao reaches the manager only if this is the first DownloadManger.instance call;
     * otherwise the manager keeps the dao it already has.
     */
    private void initDownloadManger() {
        infoDao = new FileInfoDao(App.getInstance());
        downloadManger = DownloadManger.instance(infoDao);
    }

    /**
     * 取消
     */
    @Override
    public void cancel(FileInfo info) {
        // The manager clears the task, file and row first, and only then is the cancel state set
        // on the caller's object; no onCancel event is sent.
        downloadManger.delete(info);
        info.setState(STATE_CANCEL);
    }

    /**
     * 初始化下载状态
     */
    @Override
    public void initDownloadState(DownloadBean bean) {
        // Only TYPE_FILE and TYPE_QN beans are looked up; any other type leaves the bean
        // unchanged.
        List<FileInfo> infos = null;
        if(SxDownloader.TYPE_FILE == bean.getType()){
            infos = infoDao.getInfoListByUrl(bean.getUrl());
        }else if(SxDownloader.TYPE_QN == bean.getType()){
            infos = infoDao.getRecordVideoByUrl(bean.getUrl());
        }
        if (null != infos && !infos.isEmpty()) {
            int downloadProgress = infos.get(0).getDownloadProgress();
            int fileSize = infos.get(0).getFileSize();
            int progress = 0;
            if (fileSize > 0) {
                // Multiplying as a long before dividing avoids int overflow, so 1,500,000,000
                // bytes of 2,000,000,000 gives 75; a size of 0 leaves progress at 0.
                progress = (int) (downloadProgress * 100L / fileSize);
            }
            // Only the first matching row is used.
            bean.setState(infos.get(0).getState());
            bean.setProgress( progress);
            bean.setFilePath(infos.get(0).getFilePath());
        }
    }


    /**
     * 是否已经存在于任务队列中
     */
    public boolean isAlreadyInTask(FileInfo info) {
        // Scans every row for this URL. A match in error state is deleted through the manager and
        // reported as absent, so start treats the file as new and builds a fresh task.
        String downloadUrl = info.getDownloadUrl();
        if (infoDao == null) {
            infoDao = new FileInfoDao(App.getInstance());
        }

        List<FileInfo> all = infoDao.all();
        if (all == null) {
            return false;
        }
        for (FileInfo fileInfo : all) {
            String url = fileInfo.getDownloadUrl();
            if (url != null && url.equals(downloadUrl)) {
                //已经在里面了
                if (fileInfo.getState() == DownloadManger.PPT_DOWNLOAD_ERROR) {
                    downloadManger.delete(info);
                    //如果下载错误，删除重新下载
                    return false;
                } else {
                    return true;
                }

            }
        }
        return false;
    }

    @Override
    public boolean isInit() {
        if(this.listener==null){
            return false;
        }
        return true;
    }

    /**
     * 设置监听
     */
    @Override
    public void setListener(IDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * 开始下载
     */
    @Override
    public void start(@NonNull FileInfo info) {

        // A URL already in the database resumes through reStart, reusing its task when one is
        // cached; otherwise startTask adds the row and a new task.
        boolean alreadyInTask = isAlreadyInTask(info);
        if (alreadyInTask) {
            downloadManger.reStart(info, progressListener);
        } else {
            downloadManger.startTask(info, progressListener);
        }
    }

    /**
     * 停止下载
     */
    @Override
    public void stop(FileInfo info) {
        downloadManger.stop(info, progressListener);
    }



    /**
     * Event bridge for every task this class starts. It reads listener at each event, so a
     * listener set later still gets events from tasks already running.
     */
    private final DownloadListener2 progressListener = new DownloadListener2() {
        @Override
        public void onComplete(FileInfo fileInfo) {
            if(FileDownloader.this.listener!=null){
                FileDownloader.this.listener.onComplete(fileInfo);
            }
        }

        @Override
        public void onStart(FileInfo fileInfo) {
            if(FileDownloader.this.listener!=null){
                FileDownloader.this.listener.onStart(fileInfo);
            }
        }

        @Override
        public void onError(FileInfo fileInfo, Exception e) {
            if(FileDownloader.this.listener!=null){
                FileDownloader.this.listener.onFailed(fileInfo,e);
            }
        }

        @Override
        public void onProgress(FileInfo fileInfo) {
            if(FileDownloader.this.listener!=null){
                // Percent from bytes, so 512 of 2048 gives 25; the file size was filled from the
                // first progress event if it was 0.
                FileDownloader.this.listener.onProgress(fileInfo, (int) (fileInfo.getDownloadProgress()*100.0f/fileInfo.getFileSize()));
            }
        }

        @Override
        public void onStop(FileInfo fileInfo) {
            if(FileDownloader.this.listener!=null){
                FileDownloader.this.listener.onStop(fileInfo);
            }
        }

        // Waiting is not forwarded; IDownloadListener has no matching callback.
        @Override
        public void onWait(FileInfo fileInfo) {
        }
    };

    /**
     * Builds a recorded-video record saved under the app's external "video" directory with the
     * given name; url is the database key and decodeUrl is the address the task actually fetches.
     */
    public static FileInfo getQiNiuFileInfo(CoursePlanBean info,String fileName,String url,String decodeUrl) {
        FileInfo entity = new FileInfo();
        entity.setFileName(fileName);
        entity.setFilePath(App.getInstance().getExternalFilesDir("video") + "/" + fileName);
        entity.setShortPath(fileName);
        entity.setDownloadUrl(url);
        entity.setState(IDownloader.STATE_DOWNLOAD_WAIT);

        entity.setClassy("record_course");
        entity.setSubject(info.getCourseName());
        entity.setTeacher(info.getLectruerName());
        entity.setTitle(info.getCourseTypeName());
        entity.setMajor(info.getProfessionName());

        entity.setMajorId(info.getProfessionId());
        entity.setCourseId(info.getCourseId());
        entity.setCoursedutyUid(info.getCoursedutyUid());
        entity.setCourseType(info.getDutyType());

        entity.setWeek("");
        entity.setDate("");
        entity.setEnd_time("");
        // When String.valueOf yields "null", "0" is stored as the watch uid instead.
        entity.setWatch_uid(String.valueOf(info.getUid()).equals("null") ? "0" : String.valueOf(info.getUid()));
        entity.setCourseImg(info.getCourseImg());
        entity.setDownloadDecodeUrl(decodeUrl);
        return entity;
    }
    /**
     * Builds a courseware record in the internal files directory under pdf, named by the last '/'
     * part of fileUrl, so ".../notes.pdf" gives "pdf/notes.pdf". fileUrl is the key and url is the
     * address fetched.
     */
    public static FileInfo getPaperFileInfo(CoursePlanBean baseinfo,String fileName,String fileUrl,String url) {
        File filesDir = App.getInstance().getFilesDir();
        FileInfo info = new FileInfo();
        info.setDownloadUrl(fileUrl);
        info.setFileName(fileName);
        String[] split = fileUrl.split("/");
        String fileNameForId = split[split.length -1];
        String filePath = filesDir + "/pdf/" + fileNameForId;
        info.setFilePath(filePath);
        info.setShortPath(fileNameForId);
        info.setState(IDownloader.STATE_DOWNLOAD_WAIT);

        info.setClassy("kejian");
        info.setSubject(baseinfo.getCourseName());
        info.setTeacher(baseinfo.getLectruerName());

        String tip = "";
        String courseTypeName = baseinfo.getCourseTypeName();
        if (!TextUtils.isEmpty(courseTypeName)) {
            // The course type is appended in full-width parentheses, giving "Math（Lecture）".
            tip = "（" + courseTypeName + "）";
        }
        info.setTitle(baseinfo.getCourseName() + tip);
        info.setWeek(baseinfo.getWeek());
        info.setMajor(baseinfo.getProfessionName());
        info.setDate(baseinfo.getDate());
        info.setEnd_time(baseinfo.getTimeSlot());
        info.setCourseImg(baseinfo.getCourseImg());
        info.setDownloadDecodeUrl(url);

        info.setMajorId(baseinfo.getProfessionId());
        info.setCourseId(baseinfo.getCourseId());
        info.setCoursedutyUid(baseinfo.getCoursedutyUid());
        info.setCourseType(baseinfo.getDutyType());
        String uid = String.valueOf(baseinfo.getUid());
        info.setWatch_uid(uid.equals("null") ? "0" : uid);
        return info;
    }
}
