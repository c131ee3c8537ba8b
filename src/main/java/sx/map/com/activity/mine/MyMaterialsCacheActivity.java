/*
 * Shows the cached study materials of one subject and lets the user open, download, pause or
 * batch-delete them. The list comes from local FileInfo rows whose classy is "materials".
 * Downloads run in a bound DownloadPPtService. Progress arrives as "downloadPPt" broadcasts, is
 * matched to list rows by download URL and is copied into fileList, which the adapter renders. A
 * delete mode, entered from the title-bar button and left by that button, by Back or by opening
 * the dialog, shows checkboxes and a delete bar. Confirmed deletions go to the service binder, and
 * the list is then reloaded from the database.
 */
package sx.map.com.activity.mine;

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
import android.text.TextUtils;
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
import sx.map.com.adapter.MaterialsAdapter;
import sx.map.com.activity.exercise.PdfActivity;
import sx.map.com.base.BaseActivity;
import sx.map.com.bean.ETextBooksBean;
import sx.map.com.db.DatabaseHelper;
import sx.map.com.db.bean.FileInfo;
import sx.map.com.listener.ExamItemClickListener;
import sx.map.com.service.DownloadPPtService;
import sx.map.com.utils.DownloadChecker;
import sx.map.com.utils.FileUtils;
import sx.map.com.utils.PermissionUtils;
import sx.map.com.utils.RxBus;
import sx.map.com.view.CommonDialog;
import sx.map.com.view.ToastUtils;

/**
 * The activity is both the adapter's callback and its item listener, so the adapter calls back
 * here for item layouts, view types, download, pause and open.
 */
public class MyMaterialsCacheActivity extends BaseActivity implements MaterialsAdapter.AdapterCallback, ExamItemClickListener<FileInfo> {

    @BindView(R.id.rcv_learn_materials_detail)
    RecyclerView recyclerView;//资料列表


    private ETextBooksBean textBooksBean;
    private String subject;//课程名称
    private MaterialsAdapter adapter;
    @BindView(R.id.course_dl_delete_ll)
    LinearLayout mDlDeleteLl;

    /**
     * The list handed to the adapter; loadFileList clears and refills this same instance rather
     * than assigning a new one.
     */
    private List<FileInfo> fileList = new ArrayList<>();
    private ImageButton deleteButton;
    /**
     * True while checkboxes and the delete bar are shown; the title-bar button and Back read it to
     * choose between leaving delete mode and their normal action.
     */
    private boolean deleteMode = false;
    public boolean isCheckedAll = false;
    private List<FileInfo> downloadingList = new ArrayList<>();

    private Dao<FileInfo, Integer> fileDao;


    /**
     * Null until onServiceConnected runs, because binding completes asynchronously after
     * bindDownloadService.
     */
    private DownloadPPtService.PPtBinder downloadBinder;

