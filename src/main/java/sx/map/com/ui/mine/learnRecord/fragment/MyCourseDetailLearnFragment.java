/*
 * Lists a course's study materials and lets the learner open or download each one. initData reads
 * courseId and professionId from the arguments, registers a storage-permission callback and posts
 * the material request; on success the list is filled, merged with download state from
 * FileInfoDao, and the RecyclerView is built. The adapter calls back through DatumItemListener and
 * MaterialItemListener: downloadMaterial stores the chosen item in currentDatum, loadView, fileUrl
 * and courseName, fetchFileUrl resolves an address into decodeUrl and then asks for write
 * permission, and the granted callback runs openDownloadedFile. These fields are shared across the
 * steps, so a second tap before the first finishes overwrites them.
 */
package sx.map.com.ui.mine.learnRecord.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.DatumCourseBeanNew;
import sx.map.com.data.db.bean.FileInfo;
import sx.map.com.data.db.dao.FileInfoDao;
import sx.map.com.callback.DatumItemListener;
import sx.map.com.module.mine.material.adapter.MaterialAdapter;
import sx.map.com.utils.JsonUtils;
import sx.map.com.utils.CacheManager;
import sx.map.com.utils.PermissionUtils;
import sx.map.com.utils.SpUtils;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.net.download.DownloadManger;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.study.exercises.activity.PdfActivity;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.MaterialLoadView;
import sx.map.com.view.dialog.CommonDialog;
import sx.map.com.view.toast.ToastUtils;

