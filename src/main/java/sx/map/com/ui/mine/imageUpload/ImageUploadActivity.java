/*
 * Lets the user attach up to six images, choose or receive a screenshot type, and submit the
 * images for review. On start it requests an upload admission for object storage and fetches the
 * type list. With no preset type, the list is shown for a single choice; otherwise the list is
 * hidden and the preset type's remark is shown. Submitting uploads each image separately through
 * the shared uploader, and each success appends its URL. When as many URLs as selected images have
 * arrived, the URLs and the type id are posted to the image audit insert endpoint, and the screen
 * closes once that call succeeds.
 */
package sx.map.com.ui.mine.imageUpload;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.InsertImageParams;
import sx.map.com.bean.UploadFileAdmissionBean;
import sx.map.com.bean.UploadImageType;
import sx.map.com.net.HttpHelper;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import map.com.utils.LinearLayoutManager;
import map.com.utils.PhotoListAddView;
import sx.map.com.utils.oss.OssUploadTask;
import sx.map.com.utils.oss.TransferParams;
import sx.map.com.utils.oss.UploadCallback;
import map.com.utils.FileUtils;
import sx.map.com.view.toast.ToastUtils;

public class ImageUploadActivity extends BaseActivity {
    /**
     * Type id used when the launch intent carries no preset id; start passes -1 instead, which
     * selects the mode where the user chooses the type.
     */
    public static final int DEFAULT_PRESET_TYPE_ID = 1;
    private static final String EXTRA_PRESET_TYPE_ID = "preset_type_id";
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.type_title)
    View typeTitle;
    @BindView(R.id.type_space)
    View typeSpace;
    @BindView(R.id.rv_photos)
    PhotoListAddView photoAddView;
    @BindView(R.id.recycler_view)
    RecyclerView typeRecyclerView;
    @BindView(R.id.tv_remake)
    TextView tvRemake;
    private final List<UploadImageType> imageTypes = new ArrayList<>();
    /**
     * Remote URLs of the images uploaded in the current submission, filled by the uploader
     * callback and cleared at each submit.
     */
    private final List<String> imagePaths = new ArrayList<>();
    /**
     * Stays null until the admission request returns a non-empty oss_domain, and submitting is
     * refused while it is null.
     */
    private UploadFileAdmissionBean uploadAdmission;
    private OssUploadTask uploader;
    private ImageTypeAdapter adapter;
    /**预置的截图类型id，-1表示由用户在列表中选择类型*/
    private int presetTypeId = -1;

    public static void start(Context context) {
        startWithPresetType(context, -1);
    }

    public static void startWithPresetType(Context context, int typeId) {
        Intent intent = new Intent(context, ImageUploadActivity.class);
        intent.putExtra(EXTRA_PRESET_TYPE_ID, typeId);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        photoAddView.setMaxSize(6);
        tvNotice.setText("系统审核通过后即发放升学币奖励。");
        // A missing extra falls back to DEFAULT_PRESET_TYPE_ID, so only an explicit -1, as passed
        // by start, shows the type list.
        presetTypeId = getIntent().getIntExtra(EXTRA_PRESET_TYPE_ID, DEFAULT_PRESET_TYPE_ID);
        if (hasNoPresetType()) {
            typeRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            typeRecyclerView.setNestedScrollingEnabled(false);
            // The adapter shares imageTypes with this activity, so the checks made in the list are
            // what hasCheckedType and uploadImages read.
            adapter = new ImageTypeAdapter(mContext, imageTypes, tvRemake);
            typeRecyclerView.setAdapter(adapter); // 设置RecyclerView的适配器
        } else {
            // 有预置类型则该视图完全不可视
            setTypeViewsVisible(false);
        }
        setupUploader();
        loadImageTypes();
    }

    /**
     * 对OSS上传功能进行初始化并设置回调
     */
    private void setupUploader() {
        uploader = new OssUploadTask();
        uploader.setListener(new UploadCallback() {
            @Override
            public void onSuccess(Context context, TransferParams params) {
                // URLs are appended in the order the callbacks arrive. A submission is complete
                // when their count reaches the number of selected images; with three images, for
                // example, the third success triggers the insert call.
                imagePaths.add(params.getUrl());
                if (photoAddView.getImagePaths().size() == imagePaths.size()) {
                    uploadImages();
                }
            }

            @Override
            public void onFailure(Context context, TransferParams params) {
                // A failed file only closes the dialog. Its URL never arrives, so the count never
                // matches and no insert is sent for this round.
                closeLoadDialog();
            }
        });
        HttpHelper.requestFilePushAdmission(mContext, false, new RSPCallback<UploadFileAdmissionBean>(mContext) {
            @Override
            public void onSuccess(UploadFileAdmissionBean data) {
                // An admission without a storage domain is ignored, which leaves uploadAdmission
                // null.
                if (data != null && !TextUtils.isEmpty(data.oss_domain)) {
                    uploadAdmission = data;
                }
            }
        });
    }

    /**
     * 上传对应选择的图片类型，该方法需要在对应所有图片全部上传成功后调用
     */
    private void uploadImages() {
        InsertImageParams params = new InsertImageParams();
        // In list mode the id comes from the first checked type, and onClick has already ensured
        // that one exists.
        if (hasNoPresetType()) {
            for (UploadImageType type : imageTypes) {
                if (type.isChecked()) {
                    params.levelId = type.getId();
                    break;
                }
            }
        } else {
            params.levelId = String.valueOf(presetTypeId);
        }
        params.imgList = imagePaths.toArray(new String[0]);
        PackOkhttpUtils.postObj(mContext, PackOkhttpUtils.getSUBaseUrl(mContext) + "services/sapp/sappImageAudit/insert", params, new RSPCallback(mContext) {
            @Override
            protected void onFail(RSPBean rspBean) {
                showToastShortTime(rspBean.getText());
            }

            @Override
            protected void onFinish() {
                // Runs after the request whatever its result, so the loading dialog is dismissed
                // even on failure.
                closeLoadDialog();
            }

            @Override
            public void onSuccess(RSPBean data) {
                // Only code 200 counts as success and closes the screen; any other code leaves the
                // user on the page.
                if ("200".equals(data.getCode())) {
                    closeLoadDialog();
                    showToastShortTime("上传成功");
                    finish();
                }
            }
        });
    }

    /**
     * 提交按钮点击
     */
    @OnClick(R.id.btn_commit)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_commit) {
            if (uploadAdmission == null) {
                ToastUtils.showToast(mContext, "上传图片权限获取失败！");
            } else if (hasNoPresetType() && !hasCheckedType()) {
                showToastShortTime("请选择截图类型");
            } else if (photoAddView.getImagePaths().isEmpty()) {
                showToastShortTime("请添加图片");
            } else {
                showLoadDialog();
                // Clearing the earlier URLs and cancelling pending transfers keeps a repeated
                // submit from mixing its count with a previous round.
                imagePaths.clear();
                uploader.cancelAll();
                for (String filePath : photoAddView.getImagePaths()) {
                    String fileName = FileUtils.getFileName(filePath);
                    // Each selected file is sent under its own file name to the image node, using
                    // the shared admission.
                    uploader.execute(mContext, TransferParams.create().setAdmission(uploadAdmission).setFileName(fileName).setFilePath(filePath).setNodeLocation("image"));
                }
            }
        }
    }

    /**
     * 判断是否已经选中了一种图片类型
     *
     * @return 是否已经选中
     */
    private boolean hasCheckedType() {
        for (UploadImageType type : imageTypes) {
            if (type.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否没有预置类型
     * 没有预置类型被点击时会显示所有截图类型列表供用户选择上传
     */
    private boolean hasNoPresetType() {
        // -1 marks user-choice mode; any other value, including the default 1, is a preset type
        // id.
        return presetTypeId == -1;
    }

    /**
     * 拉取截图类型列表
     */
    private void loadImageTypes() {
        PackOkhttpUtils.postString(mContext, PackOkhttpUtils.getSUBaseUrl(mContext) + "services/sapp/sappImageAudit/getAllSappImageTypes", new HashMap<>(), new RSPCallback<UploadImageType>(mContext) {
            @Override
            public void onSuccess(List<UploadImageType> data) {
                // Types are appended to the shared list, and the adapter sees them after the
                // notify below.
                imageTypes.addAll(data);
                if (!hasNoPresetType()) {
                    // 有预置类型时将提示文本设置为对应类型的说明
                    for (UploadImageType imageType : imageTypes) {
                        // Type ids are strings, so the preset int is compared in its string form;
                        // if no type matches, the remark text is left unchanged.
                        if (imageType.getId().equals(String.valueOf(presetTypeId))) {
                            tvRemake.setText(imageType.getRemark());
                            break;
                        }
                    }
                } else {
                    // In list mode the type views are made visible only once the data has arrived.
                    setTypeViewsVisible(true);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 设置截图类型列表视图以及相关引导文本视图可见状态
     */
    private void setTypeViewsVisible(boolean visible) {
        typeSpace.setVisibility(visible ? View.VISIBLE : View.GONE);
        typeTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
        typeRecyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_upload;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The uploader is null if the activity is destroyed before initData ran; otherwise any
        // pending uploads are cancelled.
        if (uploader != null) {
            uploader.cancelAll();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the photo picker, which handles its own permission and picking
        // results; the view is null once the bindings are cleared.
        if (photoAddView != null) photoAddView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photoAddView != null) photoAddView.onActivityResult(requestCode, resultCode, data);
    }
}
