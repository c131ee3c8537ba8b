/*
 * Lets a student file an after-sales work order. It loads the courses that can take one and shows
 * each as a radio button, then shows label rows for the chosen course; a label with sub-labels
 * sends the user to a reason picker, whose choice returns through onActivityResult. Up to three
 * evidence images come from the album picker or the camera into imagePaths, each shown as a
 * thumbnail whose delete button carries its list index. On submit the form is checked and every
 * image is uploaded with the admission fetched at start; the work order is posted only once all
 * upload URLs are back, or at once when there are no images. selectedSalesIndex,
 * selectedLabelIndex and workOrderLabelId are the shared selection state that submitWorkOrder
 * reads.
 */
package sx.map.com.ui.mine.workorder;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import sx.map.com.R;
import sx.map.com.bean.ApplySalesBean;
import sx.map.com.bean.ApplySalesUploadBean;
import sx.map.com.bean.UploadFileAdmissionBean;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.emoji.util.ImageSelector;
import sx.map.com.net.HttpHelper;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.utils.oss.OssUploadTask;
import sx.map.com.utils.oss.TransferParams;
import sx.map.com.utils.oss.UploadCallback;
import map.com.utils.LogHelper;
import map.com.utils.TextFilterUtils;
import map.com.utils.FileUtils;
import map.com.utils.ImageLoader;
import map.com.utils.Md5Utils;
import map.com.utils.DensityUtils;
import sx.map.com.view.toast.ToastUtils;
import sx.map.com.view.SxRadioGroup;

/**
 * 申请售后
 *
 */
@SuppressLint("NonConstantResourceId")
public class ApplySalesActivity extends BaseActivity implements PopupWindow.OnDismissListener {

    /**
     * 保存照片
     */
    private static final int REQUEST_IMAGE_CAPTURE = 0x1001;
    /**
     * 选择照片
     */
    public static final int REQUEST_PICK_IMAGES = 0x1011;
    /**
     * 选择申请原因
     */
    public static final int REQUEST_SUB_LABEL = 0x1111;

    /**
     * Heading for the course choice, filled in initViews with a red asterisk marking it as
     * required.
     */
    @BindView(R.id.tv_select_sales)
    HtmlTextView mTvSelectSales;
    /**
     * 添加标签提示语
     */
    @BindView(R.id.tv_select_sale_type)
    HtmlTextView mTvSelectSaleType;
    /**
     * 选择标签
     */
    @BindView(R.id.radio_group_sale_type)
    RadioGroup mRadioGroupSaleTypes;
    /**
     * 选择所售
     */
    @BindView(R.id.radio_group_sales)
    SxRadioGroup mRadioGroupSales;
    /**
     * 售后需求提示语
     */
    @BindView(R.id.tv_sales_demand)
    HtmlTextView tvSalesDemand;
    /**
     * 输入售后需求
     */
    @BindView(R.id.edit_sales_demand)
    EditText mEditSalesDemand;
    /**
     * 字数限制
     */
    @BindView(R.id.tv_length_limit)
    TextView tvLengthLimit;
    /**
     * 上传图片容器
     */
    @BindView(R.id.layout_contain_upload_images)
    LinearLayout mLayoutContainUploadImages;
    /**
     * 上传图片
     */
    @BindView(R.id.tv_upload_pic)
    HtmlTextView tvUploadPic;
    /**
     * 默认图标（添加新的图片）
     */
    @BindView(R.id.id_default_image)
    ImageView mIdDefaultImage;

    /**
     * 是否是第一次进入页面
     */
    private boolean isFirstLoad = true;
    /**
     * 销售列表
     */
    private final List<ApplySalesBean> salesList = new ArrayList<>();
    /**
     * 被选中的销售角标
     */
    private int selectedSalesIndex = 0;

