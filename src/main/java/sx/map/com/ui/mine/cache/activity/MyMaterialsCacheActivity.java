/*
 * Lists the cached study materials of one subject and lets the user open, download, stop or delete
 * them. The subject comes from the "subject" intent extra and the rows from FileInfoDao. initData
 * fills the materials list, and initViews hands that same list to MaterialCacheAdapter. The
 * activity then changes items' selected flags or removes items and notifies the adapter, while
 * CourseDeleteBar in the title bar shows the selection count and triggers the delete. Tapping an
 * item sends a URL that is not a course file to an outside viewer, shows a PDF in PdfActivity, and
 * opens any other file with a VIEW intent whose MIME type comes from the file name.
 */
package sx.map.com.ui.mine.cache.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.callback.ViewTypeResolver;
import sx.map.com.data.db.bean.FileInfo;
import sx.map.com.data.db.dao.FileInfoDao;
import sx.map.com.cache.adapter.MaterialCacheAdapter;
import sx.map.com.net.download.DownloadManger;
import sx.map.com.net.download.SxDownloader;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.study.exercises.activity.PdfActivity;
import map.com.utils.CourseDeleteBar;
import map.com.utils.EventBus;
import map.com.utils.PermissionUtils;
import sx.map.com.view.dialog.CommonDialog;
import sx.map.com.view.toast.ToastUtils;

/**
 * 学习资料缓存保存页面
 */
public class MyMaterialsCacheActivity extends BaseActivity implements ViewTypeResolver<FileInfo>, MaterialCacheAdapter.FileCacheListener {

    private MaterialCacheAdapter adapter;
    private CourseDeleteBar selectionHelper;
    /**
     * The adapter holds this same list object, so it is only changed in place with clear, addAll
     * and remove, never reassigned.
     */
    private List<FileInfo> materials = new ArrayList<>();
    /**
     * A snapshot taken by confirmDelete when delete is tapped and read later by the dialog's
     * confirm button.
     */
    private List<FileInfo> selectedFiles = new ArrayList<>();
    /**
     * The file that the storage-permission callback in initData opens.
     */
    private FileInfo currentFile;
    private io.reactivex.disposables.Disposable permissionDisposable;
    @BindView(R.id.rcv_learn_materials_detail)
    RecyclerView recyclerView;

    private String subject;

    private FileInfoDao fileInfoDao;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_cache_materials_detail;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    /**
     * 更新选择状态
     */
    private void updateSelectionState() {

        // Example: with 5 materials of which 2 are selected, the result is updateSelection(false,
        // 2). An empty list gives (true, 0), because the loop never clears the flag.
        int selectCount = 0;
        boolean isSelectedAll = true;
        for (FileInfo fileInfo : materials) {
            if (!fileInfo.isSelect()) {
                isSelectedAll = false;
            } else {
                selectCount++;
            }
        }

        selectionHelper.updateSelection(isSelectedAll, selectCount);
    }

    /**
     * 删除所选择的文件
     * 
     * @param listSelect 所选择的文件
     */
    private void deleteFiles(final List<FileInfo> listSelect) {
        for (FileInfo fileInfo : listSelect) {
            // Cancels through the downloader and then drops the item from the shared list. The
            // adapter is refreshed afterwards by the notify that setEditMode posts through
            // selectAll.
            SxDownloader.instance().cancel(fileInfo, 3);
            materials.remove(fileInfo);
        }
    }

    /**
     * 加载缓存的文件
     */
    private void loadMaterials() {
        // Cleared first so that a reload replaces the list instead of appending duplicates.
        materials.clear();
        if (fileInfoDao == null) {
            fileInfoDao = new FileInfoDao(this);
        }
        final List<FileInfo> list = fileInfoDao.getSpecificSubjectMaterials(subject);
        // A null or empty result from the DAO leaves the list empty.
        if (null != list && !list.isEmpty()) {
            materials.addAll(list);
        }
    }

    private void setupSelectionBar() {
        selectionHelper = new CourseDeleteBar(this, getTitleBar().getRightCustomView());
        selectionHelper.setListener(new CourseDeleteBar.CourseDeleteCallback() {
            @Override
            public void onDeleteClick() {
                confirmDelete();
            }

            @Override
            public void onSelectAllChanged(boolean selected) {
                selectAll(selected);
                updateSelectionState();
            }

            @Override
            public void onSelectStateChanged(boolean selected) {
                // Entering or leaving selection mode resets the bar's selectable count, switches
                // the adapter's mode and clears every selection.
                selectionHelper.setSelectableCount(materials.size());
                adapter.setEditMode(selected);
                selectAll(false);
            }
        });
    }

    /**
     * 选择文件状态变化事件
     */
    @Override
    public void onSelectionChanged() {
        updateSelectionState();
    }

    /**
     * 开始下载文件
     * 
     * @param file 要下载的文件
     */
    @Override
    public void onDownloadRequested(FileInfo file) {
        SxDownloader.instance().start(file, 3);
    }

    /**
     * 全选方法
     * 
     * @param select 是否选中
     */
    public void selectAll(boolean select) {
        for (FileInfo fileInfo : materials) {
            fileInfo.setSelect(select);
        }
        // The refresh is posted rather than called directly, so it runs on a later turn of the
        // main loop and outside any RecyclerView pass in progress.
        recyclerView.post(() -> adapter.notifyDataSetChanged());
    }

