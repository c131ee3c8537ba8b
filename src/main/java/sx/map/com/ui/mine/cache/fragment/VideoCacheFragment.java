/*
 * Lists cached videos grouped by subject and lets the user select and delete whole subjects.
 * loadDownloadList rebuilds downloadBeans from two sources: the downloader's SDK download list,
 * mapped to subjects through VideoDao, and FileInfo video records from FileInfoDao. subjectNames
 * keeps one bean per subject name across both sources. Selection lives in each bean's isSelect
 * flag, and onSelectChanged reports the count to the delete bar from BaseCacheFragment.
 * confirmDelete sorts the selection into three lists and asks for confirmation, and deleteFiles
 * then cancels and removes the entries and reloads.
 */
package sx.map.com.ui.mine.cache.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gensee.download.VodDownLoadEntity;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.VideoDownloadBean;
import sx.map.com.cache.adapter.VideoCacheAdapter2;
import sx.map.com.data.db.bean.FileInfo;
import sx.map.com.data.db.bean.Vod;
import sx.map.com.data.db.dao.FileInfoDao;
import sx.map.com.data.db.dao.VideoDao;
import sx.map.com.net.download.SxDownloader;
import sx.map.com.ui.mine.cache.activity.MyCacheActivity;
import sx.map.com.view.dialog.CommonDialog;
import sx.map.com.view.emptyview.EmptyView;

public class VideoCacheFragment extends BaseCacheFragment implements VideoCacheAdapter2.OnSelectChangeListener {

    /**
     * Filled by confirmDelete with new FileInfo objects that carry only an sdk id; deleteFiles
     * reads them once the dialog is confirmed.
     */
    private List<FileInfo> selectedSdkInfos = new ArrayList<>();

    /**
     * One bean per subject, built by loadDownloadList and handed to the adapter; each bean's
     * isSelect flag is the selection state.
     */
    private List<VideoDownloadBean> downloadBeans = new ArrayList<>();

    /**
     * Subject names that already have a bean in downloadBeans; decides between creating a bean and
     * appending to an existing one, and is cleared with downloadBeans on each reload.
     */
    private List<String> subjectNames = new ArrayList<>();

    private VideoCacheAdapter2 adapter;
    private VideoDao videoDao;
    private FileInfoDao fileInfoDao;

    /**
     * Records picked for deletion, split by classy; filled by confirmDelete and consumed by
     * deleteFiles.
     */
    private List<FileInfo> normalRecords = new ArrayList<>();
    private List<FileInfo> baijiaRecords = new ArrayList<>();

    @BindView(R.id.rcv_my_cache)
    RecyclerView rcvMyCache;

    /**
     * SDK entries are cancelled with type 2 and also removed from VideoDao when it exists, plain
     * records with type 3 and baijia records with type 1, and each entry is deleted from
     * FileInfoDao. The parameter baijiaRecords shadows the field of the same name. The adapter
     * refresh comes from the caller's setEditMode(false), whose setAllSelected posts
     * notifyDataSetChanged.
     */
    private void deleteFiles(List<FileInfo> fileInfos, List<FileInfo> records, List<FileInfo> baijiaRecords) {
        for (FileInfo fileInfo : fileInfos) {
            SxDownloader.instance().cancel(fileInfo, 2);
            fileInfoDao.delete(fileInfo);
            if (videoDao != null) {
                videoDao.deleteVideoItem(fileInfo.getSdk_id());
            }
        }

        for (FileInfo record : records) {
            SxDownloader.instance().cancel(record, 3);
            fileInfoDao.delete(record);
        }

        for (FileInfo record : baijiaRecords) {
            SxDownloader.instance().cancel(record, 1);
            fileInfoDao.delete(record);
        }

        loadDownloadList();
        updateEmptyView();
    }

