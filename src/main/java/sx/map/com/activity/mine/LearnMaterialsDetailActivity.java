/*
 * Shows one course's materials and downloads them. initData reads the course and profession ids
 * from the intent, registers a write-permission callback that runs startDownload, fetches the
 * course data, binds DownloadPPtService and listens for "downloadPPt" broadcasts. The textbook
 * (type 1) and each pre-exam file (type 2) become MaterialBean rows; their saved state and
 * progress are restored from the FileInfo table before the list is shown. A download tap records
 * the item, fetches a private OSS URL and leads to startDownload, which passes a FileInfo to the
 * service binder. Broadcasts then update each matching row's state, percent and local path.
 */
package sx.map.com.activity.mine;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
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
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.adapter.MaterialAdapter;
import sx.map.com.activity.exercise.PdfActivity;
import sx.map.com.base.BaseActivity;
import sx.map.com.bean.DatumCourseBean;
import sx.map.com.bean.JhBean;
import sx.map.com.bean.MaterialBean;
import sx.map.com.callback.ExamItemClickListener;
import sx.map.com.db.DatabaseHelper;
import sx.map.com.net.ApiCallback;
import sx.map.com.net.ApiClient;
import sx.map.com.db.bean.FileInfo;
import sx.map.com.service.DownloadPPtService;
import sx.map.com.utils.DownloadChecker;
import sx.map.com.utils.FileUtils;
import sx.map.com.utils.JsonUtils;
import sx.map.com.utils.PermissionUtils;
import sx.map.com.utils.RxBus;
import sx.map.com.view.ToastUtils;

/**
 * Description: 学习资料资料
 */
public class LearnMaterialsDetailActivity extends BaseActivity implements View.OnClickListener, MaterialAdapter.MultiTypeDelegate, ExamItemClickListener<MaterialBean> {

    @BindView(R.id.rcv_learn_materials_detail)
    RecyclerView recyclerView;

    /**
     * Rows shown in the list: the textbook first, when present, then the pre-exam files in
     * response order.
     */
    private List<MaterialBean> materialList = new ArrayList<>();
    MaterialAdapter materialAdapter;
    private String courseId;
    private String professionId;
    private String subject;
    private String imageUrl;
    private DatumCourseBean courseBean;