public class MyCourseDetailLearnFragment extends BaseFragment implements DatumItemListener<DatumCourseBeanNew>,
        MaterialAdapter.MaterialItemListener,View.OnClickListener {


    /**
     * Created in initData and appended to on success without clearing first; the adapter is built
     * over this same list object.
     */
    private List<DatumCourseBeanNew> datumList;
    @BindView(R.id.rcv_learn_materials_detail)
    RecyclerView recyclerView;
    @BindView(R.id.no_data_view)
    CommonNoDataView no_data_view;
    MaterialAdapter materialAdapter;
    private String courseId = "";
    private String professionId = "";
    /**
     * The tapped item's download URL; it is also the key looked up in the response map to get
     * decodeUrl.
     */
    private String fileUrl;
    /**
     * Address returned by the file-URL lookup for fileUrl; null when the response map has no entry
     * for that key.
     */
    private String decodeUrl;
    private String courseName;
    private CommonDialog loadingDialog;
    /**
     * Set by downloadMaterial and reused by onRetry, showLoading and openDownloadedFile, so they
     * always refer to the last item tapped.
     */
    private DatumCourseBeanNew currentDatum;
    private MaterialLoadView loadView;

    private void fetchFileUrl(){
		// Without a stored "new_token" the lookup is skipped silently, so no permission request
		// and no file handling follow.
		if (TextUtils.isEmpty((String) SpUtils.get(getActivity(),"new_token", ""))) return;

		List<String> filePaths = new ArrayList<>();
		filePaths.add(fileUrl);
		// The endpoint takes an array of paths; a one-element array is sent and the result is read
		// back as a map keyed by path.
		String[] filePathsArray = filePaths.toArray(new String[0]);
		Map<String, Object> postMap = new HashMap<>();
		postMap.put("filePaths", filePathsArray);

		PackOkhttpUtils.postString(getContext(), "file/feign/file/getOssPrivateBucketFilesUrl", postMap, new RSPCallback(getActivity()) {
			@Override
			protected void onFail(RSPBean bean) {

			}

			@Override
			public void onSuccess(RSPBean response) {
				// For example, a response mapping fileUrl to an address sets decodeUrl to that
				// address; the permission request that follows leads, once granted, to
				// openDownloadedFile.
				Map<String, String> fileDecodeUrlMap = JsonUtils.parseMap(response.getData());
				decodeUrl = fileDecodeUrlMap.get(fileUrl);
                requestStoragePermission();
			}
		});

	}

    private void openDownloadedFile() {
        // Only URLs starting with "http" go on; a URL that is not a course file is handed to the
        // system viewer as-is, while a course file gets a FileInfo pointing under filesDir/pdf.
        if (fileUrl != null && fileUrl.startsWith("http")) {
            if (!DownloadManger.isCourseFile(fileUrl)) {
                Uri uri = Uri.parse(fileUrl);
                startActivity(new Intent("android.intent.action.VIEW", uri));
            } else {
                FileInfo fileInfo = new FileInfo();
                fileInfo.setFileName(courseName);
                // The local name is the last path segment: a URL ending in "/notes/ch1.pdf" gives
                // shortPath "ch1.pdf" and file path filesDir + "/pdf/ch1.pdf".
                int length = fileUrl.split("/").length;
                String shortPath = fileUrl.split("/")[length - 1];
                fileInfo.setFilePath(getActivity().getFilesDir() + "/pdf/" + shortPath);
                fileInfo.setShortPath(shortPath);
                fileInfo.setDownloadUrl(fileUrl);
                fileInfo.setDownloadDecodeUrl(decodeUrl);
                fileInfo.setState(1);
                fileInfo.setClassy("materials");
                fileInfo.setDownloadUrl(currentDatum.getDownloadUrl());
                fileInfo.setProperty(JSON.toJSONString(currentDatum.getPropertyList()));
                fileInfo.setSubject(currentDatum.getCourseName());
                fileInfo.setCourseImg(currentDatum.getCourseImg());
                fileInfo.setCategoryName(currentDatum.getCategoryName());
                fileInfo.setCourseName(currentDatum.getCourseName());
                materialAdapter.notifyDataSetChanged();
            }
        }
    }

	/**
	 * 申请写入权限
	 */
	private void requestStoragePermission() {
		// The result comes back through the WRITE_EXTERNAL_STORAGE callback registered in
		// initData.
		PermissionUtils.requestPermission(getActivity(), "需要写入权限");
	}


    /**
     * 准备学习资料的RecyclerView
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        // The fragment passes itself as both listeners, so item actions land in the overrides
        // below.
        materialAdapter = new MaterialAdapter(getActivity(), datumList, this,this);
        recyclerView.setAdapter(materialAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView,0);
    }

    private void refreshDownloadStates() {
        // For each material, the first stored row for its download URL supplies state, progress
        // and local path; materials with no row keep their parsed values.
        FileInfoDao fileInfoDao = new FileInfoDao(context);
        for (DatumCourseBeanNew datumBean : datumList) {
            List<FileInfo> dbInfos = fileInfoDao.getInfoListByUrl(datumBean.getDownloadUrl());
            if (dbInfos == null || dbInfos.isEmpty()) continue;
            int state = dbInfos.get(0).getState();
            int downloadProgress = dbInfos.get(0).getDownloadProgress();
            int fileSize = dbInfos.get(0).getFileSize();

            datumBean.setState(state);
            // Progress is a percentage, multiplied in long so large byte counts don't overflow and
            // guarded against a zero size: 512 of 2048 gives 25.
            datumBean.setProgress(fileSize == 0 ? 0 : (int) (downloadProgress * 100L / fileSize));
            datumBean.setLocalPath(dbInfos.get(0).getFilePath());

        }
    }

    /**
     * 获取课程下的学习资料列表
     */
    private void loadStudyDatum() {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("courseId", courseId);
        requestParams.put("professionId", professionId);
        PackOkhttpUtils.postString(getContext(), "sapp/sapp-api/study/getStudyDatumByCourse",
                requestParams, new RSPCallback(getActivity()) {
                    @Override
                    protected void onFail(RSPBean bean) {
                        // On failure the list is emptied; an empty code shows the no-network image
                        // with the server's text, and any other code shows the empty-materials
                        // tip.
                        datumList.clear();
                        if (no_data_view == null)
                            return;
                        if (TextUtils.isEmpty(bean.getCode())) {
                            no_data_view.setContent(R.mipmap.img_no_net, bean.getText());
                        } else {
                            no_data_view.setContent(R.mipmap.practice_record_empty_bg,
                                    getString(R.string.my_course_detail_practice_no_data_tip));
                        }
                    }

                    @Override
                    protected void onFinish() {
                        // onFinish runs after success or failure and sets the no-data view's
                        // visibility from the list size; the adapter stays null until the first
                        // success builds it.
                        if (materialAdapter != null)
                            materialAdapter.notifyDataSetChanged();
                        if (no_data_view != null)
                            no_data_view.setVisibility(datumList.size() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onSuccess(RSPBean response) {
                        datumList.addAll(JsonUtils.parseArray(response.getData(),
                                DatumCourseBeanNew.class));
                        refreshDownloadStates();
                        // The adapter is created only after download states are merged, so the
                        // first draw already shows them.
                        setupRecyclerView();
                    }
                });
    }

    @Override
    public void initData() {
        datumList = new ArrayList<>();
        // Both keys are read from the arguments; a missing key leaves that id null in the request.
        courseId = getArguments().getString("courseId");
        professionId = getArguments().getString("professionId");
		// Sets the shared permission name that onDestroy later removes from CacheManager.
		PermissionUtils.permission = "android.permission.WRITE_EXTERNAL_STORAGE";
		// 获得写入权限后处理下载的文件
		PermissionUtils.addCallback("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionUtils.PermissionCallback() {
			@Override
			public void onGranted() {
				openDownloadedFile();
			}

		});
        // Default empty tip, shown until the request finishes; onFinish hides it when materials
        // arrive.
        no_data_view.setContent(R.mipmap.practice_record_empty_bg,
                getString(R.string.my_course_detail_learn_no_data_tip));
        loadStudyDatum();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_learn_materials;
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getItemLayoutId(int itemType) {
        return R.layout.mine_item_learn_material_big_new;
    }

    @Override
    public int getItemViewType(int position, DatumCourseBeanNew datumCourseBeanNew) {
        // A single view type, matching the single layout returned by getItemLayoutId.
        return 0;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void showLoading() {
        loadView.setState(3, 0L);
    }

    @Override
    public void onRetry() {
		// Retries with the last item and load view stored by downloadMaterial.
		downloadMaterial(loadView, currentDatum);
    }

    @Override
    public void showFreezeNotice() {
        // The dialog is built once and reused on later calls.
        if (null == loadingDialog) {
            CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.common_freeze_notice))
                    .setPositiveButton(getString(R.string.common_sure_i_know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setGravity(Gravity.CENTER_VERTICAL);
            loadingDialog = builder.create();
        }
        loadingDialog.show();
    }

    @Override
    public void openMaterial(DatumCourseBeanNew model) {
        // Uses the local path merged from the database; a file whose name ends in "pdf" opens in
        // PdfActivity, and any other file goes to an outside app through the FileProvider
        // authority with read permission granted.
        File file = new File(model.getLocalPath());
        if (!"".equals(file.getName()) && file.getName().endsWith("pdf")) {
            //如果是pdf就用阅读器打开
            Intent intent = new Intent(getActivity(), PdfActivity.class);
            intent.putExtra("name", model.getCourseName());
            intent.putExtra("path", model.getLocalPath());
            intent.putExtra("orientation", 0);
            startActivity(intent);
        } else {
            //其他文件用三方应用打开，没有可用的应用时提示
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uriForFile = FileProvider.getUriForFile(getActivity(), "sx.map.com.fileProvider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uriForFile, DownloadManger.getFileIntentType(file.getName()));
                startActivity(intent);
            } catch (Exception e) {
                ToastUtils.show(getActivity(),
                        "程序未检测到可以打开此文件的"
                                + DownloadManger.getFileType(file.getName()) + "应用");
            }
        }
    }

    @Override
    public void prepareDownload(DatumCourseBeanNew model) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.setDownloadUrl(model.getDownloadUrl());
    }

    @Override
    public void downloadMaterial(MaterialLoadView listView, DatumCourseBeanNew model) {
        currentDatum = model;
        loadView = listView;
        // When getNetType returns 0 and the net state is not ignored, the no-network view is
        // shown; only currentDatum and loadView have been updated by then.
        if(0 == (((BaseActivity) getActivity()).getNetType()) && !isIgnoreNetState()){
			showNoNetwork();
			return;
		}
        fileUrl = model.getDownloadUrl();
        courseName = model.getCourseName();
        // An empty download URL stops here with a toast, before any request.
        if (TextUtils.isEmpty(fileUrl)) {
            ToastUtils.show(getContext(), "下载数据异常");
            return;
        }
        fetchFileUrl();
    }

    @Override public void onDestroy() {
		// Removes the entry under the permission name set in initData before the base teardown
		// runs.
		CacheManager.getInstance().remove(PermissionUtils.permission);
		super.onDestroy();
	}



}//end MyCourseDetailLearnFragment
