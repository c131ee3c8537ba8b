/*
 * Lists the cached lecture files for one subject and lets the user download, pause, open and
 * delete them. The list holds the FileInfo rows whose subject matches the intent extra and whose
 * classy is "kejian"; it is shown in a RecyclerView through PptCacheAdapter, whose item callbacks
 * come back to download, onPause and onOpen. Those callbacks drive a DownloadPPtService binder
 * obtained by binding the service. Progress comes back as "downloadPPt" broadcasts, which are
 * merged into the list by download URL. Opening a finished file runs in a permission callback
 * registered in initData, which reads the selectedFile set by onOpen.
 */
package sx.map.com.activity.mine;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.j256.ormlite.dao.Dao;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.adapter.PptCacheAdapter;
import sx.map.com.activity.exercise.PdfActivity;
import sx.map.com.base.BaseActivity;
import sx.map.com.db.DatabaseHelper;
import sx.map.com.db.bean.FileInfo;
import sx.map.com.service.DownloadPPtService;
import sx.map.com.utils.DownloadChecker;
import sx.map.com.utils.FileUtils;
import sx.map.com.utils.PermissionUtils;
import sx.map.com.utils.RxBus;
import sx.map.com.view.CommonDialog;
import sx.map.com.view.ToastUtils;

public class MyPPTCacheActivity extends BaseActivity implements PptCacheAdapter.PptItemListener {

    @BindView(R.id.rcv_ppt_cache)
    RecyclerView recyclerView;
    @BindView(R.id.course_dl_delete_ll)
    LinearLayout mDlDeleteLl;


    /**
     * Says whether the checkboxes and the bottom delete bar are showing; showDelete writes it, and
     * the title button and back key read it to decide which way to toggle.
     */
    private boolean inDeleteMode = false;
    private PptCacheAdapter adapter;


