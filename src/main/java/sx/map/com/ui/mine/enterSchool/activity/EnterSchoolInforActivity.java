/*
 * Shows a student's enrolment details and lets them add, crop, upload and delete six document
 * photos, each keyed by ImageUploadHelper.DocumentType and tied to one EnterSchoolItem view. On
 * start the activity loads the stored document paths from the server and, when needed, turns them
 * into viewable URLs. It then binds each item from either a local pick in photoItems or that URL.
 * A tap on an item records pendingPhotoType and opens a popup, and album or camera leads through
 * permission checks to CutPictureActivity, whose result becomes a pending UploadRequest. Uploading
 * needs uploadFileInfo from a second request, and a finished upload reloads the server data for
 * that one type.
 */
package sx.map.com.ui.mine.enterSchool.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.SchoolAdmissionBean;
import sx.map.com.bean.UploadFileAdmissionBean;
import sx.map.com.net.HttpHelper;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import map.com.utils.ImageLoader;
import map.com.utils.ImageUploadHelper;
import map.com.utils.JsonUtils;
import map.com.utils.SharedPrefsUtils;
import sx.map.com.view.EnterSchoolItem;
import sx.map.com.view.toast.ToastUtils;

public class EnterSchoolInforActivity extends BaseActivity implements PopupWindow.OnDismissListener, EnterSchoolItem.PhotoListener, ImageUploadHelper.OnUploadListener {
    /**
     * Name of the camera output file in the external storage root; startCameraIntent writes it and
     * the camera result crops the same path, so both must build the path from this name.
     */
    public static final String TEMP_PHOTO_NAME = "temp.jpg";
    /**
     * 去相机
     */
    private final int REQUEST_CAMERA = 1;
    /**
     * 去相册
     */
    private final static int REQUEST_ALBUM = 2;
    /**
     * 去裁剪
     */
    private final static int REQUEST_CROP = 3;

    @BindView(R.id.item_card_number)
    EnterSchoolItem item_card_number;
    @BindView(R.id.item_diploma)
    EnterSchoolItem item_diploma;
    @BindView(R.id.item_name)
    EnterSchoolItem item_name;
    @BindView(R.id.item_photo)
    EnterSchoolItem item_photo;
    @BindView(R.id.item_photo_back)
    EnterSchoolItem item_photo_back;
    @BindView(R.id.item_photo_front)
    EnterSchoolItem item_photo_front;
    @BindView(R.id.item_residence_permit)
    EnterSchoolItem item_residence_permit;
    @BindView(R.id.item_receipt)
    EnterSchoolItem item_receipt;
    @BindView(R.id.scv_school)
    ScrollView scrollView;

    /**
     * Created in initViews with this activity as listener, so finished uploads come back through
     * onUploaded.
     */
    private ImageUploadHelper photoPicker;
    /**
     * Local picks per document type; an entry's compress flag turns true once it is uploaded,
     * after which it can be neither deleted nor uploaded again. In bindPhotoItem an entry takes
     * precedence over the server URL.
     */
    private Map<ImageUploadHelper.DocumentType, ImageUploadHelper.UploadRequest> photoItems = new HashMap<>();
    /**
     * Server record of stored document paths; null until queryMemberPath succeeds, and until then
     * refreshPhoto binds nothing and fetchPrivateFileUrls returns at once.
     */
    private SchoolAdmissionBean admissionInfo;
    /**
     * Built lazily on the first showPhotoPopup call and reused afterwards.
     */
    private PopupWindow photoPopup;
    /**
     * Upload settings from requestFilePushAdmission; stays null unless a response with a non-empty
     * oss_domain arrives, and uploadPhoto refuses to run without it.
     */
    private UploadFileAdmissionBean uploadFileInfo;

    /**
     * Document type the next cropped image belongs to, set in onTakeClick before the popup opens
     * and read when the crop result returns; a tap on an unmatched id leaves the earlier value in
     * place.
     */
    private ImageUploadHelper.DocumentType pendingPhotoType;

