/*
 * Lists the cached courseware files of one subject from FileInfoDao and shows them through
 * LiveCacheAdapter, with live download progress and deletion in edit mode through CourseDeleteBar.
 * Download state arrives as broadcasts registered in initViews and unregistered in onDestroy. Each
 * broadcast updates the matching item in the shared pptFiles list and refreshes the adapter.
 * Tapping an item in state 4 stores it as currentFile and shows a permission message; the
 * permission callback set up in initData then opens that file in PdfActivity or with a VIEW
 * intent. Selection, delete and the back key work as on the study materials page.
 */
package sx.map.com.ui.mine.cache.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.data.db.bean.FileInfo;
import sx.map.com.data.db.dao.FileInfoDao;
import sx.map.com.cache.adapter.LiveCacheAdapter;
import sx.map.com.net.download.DownloadManger;
import sx.map.com.net.download.SxDownloader;
import sx.map.com.net.download.service.DownloadService;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.study.exercises.activity.PdfActivity;
import map.com.utils.CourseDeleteBar;
import map.com.utils.EventBus;
import map.com.utils.PermissionUtils;
import sx.map.com.view.dialog.CommonDialog;
import sx.map.com.view.SpacingItemDecoration;
import sx.map.com.view.toast.ToastUtils;

/**
 * 我的ppt缓存页面
 */
public class MyPPTCacheActivity extends BaseActivity implements LiveCacheAdapter.LiveCacheListener {

    @BindView(R.id.rcv_ppt_cache)
    RecyclerView recyclerView;

    private LiveCacheAdapter adapter;
    private CourseDeleteBar selectionHelper;
    private FileInfoDao fileInfoDao;
    private final List<FileInfo> selectedFiles = new ArrayList<>();
    /**
     * The adapter holds this same list, so it is only changed in place and never reassigned.
     */
    private final List<FileInfo> pptFiles = new ArrayList<>();
    private String subject;

    private FileInfo currentFile;