    /**
     * Read by the permission callback set up in initData, which opens nothing while this is null.
     */
    private FileInfo currentFileInfo;

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_cache_materials_detail;
    }

    @Override
    protected void initViews() {
        setTitle(subject);
        initTitleBar();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new MaterialsAdapter(this, fileList, this, this);
        recyclerView.setAdapter(adapter);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);
    }

    @Override
    public void doBusiness() {

    }

    @Override
    protected void initData() {
        // Must be read before loadFileList, whose query filters on subject.
        subject = getIntent().getStringExtra("subject");
        bindDownloadService();
        registerDownloadReceiver();
        loadFileList();
        // Kept in the static field so onDestroy can unregister the same key from RxBus.
        PermissionUtils.permission = "android.permission.READ_EXTERNAL_STORAGE";
        PermissionUtils.request(PermissionUtils.permission, new PermissionUtils.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                if (currentFileInfo == null) {
                    return;
                }
                File file = new File(currentFileInfo.getFilePath());
                // PDFs open in the in-app PdfActivity; any other type goes to an external viewer
                // through ACTION_VIEW.
                if (file.getName().endsWith("pdf")) {
                    Intent intentPdf = new Intent(MyMaterialsCacheActivity.this, PdfActivity.class);
                    intentPdf.putExtra("name", currentFileInfo.getFileName());
                    intentPdf.putExtra("path", currentFileInfo.getFilePath());
                    intentPdf.putExtra("orientation", 0);
                    startActivity(intentPdf);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri data = Uri.fromFile(file);
                        intent.setDataAndType(data, FileUtils.getMimeType(file.getName()));
                        startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.show(MyMaterialsCacheActivity.this, "程序未检测到可以打开此文件的" + FileUtils.getFileTypeName(file.getName()) +
                                "应用");
                    }
                }
            }
        });
    }

    /**
     * Rebuilds fileList in two passes over one query result, so entries without an exam term come
     * first and entries with one follow, each group keeping query order. For example, rows
     * [A(term), B(no term), C(term)] become [B, A, C]. getItemViewType uses the same split, so the
     * first group gets the big item layout. On SQLException the list stays empty.
     */
    private void loadFileList() {
        fileList.clear();
        try {
            fileDao = DatabaseHelper.getInstance(this).getFileInfoDao();
            List<FileInfo> list = fileDao.queryBuilder().where().eq("subject", subject).and().eq("classy", "materials").query();
            for (FileInfo fileInfo : list) {
                if (TextUtils.isEmpty(fileInfo.getExamTerm())) {
                    fileList.add(fileInfo);
                }
            }
            for (FileInfo fileInfo : list) {
                if (!TextUtils.isEmpty(fileInfo.getExamTerm())) {
                    fileList.add(fileInfo);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //显示删除按钮
    public void showDelete(boolean isShow) {
        // Switches the delete bar and the adapter's checkbox state together and records
        // deleteMode, so both stay in step.
        mDlDeleteLl.setVisibility(isShow ? View.VISIBLE : View.GONE);
        adapter.setDeleteState(isShow);
        adapter.notifyDataSetChanged();
        deleteMode = isShow;
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // Keeps the binder for the download, restart, pause and delete calls below.
            downloadBinder = (DownloadPPtService.PPtBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            FileInfo fileInfo = (FileInfo) intent.getSerializableExtra("fileInfo");
            // Rows are matched by download URL rather than by object identity. Progress, state and
            // size are copied onto the list entry that the adapter actually shows.
            int index = findPosition(fileInfo);
            // Broadcasts for files outside this subject's list give -1 and are ignored.
            if (index != -1) {
                fileList.get(index).setDownloadProgress(fileInfo.getDownloadProgress());
                fileList.get(index).setState(fileInfo.getState());
                fileList.get(index).setFileSize(fileInfo.getFileSize());
                adapter.notifyDataSetChanged();
            }
        }
    };

    private void initTitleBar() {
        // The text view on the title bar's right stays hidden; the image button next to it toggles
        // delete mode.
        textView = (TextView) titleBar.getRightCustomView().findViewById(R.id.tv_title_right);
        //选择删除
        textView.setVisibility(View.GONE);
        deleteButton = (ImageButton) titleBar.getRightCustomView().findViewById(R.id.img_cache_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!deleteMode) {
                    showDelete(true);
                    deleteButton.setImageResource(R.mipmap.cancel_icon);
                    deleteMode = true;
                } else {
                    showDelete(false);
                    deleteButton.setImageResource(R.mipmap.delete_cion);
                    showCheckedAll(false);
                    deleteMode = false;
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
                break;
        }
    }

    //根据isCheckedAll的状态 显示界面的CheckBox状态
    public void showCheckedAll(boolean isCheckedAll) {
        for (FileInfo fileInfo : fileList) {
            fileInfo.setSelect(isCheckedAll);
        }
        adapter.notifyDataSetChanged();
        this.isCheckedAll = isCheckedAll;
    }

    private CommonDialog deleteDialog;
    /**
     * Refilled on each showDeleteDialog and read later when the user confirms.
     */
    private List<FileInfo> selectedFiles = new ArrayList<>();

    /**
     * With nothing checked it returns and stays in delete mode. Otherwise it leaves delete mode
     * before showing the dialog, so after Cancel the checkboxes are hidden while the select flags
     * stay set.
     */
    public void showDeleteDialog() {
        selectedFiles.clear();
        for (FileInfo fileInfo : fileList) {
            if (fileInfo.isSelect()) {
                selectedFiles.add(fileInfo);
            }
        }
        if (selectedFiles.isEmpty()) {
            return;
        }
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        // The count is that of the checked rows; for example, 3 checked files give
        // "是否删除选中的3个学习资料？".
        builder.setMessage("是否删除选中的" + selectedFiles.size() + "个学习资料？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // deleteFiles runs to completion on this thread before closeLoadDialog is
                        // called.
                        showLoadDialog();
                        deleteFiles(selectedFiles);
                        closeLoadDialog();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        deleteDialog = builder.create();
        showDelete(false);
        deleteButton.setImageResource(R.mipmap.delete_cion);
        textView.setVisibility(View.GONE);
        deleteDialog.show();
    }

    //批量删除
    private void deleteFiles(List<FileInfo> fileInfos) {
        try {
            fileDao = DatabaseHelper.getInstance(this).getFileInfoDao();
            for (FileInfo fileInfo : fileInfos) {
                if (downloadBinder != null) {
                    downloadBinder.deletePPt2(fileInfo);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        reFreshData();
    }

    //批量删除完成的时候刷新列表
    public void reFreshData() {
        // adapter is null until initViews has run, and the reload is skipped before then.
        if (adapter != null) {
            loadFileList();
            adapter.notifyDataSetChanged();
            if (fileList.isEmpty()) {
            }
        }
    }

    private void bindDownloadService() {
        Intent intent = new Intent(this, DownloadPPtService.class);
        // BIND_AUTO_CREATE creates the service if needed; the binder arrives later through
        // serviceConnection.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Linear search by downloadUrl equality, in which entries with a null URL never match. It
     * returns the index of the first match, or -1 when there is none.
     */
    private int findPosition(FileInfo fileInfo) {
        for (FileInfo fi : fileList) {
            if (fi.getDownloadUrl() != null && fi.getDownloadUrl().equals(fileInfo.getDownloadUrl())) {
                return fileList.indexOf(fi);
            }
        }
        return -1;
    }

    private void registerDownloadReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with this action reach downloadReceiver.
        intentFilter.addAction("downloadPPt");
        registerReceiver(downloadReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public TextView textView;

    /**
     * In delete mode, Back leaves delete mode and clears the selections instead of closing the
     * screen. Otherwise Back finishes the activity. Back returns false either way, and other keys
     * go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKeyDown = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (deleteMode) {
                showDelete(false);
                showCheckedAll(false);
                textView.setVisibility(View.GONE);
                deleteButton.setImageResource(R.mipmap.delete_cion);
                deleteMode = false;
            } else {
                finish();
            }

        } else {
            isKeyDown = super.onKeyDown(keyCode, event);
        }
        return isKeyDown;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the receiver registration and service binding made in initData.
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        RxBus.getInstance().unregister(PermissionUtils.permission);
    }

    @Override
    public int getLayoutId(int viewType) {

        // View type 0 (no exam term) uses the big item layout and type 1 the small one, matching
        // getItemViewType below.
        return viewType == 0 ? R.layout.mine_item_learn_material_big_cache : R.layout.mine_item_learn_material_small_cache;
    }

    @Override
    public int getItemViewType(int position, FileInfo fileInfo) {
        return TextUtils.isEmpty(fileInfo.getExamTerm()) ? 0 : 1;
    }

    @Override
    public void download(FileInfo fileInfo) {
        // When DownloadChecker reports the file as downloaded, the service restarts it. Otherwise
        // progress is reset to 0 and a new download starts.
        if (DownloadChecker.isDownloaded(fileInfo, this, downloadBinder)) {
            downloadBinder.restartPPt(fileInfo);
        } else {
            fileInfo.setDownloadProgress(0);
            downloadBinder.startPPt2(fileInfo);
        }
    }

    @Override
    public void onPause(FileInfo fileInfo) {
        // Only state 0 is handled here: it becomes 2 and the service is told to stop. Any other
        // state only redraws the row.
        if (fileInfo.getState() == 0) {
            fileInfo.setState(2);
            downloadBinder.stopPPt2(fileInfo);
        }
        int index = fileList.indexOf(fileInfo);
        // Passes payload 1 so the adapter rebinds just this row with that payload.
        adapter.notifyItemChanged(index, 1);
    }

    @Override
    public void onOpen(FileInfo fileInfo) {
        File file = new File(fileInfo.getFilePath());
        // Empty names and non-PDF files go to an external app; only names ending in "pdf" open in
        // PdfActivity.
        if (file.getName().equals("") || !file.getName().endsWith("pdf")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // From Android M on, the file is shared as a content URI from the
                // "sx.map.com.fileProvider" authority with a read grant; earlier versions pass a
                // file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Uri data = FileProvider.getUriForFile(this, "sx.map.com.fileProvider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(data, FileUtils.getMimeType(file.getName()));
                } else {
                    Uri data = Uri.fromFile(file);
                    intent.setDataAndType(data, FileUtils.getMimeType(file.getName()));
                }
                startActivity(intent);
            } catch (Exception e) {
                ToastUtils.show(this, "程序未检测到可以打开此文件的" + FileUtils.getFileTypeName(file.getName()) +
                        "应用");
            }
        } else {
            Intent intentPdf = new Intent(this, PdfActivity.class);
            intentPdf.putExtra("name", fileInfo.getFileName());
            intentPdf.putExtra("path", fileInfo.getFilePath());
            intentPdf.putExtra("orientation", 0);
            startActivity(intentPdf);
        }
    }
}