    private void loadDownloadList() {
        downloadBeans.clear();
        subjectNames.clear();
        // SDK downloads are read first, so a shared subject's bean takes its image url from the
        // first matching Vod; records with the same subject are then appended to that bean without
        // changing the url.
        List<VodDownLoadEntity> downloadList = SxDownloader.instance().getZhanshiDownloader().getDownloadList();
        for (VodDownLoadEntity file : downloadList) {

            // VideoDao is created lazily and only when the SDK list has at least one entry;
            // otherwise it stays null, which is why deleteFiles checks it.
            if (videoDao == null) {
                videoDao = new VideoDao(getContext());
            }
            Vod vod = videoDao.getVideoInfoBySdkId(file.getDownLoadId());

            // Downloads with no Vod row are left out of the list.
            if (vod != null) {
                if (!subjectNames.contains(vod.getClassy())) {
                    subjectNames.add(vod.getClassy());
                    VideoDownloadBean bean = new VideoDownloadBean();
                    bean.subjectName = vod.getClassy();
                    bean.sdkIds.add(vod.getSdk_id());
                    bean.url = vod.getCourse_img();

                    downloadBeans.add(bean);
                } else {
                    // Example: downloads A and B both with classy "Math" give one bean whose
                    // sdkIds are [A, B].
                    for (VideoDownloadBean bean : downloadBeans) {
                        if (!TextUtils.isEmpty(bean.subjectName) && !TextUtils.isEmpty(vod.getClassy())) {
                            if (bean.subjectName.equals(vod.getClassy())) {
                                bean.sdkIds.add(vod.getSdk_id());
                            }
                        }
                    }
                }
            }

        }

        if (fileInfoDao == null) {
            fileInfoDao = new FileInfoDao(mContext);
        }

        // Records are grouped by getSubject, which is matched against the same names as the Vod
        // classy, so a record whose subject equals an SDK subject joins that bean and sets
        // hasRecordCourse on it.
        List<FileInfo> videoInfo = fileInfoDao.getAllVideoInfo();
        if (videoInfo != null && !videoInfo.isEmpty()) {
            for (FileInfo record : videoInfo) {
                if (!subjectNames.contains(record.getSubject())) {
                    subjectNames.add(record.getSubject());
                    VideoDownloadBean bean = new VideoDownloadBean();
                    bean.subjectName = record.getSubject();
                    bean.recordCourseList.add(record);
                    bean.url = record.getCourseImg();
                    bean.hasRecordCourse = true;
                    // isBaijiayun is set only from the record that creates the bean. Deleting
                    // goes by each record's own classy (confirmDelete), not by this flag.
                    if (record.getClassy().equals("baijia_video")) {
                        bean.isBaijiayun = true;
                    }
                    downloadBeans.add(bean);
                } else {
                    for (VideoDownloadBean bean : downloadBeans) {
                        if (TextUtils.equals(bean.subjectName, record.getSubject())) {
                            bean.hasRecordCourse = true;
                            bean.recordCourseList.add(record);
                        }
                    }

                }
            }
        }
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }


    /**
     * Marks every bean, then posts the adapter refresh to the RecyclerView's message queue, so it
     * runs later on the UI thread rather than inline.
     */
    private void setAllSelected(boolean isSelected) {
        for (VideoDownloadBean bean : downloadBeans) {
            bean.isSelect = isSelected;
        }
        rcvMyCache.post(() -> adapter.notifyDataSetChanged());
    }

    /**
     * Reads only downloadBeans, so it must run after loadDownloadList to show the current state.
     */
    private void updateEmptyView() {
        // 显示空布局
        if (downloadBeans.isEmpty()) {
            getEmptyView().setVisibility(View.VISIBLE);
            showEmptyView(EmptyView.STATE_EMPTY);
            isEmptyShown = true;
        } else {
            getEmptyView().setVisibility(View.GONE);
            hideEmptyView();
            isEmptyShown = false;
        }

    }

    @Override
    public void initViews2() {
        rcvMyCache.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        OverScrollDecoratorHelper.setUpOverScroll(rcvMyCache, 0);

        adapter = new VideoCacheAdapter2(getActivity(), R.layout.mine_item_my_cache, downloadBeans, this);
        rcvMyCache.setAdapter(adapter);
        // Runs after the adapter is set, so delete-bar callbacks that reach onEditModeChanged find
        // a non-null adapter.
        initSelectController();
    }