    private io.reactivex.disposables.Disposable permissionDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_my_ppt_cache;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    /**
     * 更新选择状态
     */
    private void updateSelectionState() {
        // Example: with 3 files all selected, the result is updateSelection(true, 3). An empty
        // list also reports all selected, with count 0.
        int selectCount = 0;
        boolean isSelectedAll = true;
        for (FileInfo file : pptFiles) {
            if (!file.isSelect()) {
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
            // Cancels through the downloader and removes the file from the shared list. The row
            // refresh comes from the posted notify in selectAll, reached through setEditMode.
            SxDownloader.instance().cancel(fileInfo, 3);
            pptFiles.remove(fileInfo);
        }
    }

    /**
     * 加载缓存的文件
     */
    private void loadPptFiles() {
        // Cleared before reloading so that rows are not duplicated.
        pptFiles.clear();

        if (fileInfoDao == null) {
            fileInfoDao = new FileInfoDao(this);
        }
        final List<FileInfo> list = fileInfoDao.getSpecificSubjectPPT(subject);

        if (null != list && !list.isEmpty()) {
            pptFiles.addAll(list);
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
                // Entering or leaving selection mode resets the selectable count, switches the
                // rows' mode and clears all selections.
                selectionHelper.setSelectableCount(pptFiles.size());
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
        // If the download service is not running yet, the download is queued in the start
        // callback. If it is running, the download is sent directly.
        if (!DownloadService.hasStarted()) {
            DownloadService.startService(this, () -> DownloadService.startDownload(this, file, 3));
        } else {
            DownloadService.startDownload(this, file, 3);
        }
    }

    /**
     * 全选方法
     * 
     * @param select 是否选中
     */
    public void selectAll(boolean select) {
        for (FileInfo pptFile : pptFiles) {
            pptFile.setSelect(select);
        }
        // Posted so the full refresh runs on a later turn of the main loop instead of inside the
        // current call.
        recyclerView.post(() -> adapter.notifyDataSetChanged());
    }

    public void setEditMode(boolean editMode) {
        adapter.setEditMode(editMode);
        selectAll(false);
        selectionHelper.setSelected(editMode);
    }

    /**
     * 点击删除按钮，如果存在所选项则弹出弹框
     */
    public void confirmDelete() {
        selectedFiles.clear();
        for (FileInfo pptFile : pptFiles) {
            if (pptFile.isSelect()) {
                selectedFiles.add(pptFile);
            }
        }

        // Nothing selected means no dialog and no effect.
        if (!selectedFiles.isEmpty()) {
            //删除弹框
            CommonDialog.Builder builder = new CommonDialog.Builder(this);
            builder.setTitle("您确定要删除吗？").setPositiveButton("确定", (dialog, which) -> {
                dialog.dismiss();
                showLoadDialog();
                // Removal, leaving edit mode and closing the loading dialog run in sequence on the
                // main thread.
                deleteFiles(selectedFiles);
                setEditMode(false);
                closeLoadDialog();
            }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
            builder.create().show();
        }
    }

    @Override
    protected void initData() {
        subject = getIntent().getStringExtra("subject");

        loadPptFiles();

        // This static key is also what onDestroy clears from EventBus.
        PermissionUtils.storagePermission = Manifest.permission.READ_EXTERNAL_STORAGE;
        permissionDisposable = PermissionUtils.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, () -> {
            // Reads currentFile, which onItemClicked sets before it shows the permission message.
            final File file = new File(currentFile.getFilePath());
            if (file.getName().endsWith("pdf")) {
                PdfActivity.start(mContext, currentFile.getFileName(), currentFile.getFilePath(), 0);
                return;
            }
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

        });
    }

    @Override
    protected void initViews() {
        setTitle(subject);
        recyclerView.addItemDecoration(new SpacingItemDecoration(this, "10"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // pptFiles is passed by reference, so changes made by the broadcast receiver and by
        // deletion show up once the adapter is notified.
        adapter = new LiveCacheAdapter(this, R.layout.mine_cahce_item_ppt, pptFiles);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);
        // Paired with the unregisterReceiver call in onDestroy.
        DownloadService.registerBroadcast(this, downloadReceiver);
        setupSelectionBar();
    }

    /**
     * 点击打开文件
     * 
     * @param item 要打开的文件
     */
    @Override
    public void onItemClicked(FileInfo item) {
        // Only items in state 4 react to a tap; the others are ignored.
        if (item.getState() == 4) {
            currentFile = item;
            PermissionUtils.showMessage(this, "需要写入权限!");
        }
    }

    @Override
    public void onDeleteRequested(FileInfo item) {
        // A state-0 item is switched to state 2 and stopped. Every item then gets its row rebound
        // with payload 1.
        if (item.getState() == 0) {
            item.setState(2);
            SxDownloader.instance().stop(item, 3);
        }
        int position = pptFiles.indexOf(item);
        adapter.notifyItemChanged(position, 1);
    }

    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            // Broadcasts with any other action are ignored.
            if (action.equals("sx.download.state")) {
                FileInfo info = (FileInfo) intent.getSerializableExtra("file_info");
                final String downloadUrl = info.getDownloadUrl();
                for (int i = 0; i < pptFiles.size(); i++) {
                    // Items are matched by download URL; only the first match is updated, and the
                    // loop then stops.
                    if (pptFiles.get(i).getDownloadUrl().equals(downloadUrl)) {
                        if (info.getFileSize() > 0) {
                            // Example: 512 of 2048 bytes gives 512 × 100.0 / 2048 = 25. The float
                            // math keeps a small fraction from truncating to 0 before the
                            // multiply.
                            int progress = (int) (info.getDownloadProgress() * 100.0F / info.getFileSize());
                            pptFiles.get(i).setProgress(progress);
                        } else {
                            // With no known size the percentage can't be derived, so the
                            // broadcast's own progress value is copied and no division by zero
                            // occurs.
                            pptFiles.get(i).setProgress(info.getProgress());
                        }
                        pptFiles.get(i).setFilePath(info.getFilePath());
                        pptFiles.get(i).setState(info.getState());
                        // Refreshes the whole list rather than only the changed row.
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().clearSubscribers(PermissionUtils.storagePermission);
        // The receiver is removed here so that broadcasts after destroy do not touch this page's
        // list or adapter.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        if (permissionDisposable != null) {
            permissionDisposable.dispose();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first leaves selection mode and finishes only otherwise. super is skipped, so
            // the default back handling does not also run.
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
