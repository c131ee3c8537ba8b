/*
 * Shows a student's admission materials and lets them replace any of six images from the album or
 * camera. Each resume calls fetchAdmissionData, which loads the member's materials; if none of the
 * six fields contains the marker host, uploadImagesToOss sends the stored paths to a second
 * endpoint and swaps them for URLs before showAdmissionImages draws them. Tapping an image records
 * which field it is in photoTypeKey, opens a bottom popup, and after a permission check starts the
 * album or camera. Every picked or captured image goes on to CutPictureAty together with that key.
 */
package sx.map.com.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.base.BaseActivity;
import sx.map.com.bean.JhBean;
import sx.map.com.bean.SchoolAdmissionBean;
import sx.map.com.http.ApiCallback;
import sx.map.com.http.ApiClient;
import sx.map.com.utils.ImageLoader;
import sx.map.com.utils.JsonUtils;
import sx.map.com.utils.SpUtils;
import sx.map.com.view.ToastUtils;

/**
 * 入学资料录入
 */

public class EnterSchoolInforActivity extends BaseActivity implements PopupWindow.OnDismissListener {
    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_send_source_new;
    }

    @Override
    public void initListener() {

    }


    @BindView(R.id.scv_school)
    ScrollView scrollView;
    @BindView(R.id.img_identity_front)
    ImageView imgIdentityFront;
    @BindView(R.id.img_identity_back)
    ImageView imgIdentityBack;
    @BindView(R.id.img_photo)
    ImageView imgPhoto;
    @BindView(R.id.img_high_school)
    ImageView imgSchool;
    @BindView(R.id.img_social)
    ImageView imgSocial;
    @BindView(R.id.img_huizhi)
    ImageView imgHuizhi;
    @BindView(R.id.edt_name)
    TextView edtName;
    @BindView(R.id.edt_number)
    TextView edtIdCard;
    /**
     * Null until the first fetch succeeds. Its six image fields start as whatever the server
     * stored and may be replaced by URLs in uploadImagesToOss.
     */
    SchoolAdmissionBean admissionInfo;

    private PopupWindow pickerPopup;
    private View pickerView;
    /**
     * File name in the external storage root that openCamera writes to and onActivityResult reads
     * back. Both places build the same path from this constant.
     */
    public static final String TMP_PATH = "temp.jpg";
    private static final int REQUEST_PICK_IMAGE = 2;
    private static final int REQUEST_CROP = 3;
    /**
     * Activity-result codes are 1, 2 and 3. The permission request codes 2 and 3 go to
     * onRequestPermissionsResult, which is a separate callback, so they do not clash with these.
     */
    private final int cameraRequestCode = 1;
    /**
     * Set in onClick to the SchoolAdmissionBean field name of the tapped image, then passed to
     * CutPictureAty as "type". It keeps its last value across picks.
     */
    private String photoTypeKey;

    /**
     * 获取报名材料
     */
    private void fetchAdmissionData() {
        // Returns before any request if no user id is stored. In that case no loading dialog is
        // shown and admissionInfo keeps its previous value.
        HashMap<String, String> map = new HashMap<>();
        String userId = (String) SpUtils.get(this, "new_userid", "");
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show(EnterSchoolInforActivity.this, "提交的数据异常,请尝试重新登录");
            return;
        }
        map.put("userId", userId);
        // The dialog opened here is closed in onFinish. It is also closed on the success paths, or
        // by the follow-up request's callbacks.
        showLoadDialog();
        ApiClient.post(EnterSchoolInforActivity.this, "sapp/sapp-api/member/queryMemberPath", map, new ApiCallback(this, false) {
            @Override
            protected void onFinish(JhBean jhBean) {
                closeLoadDialog();
            }

            @Override
            public void onSuccess(JhBean jhBean) {
                Gson gson = new Gson();
                // Replaces admissionInfo with a fresh object on every successful fetch, so earlier
                // URL substitutions are discarded.
                admissionInfo = gson.fromJson(jhBean.getData(), SchoolAdmissionBean.class);
                // A null or empty admissionTicket becomes "". The other five fields keep null when
                // absent.
                if (TextUtils.isEmpty(admissionInfo.admissionTicket)) {
                    admissionInfo.admissionTicket = "";
                }
                // A single field containing the marker host is enough to show all six fields as
                // they are. Only when none contains it are the values sent off to be resolved into
                // URLs.
                if (hasMarkerHost(admissionInfo.bluePhoto) || hasMarkerHost(admissionInfo.cardOpposite)
                        || hasMarkerHost(admissionInfo.cardPositive) || hasMarkerHost(admissionInfo.diploma)
                        || hasMarkerHost(admissionInfo.residencePermit) || hasMarkerHost(admissionInfo.admissionTicket)) {
                    showAdmissionImages();
                    closeLoadDialog();
                } else {
                    //data没有完全转成url
                    uploadImagesToOss();
                }
            }

        });
    }

    /**
     * Null-safe substring test for the fixed marker host.
     */
    private static boolean hasMarkerHost(String value) {
        return value != null && value.contains("wap.i.example");
    }

    /**
     * 获取已有图片路径对应的url
     */
    private void uploadImagesToOss() {
        // The token is read only to decide whether to make the request. It is not put into the
        // request map.
        String token = (String) SpUtils.get(EnterSchoolInforActivity.this, "new_token", "");
        if (TextUtils.isEmpty(token) || admissionInfo == null) {
            return;
        }
        // Only non-empty fields are sent. Order does not matter because the response is keyed by
        // the path itself.
        List<String> imgPaths = new ArrayList<>();
        if (!TextUtils.isEmpty(admissionInfo.residencePermit)) {
            imgPaths.add(admissionInfo.residencePermit);
        }
        if (!TextUtils.isEmpty(admissionInfo.diploma)) {
            imgPaths.add(admissionInfo.diploma);
        }
        if (!TextUtils.isEmpty(admissionInfo.cardOpposite)) {
            imgPaths.add(admissionInfo.cardOpposite);
        }
        if (!TextUtils.isEmpty(admissionInfo.cardPositive)) {
            imgPaths.add(admissionInfo.cardPositive);
        }
        if (!TextUtils.isEmpty(admissionInfo.bluePhoto)) {
            imgPaths.add(admissionInfo.bluePhoto);
        }
        if (!TextUtils.isEmpty(admissionInfo.admissionTicket)) {
            imgPaths.add(admissionInfo.admissionTicket);
        }
        // With nothing to resolve there is no second request, so the dialog opened in
        // fetchAdmissionData is closed here.
        if (imgPaths.isEmpty()) {
            closeLoadDialog();
            return;
        }
        String[] paths = imgPaths.toArray(new String[0]);
        HashMap<String, Object> map = new HashMap<>();
        // All paths are sent together as one array in a single request.
        map.put("filePaths", paths);
        ApiClient.post(EnterSchoolInforActivity.this, "file/feign/file/getOssPrivateBucketFilesUrl", map, new ApiCallback(this, false) {
            @Override
            protected void onFinish(JhBean jhBean) {
                closeLoadDialog();
            }

            @Override
            public void onSuccess(JhBean jhBean) {
                // The response maps each sent path to its URL. Each field is looked up by its own
                // current value, so a field whose path is missing from the map becomes null. For
                // example, bluePhoto "a/b.jpg" becomes map.get("a/b.jpg").
                Map<String, String> map = JsonUtils.toStringMap(jhBean.getData());
                admissionInfo.bluePhoto = map.get(admissionInfo.bluePhoto);
                admissionInfo.cardOpposite = map.get(admissionInfo.cardOpposite);
                admissionInfo.cardPositive = map.get(admissionInfo.cardPositive);
                admissionInfo.diploma = map.get(admissionInfo.diploma);
                admissionInfo.residencePermit = map.get(admissionInfo.residencePermit);
                admissionInfo.admissionTicket = map.get(admissionInfo.admissionTicket);
                showAdmissionImages();
                closeLoadDialog();
            }

        });

    }

    /**
     * 装配平台上传的材料图片信息
     */
    private void showAdmissionImages() {
        // Empty fields are skipped, so their ImageView keeps whatever it currently shows.
        if (admissionInfo != null) {
            if (!TextUtils.isEmpty(admissionInfo.bluePhoto)) {
                ImageLoader.loadImage(this, admissionInfo.bluePhoto, imgPhoto, R.mipmap.img_update_photo, false);
            }
            if (!TextUtils.isEmpty(admissionInfo.cardPositive)) {
                ImageLoader.loadImage(EnterSchoolInforActivity.this, admissionInfo.cardPositive, imgIdentityFront, R.mipmap.img_update_photo, false);
            }
            if (!TextUtils.isEmpty(admissionInfo.cardOpposite)) {
                ImageLoader.loadImage(EnterSchoolInforActivity.this, admissionInfo.cardOpposite, imgIdentityBack, R.mipmap.img_update_photo, false);
            }
            if (!TextUtils.isEmpty(admissionInfo.diploma)) {
                ImageLoader.loadImage(EnterSchoolInforActivity.this, admissionInfo.diploma, imgSchool, R.mipmap.img_update_photo, false);
            }
            if (!TextUtils.isEmpty(admissionInfo.residencePermit)) {
                ImageLoader.loadImage(EnterSchoolInforActivity.this, admissionInfo.residencePermit, imgSocial, R.mipmap.img_update_photo, false);
            }
            if (!TextUtils.isEmpty(admissionInfo.admissionTicket)) {
                ImageLoader.loadImage(EnterSchoolInforActivity.this, admissionInfo.admissionTicket, imgHuizhi, R.mipmap.img_update_photo, false);
            }
        }
    }

    @Override
    protected void initViews() {
        // Adds over-scroll bounce to the scroll view that holds the form.
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
        // Name and ID card come from shared preferences, not from the fetched materials. An absent
        // value shows as an empty string.
        String name = (String) SpUtils.get(this, "name", "");
        String id_card = (String) SpUtils.get(this, "id_card", "");
        edtIdCard.setText(id_card);
        edtName.setText(name);
    }

    @OnClick({R.id.img_identity_front, R.id.img_identity_back, R.id.img_photo, R.id.img_high_school, R.id.img_social, R.id.img_huizhi})
    public void onClick(View view) {
        // Each case stores the exact field name used in SchoolAdmissionBean. Only these six ids
        // are bound to this method.
        switch (view.getId()) {
            case R.id.img_identity_front:
                photoTypeKey = "cardPositive";
                break;
            case R.id.img_identity_back:
                photoTypeKey = "cardOpposite";
                break;
            case R.id.img_photo:
                photoTypeKey = "bluePhoto";
                break;
            case R.id.img_high_school:
                photoTypeKey = "diploma";
                break;
            case R.id.img_social:
                photoTypeKey = "residencePermit";
                break;
            case R.id.img_huizhi:
                photoTypeKey = "admissionTicket";
                break;
        }
        showPhotoPopup();
    }

    private void showPhotoPopup() {
        // The popup and its view are built once and reused on later taps.
        if (pickerPopup == null) {
            pickerView = LayoutInflater.from(this).inflate(R.layout.mine_user_photo_pop, null);
            TextView cancelBtn = (TextView) pickerView.findViewById(R.id.user_change_cancel);
            TextView changeFromAlbum = (TextView) pickerView.findViewById(R.id.user_change_from_album);
            TextView changeFromCamera = (TextView) pickerView.findViewById(R.id.user_change_from_camera);

            cancelBtn.setOnClickListener(popupClickListener);
            changeFromAlbum.setOnClickListener(popupClickListener);
            changeFromCamera.setOnClickListener(popupClickListener);

            // Being focusable and outside-touchable, together with the background drawable, lets a
            // tap outside the popup dismiss it.
            pickerPopup = new PopupWindow(pickerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            pickerPopup.setFocusable(true);
            pickerPopup.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            pickerPopup.setBackgroundDrawable(dw);
            pickerPopup.setAnimationStyle(R.style.pop_avator_animation);
            // The activity itself is the dismiss listener, so onDismiss undoes the dimming applied
            // below.
            pickerPopup.setOnDismissListener(this);
        }

        // Dims the activity window while the popup is showing. onDismiss sets alpha back to 1.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);

        pickerPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 从相册中获取
     */
    private void openAlbum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * 从相机拍照获取图片
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the photo to TMP_PATH through a content URI. The authority string
        // must match a FileProvider declared under that authority.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "sx.map.com.fileProvider", new File(Environment.getExternalStorageDirectory(), EnterSchoolInforActivity.TMP_PATH)));
        // Grants the camera app write access to the URI so it can save the picture.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, cameraRequestCode);
    }

    /**
     * 检测是否有Camera权限
     */
    private void checkCameraPermission() {
        // Below API 23 permissions are granted at install, so the camera opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                // Asks for four permissions, but onRequestPermissionsResult opens the camera only
                // when CAMERA itself is granted.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_SETTINGS}, 2);
            } else {
                openCamera();
            }
        } else {
            openCamera();
        }
    }

    /**
     * 检测是否有Storage权限
     */
    private void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                // Request code 3 leads back to openAlbum once READ_EXTERNAL_STORAGE is granted.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
            } else {
                openAlbum();
            }
        } else {
            openAlbum();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    // A URI with no authority is treated as a plain file URI, and its path is used
                    // directly.
                    if (TextUtils.isEmpty(uri.getAuthority())) {
                        Intent intent = new Intent(this, CutPictureAty.class);
                        intent.putExtra("path", uri.getPath());
                        intent.putExtra("type", photoTypeKey);
                        startActivityForResult(intent, REQUEST_CROP);
                    } else {
                        // A content URI is resolved to a file path through the MediaStore DATA
                        // column. The cursor is closed on each path that obtained it.
                        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                        if (cursor == null) {
                            Toast.makeText(this, "图片没有找到", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (!cursor.moveToFirst() || cursor.getColumnIndex(MediaStore.Images.Media.DATA) < 0) {
                            cursor.close();
                            Toast.makeText(this, "图片没有找到", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            cursor.close();
                            Intent intent = new Intent(this, CutPictureAty.class);
                            intent.putExtra("path", path);
                            intent.putExtra("type", photoTypeKey);
                            startActivityForResult(intent, REQUEST_CROP);
                        }
                    }
                }
            }
        } else if (requestCode == REQUEST_CROP && resultCode == RESULT_OK) {
        } else if (requestCode == cameraRequestCode && resultCode == RESULT_OK) {
            // Reads the photo from the same path openCamera gave the camera app.
            cropPicture(Environment.getExternalStorageDirectory() + "/" + TMP_PATH);
        }
        // Runs for every result, including cancelled ones, so the picker popup does not stay open
        // after returning.
        if (pickerPopup != null && pickerPopup.isShowing()) {
            pickerPopup.dismiss();
        }
    }

    /**
     * 执行图片裁剪操作
     */
    private void cropPicture(String path) {
        Intent intent = new Intent(this, CutPictureAty.class);
        intent.putExtra("path", path);
        intent.putExtra("type", photoTypeKey);
        startActivityForResult(intent, REQUEST_CROP);
    }

    @Override
    public void doBusiness() {

    }

    @Override
    protected void onResume() {
        // Fetches again on every resume, so the images refresh after the user comes back from
        // cropping, or from any other screen.
        fetchAdmissionData();
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the permission state directly rather than reading grantResults. A partial grant
        // that still includes CAMERA therefore opens the camera.
        if (requestCode == 2 && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else if (requestCode == 3 && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openAlbum();
        }
    }

    @Override
    public void onDismiss() {
        // Restores full window opacity after the dimming applied in showPhotoPopup.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
    }

    /**
     * Handles the three popup buttons. Camera and album go through their permission checks first;
     * cancel only dismisses the popup.
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.user_change_from_camera:
                    checkCameraPermission();
                    break;
                case R.id.user_change_from_album:
                    checkStoragePermission();
                    break;
                case R.id.user_change_cancel:
                    // The popup is non-null here because these buttons exist only inside it.
                    pickerPopup.dismiss();
                    break;
            }
        }
    };
}
