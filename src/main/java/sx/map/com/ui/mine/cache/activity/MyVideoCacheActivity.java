/*
 * Lists one subject's offline videos by merging two sources into the single downloads list the
 * adapter shows: Zhanshi downloader entries whose ids appear in the sdk_ids extra, and database
 * FileInfo rows for the title extra. A download id prefix (record_video_, this_video_baijiayun, or
 * none) marks each entry's kind, and deleting, resuming, stopping, launching and progress matching
 * all branch on it. Selection lives in each entity's UUID string, "1" for selected and "0" for
 * not, and a CourseDeleteBar in the title bar drives edit mode, select-all and deletion. A
 * receiver registered in initViews and unregistered in onDestroy copies progress and state from
 * sx.download.state broadcasts into matching rows. loadDownloadList reads sdkIds, title and
 * fileInfoDao, which initData sets.
 */
package sx.map.com.ui.mine.cache.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gensee.download.VodDownLoadEntity;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.data.db.bean.FileInfo;
import sx.map.com.data.db.bean.Vod;
import sx.map.com.data.db.dao.FileInfoDao;
import sx.map.com.data.db.dao.VideoDao;
import sx.map.com.course.launch.CourseLauncher;
import sx.map.com.cache.adapter.VideoCacheAdapter;
import sx.map.com.net.download.SxDownloader;
import sx.map.com.net.download.ZhanshiDownloader;
import sx.map.com.net.download.service.DownloadService;
import sx.map.com.ui.base.BaseActivity;
import map.com.utils.CourseDeleteBar;
import map.com.utils.LinearLayoutManager;
import sx.map.com.utils.log.FileLogger;
import sx.map.com.view.DividerItemDecoration;
import sx.map.com.view.dialog.CommonDialog;
import sx.map.com.view.toast.ToastUtils;

/**
 * @description 视频离线缓存
 */
public class MyVideoCacheActivity extends BaseActivity implements VideoCacheAdapter.VideoCacheListener {

    /**
     * Package-visible rather than private so that MyVideoCacheActivity_ViewBinding can assign it.
     */
    @BindView(R.id.rcv_video_cache)
    RecyclerView recyclerView;

    /**
     * Created by setupEditHelper at the end of initViews; onKeyDown and the selection updates use
     * it afterwards.
     */
    private CourseDeleteBar editHelper;
    private VideoCacheAdapter adapter;

    /**
     * Handed to the adapter's constructor, then cleared and refilled in place by loadDownloadList
     * instead of being reassigned.
     */
    private List<VodDownLoadEntity> downloads = new ArrayList<VodDownLoadEntity>();
    /**
     * Scratch lists, one per source kind: deleteSelected clears and fills them, and the confirm
     * button passes them to deleteFiles.
     */
    private List<FileInfo> normalFiles = new ArrayList<>();
    private List<FileInfo> recordFiles = new ArrayList<>();
    private List<FileInfo> bjyFiles = new ArrayList<>();

    private FileInfoDao fileInfoDao;
    /**
     * Created only in deleteFiles, and only when there are normal files to delete.
     */
    private VideoDao videoDao;

    /**
     * loadDownloadList calls contains on this list, so the sdk_ids extra must be present.
     */
    private List<String> sdkIds;
    private String title;

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (!"sx.download.state".equals(intent.getAction())) {
                return;
            }

            FileInfo fileInfo = (FileInfo) intent.getSerializableExtra("file_info");

            if (fileInfo == null) {
                return;
            }

            String downloadUrl;

            // The sdk id is the preferred match key; the download URL is used only when the sdk id
            // is empty.
            if (TextUtils.isEmpty(fileInfo.getSdk_id())) {
                downloadUrl = fileInfo.getDownloadUrl();
            } else {
                downloadUrl = fileInfo.getSdk_id();
            }

            if (downloadUrl == null) {
                FileLogger.debug("Download - ", "downloadUrl and sdk_id are null");
                return;
            }