    @Override
    public List<View> setVisibleViews() {
        List<View> visibleViews = new ArrayList<>();
        visibleViews.add(rcvMyCache);
        return visibleViews;
    }

    @Override
    protected void onDeleteClicked() {
        confirmDelete();
    }

    @Override
    protected void onItemSelectChanged(boolean isChecked) {
        // The select-all toggle marks every bean, then recounts through onSelectChanged so the bar
        // shows the new count.
        setAllSelected(isChecked);
        onSelectChanged();
    }

    @Override
    protected void onEditModeChanged(boolean isChecked) {
        // The bar learns how many subjects can be selected before any previous selection is
        // cleared.
        selectController.setSelectableCount(downloadBeans.size());
        adapter.setEditMode(isChecked);
        setAllSelected(false);
    }


    @Override
    public void setEditMode(boolean enableEdit) {
        // Does nothing before initViews2 has built the adapter.
        if (adapter != null) {
            adapter.setEditMode(enableEdit);
            setAllSelected(false);
            selectController.setSelected(enableEdit);
        }
    }

    /**
     * Example: three beans with two selected report (false, 2); an empty list reports (false, 0)
     * because the zero-count check overrides the initial true.
     */
    @Override
    public void onSelectChanged() {
        boolean isSelectedAll = true;

        int selectCount = 0;
        for (VideoDownloadBean item : downloadBeans) {

            if (!item.isSelect) {
                isSelectedAll = false;

            } else {
                selectCount++;
            }
        }

        if (selectCount == 0) {
            isSelectedAll = false;
        }

        selectController.updateSelection(isSelectedAll, selectCount);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_cache_video_item;
    }


    /**
     * Collects the delete lists from the selected beans. For SDK data, every sdk id of each
     * selected subject is queued, in a new FileInfo that has nothing but sdk_id set.
     */
    public void confirmDelete() {
        // Lists are rebuilt from scratch on each call, so a cancelled dialog leaves nothing stale
        // for the next attempt.
        selectedSdkInfos.clear();
        normalRecords.clear();
        baijiaRecords.clear();
        // Example: a selected subject with sdkIds [A, B] and one baijia record adds two FileInfos
        // to selectedSdkInfos and one entry to baijiaRecords.
        for (VideoDownloadBean bean : downloadBeans) {
            if (bean.isSelect) {
                for (String id : bean.sdkIds) {
                    FileInfo info = new FileInfo();
                    info.setSdk_id(id);
                    selectedSdkInfos.add(info);
                }

                // Each record's own classy decides which cancel type deleteFiles uses for it, so
                // a subject holding baijia and other records cancels each with its own type.
                for (FileInfo record : bean.recordCourseList) {
                    if ("baijia_video".equals(record.getClassy())) {
                        baijiaRecords.add(record);
                    } else {
                        normalRecords.add(record);
                    }
                }
            }
        }

        // With nothing selected, no dialog is shown.
        if (!selectedSdkInfos.isEmpty() || !normalRecords.isEmpty() || !baijiaRecords.isEmpty()) {
            // 是否删除dialog
            CommonDialog.Builder commonDialog = new CommonDialog.Builder(getActivity());
            commonDialog.setTitle("您确定要删除吗?")
                    .setPositiveButton("确定", (dialog, which) -> {
                        // The delete is skipped if the fragment has lost its activity by the time
                        // the user confirms.
                        if (getActivity() != null) {
                            dialog.dismiss();
                            ((MyCacheActivity) getActivity()).showLoadDialog();

                            deleteFiles(selectedSdkInfos, normalRecords, baijiaRecords);

                            // Leaving edit mode clears the selection and posts the adapter refresh
                            // that shows the reloaded list.
                            setEditMode(false);
                            ((MyCacheActivity) getActivity()).closeLoadDialog();
                        }
                    })
                    .setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
            commonDialog.create().show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so the list matches the current downloader and database state;
        // the adapter must already exist from initViews2.
        loadDownloadList();
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }
}
