/*
 * Shows a course's study materials and drives their download, progress display and opening.
 * initData reads courseId and professionId from the arguments, requests the material list, binds
 * DownloadPPtService and registers a receiver for download broadcasts. A successful response
 * becomes MaterialBean rows: an optional ebook row followed by one row per pre-exam material.
 * Saved download state for those rows is read from the FileInfo table before the list adapter is
 * built. A download runs as a chain: download records the chosen row, fetchDecodedUrl asks the
 * server for a decoded URL, the storage permission is requested, and the permission callback
 * subscribed in initData calls openMaterial to start or restart the job.
 */
package sx.map.com.fragment.mine;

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
import android.os.Bundle;
import android.os.IBinder;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import sx.map.com.ui.study.exercises.activity.PdfActivity;
import sx.map.com.adapter.LearnMaterialAdapter;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.bean.DatumCourseBean;
import sx.map.com.bean.JhBean;
import sx.map.com.bean.MaterialBean;
import sx.map.com.db.DatabaseHelper;
import sx.map.com.db.bean.FileInfo;
import sx.map.com.net.ApiCallback;
import sx.map.com.net.ApiClient;
import sx.map.com.listener.ExamItemClickListener;
import sx.map.com.service.DownloadPPtService;
import sx.map.com.utils.PermissionUtils;
import sx.map.com.utils.RxBus;
import sx.map.com.utils.SpUtils;
import sx.map.com.utils.DownloadChecker;
import sx.map.com.utils.FileUtils;
import sx.map.com.utils.JsonUtils;
import sx.map.com.view.CommonDialog;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.ToastUtils;