            for (int i = 0; i < downloads.size(); i++) {
                VodDownLoadEntity info = downloads.get(i);

                // The third test matches BaiJiaYun rows, whose ids loadDownloadList builds as the
                // prefix plus the sdk id.
                if (downloadUrl.equals(info.getDownLoadId()) || downloadUrl.equals(info.getDownLoadUrl())
                        || ("this_video_baijiayun" + downloadUrl).equals(info.getDownLoadId())) {
                    // With a known size the percent is computed in floats and truncated, e.g. 30
                    // of 120 gives 25; with a size of zero or less the FileInfo's own progress
                    // value is used.
                    long progress = fileInfo.getFileSize() > 0 ? (int) (fileInfo.getDownloadProgress() * 100.0f / fileInfo.getFileSize()) : fileInfo.getProgress();
                    info.setPercent((int) progress);
                    info.setStatus(fileInfo.getState());

                    // Only the first matching row is updated before returning.
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_my_video_cache;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        sdkIds = intent.getStringArrayListExtra("sdk_ids");
        fileInfoDao = new FileInfoDao(this);
    }

    @Override
    protected void initViews() {

        setTitle(title);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, "8"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        adapter = new VideoCacheAdapter(this, R.layout.mine_cahce_item_video, downloads);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);
        // The list is filled after the adapter is attached, so the explicit notify below is needed
        // to show it.
        loadDownloadList();
        adapter.notifyDataSetChanged();
        toggleDownloadReceiver(true);
        setupEditHelper();

        // Starts DownloadService here if it has not started yet.
        if (!DownloadService.hasStarted()) {
            DownloadService.startService(MyVideoCacheActivity.this);
        }
    }

    /**
     * Counts every entry whose UUID is not "0" as selected; select-all holds only when no entry is
     * "0". For UUIDs "1","0","1" this gives false and 2, and an empty list gives true and 0.
     */
    private void updateSelectAllState() {
        int selectedCount = 0;
        boolean selectAll = true;
        for (VodDownLoadEntity item : downloads) {
            if (item.getUUID().equals("0")) {
                selectAll = false;
            } else {
                selectedCount++;
            }
        }
        editHelper.updateSelection(selectAll, selectedCount);
    }

    /**
     * Each group is cancelled with its own mode argument (2, 3, 1) and removed from FileInfoDao;
     * normal files are also removed from VideoDao by sdk id. The list is then rebuilt from both
     * sources.
     */
    private void deleteFiles(List<FileInfo> normalFiles, List<FileInfo> recordFiles, List<FileInfo> bjyFiles) {
        if (!normalFiles.isEmpty() && videoDao == null) {
            videoDao = new VideoDao(this);
        }

        for (FileInfo normalFile : normalFiles) {
            SxDownloader.instance().cancel(normalFile, 2);
            fileInfoDao.delete(normalFile);
            videoDao.deleteVideoItem(normalFile.getSdk_id());
        }

        for (FileInfo recordFile : recordFiles) {
            SxDownloader.instance().cancel(recordFile, 3);
            fileInfoDao.delete(recordFile);
        }

        for (FileInfo bjyFile : bjyFiles) {
            SxDownloader.instance().cancel(bjyFile, 1);
            fileInfoDao.delete(bjyFile);
        }

        loadDownloadList();
    }


    private void loadDownloadList() {
        downloads.clear();
        // Keeps only downloader entries whose id is in sdkIds, converting their raw status with
        // ZhanshiDownloader.getState.
        for (VodDownLoadEntity info : SxDownloader.instance().getZhanshiDownloader().getDownloadList()) {
            if (sdkIds.contains(info.getDownLoadId())) {
                info.setStatus(ZhanshiDownloader.getState(info.getStatus()));
                downloads.add(info);
            }
        }
        List<FileInfo> videoInfo = fileInfoDao.getSpecificSubjectVideoInfo(title);
        if (videoInfo != null && !videoInfo.isEmpty()) {
            for (FileInfo fileInfo : videoInfo) {
                VodDownLoadEntity vodDownLoadEntity = new VodDownLoadEntity();
                long total = fileInfo.getFileSize();
                // Integer percent: progress times 100 over size, e.g. 45 of 180 gives 4500 / 180 =
                // 25; a size of zero gives 0 instead of dividing by zero.
                long fileSize = fileInfo.getDownloadProgress() * 100L;
                vodDownLoadEntity.setPercent((int) (total == 0 ? 0 : fileSize / total));
                vodDownLoadEntity.setDownLoadUrl(fileInfo.getDownloadUrl());
                vodDownLoadEntity.setStatus(fileInfo.getState());
                // The prefix chosen here is what deleteSelected, resumeDownload, onDeleteRequested
                // and the receiver test for later.
                if (fileInfo.getClassy().equals("record_course")) {
                    vodDownLoadEntity.setDownLoadId("record_video_" + fileInfo.getFilePath());
                } else if (fileInfo.getClassy().equals("baijia_video")) {
                    // A BaiJiaYun row stored with state 1 is shown as state 2.
                    if (vodDownLoadEntity.getStatus() == 1) {
                        vodDownLoadEntity.setStatus(2);
                    }
                    vodDownLoadEntity.setDownLoadId("this_video_baijiayun" + fileInfo.getSdk_id());
                } else {
                    vodDownLoadEntity.setDownLoadId(fileInfo.getSdk_id());
                }
                downloads.add(vodDownLoadEntity);
            }

        }
    }