    /**
     * Null until onServiceConnected; deleteFiles skips the service while it is null, but download
     * and onPause call it directly.
     */
    private DownloadPPtService.PPtBinder binder;
    public boolean isCheckedAll = false;
    private CommonDialog dialog;
    private String subject;
    private Dao<FileInfo, Integer> dao;
    public TextView textView;
    private ImageButton cacheDeleteBtn;

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_my_ppt_cache;
    }

    @Override
    protected void initViews() {
        // subject is the intent extra read in initData.
        setTitle(subject);
        setupTitleBar();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter holds this same list instance, and loadFiles refills it in place, so a
        // notifyDataSetChanged is enough to show new rows.
        adapter = new PptCacheAdapter(this, R.layout.mine_cahce_item_ppt, files);
        adapter.setItemListener(this);
        recyclerView.setAdapter(adapter);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);
    }

    @Override
    protected void initData() {
        // Must be read before loadFiles, because the database query filters on it.
        subject = getIntent().getStringExtra("subject");
        bindDownloadService();
        registerDownloadReceiver();
        loadFiles();

        // The permission string goes into a static field of PermissionUtils; onDestroy uses that
        // same value as the RxBus key to unregister.
        PermissionUtils.permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        PermissionUtils.requestPermission(PermissionUtils.permission, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                // selectedFile is set in onOpen just before the permission tip, so this callback
                // opens whatever was tapped last.
                File file = new File(selectedFile.getFilePath());
                // A name ending in "pdf" opens in the in-app PdfActivity with orientation 0; any
                // other type goes to an external viewer chosen by MIME type.
                if (file.getName().endsWith("pdf")) {
                    Intent intent = new Intent(MyPPTCacheActivity.this, PdfActivity.class);
                    intent.putExtra("name", selectedFile.getFileName());
                    intent.putExtra("path", selectedFile.getFilePath());
                    intent.putExtra("orientation", 0);
                    startActivity(intent);
                } else {
                    try {
                        final Intent intent = new Intent("android.intent.action.VIEW");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // From API 23 the file is shared as a FileProvider content URI with a read
                        // grant, and the authority must match the provider declared for the app;
                        // older versions pass a plain file URI.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Uri contentUri = FileProvider.getUriForFile(MyPPTCacheActivity.this, "sx.map.com.fileProvider", file);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(contentUri, FileUtils.getMimeType(file.getName()));
                        } else {
                            intent.setDataAndType(Uri.fromFile(file), FileUtils.getMimeType(file.getName()));
                        }
                        startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.show(MyPPTCacheActivity.this, "程序未检测到可以打开此文件的" + FileUtils.getOpenerName(file.getName()) + "应用");
                    }
                }
            }
        });
    }

    @Override
    public void doBusiness() {

    }

    /**
     * Backing list shared with the adapter; replace its contents but never the reference.
     */
    private List<FileInfo> files = new ArrayList<>();

    /**
     * Clears first, so if the query throws SQLException the screen shows an empty list rather than
     * stale rows; it also caches the dao.
     */
    private void loadFiles() {
        files.clear();
        try {
            dao = DatabaseHelper.getInstance(this).getFileInfoDao();
            List<FileInfo> fileInfos = dao.queryBuilder().where().eq("subject", subject).and().eq("classy", "kejian").query();
            files.addAll(fileInfos);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示是否可删除
     *
     * @param delete
     */
    public void showDelete(boolean delete) {
        // Switches the bottom bar, the adapter's checkbox mode and the flag together, then redraws
        // every row so the checkboxes appear or disappear.
        mDlDeleteLl.setVisibility(delete ? View.VISIBLE : View.GONE);
        adapter.setDeleteMode(delete);
        adapter.notifyDataSetChanged();
        inDeleteMode = delete;
    }

    private void setupTitleBar() {
        textView = (TextView) titleBar.getRightCustomView().findViewById(R.id.tv_title_right);
        textView.setVisibility(View.GONE);
        cacheDeleteBtn = (ImageButton) titleBar.getRightCustomView().findViewById(R.id.img_cache_delete);
        cacheDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving delete mode also clears every select flag, so old ticks do not reappear
                // the next time delete mode is entered.
                if (!inDeleteMode) {
                    showDelete(true);
                    cacheDeleteBtn.setImageResource(R.mipmap.cancel_icon);
                    inDeleteMode = true;
                } else {
                    showDelete(false);
                    cacheDeleteBtn.setImageResource(R.mipmap.delete_cion);
                    showCheckedAll(false);
                    inDeleteMode = false;
                }
            }
        });
    }


    @OnClick({R.id.course_dl_all_tv, R.id.course_dl_delete_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.course_dl_all_tv:
                showCheckedAll(true);
                break;
            case R.id.course_dl_delete_tv:
                showDeleteDialog();
                // showDeleteDialog leaves delete mode only when something was selected, so the
                // icon is reset only in that case; with nothing selected the cancel icon stays.
                if (!inDeleteMode) {
                    cacheDeleteBtn.setImageResource(R.mipmap.delete_cion);
                }
                break;
        }
    }


    /**
     * Sets the select flag on every file and redraws; isCheckedAll just records the last value
     * passed.
     */
    public void showCheckedAll(boolean checked) {
        for (FileInfo file : files) {
            file.setSelect(checked);
        }
        adapter.notifyDataSetChanged();
        isCheckedAll = checked;
    }

    private List<FileInfo> selectedFiles = new ArrayList<>();

    /**
     * 删除
     */
    public void showDeleteDialog() {
        // Rebuilt from the select flags on each press; if no file is selected, no dialog is built
        // and delete mode stays as it was.
        selectedFiles.clear();
        for (FileInfo file : files) {
            if (file.isSelect()) {
                selectedFiles.add(file);
            }
        }
        if (!selectedFiles.isEmpty()) {
            CommonDialog.Builder builder = new CommonDialog.Builder(this);
            // The message carries the count, so three ticked files ask about 3 courses.
            builder.setMessage("是否删除选中的" + selectedFiles.size() + "个课程？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    showLoadDialog();
                    // The deletion runs synchronously on the UI thread between showing and closing
                    // the loading dialog.
                    deleteFiles(selectedFiles);
                    closeLoadDialog();

                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog = builder.create();
            // Delete mode is left before the dialog appears, so choosing cancel also returns to
            // the normal list.
            showDelete(false);
            textView.setVisibility(View.GONE);
            dialog.show();
        }
    }


    private List<FileInfo> pendingFiles = new ArrayList<>();

    /**
     * Hands each file to the service's deletePPt2; with no binder nothing is removed, but the list
     * is still reloaded from the database.
     */
    private void deleteFiles(List<FileInfo> files) {
        try {
            dao = DatabaseHelper.getInstance(this).getFileInfoDao();
            for (FileInfo file : files) {
                if (binder != null) {
                    binder.deletePPt2(file);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        reFreshData();
    }


    /**
     * Reloads from the database and redraws; it does nothing until initViews has created the
     * adapter.
     */
    public void reFreshData() {
        if (adapter != null) {
            loadFiles();
            adapter.notifyDataSetChanged();
        }

    }


    /**
     * Only stores the binder; the list comes from the database in initData, so nothing is
     * refreshed on connect.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (DownloadPPtService.PPtBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };


    private void bindDownloadService() {
        bindService(new Intent(this, DownloadPPtService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Broadcasts carry a deserialized copy, so entries are matched by download URL rather than by
     * reference; the first match wins, entries with a null URL never match, and -1 means not
     * listed.
     */
    private int indexOfFile(FileInfo fileInfo) {
        for (FileInfo file : files) {
            if (file.getDownloadUrl() != null && file.getDownloadUrl().equals(fileInfo.getDownloadUrl())) {
                return files.indexOf(file);
            }
        }
        return -1;
    }


    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Progress, state and size are copied onto the list's own object so the adapter sees
            // them; broadcasts for URLs not on this screen are ignored.
            FileInfo msgInfo = (FileInfo) intent.getSerializableExtra("fileInfo");
            int position = indexOfFile(msgInfo);
            if (position != -1) {
                files.get(position).setDownloadProgress(msgInfo.getDownloadProgress());
                files.get(position).setState(msgInfo.getState());
                files.get(position).setFileSize(msgInfo.getFileSize());
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Registered in initData and unregistered in onDestroy.
     */
    private void registerDownloadReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("downloadPPt");
        registerReceiver(downloadReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In delete mode, back only leaves delete mode and clears all selections; otherwise it
        // finishes, and either way super's handling of back is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (inDeleteMode) {
                showDelete(false);
                showCheckedAll(false);
                textView.setVisibility(View.GONE);
                cacheDeleteBtn.setImageResource(R.mipmap.delete_cion);
                inDeleteMode = false;
            } else {
                finish();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void download(FileInfo file) {
        // DownloadChecker.check chooses between restartPPt and a fresh startPPt2; a fresh start
        // resets progress to 0 first.
        if (DownloadChecker.check(file, this, binder)) {
            binder.restartPPt(file);
        } else {
            file.setDownloadProgress(0);
            binder.startPPt2(file);
        }
    }

    @Override
    public void onPause(FileInfo file) {
        // Only state 0 is switched to state 2 and stopped; in every case the row is redrawn with
        // payload 1, and a file not in the list gives position -1.
        if (file.getState() == 0) {
            file.setState(2);
            binder.stopPPt2(file);
        }
        int p = files.indexOf(file);
        adapter.notifyItemChanged(p, 1);
    }

    private FileInfo selectedFile;

    @Override
    public void onOpen(FileInfo file) {
        // Only state 4 opens; the file is remembered here and opened later in the onGranted
        // callback set up in initData.
        if (file.getState() == 4) {
            selectedFile = file;
            PermissionUtils.showPermissionTip(this, "需要写入权限!");
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the progress receiver, unbinds the service and drops the RxBus subscription
        // keyed by the permission string set in initData.
        super.onDestroy();
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        RxBus.getDefault().unregister(PermissionUtils.permission);
    }
}