    /**
     * Labels of the currently chosen course, replaced by showSaleTypeOptions whenever the course
     * changes; positions in this list match the order of the rows in mRadioGroupSaleTypes and the
     * tags set on those rows.
     */
    private List<ApplySalesBean.LabelListBean> labelList = new ArrayList<>();
    /**
     * 被选中的售后类型角标
     */
    private int selectedLabelIndex = -100;

    /**
     * Names of the last tapped label's sub-labels, sent to the reason picker; the position it
     * returns indexes both this list and that label's getSubLabels(), so the two must stay in the
     * same order.
     */
    private final ArrayList<String> subLabelNames = new ArrayList<>();
    /**
     * 提交使用
     */
    private int workOrderLabelId;
    /**
     * 售后类型按钮列表
     */
    private List<RadioButton> saleTypeButtons;
    /**
     * 提交的实体对象
     */
    private ApplySalesUploadBean uploadBean;

    /**
     * Set by requestUploadAdmission only when the response carries a non-empty oss_domain; while
     * it is null, submitForm refuses to submit a form that has images.
     */
    private UploadFileAdmissionBean admissionBean;

    /**
     * Built once by showPhotoPopup on first use and reused on later taps.
     */
    private PopupWindow photoPopup;
    /**
     * Filled by the upload callback with one URL per finished image; submitForm clears it before
     * each attempt, and its size reaching imagePaths.size() is the signal that every upload has
     * completed.
     */
    ArrayList<String> accessoryUrls = new ArrayList<>();
    /**
     * Created on the first submit that has images; its callback reads imagePaths, accessoryUrls
     * and uploadBean as they stand when each upload finishes.
     */
    private OssUploadTask imageUploader;
    /*********** 相机 ***************/
    private String capturedImagePath;
    /**
     * Local paths of the chosen images; the thumbnails occupy child positions 0 to size-1 of
     * mLayoutContainUploadImages in the same order, which the delete handler depends on.
     */
    private final List<String> imagePaths = new ArrayList<>();

