/*
 * Shows a bottom popup listing a course plan's downloadable materials and lets the user start,
 * stop and open each one. showPop builds DownloadBean rows from the plan, binds them to an
 * AttachDownloadAdapter whose callbacks come back here, registers a progress receiver and starts
 * DownloadService once. A download request passes through a permission check and a network
 * warning, then branches on the type code: 1 and 2 go straight to the service, -1 and 3 may first
 * post to the server for an authorized URL. Broadcasts from the service update the matching row,
 * and dismiss, also triggered on the activity's ON_STOP, unregisters the receiver and restores the
 * window alpha.
 */
package sx.map.com.net.download;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sx.map.com.R;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.bean.RecordCourseDetailBean;
import sx.map.com.data.db.bean.FileInfo;
import sx.map.com.data.db.bean.Vod;
import sx.map.com.data.db.dao.FileInfoDao;
import sx.map.com.data.db.dao.VideoDao;
import sx.map.com.ui.study.attachment.AttachDownloadAdapter;
import sx.map.com.utils.JsonUtils;
import sx.map.com.utils.SpUtils;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.net.download.service.DownloadService;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.study.exercises.activity.PdfActivity;
import sx.map.com.ui.study.videos.activity.player.baijiayun.BaijiaReplayPlayerActivity;
import sx.map.com.ui.study.videos.activity.player.gensee.ReplayDownloadActivity;
import sx.map.com.ui.study.videos.activity.player.qiniu.RecordCoursePlayerActivity;
import sx.map.com.view.MaterialLoadView;
import sx.map.com.view.dialog.CommonDialog;
import sx.map.com.view.WaitingDialog;
import sx.map.com.view.toast.ToastUtils;
import sx.map.com.app.AppConfig;

/**
 * Description :  显示下载条目
 */
@Deprecated
public class DownloadPopupWindow extends PopupWindow implements LifecycleObserver, AttachDownloadAdapter.OnAttachActionListener {


    /**
     * Host activity; download() casts it to BaseActivity, so hosts of another type throw
     * ClassCastException there.
     */
    private Activity activity;
    private RecyclerView rvView;
    private AttachDownloadAdapter mAdapter;
    /**
     * Plan passed to the last showPop call; onDownloadRequested downloads every row against it.
     */
    private CoursePlanBean course;
    /**
     * Rows shown by the adapter and searched by the receiver; showPop clears and refills this list
     * in place rather than replacing it.
     */
    private List<DownloadBean> beanList = new ArrayList<>();
    private VideoDao mVideoDao;
    private FileInfoDao mFileDao;
    /**
     * Set only by the network warning's confirm button and never reset, so later downloads from
     * this popup skip the warning.
     */
    private boolean is4GDownloadOk = false;//是否允许4G环境下下载

    public DownloadPopupWindow(FragmentActivity activity) {
        super(activity);
        // Observing the lifecycle lets onStop dismiss the popup when the activity stops.
        activity.getLifecycle().addObserver(this);
        this.activity = activity;
        mVideoDao = new VideoDao(activity);
        mFileDao = new FileInfoDao(activity);
        setBackgroundDrawable(new ColorDrawable(0xB0000000));//黑色
        setAnimationStyle(R.style.pop_avator_animation);
        LayoutInflater mInflater = LayoutInflater.from(activity);
        View mView = mInflater.inflate(R.layout.pop_download, null);
        setContentView(mView);
        // 设置弹出窗体的宽和高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击

        setFocusable(true);
        setOutsideTouchable(true);
    }


    public void showPop(Fragment fragment, CoursePlanBean planBean) {
        // Anchors on the fragment's root view, so the fragment's view must already exist.
        showPop(planBean, fragment.getView());
    }



    public void showPop(CoursePlanBean course) {
        showPop(course, activity.getWindow().getDecorView());
    }


    /**
     * Built once and reused; each warning only swaps pendingNetDownload.
     */
    private CommonDialog netWarnDialog;
    private Runnable pendingNetDownload;

