/*
 * Feedback screen where the user picks a category, types text, attaches up to three photos and can
 * add a zipped log. initData loads the category labels and the upload admission needed for file
 * uploads. On submit, submitOpinion validates the form, then uploadNextImage uploads pending
 * photos one at a time, each success callback starting the next. When no photo is left it either
 * uploads the log zip or posts directly, and postFeedback sends the form. imagePaths keeps the
 * display order of the photos, while imageMap maps each photo path to its uploaded URL, or to null
 * while that photo is still pending.
 */
package sx.map.com.ui.helpCenter.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.baijiahulian.common.permission.AppPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import okhttp3.Call;

import sx.map.com.R;
import sx.map.com.bean.HelpCenterTypeBean;
import sx.map.com.bean.UploadFileAdmissionBean;
import sx.map.com.bean.request.OpinionCommitBean;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.net.HttpHelper;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.utils.oss.TransferParams;
import sx.map.com.utils.oss.OssUploadTask;
import sx.map.com.utils.oss.UploadCallback;
import map.com.utils.TextFilterUtils;
import map.com.utils.FileUtils;
import map.com.utils.SharedPrefsUtils;
import map.com.utils.ImageLoader;
import map.com.utils.SimpleTextWatcher;
import map.com.utils.Md5Utils;
import map.com.utils.DateUtils;
import sx.map.com.utils.log.LogcatManager;
import sx.map.com.view.LabelsView;
import sx.map.com.view.dialog.CommonDialog;
import sx.map.com.view.toast.ToastUtils;

/**
 * 意见反馈
 */