    /**
     * Below API 23 permissions are granted at install, so the album opens directly; otherwise
     * request code 3 is used, which onRequestPermissionsResult matches.
     */
    private void chooseFromAlbum() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Only asks for the permission; onRequestPermissionsResult opens the album.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
            } else {
                startAlbumIntent();
            }
        } else {
            startAlbumIntent();
        }
    }

    /**
     * Requests four permissions under code 2 when CAMERA is missing, but only CAMERA is checked
     * here and in the result handler. The photo itself is written to external storage.
     */
    private void chooseFromCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_SETTINGS}, 2);
            } else {
                startCameraIntent();
            }
        } else {
            startCameraIntent();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reads the current permission state instead of grantResults, so a denial simply does
        // nothing; codes 3 and 2 are the ones chosen in chooseFromAlbum and chooseFromCamera.
        if (requestCode == 3 && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startAlbumIntent();
        } else if (requestCode == 2 && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCameraIntent();
        }
    }

    /**
     * Turns stored private paths into viewable URLs: the non-empty paths go out in one batch, and
     * the response maps each sent path to its URL. Every branch, including the early returns and
     * both callbacks, ends in closeLoadDialog, closing the dialog opened by loadAdmissionInfo.
     */
    private void fetchPrivateFileUrls(ImageUploadHelper.DocumentType documentType) {
        // The token only gates the request; it is not added to params.
        String token = (String) SharedPrefsUtils.getShareValue(this, "new_token", "");
        if (TextUtils.isEmpty(token) || admissionInfo == null) {
            closeLoadDialog();
            return;
        }
        List<String> filePaths = new ArrayList<>();
        if (!TextUtils.isEmpty(admissionInfo.residencePermit)) {
            filePaths.add(admissionInfo.residencePermit);
        }
        if (!TextUtils.isEmpty(admissionInfo.diploma)) {
            filePaths.add(admissionInfo.diploma);
        }
        if (!TextUtils.isEmpty(admissionInfo.cardOpposite)) {
            filePaths.add(admissionInfo.cardOpposite);
        }
        if (!TextUtils.isEmpty(admissionInfo.cardPositive)) {
            filePaths.add(admissionInfo.cardPositive);
        }
        if (!TextUtils.isEmpty(admissionInfo.bluePhoto)) {
            filePaths.add(admissionInfo.bluePhoto);
        }
        if (!TextUtils.isEmpty(admissionInfo.admissionTicket)) {
            filePaths.add(admissionInfo.admissionTicket);
        }
        // With all six fields empty nothing is sent.
        if (filePaths.isEmpty()) {
            closeLoadDialog();
            return;
        }
        String[] files = filePaths.toArray(new String[0]);
        Map<String, Object> params = new HashMap<>();
        params.put("filePaths", files);
        PackOkhttpUtils.postString(this, "file/feign/file/getOssPrivateBucketFilesUrl", params, new RSPCallback(this, false) {
            @Override
            protected void onFail(@NonNull RSPBean rspBean) {
                EnterSchoolInforActivity.this.closeLoadDialog();
            }

            @Override
            public void onSuccess(@NonNull RSPBean rspBean) {
                // Each field is replaced by the value mapped from its own old path. A field that
                // was empty and so left out of the request is looked up under the empty string.
                Map<String, String> urlMap = JsonUtils.parseResultMap(rspBean.getData());
                admissionInfo.bluePhoto = urlMap.get(admissionInfo.bluePhoto);
                admissionInfo.cardOpposite = urlMap.get(admissionInfo.cardOpposite);
                admissionInfo.cardPositive = urlMap.get(admissionInfo.cardPositive);
                admissionInfo.diploma = urlMap.get(admissionInfo.diploma);
                admissionInfo.residencePermit = urlMap.get(admissionInfo.residencePermit);
                admissionInfo.admissionTicket = urlMap.get(admissionInfo.admissionTicket);

                // A null type means the first load, so all six items are bound; otherwise only the
                // item that was just uploaded is rebound.
                if (documentType == null) {
                    refreshAllPhotos();
                } else {
                    refreshPhoto(documentType);
                }
                EnterSchoolInforActivity.this.closeLoadDialog();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_send_source_new;
    }

    private void refreshAllPhotos() {
        refreshPhoto(ImageUploadHelper.DocumentType.BluePhoto);
        refreshPhoto(ImageUploadHelper.DocumentType.CardPositive);
        refreshPhoto(ImageUploadHelper.DocumentType.CardOpposite);
        refreshPhoto(ImageUploadHelper.DocumentType.Diploma);
        refreshPhoto(ImageUploadHelper.DocumentType.ResidencePermit);
        refreshPhoto(ImageUploadHelper.DocumentType.AdmissionTicket);
    }

    /**
     * Maps a document type to its view and its admissionInfo field; while admissionInfo is null
     * nothing is bound.
     */
    private void refreshPhoto(ImageUploadHelper.DocumentType documentType) {
        if (admissionInfo == null) return;
        switch (documentType) {
            case CardOpposite:
                bindPhotoItem(item_photo_back, documentType, admissionInfo.cardOpposite);
                break;
            case CardPositive:
                bindPhotoItem(item_photo_front, documentType, admissionInfo.cardPositive);
                break;
            case Diploma:
                bindPhotoItem(item_diploma, documentType, admissionInfo.diploma);
                break;
            case BluePhoto:
                bindPhotoItem(item_photo, documentType, admissionInfo.bluePhoto);
                break;
            case AdmissionTicket:
                bindPhotoItem(item_receipt, documentType, admissionInfo.admissionTicket);
                break;
            case ResidencePermit:
                bindPhotoItem(item_residence_permit, documentType, admissionInfo.residencePermit);
                break;
        }
    }

    /**
     * Chooses one of three states: a local pick with a file name, else a non-empty server URL
     * loaded with a default error image, else the empty item. For example, right after an upload
     * the request is still in photoItems, so the local file stays shown rather than the refreshed
     * URL.
     */
    private void bindPhotoItem(EnterSchoolItem item, ImageUploadHelper.DocumentType documentType, String fileUrl) {
        ImageUploadHelper.UploadRequest uploadRequest = photoItems.get(documentType);
        if (uploadRequest != null && !TextUtils.isEmpty(uploadRequest.fileName)) {
            // setDeleteVisible(true) hides the button: a picked image can be deleted until it is uploaded.
            item.setDeleteVisible(uploadRequest.compress);
            item.setPhotoVisible(false);
            item.setPhoto(uploadRequest.fileName);
        } else if (!TextUtils.isEmpty(fileUrl)) {
            item.setPhotoVisible(false);
            ImageLoader.loadWithError(this, fileUrl, item.getPhotoImageView(), R.mipmap.sx_default_img, false);
            item.setDeleteVisible(true);
        } else {
            item.setPhotoVisible(true);
        }
    }

    /**
     * Loads the server record for this user and, in parallel, the upload settings. The two
     * requests are independent, so uploadFileInfo may arrive before or after the photos are bound;
     * documentType is passed on to choose which items to rebind.
     */
    private void loadAdmissionInfo(ImageUploadHelper.DocumentType documentType) {
        Map<String, Object> params = new HashMap<>();
        String userid = (String) SharedPrefsUtils.getShareValue(this, "userid", "");
        // Without a stored user id neither request is made and no dialog is shown.
        if (TextUtils.isEmpty(userid)) {
            ToastUtils.showToast(this, "提交的数据异常,请尝试重新登录");
            return;
        }
        params.put("userId", userid);
        // Closed in onFail, in the converted branch below, or inside fetchPrivateFileUrls.
        showLoadDialog();

        PackOkhttpUtils.postString(this, "sapp/sapp-api/member/queryMemberPath", params, new RSPCallback(this, false) {
            @Override
            protected void onFail(@NonNull RSPBean rspBean) {
                EnterSchoolInforActivity.this.closeLoadDialog();
            }

            @Override
            public void onSuccess(@NonNull RSPBean rspBean) {
                Gson gson = new Gson();
                admissionInfo = gson.fromJson(rspBean.getData(), SchoolAdmissionBean.class);
                // Nulls become empty strings so the contains checks below cannot throw and
                // fetchPrivateFileUrls skips them as empty.
                if (admissionInfo.bluePhoto == null) admissionInfo.bluePhoto = "";
                if (admissionInfo.cardOpposite == null) admissionInfo.cardOpposite = "";
                if (admissionInfo.cardPositive == null) admissionInfo.cardPositive = "";
                if (admissionInfo.diploma == null) admissionInfo.diploma = "";
                if (admissionInfo.residencePermit == null) admissionInfo.residencePermit = "";
                if (admissionInfo.admissionTicket == null)
                    admissionInfo.admissionTicket = "";

                // Any path already on the public host needs no signed private URL
                boolean anyConverted = admissionInfo.bluePhoto.contains("wap.i.example") ||
                        admissionInfo.cardOpposite.contains("wap.i.example") ||
                        admissionInfo.cardPositive.contains("wap.i.example") ||
                        admissionInfo.diploma.contains("wap.i.example") ||
                        admissionInfo.residencePermit.contains("wap.i.example") ||
                        admissionInfo.admissionTicket.contains("wap.i.example");

                // If any one field already holds a public-host URL, every field is bound as it
                // stands and no URL request is made.
                if (anyConverted) {
                    if (documentType == null) {
                        refreshAllPhotos();
                    } else {
                        refreshPhoto(documentType);
                    }
                    EnterSchoolInforActivity.this.closeLoadDialog();
                } else {
                    fetchPrivateFileUrls(documentType);
                }
            }
        });

        // Separate request for the upload settings; a null response or an empty oss_domain leaves
        // any earlier uploadFileInfo in place.
        HttpHelper.requestFilePushAdmission(mContext, true, new RSPCallback<UploadFileAdmissionBean>(mContext) {
            @Override
            public void onSuccess(@Nullable UploadFileAdmissionBean bindWeiXinBean) {
                if (bindWeiXinBean == null || TextUtils.isEmpty(bindWeiXinBean.oss_domain)) {
                    return;
                }
                uploadFileInfo = bindWeiXinBean;
            }
        });
    }

    /**
     * 弹出头像pop
     */
    private void showPhotoPopup() {
        // The view and its listeners are built once; later calls only show the popup again.
        if (photoPopup == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.mine_user_photo_pop, null);
            TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            TextView tvFromAlbum = (TextView) view.findViewById(R.id.user_change_from_album);
            TextView tvFromCamera = (TextView) view.findViewById(R.id.user_change_from_camera);

            tvCancel.setOnClickListener(popupClickListener);
            tvFromAlbum.setOnClickListener(popupClickListener);
            tvFromCamera.setOnClickListener(popupClickListener);

            photoPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);

            photoPopup.setFocusable(true);
            photoPopup.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(0xB0000000);
            photoPopup.setBackgroundDrawable(dw);
            photoPopup.setAnimationStyle(R.style.pop_avator_animation);
            photoPopup.setOnDismissListener(this);
            photoPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // Dims the activity window while the popup is up; onDismiss sets alpha back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        photoPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * The chosen image comes back in onActivityResult under REQUEST_ALBUM.
     */
    private void startAlbumIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    private void startCameraIntent() {
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes its full image to this file through a content URI from the app's
        // FileProvider authority, and the write-grant flag lets the camera app write there.
        File file = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_NAME);
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "sx.map.com.fileProvider", file));
        intentCamera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intentCamera, REQUEST_CAMERA);
    }

    /**
     * CutPictureActivity gets the source path in the "path" extra and returns "path" and
     * "fileName" under REQUEST_CROP.
     */
    private void startCrop(String url) {
        Intent intent = new Intent(this, CutPictureActivity.class);
        intent.putExtra("path", url);
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * 用户选择弹窗
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Album and camera leave the popup open; onActivityResult dismisses it after the
            // picker returns.
            switch (v.getId()) {
                case R.id.tv_cancel://取消
                    photoPopup.dismiss();
                    break;
                case R.id.user_change_from_album://相册
                    chooseFromAlbum();
                    break;
                case R.id.user_change_from_camera://相机
                    chooseFromCamera();
                    break;
            }
        }
    };

    /**
     * Checks in order that the upload settings are present, that a local pick exists for the type
     * and that it is not uploaded yet. Only then is the request handed to photoPicker, which
     * reports back through onUploaded.
     */
    private void uploadPhoto(ImageUploadHelper.DocumentType documentType) {
        if (uploadFileInfo != null) {
            ImageUploadHelper.UploadRequest uploadRequest = photoItems.get(documentType);
            if (uploadRequest == null) {
                ToastUtils.showToast(this, "请添加图片");
                return;
            }
            if (uploadRequest.compress) {
                ToastUtils.showToast(this, "该图片已上传");
                return;
            }
            photoPicker.uploadDocument(this, uploadFileInfo, uploadRequest);

        } else {
            ToastUtils.showToast(mContext, "上传图片权限获取失败！");
        }
    }

    @Override
    public void onUploaded(ImageUploadHelper.DocumentType documentType) {
        // Marks the request uploaded, which locks it against delete and re-upload, then reloads
        // the server record for just this type so its stored URL is refreshed; a type with no
        // request is ignored.
        ImageUploadHelper.UploadRequest uploadRequest = photoItems.get(documentType);
        if (uploadRequest != null) {
            uploadRequest.compress = true;
            loadAdmissionInfo(documentType);
        }
    }

    @Override
    public void onDeleteClick(@IdRes int id) {
        ImageUploadHelper.DocumentType documentType = null;
        switch (id) {
            case R.id.item_photo_front:
                documentType = ImageUploadHelper.DocumentType.CardPositive;
                break;
            case R.id.item_photo_back:
                documentType = ImageUploadHelper.DocumentType.CardOpposite;
                break;
            case R.id.item_photo:
                documentType = ImageUploadHelper.DocumentType.BluePhoto;
                break;
            case R.id.item_diploma:
                documentType = ImageUploadHelper.DocumentType.Diploma;
                break;
            case R.id.item_residence_permit:
                documentType = ImageUploadHelper.DocumentType.ResidencePermit;
                break;
            case R.id.item_receipt:
                documentType = ImageUploadHelper.DocumentType.AdmissionTicket;
                break;
            default:
                break;
        }

        ImageUploadHelper.UploadRequest uploadRequest = photoItems.get(documentType);
        if (uploadRequest == null || uploadRequest.compress) return;
        photoItems.remove(documentType);
        // With the pick gone, the item falls back to the server URL or the empty state.
        refreshPhoto(documentType);
    }

    @Override
    protected void initViews() {
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
        String name = (String) SharedPrefsUtils.getShareValue(this, "name", "");
        String idCard = (String) SharedPrefsUtils.getShareValue(this, "id_card", "");

        item_card_number.setValue(idCard);
        item_name.setValue(name);

        item_photo_front.setOnClickListener(this);
        item_photo_back.setOnClickListener(this);
        item_photo.setOnClickListener(this);
        item_diploma.setOnClickListener(this);
        item_residence_permit.setOnClickListener(this);
        item_receipt.setOnClickListener(this);

        loadAdmissionInfo(null);

        // Created after the load starts; it is only used from uploadPhoto.
        photoPicker = new ImageUploadHelper();
        photoPicker.setListener(this);
    }

    @Override
    public void onTakeClick(@IdRes int id) {
        switch (id) {
            case R.id.item_photo_front:
                pendingPhotoType = ImageUploadHelper.DocumentType.CardPositive;
                break;
            case R.id.item_photo_back:
                pendingPhotoType = ImageUploadHelper.DocumentType.CardOpposite;
                break;
            case R.id.item_photo:
                pendingPhotoType = ImageUploadHelper.DocumentType.BluePhoto;
                break;
            case R.id.item_diploma:
                pendingPhotoType = ImageUploadHelper.DocumentType.Diploma;
                break;
            case R.id.item_residence_permit:
                pendingPhotoType = ImageUploadHelper.DocumentType.ResidencePermit;
                break;
            case R.id.item_receipt:
                pendingPhotoType = ImageUploadHelper.DocumentType.AdmissionTicket;
                break;
        }
        showPhotoPopup();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Album result: a URI with an authority is resolved through the MediaStore DATA column to
        // a file path, and one without an authority is taken as a plain file path.
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    if (!TextUtils.isEmpty(uri.getAuthority())) {
                        String[] pojo = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(uri, pojo, null, null, null);
                        if (cursor != null) {
                            boolean hasRow = cursor.moveToFirst();
                            int colunmIndex = cursor.getColumnIndex(pojo[0]);
                            // With no row or no DATA column, the cursor is closed and the method
                            // returns early, so the popup stays open and super is not called.
                            if (!hasRow || colunmIndex < 0) {
                                cursor.close();
                                showToastShortTime("图片没有找到");
                                return;
                            }
                            String imagePath = cursor.getString(colunmIndex);

                            cursor.close();

                            startCrop(imagePath);
                        } else {
                            showToastShortTime("图片没有找到");
                            return;
                        }
                    } else {
                        startCrop(uri.getPath());
                    }

                }
            }
        } else if (requestCode == REQUEST_CROP && resultCode == RESULT_OK) {
            if (data != null) {
                String path = data.getStringExtra("path");
                String fileName = data.getStringExtra("fileName");
                // Stores the crop as a not-yet-uploaded request, replacing any earlier pick for
                // the same type, then rebinds that item.
                if (!TextUtils.isEmpty(path) && pendingPhotoType != null) {
                    photoItems.put(pendingPhotoType, new ImageUploadHelper.UploadRequest(pendingPhotoType,
                            path, fileName, false));
                    refreshPhoto(pendingPhotoType);
                }
            }

        } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // Same path the camera wrote to in startCameraIntent.
            startCrop(Environment.getExternalStorageDirectory() + "/" + TEMP_PHOTO_NAME);
        }
        // Closes the popup after any result, cancelled ones included, except a picked image that is
        // not found, which returns above with the popup still open. Its dismiss listener
        // restores the window alpha.
        if (photoPopup != null && photoPopup.isShowing()) {
            photoPopup.dismiss();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDismiss() {
        //恢复成不透明
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.alpha = 1f;
        this.getWindow().setAttributes(params);
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public void onUploadClick(@IdRes int id) {
        switch (id) {
            case R.id.item_photo_front:
                uploadPhoto(ImageUploadHelper.DocumentType.CardPositive);
                break;
            case R.id.item_photo_back:
                uploadPhoto(ImageUploadHelper.DocumentType.CardOpposite);
                break;
            case R.id.item_photo:
                uploadPhoto(ImageUploadHelper.DocumentType.BluePhoto);
                break;
            case R.id.item_diploma:
                uploadPhoto(ImageUploadHelper.DocumentType.Diploma);
                break;
            case R.id.item_residence_permit:
                uploadPhoto(ImageUploadHelper.DocumentType.ResidencePermit);
                break;
            case R.id.item_receipt:
                uploadPhoto(ImageUploadHelper.DocumentType.AdmissionTicket);
                break;
        }
    }
}