    private void showNetWarnDialog(MaterialLoadView loadView, CoursePlanBean course, int typeFlag, String fileSize, String fileUrl) {
        // Captures the latest request, so confirming runs only the most recent download, not every
        // request that triggered the warning.
        pendingNetDownload = () -> download(loadView, course, typeFlag, fileSize, fileUrl);

        if (netWarnDialog == null) {
            CommonDialog.Builder builder = new CommonDialog.Builder(activity);
            builder.setMessage(activity.getString(R.string.common_net_notice))
                    .setMessageSize(16)
                    .setNegativeButton(activity.getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(activity.getString(R.string.common_net_confirm),
                            (dialog, which) -> {
                                // Set before running the pending download so download() passes the
                                // network check instead of showing the warning again.
                                is4GDownloadOk = true;
                                dialog.dismiss();
                                pendingNetDownload.run();
                            });
            netWarnDialog = builder.create();
        }
        netWarnDialog.show();
    }

    /**
     * 直播回放观看
     */
    private void openBaijiaVideo(int position) {

        // The row URL holds the SDK id; with no matching FileInfo nothing is played, and only the
        // first match is used.
        List<FileInfo> infoList = mFileDao.getInfoListBySDKId(beanList.get(position).getUrl());
        if (infoList == null || infoList.isEmpty()) {
            return;
        }
        FileInfo info = infoList.get(0);
        String path = info.getFilePath();
        String signalPath = info.getSignalPath();
        CoursePlanBean coursePlanBean = mFileDao.fileInfoToCoursePlanBean(info);
        BaijiaReplayPlayerActivity.startLocalPlayback(activity, coursePlanBean);
    }

    /**
     * 课件观看
     */
    private void openPaperFile(int position) {
        DownloadBean downloadBean = beanList.get(position);
        String downLoadUrl = downloadBean.getUrl();

        // URLs that DownloadManger does not treat as course files are handed to the browser
        // instead of a local viewer.
        if (!DownloadManger.isCourseFile(downLoadUrl)) {
            openPhoneBrowser(downLoadUrl);
            return;
        }

        File file = new File(downloadBean.getFilePath());

        // Files whose name ends in "pdf" open in the in-app PdfActivity; other types go to an
        // external app below.
        if (!"".equals(file.getName()) && file.getName().endsWith("pdf")) {
            PdfActivity.start(activity, file.getName(), file.getPath(), 0);
            return;
        }


        try {
            // 根据文件的后缀名，获得文件类型

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The file is exposed through this FileProvider authority with a read grant, because
            // external apps cannot read the app's file path directly.
            Uri uri = FileProvider.getUriForFile(activity, "sx.map.com.fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setDataAndType(uri, DownloadManger.getFileIntentType(file.getName())); // 设置intent的data和Type属性
            activity.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as no app for the MIME type, lands here; the tip dialog is created
            // lazily and reused.
            if (mTipDialog == null) {
                mTipDialog = new WaitingDialog(activity);
            }
            mTipDialog.showTip("程序未检测到可以打开此文件的" + DownloadManger.getFileType(file.getName()) + "应用");
        }

    }

    /**
     * 展示视频观看
     */
    private void openZhanshiVideo(int position) {
        DownloadBean downloadBean = beanList.get(position);
        String videoId = downloadBean.getUrl();

        Vod vod = mVideoDao.getVideoInfoBySdkId(videoId);

        // Both null and empty paths count as lost, prompting the user to delete and download
        // again.
        if (vod == null || vod.getFile_path() == null || TextUtils.isEmpty(vod.getFile_path())) {
            ToastUtils.show(activity, "文件路径丢失，请删除后重新下载");
            return;
        }
        Intent intent = new Intent(activity, ReplayDownloadActivity.class);
        intent.putExtra("vod", vod);
        activity.startActivity(intent);
    }

    private void openPhoneBrowser(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }

    /**
     * Builds a minimal detail bean holding just the video URL and the row id as uid for the
     * player.
     */
    private void openQiNiu(int position) {
        RecordCourseDetailBean recordCourseDetailBean = new RecordCourseDetailBean();
        RecordCourseDetailBean.LmsCourseRecordBean lmsCourseRecordBean = new RecordCourseDetailBean.LmsCourseRecordBean();
        String videoUrl = beanList.get(position).getUrl();
        lmsCourseRecordBean.setVideoUrl(videoUrl);
        recordCourseDetailBean.setLmsCourseRecord(lmsCourseRecordBean);
        // The row id must be a decimal integer; anything else throws NumberFormatException here.
        recordCourseDetailBean.setUid(Integer.parseInt(beanList.get(position).getId()));
        RecordCoursePlayerActivity.openWithAuthorizedUrl(activity,recordCourseDetailBean);
    }


    private WaitingDialog mTipDialog;

    @Override
    public void onActionClick(int position, int state) {
        // Taps that arrive after the list was emptied are ignored; type codes other than 1, 2, 3
        // and -1 do nothing.
        if (beanList.isEmpty()) {
            return;
        }
        if (state == 1) {//百家
            openBaijiaVideo(position);
        } else if (state == 2) {//展视
            openZhanshiVideo(position);
        } else if (state == 3) {//课件
            openPaperFile(position);
        } else if (state == -1) {//七牛
            openQiNiu(position);
        }

    }


    @Override
    public void onStopDownload(int position, int state) {
        DownloadBean bean = beanList.get(position);
        FileInfo fileInfo = null;
        // Type 1 stops the stored FileInfo found by SDK id, and infoList.get(0) assumes that
        // record exists; other types build a bare FileInfo keyed by the URL as both SDK id and
        // download URL.
        if (state == 1) {
            List<FileInfo> infoList = mFileDao.getInfoListBySDKId(bean.getUrl());
            fileInfo = infoList.get(0);
        } else {
            fileInfo = new FileInfo();
            fileInfo.setSdk_id(bean.getUrl());
            fileInfo.setDownloadUrl(bean.getUrl());
        }
        DownloadService.stopDownload(activity, fileInfo, state);

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onStop() {
        dismiss();
    }

    private void decodeQiNiuUrlAndDownload(CoursePlanBean planBean, String sdkId, String downloadUrl) {
        Map<String, Object> map = new HashMap<>();
        map.put("filePath", downloadUrl);
        // Exchanges the raw file path for authorization data; on success the FileInfo is built
        // from the response and queued as type -1, and on failure nothing is queued.
        PackOkhttpUtils.postString(activity, "sapp/fileController/qiniu/fileOauth", map, new RSPCallback(activity, false, true) {
            @Override
            public void onSuccess(RSPBean rspBean) {
                String dataString = rspBean.getData();
                FileInfo fileInfo = FileDownloader.getQiNiuFileInfo(planBean, sdkId, downloadUrl, dataString);
                startDownloadService(fileInfo, -1);
            }
        });
    }

    /**
     * Keeps the service from being started again on later showPop calls from this popup instance.
     */
    private boolean hasStartDownloadService = false;

    /**
     * 显示弹窗
     */
    private void showPop(CoursePlanBean planBean, View parent) {

        // Returns without showing when the plan has no materials or yields no rows, leaving the
        // previous rows untouched.
        if (!DownloadUtil.hasDownloadMaterial(planBean)) {
            return;
        }
        List<DownloadBean> downloadBeans = DownloadUtil.createDownloadBeanList(planBean);
        if (downloadBeans.isEmpty()) {
            return;
        }
        beanList.clear();
        beanList.addAll(downloadBeans);

        // Seeds each row's state from SxDownloader before display so already started or finished
        // downloads show correctly.
        for (DownloadBean bean : beanList) {
            SxDownloader.instance().initDownloadState(bean);
        }
        // The RecyclerView and adapter are created on the first show only; later shows reuse them
        // over the refilled beanList.
        if (rvView == null || mAdapter == null) {
            rvView = getContentView().findViewById(R.id.pop_download_rcv);
            rvView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
            mAdapter = new AttachDownloadAdapter(beanList);
            mAdapter.setListener(this);
            rvView.setAdapter(mAdapter);
        }
        course = planBean;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Dims the activity window while the popup is up; dismiss sets alpha back to 1.
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // Registered on every show; dismiss unregisters it, so each show is paired with one
        // dismiss.
        DownloadService.registerBroadcast(activity, receiver);

        if (!hasStartDownloadService) {
            DownloadService.startService(activity);
            hasStartDownloadService = true;
        }

    }

    private boolean hasWritePermission() {
        boolean hasPermission = true;
        // Runtime permissions exist only from API 23; older versions count as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Requests the permission with request code 11 and reports false, so download()
                // returns without queueing anything.
                activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
                hasPermission = false;
            }
        }
        return hasPermission;
    }

    @Override
    public void onDownloadRequested(DownloadBean bean) {
        // The row URL is passed as sdkId and the row name as downloadUrl, which startDownload
        // receives as typeName.
        download(null, course, bean.getType(), bean.getUrl(), bean.getName());
    }

    /**
     * 下载回调
     */
    public void download(MaterialLoadView loadView, CoursePlanBean planBean, int typeFlag, String sdkId, String downloadUrl) {
        boolean hasWritePermission = hasWritePermission();
        if (!hasWritePermission) {
            return;
        }
        int netType = ((BaseActivity) activity).getNetType();
        // When getNetType() reports 0 and the warning has not been accepted, the request is parked
        // in the dialog instead of started.
        if (netType == 0 && !is4GDownloadOk) {
            showNetWarnDialog(loadView, planBean, typeFlag, sdkId, downloadUrl);
            return;
        }
        startDownload(planBean, typeFlag, sdkId, downloadUrl);

    }

    /**
     * 开始下载
     */
    private void startDownload(@NonNull CoursePlanBean coursePlanBean,
                               @SxDownloader.DL_TYPE int state,
                               @NonNull String sdkId,
                               String typeName) {
        // Missing profession name or id is filled from AppConfig, which mutates the caller's plan
        // bean before any FileInfo is built from it.
        if (TextUtils.isEmpty(coursePlanBean.getProfessionName())) {
            coursePlanBean.setProfessionName(AppConfig.getInstance().getProfessionInfo(activity).getProfessionName());
        }
        if (TextUtils.isEmpty(coursePlanBean.getProfessionId())) {
            coursePlanBean.setProfessionId(AppConfig.getInstance().getProfessionInfo(activity).getProfessionId());
        }
        if (1 == state) {
            // Type 1 copies plan fields into a FileInfo and overrides the download URL with the
            // SDK id and the file name with the row name.
            FileInfo fileInfo = BaijiaDownloader.convertCoursePlanBeanToFileInfo(coursePlanBean);
            fileInfo.setDownloadUrl(sdkId);
            fileInfo.setFileName(typeName);
            startDownloadService(fileInfo, state);
        } else if (2 == state) {
            FileInfo fileInfo = ZhanshiDownloader.convertCoursePlanBeanToFileInfo(coursePlanBean);
            // Type 2 also records the plan in the video table so openZhanshiVideo can later find
            // its Vod by SDK id.
            mVideoDao.addOrUpdate(coursePlanBean);
            startDownloadService(fileInfo, state);
        } else if (-1 == state) {
            // Arguments are reordered: the row name goes in as sdkId and the SDK id as the
            // download URL of the authorization request.
            decodeQiNiuUrlAndDownload(coursePlanBean, typeName, sdkId);
        } else if (3 == state) {
            // Type 3 URLs that are not course files open in the browser and are not downloaded.
            if (!DownloadManger.isCourseFile(sdkId)) {
                openPhoneBrowser(sdkId);
                return;
            }
            downloadFile(coursePlanBean, typeName, sdkId);
        }

    }

    private void downloadFile(CoursePlanBean planBean, String ossName, String sdkId) {
        // URLs containing either of these two substrings are downloaded directly with the URL as
        // the decoded URL; all others need a signed URL first.
        if (sdkId.contains("pan.baidu.com") || sdkId.contains("files.example")) {
            FileInfo fileInfo = FileDownloader.getPaperFileInfo(planBean, ossName, sdkId, sdkId);
            startDownloadService(fileInfo, 3);
            return;
        }
        FileInfo fileInfo = FileDownloader.getPaperFileInfo(planBean, ossName, sdkId, "");
        decodeAndStartDownload(fileInfo);

    }

    /**
     * 下载服务
     */
    private void startDownloadService(FileInfo fileInfo, @SxDownloader.DL_TYPE int state) {

        DownloadService.startDownload(activity, fileInfo, state);

    }

    private void decodeAndStartDownload(FileInfo info) {
        // Without a stored token nothing is requested and the download silently does not start.
        String token = (String) SpUtils.get(activity, "new_token", "");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        List<String> downloadUrlList = new ArrayList<>();
        downloadUrlList.add(info.getDownloadUrl());
        // The endpoint takes an array of paths; here it always holds one element, the file's own
        // download URL.
        String[] downloadUrls = downloadUrlList.toArray(new String[0]);
        Map<String, Object> map = new HashMap<>();
        map.put("filePaths", downloadUrls);
        PackOkhttpUtils.postString(activity, "file/feign/file/getOssPrivateBucketFilesUrl", map, new RSPCallback(activity, false) {
            @Override
            public void onSuccess(RSPBean rspBean) {
                String data = rspBean.getData();
                Map<?, ?> resultMap = JsonUtils.parseMap(data);
                // The response maps each requested path to its signed URL, so the lookup key is
                // the original download URL.
                String downloadUrl = (String) resultMap.get(info.getDownloadUrl());
                info.setDownloadDecodeUrl(downloadUrl);
                startDownloadService(info, 3);
            }

            @Override
            protected void onFail(RSPBean rspBean) {

            }
        });
    }

    /**
     * Receives progress broadcasts from DownloadService and copies them onto the row whose URL
     * matches.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if ("sx.download.state".equals(intent.getAction())) {
                FileInfo mFileInfo = (FileInfo) intent.getSerializableExtra("file_info");
                String downloadUrl = null;
                // Rows are keyed by URL, falling back to the SDK id when the FileInfo has no
                // download URL.
                if (mFileInfo.getDownloadUrl() == null) {
                    downloadUrl = mFileInfo.getSdk_id();
                } else {
                    downloadUrl = mFileInfo.getDownloadUrl();
                }
                if (downloadUrl == null) {
                    Log.e("onReceiver", "downloadUrl and sdk_id are null");
                    return;
                }
                for (int i = 0; i < beanList.size(); i++) {
                    // Only the first matching row is updated; broadcasts for files not in the list
                    // are ignored.
                    if (downloadUrl.equals(beanList.get(i).getUrl())) {
                        if (mFileInfo.getFileSize() > 0) {
                            // With a known size, percent is computed from bytes, e.g. 500 of 2000
                            // gives (int)(100.0f*500/2000) = 25; with size 0 or less the service's
                            // own progress value is used.
                            int progress = (int) (100.0f * mFileInfo.getDownloadProgress() / mFileInfo.getFileSize());
                            beanList.get(i).setProgress(progress);
                        } else {
                            beanList.get(i).setProgress(mFileInfo.getProgress());
                        }
                        beanList.get(i).setFilePath(mFileInfo.getFilePath());
                        beanList.get(i).setState(mFileInfo.getState());
                        // Refreshes the whole list rather than one item, which also redraws the
                        // state and file path just set.
                        mAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    };

    @Override
    public void dismiss() {
        super.dismiss();
        if (activity != null) {
            // Unregistering a receiver that is not registered throws, e.g. a second dismiss, so
            // the exception is caught and printed.
            try {
                LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Restores full opacity after the dim applied in showPop, even when the popup was closed
        // by the lifecycle stop.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);

    }


}
