/*
 * Shows downloaded course PPT files grouped by subject and lets the user select and delete whole
 * groups. loadPPTs reads FileInfo rows from FileInfoDao.getCoursePPT and builds one
 * PPTDownloadBean per distinct subject into subjectGroups, the list given to PptCacheAdapter. Each
 * group's isSelect flag holds the selection, and onSelectionChanged recounts it for
 * selectController. A confirmed delete hands every file of the selected groups to
 * MyCacheActivity.cancelDownloads, then reloads and leaves edit mode.
 */
package sx.map.com.ui.mine.cache.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.PPTDownloadBean;
import sx.map.com.cache.adapter.PptCacheAdapter;
import sx.map.com.data.db.bean.FileInfo;
import sx.map.com.data.db.dao.FileInfoDao;
import sx.map.com.ui.mine.cache.activity.MyCacheActivity;
import sx.map.com.view.dialog.CommonDialog;
import sx.map.com.view.emptyview.EmptyView;
import sx.map.com.view.toast.ToastUtils;

/**
 * ppt缓存
 */
public class PPTCacheFragment extends BaseCacheFragment implements PptCacheAdapter.PptSelectionListener {

    @BindView(R.id.rcv_my_cache)
    RecyclerView rcvMyCache;

    /**
     * Subjects already grouped, kept parallel to subjectGroups. loadPPTs checks it to decide
     * whether a file opens a new group.
     */
    private final List<String> subjectNames = new ArrayList<>();
    /**
     * Filled by deleteSelected and read by the confirm lambda. loadPPTs also clears it, so it is
     * empty again after each reload.
     */
    private final List<FileInfo> selectedFiles = new ArrayList<>();
    private final List<PPTDownloadBean> subjectGroups = new ArrayList<>();
    private PptCacheAdapter adapter;
    private FileInfoDao fileInfoDao;

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_cache_ppt_item;
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }



    @Override
    public void initViews2() {
        rcvMyCache.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        OverScrollDecoratorHelper.setUpOverScroll(rcvMyCache, 0);
        // This fragment is the adapter's PptSelectionListener, so row selection changes can reach
        // onSelectionChanged.
        adapter = new PptCacheAdapter(getActivity(), R.layout.mine_item_my_cache, subjectGroups,this);
        rcvMyCache.setAdapter(adapter);
        initSelectController();
    }

    @Override
    public List<View> setVisibleViews() {
        List<View> views = new ArrayList<>();
        views.add(rcvMyCache);
        return views;
    }

    @Override
    protected void onDeleteClicked() {
        deleteSelected();
    }

    @Override
    protected void onItemSelectChanged(boolean isSelected) {
        setAllSelected(isSelected);
        onSelectionChanged();
    }

    @Override
    protected void onEditModeChanged(boolean isEditMode) {
        if (adapter != null) {
            // Before initViews2 the adapter is null and nothing happens. Otherwise the selectable
            // count becomes the number of subject groups and every flag is cleared.
            selectController.setSelectableCount(subjectGroups.size());
            adapter.setEditMode(isEditMode);
            setAllSelected(false);
        }
    }


    /**
     * Unlike onEditModeChanged, this method also pushes the mode to selectController. The
     * controller is skipped if it is still null.
     */
    @Override
    public void setEditMode(boolean isEditMode) {
        if (adapter != null) {
            adapter.setEditMode(isEditMode);
            setAllSelected(false);
            if (selectController != null) {
                selectController.setSelected(isEditMode);
            }
        }
    }



    @Override
    public void onSelectionChanged() {
        // Counts selected groups, not files. Example: three groups with two checked give (false,
        // 2), all three give (true, 3), and none give (false, 0) because of the zero check.
        boolean allSelected = true;
        int selectedCount = 0;
        for (PPTDownloadBean course : subjectGroups) {
            if (course.isSelect) {
                selectedCount++;
            } else {
                allSelected = false;
            }
        }
        allSelected = selectedCount != 0 && allSelected;
        selectController.updateSelection(allSelected, selectedCount);
    }

    private void setAllSelected(boolean isSelected) {
        for (PPTDownloadBean course : subjectGroups) {
            course.isSelect = isSelected;

        }
        adapter.notifyDataSetChanged();
    }






    /**
     * A checked group adds all of its files. Nothing is shown when no files are collected.
     */
    public void deleteSelected() {
        selectedFiles.clear();
        for (PPTDownloadBean course : subjectGroups) {
            if (course.isSelect) {
                selectedFiles.addAll(course.fileInfos);
            }
        }
        if (!selectedFiles.isEmpty()) {
            CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
            builder.setTitle("\u60a8\u786e\u5b9a\u8981\u5220\u9664\u5417?")
                    .setPositiveButton("\u786e\u5b9a", (dialog, which) -> {

                        dialog.dismiss();
                        ((MyCacheActivity) getActivity()).showLoadDialog();
                        deleteFiles(selectedFiles);
                        // Reload runs before setEditMode, so the flags cleared and the adapter
                        // refresh apply to the rebuilt groups.
                        loadPPTs();
                        setEditMode(false);
                        ((MyCacheActivity) getActivity()).closeLoadDialog();

                    })
                    .setNegativeButton("\u53d6\u6d88", (dialog, which) -> {

                        dialog.dismiss();
                    });
            builder.create().show();
        }
    }

    /**
     * Removal is delegated to the activity's cancelDownloads. The toast uses mContext and shows
     * even without an activity.
     */
    private void deleteFiles(List<FileInfo> selectedFiles) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((MyCacheActivity) activity).cancelDownloads(selectedFiles);
        }
        ToastUtils.showToast(mContext, "\u5220\u9664\u6210\u529f");
    }

    /**
     * Only the empty view is toggled; the list's visibility is left alone.
     */
    public void updateEmptyState() {
        if (subjectGroups.isEmpty()) {
            getEmptyView().setVisibility(View.VISIBLE);
            showEmptyView(EmptyView.STATE_EMPTY);
            isEmptyShown = true;
        } else {
            getEmptyView().setVisibility(View.GONE);
            isEmptyShown=false;
            hideEmptyView();
        }
    }




    @Override
    public void onResume() {
        super.onResume();
        loadPPTs();
        adapter.notifyDataSetChanged();
    }

    /**
     * Groups files by subject in first-seen order. Example: subjects X, Y, X give [X with 2 files,
     * Y with 1], and each group's image comes from its first file. A null or empty result leaves
     * no groups and triggers the empty state.
     */
    private void loadPPTs() {
        if (fileInfoDao == null) {
            fileInfoDao = new FileInfoDao(mContext);
        }
        List<FileInfo> coursePPTs = fileInfoDao.getCoursePPT();
        subjectGroups.clear();
        subjectNames.clear();
        selectedFiles.clear();
        if (coursePPTs != null && !coursePPTs.isEmpty()) {
            for (FileInfo fileInfo : coursePPTs) {
                if (!subjectNames.contains(fileInfo.getSubject())) {
                    subjectNames.add(fileInfo.getSubject());
                    PPTDownloadBean courseGroup = new PPTDownloadBean();
                    courseGroup.subjectName = fileInfo.getSubject();
                    courseGroup.fileInfos.add(fileInfo);
                    courseGroup.url = fileInfo.getCourseImg();
                    subjectGroups.add(courseGroup);
                } else {
                    // Subject names are unique among groups, so the file is added to at most one
                    // group.
                    for (PPTDownloadBean group : subjectGroups) {
                        if (group.subjectName.equals(fileInfo.getSubject())) {
                            group.fileInfos.add(fileInfo);
                        }
                    }
                }
            }
        }
        updateEmptyState();
    }
}