    /**
     * The bar sits in the title bar's right custom view. Entering or leaving selection mode resets
     * the selectable count to the list size and clears every selection.
     */
    private void setupEditHelper() {
        editHelper = new CourseDeleteBar(this, getTitleBar().getRightCustomView());
        editHelper.setListener(new CourseDeleteBar.CourseDeleteCallback() {

            @Override
            public void onSelectAllChanged(boolean selectAll) {
                setAllSelected(selectAll);
                updateSelectAllState();
            }

            @Override
            public void onSelectStateChanged(boolean selected) {
                editHelper.setSelectableCount(downloads.size());
                adapter.setEditMode(selected);
                setAllSelected(false);
            }

            @Override
            public void onDeleteClick() {
                deleteSelected();
            }
        });
    }

    private void toggleDownloadReceiver(boolean register) {
        if (register) {
            DownloadService.registerBroadcast(this, downloadReceiver);
        } else {
            DownloadService.unregisterBroadcast(this, downloadReceiver);
        }
    }

    /**
     * The refresh is posted to the RecyclerView, so it runs on a later UI-thread pass and not
     * inside the calling callback.
     */
    private void setAllSelected(boolean selected) {
        for (VodDownLoadEntity item : downloads) {
            if (selected) {
                item.setUUID("1");
            } else {
                item.setUUID("0");
            }
        }
        recyclerView.post(() -> adapter.notifyDataSetChanged());
    }

    /**
     * Unlike onSelectStateChanged, which the bar itself triggers, this also sets the bar's own
     * selected state.
     */
    private void setEditMode(boolean selected) {
        adapter.setEditMode(selected);
        setAllSelected(false);
        editHelper.setSelected(selected);
    }

    /**
     * Record and BaiJiaYun entries are looked up in the database by their full id; a normal entry
     * gets a new FileInfo that carries only its sdk id. The dialog is shown only when at least one
     * file was found, and its confirm button deletes, leaves edit mode and closes the loading
     * dialog in that order.
     */
    private void deleteSelected() {
        normalFiles.clear();
        recordFiles.clear();
        bjyFiles.clear();
        for (VodDownLoadEntity item : downloads) {
            if ("1".equals(item.getUUID())) {
                if (item.getDownLoadId().startsWith("record_video_")) {
                    List<FileInfo> fileInfo = fileInfoDao.getRecordVideoInfo(item.getDownLoadId());
                    if (fileInfo != null && !fileInfo.isEmpty()) {
                        recordFiles.addAll(fileInfo);
                    }
                } else if (item.getDownLoadId().startsWith("this_video_baijiayun")) {
                    List<FileInfo> fileInfo = fileInfoDao.getBaiJiaYunVideoInfo(item.getDownLoadId());
                    if (fileInfo != null && !fileInfo.isEmpty()) {
                        bjyFiles.addAll(fileInfo);
                    }
                } else {
                    FileInfo fileInfo = new FileInfo();
                    fileInfo.setSdk_id(item.getDownLoadId());
                    normalFiles.add(fileInfo);
                }
            }
        }

        if (!normalFiles.isEmpty() || !recordFiles.isEmpty() || !bjyFiles.isEmpty()) {
            CommonDialog.Builder builder = new CommonDialog.Builder(this);
            builder.setMessage("您确定要删除吗？").setPositiveButton("确定", (dialog, which) -> {
                dialog.dismiss();
                showLoadDialog();
                deleteFiles(normalFiles, recordFiles, bjyFiles);
                setEditMode(false);
                closeLoadDialog();
            }).setNegativeButton("取消", ((dialog, which) -> dialog.dismiss()));
            builder.create().show();
        }
    }