public class MyCourseDetailLearnFragment extends BaseFragment
        implements View.OnClickListener, LearnMaterialAdapter.OnMaterialActionListener, ExamItemClickListener<MaterialBean> {

    @BindView(R.id.rcv_learn_materials_detail)
    RecyclerView recyclerView;

    @BindView(R.id.no_data_view)//暂无数据
            CommonNoDataView no_data_view;

    private List<MaterialBean> materials = new ArrayList<>();
    LearnMaterialAdapter adapter;

    private String courseId = "";
    private String professionId = "";

    /**
     * Null until onServiceConnected runs; it then holds the binder that the bound service returns.
     */
    private DownloadPPtService.PPtBinder downloadService;
    /**
     * These four fields carry one download request across the asynchronous chain. download sets
     * the first three, a successful fetchDecodedUrl sets decodedUrl, and openMaterial later reads
     * all of them from the permission callback.
     */
    private MaterialBean currentMaterial;
    private String downloadUrl;
    private String fileName;
    private String decodedUrl;

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_learn_materials;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // Both ids are sent unchanged as request parameters by loadMaterials.
        courseId = bundle.getString("courseId");
        professionId = bundle.getString("professionId");
        PermissionUtils.permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // The subscription is keyed by the permission name and is removed in onDestroy with the
        // same key. On grant it starts work on whatever row download last recorded.
        PermissionUtils.subscribe(PermissionUtils.permission, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                openMaterial();

            }
        });

        // This is the default empty-state content, and onFailure replaces it.
        no_data_view.initData(R.mipmap.practice_record_empty_bg, getString(R.string.my_course_detail_learn_no_data_tip));

        loadMaterials();

        // Both registrations are undone in onDestroy.
        bindDownloadService();
        registerDownloadReceiver();
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadService = (DownloadPPtService.PPtBinder) service;
        }
    };

    private void bindDownloadService() {
        Intent intent = new Intent(getActivity(), DownloadPPtService.class);
        getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void registerDownloadReceiver() {
        IntentFilter filter = new IntentFilter();
        // Only intents with this action reach downloadReceiver.
        filter.addAction("downloadPPt");
        getActivity().registerReceiver(downloadReceiver, filter);
    }

    private DatumCourseBean courseBean;

    private void loadMaterials() {

        Map<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("professionId", professionId);
        ApiClient.request(getContext(), "sapp/sapp-api/study/getStudyDatumByCourse", params, new ApiCallback(getActivity()) {
            @Override
            protected void onFailure(JhBean bean) {
                materials.clear();
                // An empty code shows the no-network image with the server's text. Any other
                // failure code shows the ordinary empty tip.
                if (TextUtils.isEmpty(bean.getCode()))
                    no_data_view.initData(R.mipmap.img_no_net, bean.getText());
                else
                    no_data_view.initData(R.mipmap.practice_record_empty_bg, getString(R.string.my_course_detail_practice_no_data_tip));
            }

            @Override
            public void onSuccess(JhBean bean) {
                courseBean = new Gson().fromJson(bean.getData(), DatumCourseBean.class);
                MaterialBean courseBeanTmp = new MaterialBean();
                // Type 1 marks the ebook row, which getItemViewType maps to view type 0 and so to
                // the big layout.
                courseBeanTmp.type = 1;
                courseBeanTmp.courseImg = courseBean.courseImg;
                courseBeanTmp.downloadUrl = courseBean.downloadUrl;
                courseBeanTmp.Name = courseBean.ebookName;
                courseBeanTmp.press = courseBean.press;
                courseBeanTmp.version = courseBean.version;
                courseBeanTmp.subjectName = courseBean.courseName;
                courseBeanTmp.isFreeze = courseBean.isFreeze();
                // The ebook row is kept only when the image, the download URL and the course name
                // are all non-empty.
                if (!TextUtils.isEmpty(courseBean.courseImg) && !TextUtils.isEmpty(courseBean.downloadUrl) && !TextUtils.isEmpty(courseBean.courseName))
                    materials.add(courseBeanTmp);

                // Each pre-exam entry becomes a type 2 row with no emptiness check, borrowing the
                // course image and the freeze flag from the parent.
                for (DatumCourseBean.PreExamMaterialListBean item : courseBean.preExamMaterialList) {
                    MaterialBean materialBean = new MaterialBean();
                    materialBean.examTerm = item.examTerm;
                    materialBean.subjectName = item.courseName;
                    materialBean.Name = item.fileName;
                    materialBean.downloadUrl = item.downloadUrl;
                    materialBean.courseImg = courseBean.courseImg;
                    materialBean.type = 2;
                    materialBean.isFreeze = courseBean.isFreeze();
                    materials.add(materialBean);
                }
                // State is filled before the adapter is built, so the first render already shows
                // saved progress and paths.
                fillDownloadState();
                setupRecyclerView();
            }

            @Override
            protected void onFinish() {
                // This runs after both success and failure. The empty view shows exactly when no
                // row was added. The adapter exists only once a success has built it.
                if (adapter != null) adapter.notifyDataSetChanged();
                if (no_data_view != null)
                    no_data_view.setVisibility(materials.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The fragment is passed for both trailing parameters, along with the same materials list
        // that fillDownloadState and the receiver edit.
        adapter = new LearnMaterialAdapter(getActivity(), materials, this, this);
        recyclerView.setAdapter(adapter);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public int getLayoutId(int type) {
        // View type 0 takes the big item layout, and any other type takes the small one.
        return type == 0 ? R.layout.mine_item_learn_material_big : R.layout.mine_item_learn_material_small;
    }

    @Override
    public int getItemViewType(int position, MaterialBean materialBean) {
        // Maps row type to view type: 1 gives 0, while 2 or any other value gives 1.
        return materialBean.type == 1 ? 0 : 1;
    }

    private void fillDownloadState() {

        try {
            Dao<FileInfo, Integer> fileDao = DatabaseHelper.getInstance(getActivity()).getFileInfoDao();
            for (MaterialBean materialBean : materials) {
                // Each row looks up its FileInfo record by downloadUrl. Rows without a record keep
                // their defaults, and only the first match is used.
                List<FileInfo> fileInfos = fileDao.queryBuilder()
                        .where().eq("downloadUrl", materialBean.downloadUrl).query();
                if (fileInfos == null || fileInfos.isEmpty()) continue;
                int state = fileInfos.get(0).getState();
                int progress = fileInfos.get(0).getDownloadProgress();
                int total = fileInfos.get(0).getFileSize();
                materialBean.state = state;
                // Percent done uses long arithmetic, so progress times 100 cannot overflow int.
                // For example, 512 of 2048 gives 25, and a zero size gives 0 instead of dividing
                // by zero.
                materialBean.progress = total == 0 ? 0 : (int) (progress * 100L / total);
                materialBean.localPath = fileInfos.get(0).getFilePath();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void download(MaterialBean materialBean) {
        // The fields are recorded before the URL check so that openMaterial can read them after
        // the asynchronous steps.
        currentMaterial = materialBean;
        downloadUrl = materialBean.downloadUrl;
        fileName = materialBean.Name;
        if (TextUtils.isEmpty(downloadUrl)) {
            ToastUtils.show(getContext(), "下载数据异常");
        } else {
            fetchDecodedUrl();
        }
    }

    @Override
    public void onPause(MaterialBean materialBean) {
        FileInfo info = new FileInfo();
        // Only the URL is set on the FileInfo handed to stopPPt2.
        info.setDownloadUrl(materialBean.downloadUrl);
        downloadService.stopPPt2(info);
    }

    @Override
    public void onOpen(MaterialBean materialBean) {
        //打开文件
        File file = new File(materialBean.localPath);
        // Names ending in pdf open in PdfActivity with orientation 0, and anything else goes to an
        // external viewer. Any exception there, such as no matching app, shows a toast naming the
        // file type.
        if (!file.getName().equals("") && file.getName().endsWith("pdf")) {
            Intent intent = new Intent(getActivity(), PdfActivity.class);
            intent.putExtra("name", materialBean.Name);
            intent.putExtra("path", materialBean.localPath);
            intent.putExtra("orientation", 0);
            startActivity(intent);
        } else {
            try {
                reallyOpenFile(file);
            } catch (Exception e) {
                ToastUtils.show(getActivity(), "程序未检测到可以打开此文件的" + FileUtils.getFileTypeName(file.getName()) + "应用");
            }
        }
    }

    private void reallyOpenFile(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android M on, the file is shared as a content URI from the FileProvider with this
        // authority, plus a read grant. Older versions pass a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Uri fileUri = FileProvider.getUriForFile(getActivity(),
                    "sx.map.com.fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(fileUri, FileUtils.getMimeType(file.getName()));
        } else {
            intent.setDataAndType(Uri.fromFile(file), FileUtils.getMimeType(file.getName()));
        }
        startActivity(intent);
    }

    private CommonDialog freezeDialog;

    @Override
    public void showFreezeDialog() {
        // The dialog is built once on first use and reused for later calls.
        if (freezeDialog == null) {
            CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.common_freeze_notice))
                    .setPositiveButton(getString(R.string.common_sure_i_know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setMessageTextSize(16);
            freezeDialog = builder.create();
        }
        freezeDialog.show();
    }

    private void fetchDecodedUrl() {
        String accessToken = (String) SpUtils.get(getActivity(),
                "new_token", "");
        // Without a stored token the chain stops here, so no permission request or download
        // follows.
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }
        List<String> urls = new ArrayList<>();
        urls.add(downloadUrl);
        // The endpoint takes an array of paths, and here it holds only the current URL.
        String[] url = urls.toArray(new String[urls.size()]);
        Map<String, Object> params = new HashMap<>();
        params.put("filePaths", url);
        ApiClient.request(getContext(), "file/feign/file/getOssPrivateBucketFilesUrl", params,
                new ApiCallback(getActivity()) {
                    @Override
                    protected void onFailure(JhBean bean) {

                    }

                    @Override
                    public void onSuccess(JhBean bean) {
                        Map<String, String> map = JsonUtils.toStringMap(bean.getData());
                        // The response is read as a map keyed by requested path, so a lookup by
                        // the original URL gives the decoded one. A missing key leaves decodedUrl
                        // null.
                        decodedUrl = map.get(downloadUrl);
                        // The permission request comes only after a successful lookup. onFailure
                        // does nothing, so a failed lookup ends the chain.
                        showWritePermissionTip();
                    }
                }

        );
    }

    private void showWritePermissionTip() {

        // openMaterial runs from the onGranted callback subscribed in initData, not from here.
        PermissionUtils.request(getActivity(), "需要写入权限");
    }
    ///////////////////////////////DOWNLOAD///////////////////////////

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            FileInfo info = (FileInfo) intent.getSerializableExtra("fileInfo");
            if (materials.isEmpty()) return;
            // Each row whose URL equals the broadcast FileInfo URL takes its state, path and
            // percent done, computed as in fillDownloadState. For example, 300 of 1200 gives 25.
            for (MaterialBean materialBean : materials) {
                if (!TextUtils.isEmpty(materialBean.downloadUrl) &&
                        !TextUtils.isEmpty(info.getDownloadUrl())) {
                    if (materialBean.downloadUrl.equals(info.getDownloadUrl())) {
                        materialBean.state = info.getState();
                        long total = info.getFileSize();
                        long progress = info.getDownloadProgress() * 100L;
                        materialBean.progress = (int) (total == 0 ? 0 : progress / total);
                        materialBean.localPath = info.getFilePath();
                    }
                    // The refresh runs for every row where both URLs are non-empty, not just the
                    // matching one.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    private void openMaterial() {
        // Nothing happens for a null URL or one that does not start with http.
        if (downloadUrl == null) return;
        if (!downloadUrl.startsWith("http")) {
            return;
        }
        // Unsupported file types are handed to ACTION_VIEW instead of being downloaded.
        if (!FileUtils.isSupportedFile(downloadUrl)) {
            Uri uri = Uri.parse(downloadUrl);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        } else {
            FileInfo info = new FileInfo();
            info.setFileName(fileName);
            // The local file name is the last path segment. For example, a URL ending in
            // /files/doc.pdf is saved as pdf/doc.pdf under the app's files directory.
            int l = downloadUrl.split("/").length;
            String shortPath = downloadUrl.split("/")[l - 1];
            info.setFilePath(getActivity().getFilesDir() + "/pdf/" + shortPath);
            info.setShortPath(shortPath);
            info.setDownloadUrl(downloadUrl);
            // decodedUrl comes from fetchDecodedUrl and may be null if the response lacked this
            // URL.
            info.setDownloadDecodeUrl(decodedUrl);
            info.setState(1);
            info.setClassy("materials");
            // This equals downloadUrl, since download set both from the same row.
            info.setDownloadUrl(currentMaterial.downloadUrl);
            // Ebook rows add the version and book name, other rows add the exam term, and both
            // kinds set the subject and image.
            if (currentMaterial.type == 1) {
                info.setSubject(currentMaterial.subjectName);
                info.setSubjectImageUrl(currentMaterial.courseImg);

                info.setVersion(currentMaterial.version);
                info.setEbookName(currentMaterial.Name);
            } else {
                info.setExamTerm(currentMaterial.examTerm);
                info.setSubject(currentMaterial.subjectName);
                info.setSubjectImageUrl(currentMaterial.courseImg);
                info.setDownloadUrl(currentMaterial.downloadUrl);
            }
            // A file with an existing record is restarted through restartPPt. Otherwise progress
            // starts at 0 and startPPt2 begins a new download.
            if (DownloadChecker.hasDownloadRecord(info, getActivity(), downloadService)) {
                downloadService.restartPPt(info);
            } else {
                info.setDownloadProgress(0);
                downloadService.startPPt2(info);
            }

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Uses the shared static permission name as the key. That is the value initData set,
        // unless it was overwritten since, for example by a MyCourseDetailLearnAdapter
        // constructor.
        RxBus.getInstance().unregister(PermissionUtils.permission);
        // Undoes the receiver registration and the service binding made in initData.
        if (downloadReceiver != null) getActivity().unregisterReceiver(downloadReceiver);
        if (serviceConnection != null) getActivity().unbindService(serviceConnection);
        super.onDestroy();
    }
}