    /**
     * fileUrl, materialName and currentMaterial are set in download and describe only the last
     * tapped item. A second tap replaces them before startDownload reads them.
     */
    private String fileUrl;
    /**
     * Assigned in onServiceConnected; stays null until the service has bound, yet startDownload
     * and onPause call through it.
     */
    private DownloadPPtService.PPtBinder downloadBinder;
    private String materialName;
    private MaterialBean currentMaterial;
    private String privateFileUrl;

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_learn_materials_detail;
    }

    @Override
    public void doBusiness() {

    }

    @Override
    protected void initData() {
        courseId = getIntent().getStringExtra("courseId");
        subject = getIntent().getStringExtra("subject");
        imageUrl = getIntent().getStringExtra("imageUrl");
        professionId = getIntent().getStringExtra("professionId");
        setTitle(subject);
        // 申请写入权限
        PermissionUtils.permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        PermissionUtils.requestPermission(PermissionUtils.permission, new PermissionUtils.PermissionCallback() {

            @Override
            public void onGranted() {
                startDownload();
            }
        });
        loadCourseData();
        Intent service = new Intent(LearnMaterialsDetailActivity.this, DownloadPPtService.class);
        bindService(service, serviceConnection, BIND_AUTO_CREATE);
        registerDownloadReceiver();
    }

    @Override
    public int getLayoutId(int viewType) {
        // View type 0 uses the big layout; any other value uses the small one.
        return viewType == 0 ? R.layout.mine_item_learn_material_big : R.layout.mine_item_learn_material_small;
    }

    @Override
    public int getItemViewType(int status, MaterialBean materialBean) {
        // Textbook rows (type 1) map to view type 0; every other type maps to 1.
        return materialBean.type == 1 ? 0 : 1;
    }

    /**
     * 加载课程资料
     */
    private void loadCourseData() {
        // Sends courseId and professionId. On success it builds the rows, restores their download
        // state and only then creates the adapter, so materialAdapter is null until this response
        // arrives. Failures are ignored.
        HashMap mParams = new HashMap();
        mParams.put("courseId", courseId);
        mParams.put("professionId", professionId);
        ApiClient.post(this, "sapp/sapp-api/study/getStudyDatumByCourse", mParams, new ApiCallback(this) {
            @Override
            protected void onFailure(JhBean bean) {

            }

            @Override
            public void onSuccess(JhBean bean) {
                Gson gson = new Gson();
                courseBean = gson.fromJson(bean.getData(), DatumCourseBean.class);
                MaterialBean currentBean = new MaterialBean();
                currentBean.type = 1;
                currentBean.courseImg = courseBean.courseImg;
                currentBean.downloadUrl = courseBean.downloadUrl;
                currentBean.Name = courseBean.ebookName;
                currentBean.press = courseBean.press;
                currentBean.version = courseBean.version;
                currentBean.subjectName = courseBean.courseName;
                // The textbook row is added only when it has a download URL; pre-exam rows are
                // always added.
                if (!TextUtils.isEmpty(courseBean.downloadUrl)) {
                    materialList.add(currentBean);
                }
                for (DatumCourseBean.PreExamMaterialListBean preExamMaterialListBean : courseBean.preExamMaterialList) {
                    MaterialBean materialBean = new MaterialBean();
                    materialBean.examTerm = preExamMaterialListBean.examTerm;
                    materialBean.subjectName = preExamMaterialListBean.courseName;
                    materialBean.Name = preExamMaterialListBean.fileName;
                    materialBean.downloadUrl = preExamMaterialListBean.downloadUrl;
                    materialBean.courseImg = courseBean.courseImg;
                    materialBean.type = 2;
                    materialList.add(materialBean);
                }
                restoreDownloadStates();
                setupRecyclerView();
            }
        });
    }

    /**
     * 从数据库恢复下载项目的状态
     */
    private void restoreDownloadStates() {
        try {
            Dao<FileInfo, Integer> fileDao = DatabaseHelper.getInstance(this).getFileDao();
            for (MaterialBean bean : materialList) {
                if (TextUtils.isEmpty(bean.downloadUrl)) {
                    continue;
                }
                List<FileInfo> fileInfoList = fileDao.queryBuilder()
                        .where().eq("downloadUrl", bean.downloadUrl)
                        .query();
                if (fileInfoList == null || fileInfoList.isEmpty()) {
                    continue;
                }
                int status = fileInfoList.get(0).getState();
                int progress = fileInfoList.get(0).getDownloadProgress();
                int totalSize = fileInfoList.get(0).getFileSize();
                bean.state = status;
                bean.progress = totalSize == 0 ? 0 : (int) (progress * 100L / totalSize);
                bean.localPath = fileInfoList.get(0).getFilePath();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取OSS的私有下载url
     */

    private void fetchPrivateFileUrl() {
        // Sends fileUrl as a one-element array under filePaths. The reply maps each requested path
        // to its private URL, and the value for fileUrl is stored for startDownload to save as the
        // decode URL.
        List<String> urls = new ArrayList<>();
        urls.add(fileUrl);
        String[] urlArray = urls.toArray(new String[0]);
        HashMap<String, Object> params = new HashMap<>();
        params.put("filePaths", urlArray);
        ApiClient.post(this, "file/feign/file/getOssPrivateBucketFilesUrl", params, new ApiCallback(this, false) {
            @Override
            protected void onFailure(JhBean bean) {

            }

            @Override
            public void onSuccess(JhBean bean) {
                Map<String, String> retMap = JsonUtils.parseStringMap(bean.getData());
                privateFileUrl = retMap.get(fileUrl);
                // Reached only after privateFileUrl has been stored.
                showWritePermissionToast();
            }
        });
    }

    private void showWritePermissionToast() {
        PermissionUtils.showPermissionTip(this, "需要写入权限");
    }

    /**
     * 开始下载
     */
    private void startDownload() {
        if (!TextUtils.isEmpty(fileUrl)) {
            if (!FileUtils.isFileUrl(fileUrl)) {
                Uri uri = Uri.parse(fileUrl); //指定网址
                Intent intent = new Intent(Intent.ACTION_VIEW, uri); //指定Action
                startActivity(intent);//启动浏览器
                return;
            }
            FileInfo fileInfo = new FileInfo();
            fileInfo.setFileName(materialName);
            int len = fileUrl.split("/").length;
            String shortPath = fileUrl.split("/")[len - 1];
            fileInfo.setFilePath(getFilesDir() + "/pdf/" + shortPath);
            fileInfo.setShortPath(shortPath);
            fileInfo.setDownloadUrl(fileUrl);
            fileInfo.setDownloadDecodeUrl(privateFileUrl);
            fileInfo.setState(1);
            fileInfo.setClassy("materials");


            // Textbooks record the version as press/version plus the ebook name; pre-exam files
            // record the exam term instead.
            if (currentMaterial.type == 1) {
                fileInfo.setSubject(subject);
                fileInfo.setSubjectImageUrl(currentMaterial.courseImg);
                fileInfo.setVersion(currentMaterial.press + "/" + currentMaterial.version);
                fileInfo.setEbookName(currentMaterial.Name);
            } else {
                fileInfo.setExamTerm(currentMaterial.examTerm);
                fileInfo.setSubject(subject);
                fileInfo.setSubjectImageUrl(currentMaterial.courseImg);
                fileInfo.setDownloadUrl(currentMaterial.downloadUrl);
            }
            // A file DownloadChecker reports as downloaded is handed to restartPPt. Any other file
            // has its progress reset to 0 and goes to startPPt2.
            if (DownloadChecker.isDownloaded(fileInfo, this, downloadBinder)) {
                downloadBinder.restartPPt(fileInfo);
            } else {
                fileInfo.setDownloadProgress(0);
                downloadBinder.startPPt2(fileInfo);
            }
            // 刷新列表
            materialAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {

    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        materialAdapter = new MaterialAdapter(this, materialList, this, this);
        recyclerView.setAdapter(materialAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);
    }

    @Override
    public void showFreezeDialog() {

    }

    /**
     * 点击下载
     */
    @Override
    public void download(MaterialBean item) {
        // Keeps the tapped item for startDownload, which runs later from the permission callback.
        // The row is shown in state 1 once the URL has been checked.
        currentMaterial = item;
        this.fileUrl = item.downloadUrl;
        materialName = item.Name;
        if (TextUtils.isEmpty(fileUrl)) {
            showToast("下载数据异常");
            return;
        }
        item.state = 1;
        materialAdapter.notifyDataSetChanged();
        fetchPrivateFileUrl();
    }

    @Override
    public void onPause(MaterialBean item) {
        // Only the download URL is filled in, so that URL is all the service receives to tell
        // which download to stop.
        FileInfo fileInfo = new FileInfo();
        fileInfo.setDownloadUrl(item.downloadUrl);
        downloadBinder.stopPPt2(fileInfo);
    }

    @Override
    public void onOpen(MaterialBean item) {
        File file = new File(item.localPath);
        if (!file.getName().equals("") && file.getName().endsWith("pdf")) {//碰到指定文件格式进入app内部进行阅读
            Intent intent = new Intent(this, PdfActivity.class);
            intent.putExtra("name", item.Name);
            intent.putExtra("path", item.localPath);
            intent.putExtra("orientation", 0);
            startActivity(intent);
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    uri = FileProvider.getUriForFile(this, "sx.map.com.fileProvider", file);
                    //给目标应用一个临时授权
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(file);
                }
                intent.setDataAndType(uri, FileUtils.getMimeType(file.getName()));
                startActivity(intent);
            } catch (Exception e) {
                ToastUtils.show(this, "程序未检测到可以打开此文件的" + FileUtils.getFileTypeName(file.getName()) + "应用");
            }
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Kept so startDownload and onPause can drive the service directly.
            downloadBinder = (DownloadPPtService.PPtBinder) iBinder;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    /**
     * 注册下载监听
     */
    private void registerDownloadReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("downloadPPt");
        registerReceiver(downloadReceiver, intentFilter);
    }

    /**
     * Finds rows whose download URL equals the broadcast FileInfo's URL and copies its state, path
     * and percent. For example, progress 512 of size 2048 gives 51200/2048 = 25, and a size of
     * zero gives 0. Rows without a URL, and broadcasts whose FileInfo has none, are skipped.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            FileInfo fileInfo = (FileInfo) intent.getSerializableExtra("fileInfo");
            if (!materialList.isEmpty()) {
                for (MaterialBean bean : materialList) {
                    if (TextUtils.isEmpty(bean.downloadUrl) || TextUtils.isEmpty(fileInfo.getDownloadUrl())) {
                        continue;
                    }
                    if (bean.downloadUrl.equals(fileInfo.getDownloadUrl())) {
                        bean.state = fileInfo.getState();
                        long fileSize = fileInfo.getFileSize();
                        long progress = fileInfo.getDownloadProgress() * 100L;
                        bean.progress = (int) (fileSize == 0L ? 0L : progress / fileSize);
                        bean.localPath = fileInfo.getFilePath();
                    }
                    materialAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Removes the RxBus permission entry, unregisters the receiver and unbinds the service set up
     * in initData, then calls the superclass.
     */
    @Override
    protected void onDestroy() {
        RxBus.getInstance().remove(PermissionUtils.permission);
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        super.onDestroy();
    }
}