@SuppressLint("NonConstantResourceId")
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = FeedbackActivity.class.getSimpleName();
    /**
     * Intent extra whose value initData copies into the submitted opinion as its feedback id.
     */
    public static final String EXTRA_FEEDBACK_ID = "feedback_id";


    /**
     * Request codes sent with startActivityForResult and matched in onActivityResult to tell album
     * picks from camera shots.
     */
    private static final int REQUEST_ALBUM = 0x01;    //相册选择
    private static final int REQUEST_CAMERA = 0x02;   //拍照
    private static final int REQUEST_VOICE = 0x03;


    @BindView(R.id.tv_length)
    TextView tvLength;
    @BindView(R.id.edt_opinion)
    EditText et_feedback;
    @BindView(R.id.labels)
    LabelsView lables;
    @BindView(R.id.iv_photo1)
    ImageView ivPhoto1;
    @BindView(R.id.iv_delete1)
    ImageView ivDelete1;
    @BindView(R.id.iv_photo2)
    ImageView ivPhoto2;
    @BindView(R.id.iv_delete2)
    ImageView ivDelete2;
    @BindView(R.id.iv_photo3)
    ImageView ivPhoto3;
    @BindView(R.id.iv_delete3)
    ImageView ivDelete3;
    @BindView(R.id.cb_log)
    CheckBox cbLog;
    @BindView(R.id.scv_student_info)
    ScrollView scvStudentInfo;


    private View popupView;
    private PopupWindow popupWindow;
    private CommonDialog exitDialog;

    //拍照照片的保存地址
    private String currentImagePath = "image1";
    //反馈类型名称
    private final List<String> classifyNames = new ArrayList<>();
    //显示的图片path
    private final List<String> imagePaths = new ArrayList<>();
    //key 图片path value 已上传oss图片的url
    private final Map<String, String> imageMap = new HashMap<>();

    /**
     * Filled in the same order as classifyNames, so a label's click position indexes its category
     * here.
     */
    private List<HelpCenterTypeBean> classifyList;
    /**
     * Set only when the response carries a non-empty oss_domain; while it is null, submitOpinion
     * refuses to start any upload.
     */
    private UploadFileAdmissionBean uploadAdmission;
    /**
     * Both uploaders are created on first use, reused for later uploads, and cancelled in
     * onDestroy.
     */
    private OssUploadTask logUploader;
    private OssUploadTask imageUploader;

    //提交参数
    private final OpinionCommitBean opinion = new OpinionCommitBean();


    private void initView() {
        OverScrollDecoratorHelper.setUpOverScroll(scvStudentInfo);
        // Calling setText inside the watcher fires it again, but on that second pass the filtered
        // text equals the current text, so it does not loop.
        et_feedback.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //过滤非法字符串
                String oldString = et_feedback.getText().toString();
                String newString = TextFilterUtils.filter(oldString);
                if (!newString.equals(oldString)) {
                    et_feedback.setText(newString);
                    // Puts the cursor at the end, because replacing the text would otherwise reset
                    // its position.
                    et_feedback.setSelection(newString.length());
                }
                //已输入字符长度
                int index = newString.length();
                // Shows the length of the filtered text out of 500; this watcher does not cut the
                // text at that length.
                tvLength.setText(String.format("%s/500", index));
            }
        });
        // The position is used directly as an index into classifyList, so this relies on the
        // labels having been built from that list in the same order.
        lables.setOnLabelClickListener((label, data, position) -> {
            opinion.setClassifyId(classifyList.get(position).getId());
            opinion.setClassifyName(classifyList.get(position).getClassifyName());
        });
    }

    /**
     * 刷新图片展示
     */
    private void refreshImages() {
        //清空展示图
        ivPhoto1.setImageBitmap(null);
        // Every slot is cleared first, so a slot whose photo was removed ends up empty.
        ivPhoto2.setImageBitmap(null);
        ivPhoto3.setImageBitmap(null);
        ivDelete1.setVisibility(View.INVISIBLE);
        ivDelete2.setVisibility(View.INVISIBLE);
        ivDelete3.setVisibility(View.INVISIBLE);

        // Slot i shows imagePaths[i], so with two photos slots 1 and 2 are filled and slot 3 stays
        // blank with its delete icon hidden; the case order inside the switch does not matter.
        for (int i = 0; i < imagePaths.size(); i++) {
            switch (i) {
                case 2:
                    ImageLoader.loadNoCache(mContext, imagePaths.get(2), ivPhoto3);
                    ivDelete3.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    ImageLoader.loadNoCache(mContext, imagePaths.get(1), ivPhoto2);
                    ivDelete2.setVisibility(View.VISIBLE);
                    break;
                case 0:
                    ImageLoader.loadNoCache(mContext, imagePaths.get(0), ivPhoto1);
                    ivDelete1.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }


    /**
     * 添加图片
     * 最多添加三张
     */
    private void addImage(String imagePath) {
        // Caps the list at three; a fourth photo is dropped, though the slots are still refreshed.
        // A null value in imageMap marks the photo as not yet uploaded.
        if (imagePaths.size() < 3) {
            imagePaths.add(imagePath);
            imageMap.put(imagePath, null);
        }
        refreshImages();
    }

    /**
     * 删除图片
     */
    private void removeImage(int index) {
        // Removing from the list shifts later photos left; for example, deleting index 0 of [a, b,
        // c] leaves [b, c] and empties slot 3 on refresh. Dropping the map entry keeps the photo
        // out of uploads and the final URL list.
        String imagePath = imagePaths.remove(index);
        imageMap.remove(imagePath);
        refreshImages();
    }


    /**
     * 显示照片选择弹窗
     */
    private void showPhotoPopup(int index) {
        //如果这个位置没有图片，则弹窗选择图片
        if (imagePaths.size() <= index) {
            // Builds the popup once and reuses it; its three buttons are handled in onClick.
            if (popupWindow == null) {
                popupView = LayoutInflater.from(this).inflate(R.layout.mine_user_photo_pop, null);
                TextView tv_cancel = popupView.findViewById(R.id.tv_cancel);
                TextView tv_fromAlbum = popupView.findViewById(R.id.user_change_from_album);
                TextView tv_fromCamera = popupView.findViewById(R.id.user_change_from_camera);

                tv_cancel.setOnClickListener(this);
                tv_fromAlbum.setOnClickListener(this);
                tv_fromCamera.setOnClickListener(this);

                //创建popupWindow
                popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                //设置半透明背景
                ColorDrawable cd = new ColorDrawable(0xb0000000);
                popupWindow.setBackgroundDrawable(cd);
                // 设置popWindow的显示和消失动画
                popupWindow.setAnimationStyle(R.style.pop_avator_animation);

                // 添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
                popupWindow.setOnDismissListener(() -> {
                    // Restores full window opacity whenever the popup closes, undoing the dimming
                    // applied before it was shown.
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                });
            }
            //改变背景透明度
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Dims the activity window to 0.7 while the chooser is open. Tapping any empty slot
            // opens it, even one past the next free slot; for example, tapping slot 3 with one
            // photo adds the new photo to slot 2, because addImage appends.
            lp.alpha = 0.7f;
            getWindow().setAttributes(lp);
            if (popupWindow != null) {
                popupWindow.showAtLocation(popupView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

        }
    }

    /**
     * 提交意见
     */
    private void submitOpinion() {
        opinion.setFeedContent(et_feedback.getText().toString().trim());
        // Checks run in order: category, then text, then upload admission; the first failure shows
        // a message and stops before the loading dialog appears.
        if (TextUtils.isEmpty(opinion.getClassifyId())) {
            ToastUtils.showToast(this, "请选择反馈类型！");
            return;
        }
        if (TextUtils.isEmpty(opinion.getFeedContent())) {
            ToastUtils.showToast(this, "您还未输入反馈内容哟~");
            return;
        }

        // 判断oss文件上传权限
        if (uploadAdmission == null || TextUtils.isEmpty(uploadAdmission.oss_domain)) {
            showToastShortTime("获取文件上传权限失败");
            return;
        }

        // 终于可以尝试提交意见到服务器了
        showLoadDialog();
        // Starts the upload chain; whichever callback ends the chain, whether on failure or after
        // the post, closes the loading dialog.
        uploadNextImage();

    }

    /**
     * 提交反馈数据
     */
    private void postFeedback() {
        StringBuilder imgsUrl = new StringBuilder();
        // Joins only the URLs already uploaded, skipping empty ones. It walks the HashMap's
        // values, so the order may differ from the on-screen order; for example, two URLs give
        // "u1,u2".
        for (String img : imageMap.values()) {
            if (TextUtils.isEmpty(img)) continue;
            imgsUrl.append(img).append(",");
        }
        // 去掉最后一个","
        if (imgsUrl.length() > 0) {
            imgsUrl.deleteCharAt(imgsUrl.length() - 1);
        }
        opinion.setFeedbackImgs(imgsUrl.toString());

        // On a network error or a failed response the dialog closes and the form stays open so the
        // user can retry; on success the activity finishes.
        PackOkhttpUtils.postObj(this, "sapp/sapp-api/feedback/submitFeedback", opinion, new RSPCallback(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                showToastShortTime("提交失败");
                closeLoadDialog();
            }

            @Override
            protected void onFail(RSPBean response) {
                super.onFail(response);
                showToastShortTime("提交失败");
                closeLoadDialog();
            }

            @Override
            public void onSuccess(RSPBean response) {
                closeLoadDialog();
                showToastShortTime("感谢您的反馈，我们将尽快为阁下解决！");
                finish();
            }
        });
    }

    /**
     * 上传日志
     */
    private void uploadLog() {
        showToastShortTime("日志上传中，请耐心等待");

        // The zip name is the MD5 of the stored phone value, a day-hour-minute timestamp and
        // ".zip", so two zips made in the same minute get the same name.
        String phone = (String) SharedPrefsUtils.getShareValue(this, "phone", "");
        String fileName = Md5Utils.md5OfGbk(phone) + "-" + DateUtils.formatTime(System.currentTimeMillis(), "dd-HH-mm") + ".zip";
        LogcatManager logcatManager = LogcatManager.getInstance();
        // The source is the log manager's log folder under its storage root; the zip is written to
        // the sxCache folder under that same root.
        String logDir = logcatManager.getStorageRoot() + logcatManager.getRelativeLogPath();
        String zipFileDir = logcatManager.getStorageRoot() + "/sxCache/" + fileName;
        // If zipping fails, the error is printed, and when no zip exists the submit stops with a
        // message.
        try {
            FileUtils.zipFile(logDir, zipFileDir);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Whether the zip exists decides the next step, since an exception from zipping is only
        // printed.
        File log = new File(zipFileDir);
        if (!log.exists()) {
            closeLoadDialog();
            showToastShortTime("日志上传失败");
            return;
        }
        String filePath = log.getPath();

        // Log files go into a folder per day, "Logs/" followed by the date as yyyy-MM-dd.
        String timeNode = DateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");

        if (logUploader == null) {
            logUploader = new OssUploadTask();
            logUploader.setListener(new UploadCallback() {

                @Override
                public void onSuccess(Context context, TransferParams params) {
                    // Stores the uploaded log URL in the opinion before posting, so the log goes
                    // with the same request as the text and photos.
                    opinion.setLogUrl(params.getUrl());
                    postFeedback();
                }

                @Override
                public void onFailure(Context context, TransferParams params) {
                    closeLoadDialog();
                    showToastShortTime("日志上传失败");
                }
            });
        }

        logUploader.execute(mContext, TransferParams.create()
                .setFilePath(filePath)
                .setNodeLocation("Logs/" + timeNode)
                .setFileName(fileName)
                .setAdmission(uploadAdmission)
        );

    }

    /**
     * 依次上传未上传的图片，全部完成后提交
     */
    private void uploadNextImage() {
        // Picks the first photo still marked null; photos already uploaded keep their URLs, so
        // after a failure a new submit uploads only the remaining ones.
        String filePath = null;
        for (Map.Entry<String, String> entry : imageMap.entrySet()) {
            if (entry.getValue() == null) {
                filePath = entry.getKey();
                break;
            }
        }
        // With no pending photo left, the chain ends in a log upload when the checkbox is ticked
        // and in a direct post otherwise.
        if (filePath == null) {
            if (cbLog.isChecked()) {
                uploadLog();
            } else {
                postFeedback();
            }
            return;
        }

        if (imageUploader == null) {
            imageUploader = new OssUploadTask();
            imageUploader.setListener(new UploadCallback() {

                @Override
                public void onSuccess(Context context, TransferParams params) {
                    // The containsKey check keeps a photo deleted during its upload from being
                    // added back to the map.
                    if (imageMap.containsKey(params.getFilePath())) {
                        imageMap.put(params.getFilePath(), params.getUrl());
                    }
                    // Each success starts the next upload, so photos go up one at a time and the
                    // post happens only after all of them succeed.
                    uploadNextImage();
                }

                @Override
                public void onFailure(Context context, TransferParams params) {
                    // A failure ends the chain without posting.
                    closeLoadDialog();
                    showToastShortTime("图片上传失败");
                }
            });
        }

        // Photos are uploaded under the "image" folder, keeping their file names.
        String fileName = FileUtils.getFileName(filePath);
        imageUploader.execute(mContext, TransferParams.create()
                .setFilePath(filePath)
                .setNodeLocation("image")
                .setFileName(fileName)
                .setAdmission(uploadAdmission)
        );
    }


    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_opinion;
    }

    @Override
    protected void initData() {
        String token = (String) SharedPrefsUtils.getShareValue(this, "new_token", "");
        // Without a stored token the activity closes.
        if (TextUtils.isEmpty(token)) {
            finish();
        }
        //附加反馈的id
        opinion.setFeedbackId(getIntent().getStringExtra(EXTRA_FEEDBACK_ID));
        initView();
        Map<String, String> map = new HashMap<>();
        // The category request asks for classify type "2".
        map.put("classifyType", "2");
        PackOkhttpUtils.postString(mContext, "sapp/sapp-api/classify/getClassify", map, new RSPCallback<HelpCenterTypeBean>(mContext, false) {
            @Override
            public void onSuccess(List<HelpCenterTypeBean> response) {
                if (response != null) {
                    classifyList = response;
                    for (HelpCenterTypeBean bean : classifyList) {
                        // A null entry stops the loop before setLabels runs, so no labels are
                        // shown in that case.
                        if (bean == null) return;
                        classifyNames.add(bean.getClassifyName());
                    }
                    lables.setLabels(classifyNames);
                }
            }
        });

        //获取oss权限
        HttpHelper.requestFilePushAdmission(mContext, false, new RSPCallback<UploadFileAdmissionBean>(mContext) {
            @Override
            public void onSuccess(UploadFileAdmissionBean response) {
                // Keeps only a response with a usable domain; otherwise uploadAdmission stays null
                // and submit shows "获取文件上传权限失败".
                if (response != null && !TextUtils.isEmpty(response.oss_domain)) {
                    uploadAdmission = response;
                }
            }
        });
    }


    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 关闭弹窗
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // 未成功返回，则结束方法
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_CAMERA:
                // The camera wrote its photo to the path prepared in onClick through EXTRA_OUTPUT,
                // so that path is what gets added.
                addImage(this.currentImagePath);
                break;
            case REQUEST_ALBUM:
                if (data == null || data.getData() == null) return;
                String imgPath;
                // A URI with an authority is resolved through the content resolver's DATA column
                // to a file path; one without an authority is used as a file path directly.
                if (!TextUtils.isEmpty(data.getData().getAuthority())) {
                    Cursor cursor = getContentResolver().query(data.getData(), new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    if (cursor == null) {
                        showToastShortTime("图片没有找到");
                        return;
                    }
                    try {
                        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        // Covers both an empty result and a missing DATA column.
                        if (!cursor.moveToFirst() || columnIndex < 0) {
                            showToastShortTime("图片没有找到");
                            return;
                        }
                        imgPath = cursor.getString(columnIndex);
                    } finally {
                        // The finally block closes the cursor on every exit, including the early
                        // returns above.
                        cursor.close();
                    }
                } else {
                    imgPath = data.getData().getPath();
                }
                addImage(imgPath);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always asks for confirmation, even with an empty form; the dialog is built once and
        // reused.
        if (exitDialog == null) {
            exitDialog = new CommonDialog.Builder(mContext).setTitle("提示")
                    .setContent("您反馈的内容未提交，确认要离开吗？")
                    .setPositiveButton("离开", (dialog, which) -> finish())
                    .setNegativeButton("取消", (dialog, which) -> exitDialog.dismiss()).create();
        }
        exitDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Only the popup's buttons reach this listener, so popupWindow is already set
                // here.
                popupWindow.dismiss();
                break;
            case R.id.user_change_from_album:
                //调起相册
                AppPermissions.newPermissions(this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                // Opens the system image picker on the external media store; the
                                // result arrives in onActivityResult as REQUEST_ALBUM.
                                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(pick, REQUEST_ALBUM);
                            } else {
                                showToastShortTime("没有查看相册的权限");
                            }
                        });
                break;
            case R.id.user_change_from_camera:
                //调起相机
                AppPermissions.newPermissions(this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(granted -> {
                            if (granted) {
                                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                //获得一个用以存储照片的uri
                                currentImagePath = Environment.getExternalStorageDirectory() + "/sxCache/opinionImage" + System.currentTimeMillis() + ".jpg";
                                File photo = new File(currentImagePath);
                                // Creates the sxCache folder in case it does not exist yet.
                                photo.getParentFile().mkdirs();
                                // Wraps the file in a FileProvider content URI under the
                                // "sx.map.com.fileProvider" authority, and the write grant flag
                                // lets the camera app save into it.
                                Uri uri = FileProvider.getUriForFile(this, "sx.map.com.fileProvider", photo);
                                //以获得的uri作为启动相机的output信息
                                camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                startActivityForResult(camera, REQUEST_CAMERA);
                            } else {
                                showToastShortTime("没有拍照的权限");
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any uploads still running so their callbacks do not touch the closed screen.
        if (logUploader != null) {
            logUploader.cancelAll();
        }
        if (imageUploader != null) {
            imageUploader.cancelAll();
        }
    }

    @OnClick({R.id.iv_photo1, R.id.iv_delete1, R.id.iv_photo2, R.id.iv_delete2, R.id.iv_photo3, R.id.iv_delete3, R.id.btn_opinion_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each delete icon removes the photo at its slot index, and each photo slot opens the
            // chooser for that index.
            case R.id.iv_delete1:
                removeImage(0);
                break;
            case R.id.iv_delete2:
                removeImage(1);
                break;
            case R.id.iv_delete3:
                removeImage(2);
                break;
            case R.id.iv_photo1:
                showPhotoPopup(0);
                break;
            case R.id.iv_photo2:
                showPhotoPopup(1);
                break;
            case R.id.iv_photo3:
                showPhotoPopup(2);
                break;
            case R.id.btn_opinion_confirm:
                //防止重复点击
                if (DebouncedClickListener.isFastClick()) {
                    break;
                }
                // Zipping logs needs storage write permission, so submit waits for the grant;
                // without the log option it submits at once.
                if (cbLog.isChecked()) {
                    AppPermissions.newPermissions(this)
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {
                                    submitOpinion();
                                } else {
                                    showToastShortTime("上传日志，没有获取读写sd卡权限");
                                }
                            });
                } else {
                    submitOpinion();
                }
                break;
            default:
                break;
        }
    }

}