    public void setEditMode(boolean editMode) {
        adapter.setEditMode(editMode);
        // Order: switch the rows, clear the selections, then sync the title-bar control.
        selectAll(false);
        selectionHelper.setSelected(editMode);
    }

    /**
     * 点击删除按钮，如果存在所选项则弹出弹框
     */
    public void confirmDelete() {
        selectedFiles.clear();
        for (FileInfo fileInfo : materials) {
            if (fileInfo.isSelect()) {
                selectedFiles.add(fileInfo);
            }
        }
        // With nothing selected, no dialog appears and the tap has no effect.
        if (!selectedFiles.isEmpty()) {
            //删除弹框
            CommonDialog.Builder builder = new CommonDialog.Builder(this);
            builder.setTitle("您确定要删除吗？").setPositiveButton("确定", (dialog, which) -> {
                dialog.dismiss();
                showLoadDialog();
                // Delete, leaving edit mode and closing the loading dialog all run in sequence on
                // the main thread inside the confirm click.
                deleteFiles(selectedFiles);
                setEditMode(false);
                closeLoadDialog();
            }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
            builder.create().show();
        }
    }

    @Override
    protected void initData() {
       subject =  getIntent().getStringExtra("subject");
        loadMaterials();
        // The same static key is used by onDestroy to clear this page's EventBus subscribers.
        PermissionUtils.storagePermission = Manifest.permission.READ_EXTERNAL_STORAGE;
        // Registers the code to run once storage permission is granted; the returned disposable is
        // disposed in onDestroy.
        permissionDisposable = PermissionUtils.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, () -> {
            final File file = new File(currentFile.getFilePath());
            // A plain suffix check, so "notes.pdf" matches; so would any name ending in "pdf"
            // without a dot.
            if (file.getName().endsWith("pdf")) {
                PdfActivity.start(mContext, currentFile.getFileName(), currentFile.getFilePath(), 0);
                return;
            }
            try {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(file), DownloadManger.getFileIntentType(file.getName()));
                startActivity(intent);
            } catch (Exception e) {
                ToastUtils.showToast(this, "程序未检测到可以打开此文件的" + DownloadManger.getFileType(file.getName()) + "应用");
            }
        });
    }

    @Override
    protected void initViews() {
        setTitle(subject);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new MaterialCacheAdapter(this, materials, this, this);
        recyclerView.setAdapter(adapter);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);
        setupSelectionBar();
    }

    /**
     * 点击打开文件
     * 
     * @param item 要打开的文件
     */
    @Override
    public void onItemClicked(FileInfo item) {
        // Items without a download URL do nothing on tap.
        if (TextUtils.isEmpty(item.getDownloadUrl())) {
            return;
        }
        // A URL that is not a course file is handed to whatever app handles VIEW for that address.
        if (!DownloadManger.isCourseFile(item.getDownloadUrl())) {
            final Uri uri = Uri.parse(item.getDownloadUrl()); //指定网址
            startActivity(new Intent(Intent.ACTION_VIEW, uri)); //指定Action，点击后的反应,actionview点击后调用系统软件来处理
            return;
        }
        File file = new File(item.getFilePath());
        // An empty path gives an empty name, which is skipped before the suffix test.
        if (!"".equals(file.getName()) && file.getName().endsWith("pdf")) {
            PdfActivity.start(mContext, item.getFileName(), item.getFilePath(), 0);
            return;
        }
        //根据文件名称判断应该打开的类型
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {//Build.VERSION_CODES.N
                Uri contentUri = FileProvider.getUriForFile(this, "sx.map.com.fileProvider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, DownloadManger.getFileIntentType(file.getName()));
            } else {
                intent.setDataAndType(Uri.fromFile(file), DownloadManger.getFileIntentType(file.getName()));
            }
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast(this, "程序未检测到可以打开此文件的" + DownloadManger.getFileType(file.getName()) + "应用");
        }
    }

    /**
     * 提供将选中的文件的item类型返回的方法，这里都是返回0
     *
     * @param position position
     * @param bean bean
     * @return the type id
     */
    @Override
    public int getLayoutRes(int position, FileInfo bean) {
        // Returns 0 for every item, while getItemType returns the same single row layout for every
        // position.
        return 0;
    }

    @Override
    public int getItemType(int position) {
        return R.layout.mine_item_learn_material_big_new_cache;
    }

    @Override
    public void onDeleteRequested(FileInfo item) {
        // Only an item in state 0 is set to state 2 and stopped. Every item, whatever its state,
        // then gets its row rebound with payload 1.
        if (item.getState() == 0) {
            item.setState(2);
            SxDownloader.instance().stop(item, 3);
        }
        int position = materials.indexOf(item);
        adapter.notifyItemChanged(position, 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the permission subscribers under the shared key and disposes the request, so the
        // open-file callback no longer runs for this destroyed page.
        EventBus.getInstance().clearSubscribers(PermissionUtils.storagePermission);
        if (permissionDisposable != null) {
            permissionDisposable.dispose();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first leaves selection mode and only closes the page otherwise. Returning
            // without calling super means the default back handling does not also run.
            if (selectionHelper.isSelected()) {
                setEditMode(false);
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