    /**
     * Picks the start mode from the id prefix: -1 with the stored record row, 1 with the stored
     * BaiJiaYun row if one exists, and 2 with a FileInfo built from the entry's id and URL.
     */
    private void resumeDownload(VodDownLoadEntity downloadEntity) {
        if (downloadEntity.getDownLoadId().startsWith("record_video_")) {
            DownloadService.startDownload(this, fileInfoDao.getRecordFileInfo(downloadEntity.getDownLoadId()), -1);
        } else if (downloadEntity.getDownLoadId().startsWith("this_video_baijiayun")) {
            FileInfo recordFileInfo = fileInfoDao.getBJYFileInfo(downloadEntity.getDownLoadId());
            if (recordFileInfo != null) {
                DownloadService.startDownload(this, recordFileInfo, 1);
            }
        } else {
            FileInfo recordFileInfo = new FileInfo();
            recordFileInfo.setSdk_id(downloadEntity.getDownLoadId());
            recordFileInfo.setDownloadUrl(downloadEntity.getDownLoadUrl());
            DownloadService.startDownload(this, recordFileInfo, 2);
        }
    }

    /**
     * Resumes the entry's download. If the service is not running, the resume is passed as a
     * callback to startService instead of being run at once.
     */
    @Override
    public void onPlayRequested(VodDownLoadEntity vod, Vod videoInfo) {
        if (!DownloadService.hasStarted()) {
            DownloadService.startService(this, () -> {
                resumeDownload(vod);
            });
        } else {
            resumeDownload(vod);
        }
    }

    /**
     * Opens the course through CourseLauncher. Without a Vod, course details come from the stored
     * FileInfo: for source types 3 and 2 the row is loaded and the id prefix stripped, e.g.
     * record_video_abc becomes abc. Any other type leaves fileInfo null and shows a toast instead.
     */
    @Override
    public void onDownloadRequested(VodDownLoadEntity vod, Vod vodInfo) {
        if (vodInfo == null) {
            int sourceType = CourseLauncher.getVideoSourceType(vod.getDownLoadId());
            FileInfo fileInfo = null;
            String vodId = vod.getDownLoadId();
            switch (sourceType) {
                case 3:
                   fileInfo = fileInfoDao.getRecordFileInfo(vod.getDownLoadId());
                   vodId = vodId.replace("record_video_", "");
                   break;

                case 2:
                    fileInfo =  fileInfoDao.getBJYFileInfo(vod.getDownLoadId());
                    vodId = vodId.replace("this_video_baijiayun", "");
                    break;

                default:
                    break;
            }

            if (fileInfo == null ) {
                ToastUtils.showToast(this, "文件路径丢失，请删除后重新下载");
                return;
            }

            CourseLauncher.startCourseById(this,vodId,sourceType,fileInfo.getMajorId(),
                    fileInfo.getCourseType(),fileInfo.getCoursedutyUid());

        } else {
            // With a Vod, the full prefixed id is passed unchanged.
            CourseLauncher.startCourseById(this, vod.getDownLoadId(), CourseLauncher.getVideoSourceType(vod.getDownLoadId()),
                    vodInfo.getMajorId(),vodInfo.getCourseType(),vodInfo.getCoursedutyUid());
        }
    }

    /**
     * Stops the entry's download and does not delete it. A record row is stopped only when its
     * state is 0, after being set to 2. A BaiJiaYun row is stopped without a row refresh. A normal
     * entry is marked 2 locally and refreshed before the stop request.
     */
    @Override
    public void onDeleteRequested(VodDownLoadEntity vod, Vod vodInfo) {
        int position = downloads.indexOf(vod);
        if (vod.getDownLoadId().startsWith("record_video_")) {
            FileInfo recordFileInfo = fileInfoDao.getRecordFileInfo(vod.getDownLoadId());
            if (recordFileInfo != null && recordFileInfo.getState() == 0) {
                recordFileInfo.setState(2);
                DownloadService.stopDownload(this, recordFileInfo, -1);
            }
            adapter.notifyItemChanged(position, 1);
        } else if (vod.getDownLoadId().startsWith("this_video_baijiayun")) {
            FileInfo recordFileInfo = fileInfoDao.getBJYFileInfo(vod.getDownLoadId());
            if (recordFileInfo != null) {
                DownloadService.stopDownload(this, recordFileInfo, 1);
            }
        } else {
            vod.setStatus(2);
            adapter.notifyItemChanged(position, 1);
            FileInfo recordFileInfo = new FileInfo();
            recordFileInfo.setSdk_id(vod.getDownLoadId());
            DownloadService.stopDownload(this, recordFileInfo, 2);
        }
    }

    @Override
    public void onSelectionChanged() {
        updateSelectAllState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that initViews registered, so it no longer updates this
        // activity's list.
        toggleDownloadReceiver(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves edit mode when it is active and otherwise finishes. Either way it returns
        // false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(editHelper.isSelected()){
                setEditMode(false);
            }else{
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