    /**
     * Handles the three popup entries; the permission check runs before the popup is dismissed,
     * and dismissing triggers onDismiss, which restores the window alpha.
     */
    private final View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.user_change_from_album:
                    checkAlbumPermission();
                    photoPopup.dismiss();
                    break;
                case R.id.user_change_from_camera:
                    checkCameraPermission();
                    photoPopup.dismiss();
                    break;
                case R.id.tv_cancel:
                    photoPopup.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Appends capturedImagePath to imagePaths and inserts its thumbnail at the same child index,
     * so callers must set capturedImagePath first. Example: with two images held, the new path
     * becomes index 2, its delete button is tagged 2, and the view is inserted as child 2.
     */
    private void addImageThumbnail() {
        imagePaths.add(this.capturedImagePath);

        View thumbnailView = LayoutInflater.from(mContext).inflate(R.layout.upload_image, null, false);
        ImageView ivPhoto = thumbnailView.findViewById(R.id.iv_image);
        ImageLoader.loadDefault(mContext, capturedImagePath, ivPhoto);

        ImageView ivDelete = thumbnailView.findViewById(R.id.iv_delete);
        // The index is stored as a tag because deleting an earlier image shifts positions; the
        // delete handler rewrites all tags afterwards.
        ivDelete.setTag(imagePaths.size() - 1);
        ivDelete.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The tag is read at click time rather than captured, so a renumbered thumbnail
                // still finds itself. Example: removing index 0 of three renumbers the other two
                // to 0 and 1.
                View viewDel = mLayoutContainUploadImages.getChildAt(((Integer) v.getTag()));

                mLayoutContainUploadImages.removeView(viewDel);
                // intValue() makes this call List.remove(int), removing by position; passing the
                // Integer would select remove(Object) and look for an equal string instead.
                imagePaths.remove(((Integer) v.getTag()).intValue());

                //所有显示图片重新赋予tag值
                for (int index = 0; index < imagePaths.size(); index++) {
                    // Only the first imagePaths.size() children are visited, which are exactly the
                    // thumbnails after the removal above.
                    mLayoutContainUploadImages.getChildAt(index).findViewById(R.id.iv_delete).setTag(index);
                }

            }
        });

        // 70dp square thumbnails; setMargins takes raw pixels, so the 30 right margin is not
        // scaled by density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(mContext, 70), DensityUtils.dp2px(mContext, 70));
        params.setMargins(0, 0, 30, 0);
        thumbnailView.setLayoutParams(params);
        // Index size-1 is the position of the path just appended, keeping child order equal to
        // list order.
        mLayoutContainUploadImages.addView(thumbnailView, imagePaths.size() - 1);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.apply_sales_activity_layout;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void initData() {
        // The two requests are independent; the admission is only needed later, when submitting
        // with images.
        loadCreatableWorkOrders();
        requestUploadAdmission();
    }

    @Override
    protected void initListener() {
        mEditSalesDemand.addTextChangedListener(new TextWatcher() {
            private CharSequence text;

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Keeps the whole current text so afterTextChanged can measure its length.
                text = sequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the count against 500, for example "120/500"; the colour is reset first so
                // it turns back from red after deletions, and it is red from 500 characters
                // upward.
                tvLengthLimit.setText(String.format("%s/500", text.length()));
                tvLengthLimit.setTextColor(Color.parseColor("#72000000"));
                if (text.length() > 499) {
                    tvLengthLimit.setTextColor(Color.RED);
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // Red asterisks mark the required sections; the upload heading has none because submitForm
        // also accepts a form with no images.
        mTvSelectSales.setHtml("<font color='#E41515'>*</font>" + "<font color='#333333'> " + "请选择您申请售后的课程  " + "</font>" + "<font color='#999999'>(单选)</font>");
        mTvSelectSaleType.setHtml("<font color='#E41515'>*</font>" + "<font color='#333333'> " + "请选择售后类型  " + "</font>" + "<font color='#999999'>(单选)</font>");
        tvSalesDemand.setHtml("<font color='#E41515'>*</font>" + "<font color='#333333'> " + "请详细描述您的售后需求" + "</font>");
        tvUploadPic.setHtml("<font color='#000000'>" + "上传凭证  " + "</font>" + "<font color='#999999'>(最多可上传3张图片)</font>");
        mIdDefaultImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                //增加图片之前先判断下是否超过上传数量
                if (imagePaths == null || imagePaths.size() >= 3) {
                    ToastUtils.showToast(mContext, "最多只能上传三张图片~");
                    return;
                }
                showPhotoPopup();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍照返回
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            //发送广播，通知图库更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(capturedImagePath)));
            sendBroadcast(intent);
            //添加图片
            addImageThumbnail();
        }

        // 从相册回来
        if (requestCode == REQUEST_PICK_IMAGES && data != null) {
            // The picker returns paths under "select_result"; each passes through
            // capturedImagePath because addImageThumbnail reads it from there, leaving the last
            // picked path in that field afterwards.
            ArrayList<String> paths = data.getStringArrayListExtra("select_result");
            if (paths == null || paths.size() == 0) return;

            for (int index = 0; index < paths.size(); index++) {
                capturedImagePath = paths.get(index);
                addImageThumbnail();
            }
        }

        // Maps the returned position into the sub-labels of the label at selectedLabelIndex, set
        // when its row was tapped, replacing the -100 placeholder with that sub-label's uid; a
        // missing extra defaults to position 0.
        if (requestCode == REQUEST_SUB_LABEL && data != null) {
            int resultReasonPosition = data.getIntExtra("result_reason_position", 0);
            workOrderLabelId = labelList.get(selectedLabelIndex).getSubLabels().get(resultReasonPosition).getUid();
            LogHelper.debug("XXXXXXXXXXX 回调子工单号：" + workOrderLabelId);
            String tvReason = subLabelNames.get(resultReasonPosition);
            // The row is found by selectedLabelIndex because rows were added to the group in
            // labelList order; the chosen reason text is shown inside that row.
            TextView textView = mRadioGroupSaleTypes.getChildAt(selectedLabelIndex).findViewById(R.id.id_tv_reason);
            textView.setText(tvReason);
        }

    }

    @Override
    public void onDismiss() {
        // Undoes the 0.7 dimming applied by showPhotoPopup.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 1.0f;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, is ignored.
        if (grantResults.length <= 0) {
            return;
        }
        // Only the first permission is checked; the settings dialog appears when it was denied and
        // the system would not show a rationale, as after the user chose not to be asked again.
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
            showPermissionDialog(requestCode);
        }
    }

    @OnClick(R.id.id_btn_commit)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.id_btn_commit) {
            // isFastClick drops repeated taps on the commit button.
            if (DebouncedClickListener.isFastClick()) return;
            submitForm();
        }
    }

    /**
     * 显示拍照或者相册的弹出窗口
     */
    private void showPhotoPopup() {
        // Views and listeners are set up only on first show.
        if (photoPopup == null) {
            @SuppressLint("InflateParams") View contentView = LayoutInflater.from(this).inflate(R.layout.mine_user_photo_pop, null);
            TextView cancel = contentView.findViewById(R.id.tv_cancel);
            TextView fromAlbum = contentView.findViewById(R.id.user_change_from_album);
            TextView fromCamera = contentView.findViewById(R.id.user_change_from_camera);

            cancel.setOnClickListener(popupClickListener);
            fromAlbum.setOnClickListener(popupClickListener);
            fromCamera.setOnClickListener(popupClickListener);

            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width popup as tall as
            // its content; the last argument makes it focusable.
            photoPopup = new PopupWindow(contentView, -1, -2, true);
            photoPopup.setFocusable(true);
            photoPopup.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            photoPopup.setBackgroundDrawable(dw);
            photoPopup.setAnimationStyle(R.style.pop_avator_animation);
            photoPopup.setOnDismissListener(this);
            photoPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        // Dims the activity window behind the popup; onDismiss sets it back to 1.0.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.7f;
        getWindow().setAttributes(layoutParams);

        photoPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 检查读取SD卡权限
     */
    private void checkAlbumPermission() {
        // Below Android M permissions are granted at install, so the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 3 selects the storage message in showPermissionDialog.
                requestPermissions(
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        3);
            } else {
                openAlbumPicker();
            }
        } else {
            openAlbumPicker();
        }
    }

    /**
     * 打开图片选择器
     */
    private void openAlbumPicker() {
        // The picker may return as many as still fit; with one image held it allows two more, and
        // the result comes back under REQUEST_PICK_IMAGES.
        ImageSelector
                .builder()
                .useCamera(true)
                .canPreview(true)
                .setMaxSelectCount(3 - imagePaths.size())
                .start((Activity) mContext, REQUEST_PICK_IMAGES);
    }

    /**
     * 检查相机权限
     */
    private void checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Request code 2 selects the camera message in showPermissionDialog.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 2);
            } else {
                openCamera();
            }
        } else {
            openCamera();
        }
    }

    /**
     * 打开相机并创建照片文件
     */
    private void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 确保Android设备上有响应该intent的相机活动
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            // 创建将要保存的photo文件
            File photoFile = createImageFile();
            // 如果照片被创建
            if (photoFile != null) {
                // 保存File，方便成功后调用
                capturedImagePath = photoFile.getAbsolutePath();
                // The authority string must match a FileProvider declared for the app; the content
                // URI lets the camera app write into this file.
                Uri imageUri = FileProvider.getUriForFile(this, "sx.map.com.fileProvider", photoFile);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // Without the write grant the camera app could not write the photo to the content
                // URI.
                cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(cameraIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    /**
     * Called with request code 2 for camera and 3 for storage; any other code leaves the dialog
     * without a message.
     */
    private void showPermissionDialog(int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        if (requestCode == 2) {
            builder.setMessage("该功能需要拍照的权限，\n请到“设置”权限相关页面手动授权~");
        } else if (requestCode == 3) {
            builder.setMessage("该功能需要SD卡读取的权限，\n请到“设置”权限相关页面手动授权~");
        }
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // 跳转到应用详情设置页面
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * 创建照片文件
     */
    private File createImageFile() {
        // The name has one-second resolution, so two photos taken within the same second share a
        // file name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = String.format("JPEG_%s.jpg", timeStamp);
        // Photos go to the shared public Pictures directory; mkdir creates only that last
        // directory level.
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!path.exists()) {
            path.mkdir();
        }
        // 声明文件
        File temp = new File(path, imageFileName);
        // 获取SD卡状态
        String state = EnvironmentCompat.getStorageState(temp);
        // When storage is not mounted the method returns null, and openCamera then does nothing.
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            // 未安装手机内存卡
            return null;
        }
        return temp;
    }

    /**
     * Checks run in order: a type must be picked (selectedLabelIndex is -100 until a row is tapped
     * and is reset on each course change), then a reason if the type has sub-labels
     * (workOrderLabelId is -100 while one is pending), then a non-blank description.
     */
    private synchronized void submitForm() {
        if (selectedLabelIndex < 0) {
            ToastUtils.showToast(mContext, "请点击选择售后类型");
            return;
        }

        if (workOrderLabelId < 0) {
            ToastUtils.showToast(mContext, "您选中的售后类型，未选择相应的申请原因");
            return;
        }

        String demandRemark = mEditSalesDemand.getText().toString();
        // 先校验空格，只有都是空格不允许提交，否则允许提交
        if (TextUtils.isEmpty(demandRemark.replaceAll(" ", ""))) {
            ToastUtils.showToast(mContext, "售后需求不能为空！");
            return;
        }

        String remark = TextFilterUtils.filter(demandRemark);
        uploadBean = new ApplySalesUploadBean();
        uploadBean.setRemark(remark);
        // The same list object is filled later by the upload callback, so the bean sees the URLs
        // as they arrive.
        uploadBean.setAccessorys(accessoryUrls);

        // 有添加图片
        if (imagePaths.size() > 0) {
            // Without an admission no upload can start, so the form is not submitted at all.
            if (admissionBean == null) {
                ToastUtils.showToast(mContext, "上传图片权限获取失败！");
            } else {
                // The callback is created once; each success adds a URL, and when the count equals
                // the number of images the work order is posted. A failure only closes the loading
                // dialog.
                if (imageUploader == null) {
                    imageUploader = new OssUploadTask();
                    imageUploader.setUploadCallback(new UploadCallback() {
                        @Override
                        public void onUploadSuccess(Context context, TransferParams params) {
                            // 保存accessUrls
                            // 需要网络请求 -->售后Url:sapp-api/createWorkOrderByStudent
                            accessoryUrls.add(params.getUrl());
                            // Example: with three images, only the third successful upload
                            // triggers submitWorkOrder.
                            if (accessoryUrls.size() == imagePaths.size()) {
                                uploadBean.setAccessorys(accessoryUrls);
                                submitWorkOrder();
                            }
                        }

                        @Override
                        public void onUploadFailure(Context context, TransferParams params) {
                            //关闭窗口
                            closeLoadDialog();
                        }
                    });
                }

                // 重新提交时丢弃上次上传的结果
                accessoryUrls.clear();
                // The dialog is closed by submitWorkOrder's callbacks or by an upload failure.
                showLoadDialog();

                for (String originalImagePath : imagePaths) {
                    // 图片上传
                    String objectName = System.currentTimeMillis() + Md5Utils.md5OfGbk(FileUtils.getFileName(originalImagePath) + FileUtils.getFileExtension(originalImagePath));
                    imageUploader.execute(mContext, TransferParams
                            .create()
                            .setAdmission(admissionBean)
                            .setFileName(objectName)
                            .setFilePath(originalImagePath)
                            .setNodeLocation("sx-pub/image/app-asm"));
                }
            }
        } else {
            // With no images the accessory list is sent empty and the post happens immediately.
            accessoryUrls.clear();
            showLoadDialog();
            submitWorkOrder();
        }
    }

    private void submitWorkOrder() {
        // selectedSalesIndex is always within salesList here: label rows, and so a valid
        // selectedLabelIndex, only exist when the course list is non-empty.
        ApplySalesBean bean = salesList.get(selectedSalesIndex);
        uploadBean.setMemberUid(bean.getMemberUid());
        uploadBean.setOrderItemId(bean.getOrderItemId());
        uploadBean.setWorkOrderLabelId(workOrderLabelId);
        PackOkhttpUtils.postObj(mContext, "sapp/sapp-api/center/createWorkOrderByStudent",
                uploadBean, new RSPCallback(mContext) {

                    @Override
                    protected void onFail(RSPBean obj) {
                        // On failure the server's text is shown and the page stays open;
                        // accessoryUrls is cleared again on the next submit.
                        closeLoadDialog();
                        ToastUtils.showToast(mContext, obj.getText());
                    }

                    @Override
                    public void onSuccess(RSPBean obj) {
                        closeLoadDialog();
                        ToastUtils.showToast(mContext, "提交成功");
                        // RESULT_OK tells the calling screen that a work order was created.
                        setResult(RESULT_OK);
                        finish();
                    }

                });
    }

    /**
     * 请求上传图片权限
     */
    private void requestUploadAdmission() {
        HttpHelper.requestFilePushAdmission(mContext, false, new RSPCallback<UploadFileAdmissionBean>(mContext) {

            @Override
            public void onSuccess(UploadFileAdmissionBean obj) {
                // Only a response with a non-empty oss_domain is kept; otherwise admissionBean
                // stays null.
                if (obj != null && !TextUtils.isEmpty(obj.oss_domain)) {
                    admissionBean = obj;
                }
            }

        });
    }

    private void loadCreatableWorkOrders() {
        HashMap<String, String> mPostCode = new HashMap<>();
        // Sent with an empty parameter map; the option views are built in onFinish, and if nothing
        // was added both builders return early on the empty list.
        PackOkhttpUtils.postString(this, "sapp/sapp-api/center/qryCreatableWorkOrders",
                mPostCode, new RSPCallback<ApplySalesBean>(mContext, true) {

                    @Override
                    protected void onFinish() {
                        showSalesOptions();
                        showSaleTypeOptions();
                    }

                    @Override
                    public void onSuccess(List<ApplySalesBean> obj) {
                        if (obj == null) return;
                        // Results are appended, so salesList keeps the server's order, which the
                        // button tags rely on.
                        salesList.addAll(obj);
                    }
                });
    }

    @SuppressLint("InflateParams")
    private void showSaleTypeOptions() {

        if (salesList.isEmpty()) {
            return;
        }
        // Called again whenever a different course is chosen, so old rows and their buttons are
        // dropped before the new course's labels are added, and so is the type picked among them.
        mRadioGroupSaleTypes.removeAllViews();
        mRadioGroupSaleTypes.clearCheck();
        selectedLabelIndex = -100;
        labelList = salesList.get(selectedSalesIndex).getLabelList();
        // A course without labels leaves the group empty; submitting then stops at the "select a
        // type" check.
        if (labelList == null || labelList.size() == 0) {
            return;
        }
        saleTypeButtons = new ArrayList<>();
        for (int index = 0; index < labelList.size(); index++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.apply_sales_item_radiobutton, null, false);
            RelativeLayout relativeLayout = view.findViewById(R.id.id_layout_container);
            RadioButton radioButton = view.findViewById(R.id.id_radiobutton);
            //设置为不可点击，交给点击监听事件处理
            radioButton.setClickable(false);
            TextView tvSaleType = view.findViewById(R.id.id_tv_sale_type);
            saleTypeButtons.add(radioButton);
            tvSaleType.setText(labelList.get(index).getLabelName());
            relativeLayout.setTag(index);
            // The rows are nested layouts rather than direct RadioButtons, so exclusivity is done
            // by hand: clear every button, then check the tapped one. A label without sub-labels
            // submits its own uid.
            relativeLayout.setOnClickListener(view1 -> {
                //首先将所有的默认按钮设置为未选中状体
                for (RadioButton currentButton : saleTypeButtons) {
                    currentButton.setChecked(false);
                }
                // The tag is the row's position in labelList, set when the row was built.
                int tag = (int) view1.getTag();
                selectedLabelIndex = tag;
                saleTypeButtons.get(tag).setChecked(true);
                workOrderLabelId = labelList.get(tag).getUid();

                List<ApplySalesBean.LabelListBean.SubLabelsBean> subLabels = labelList.get(tag).getSubLabels();
                if (subLabels == null || subLabels.size() == 0) {
                    return;
                }
                // 有子标签时需再选择申请原因
                workOrderLabelId = -100;
                subLabelNames.clear();
                Intent intent = new Intent(mContext, ApplySalesReasonSelectActivity.class);
                for (int i = 0; i < subLabels.size(); i++) {
                    subLabelNames.add(subLabels.get(i).getLabelName());
                }
                // The picker receives the names under "mSubLabelsNameList" and the label's own
                // name under "tvSaleType".
                intent.putStringArrayListExtra("mSubLabelsNameList", subLabelNames);
                intent.putExtra("tvSaleType", labelList.get(tag).getLabelName());
                startActivityForResult(intent, REQUEST_SUB_LABEL);
            });
            mRadioGroupSaleTypes.addView(relativeLayout);
        }
    }

    /**
     * 显示销售选项列表
     */
    private void showSalesOptions() {
        // Builds one button per course, each labelled with its level type name followed by its
        // department name.
        if (salesList.isEmpty()) {
            return;
        }
        for (int index = 0; index < salesList.size(); index++) {
            RadioButton radioButton = new RadioButton(mContext);
            radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            radioButton.setBackgroundResource(R.drawable.radiobutton_red_selector);
            //设置相应的padding值
            radioButton.setPadding(0, DensityUtils.dp2px(mContext, 5), 0, DensityUtils.dp2px(mContext, 5));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(mContext, 145), ViewGroup.LayoutParams.WRAP_CONTENT);
            radioButton.setLayoutParams(layoutParams);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setText(String.format("%s%s", salesList.get(index).getLevelTypeName(), salesList.get(index).getDepartmentName()));
            radioButton.setTextSize(13);
            radioButton.setSingleLine(true);
            radioButton.setEllipsize(TextUtils.TruncateAt.END);

            // Only the first course is checked, and only on the first build, so selectedSalesIndex
            // starts at 0 in step with the checked button.
            if (index == 0 && isFirstLoad) {
                isFirstLoad = false;
                radioButton.setId(View.generateViewId());
                radioButton.setChecked(true);
                selectedSalesIndex = 0;
            }
            radioButton.setTag(index);
            radioButton.setOnClickListener(view -> {
                // Choosing another course rebuilds the label rows and clears any type already
                // picked.
                selectedSalesIndex = (Integer) view.getTag();
                showSaleTypeOptions();
            });
            mRadioGroupSales.addView(radioButton);
            // 单独设置
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
            // Margins are set after addView: 10dp and 8dp horizontally, and 2 raw pixels
            // vertically.
            layoutParams1.setMargins(DensityUtils.dp2px(this, 10), 2, DensityUtils.dp2px(this, 8), 2);
            radioButton.setLayoutParams(layoutParams1);
        }

    }
}
