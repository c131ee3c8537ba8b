/*
 * Shows one admission card's details and lets the user enter the ticket number and query password,
 * choose a head icon, and save. The card arrives as the Parcelable "bean" extra in initData, and
 * initViews then reads it to fill the labels, so initData has to run first. Tapping the head opens
 * a bottom popup; the album and camera paths pass a runtime permission check and then open
 * ExamAdmissionCutHeadIconActivity. The new icon URL comes back as an EventBus event handled by
 * refreshAddress. In normal mode the icon is sent with the full save; when isOnlyChangeUrl is set,
 * the fields are locked and each new icon is posted on its own.
 */
package sx.map.com.ui.mine.examCenter.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.File;
import java.util.HashMap;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sx.map.com.R;
import sx.map.com.bean.ExamAdmissionBean;
import sx.map.com.event.EventMessage;
import sx.map.com.e.annotation.Registered;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.welfare.shop.TaskPointReporter;
import map.com.utils.HeadImageLoader;
import map.com.utils.SimpleTextWatcher;
import sx.map.com.view.materialedittext.MaterialEditText;

/**
 * 我的考试单编辑页面
 */

@Registered
public class MyExamAdmissionCardEditActivity extends BaseActivity implements PopupWindow.OnDismissListener {
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.tv_profession_name)
    TextView tvProfessionName;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;
    @BindView(R.id.tv_admission_number)
    TextView tvAdmissionNumber;
    @BindView(R.id.et_admission_id)
    MaterialEditText etAdmissionId;
    @BindView(R.id.tv_query_password)
    TextView tvQueryPassword;
    @BindView(R.id.et_password)
    MaterialEditText etPassword;
    @BindView(R.id.btn_save_card)
    Button btnSaveCard;
    @BindView(R.id.scv_edit)
    ScrollView scvEdit;
    private ExamAdmissionBean admissionCard;
    /**
     * True when the page is opened through the list's admission click. It decides both the locked
     * layout set up in initData and, in refreshHeadIcon, whether a new icon is uploaded at once.
     */
    private boolean onlyChangeUrl;
    /**
     * Icon URL sent with the save. It starts empty, takes the card's existing URL in initData when
     * there is one, and is replaced by each 500002 event.
     */
    private String iconUrl = "";
    /**
     * Built on the first showPhotoPopup call and reused afterwards.
     */
    private PopupWindow photoPopup;
    private static final int REQUEST_ALBUM = 0x02;
    /**
     * REQUEST_CROP serves both as the permission request code for album access and as the request
     * code for the crop page.
     */
    private static final int REQUEST_CROP = 0x03;
    /**
     * File name under the external storage root that the camera writes to and that
     * onActivityResult later hands to the crop page; captureImageWithCamera and the camera branch
     * of onActivityResult must build the same path.
     */
    public static final String HEAD_IMAGE_FILE_NAME = "headImage.jpg";
    private final int cameraRequestCode = 0x01;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_exam_admission_card_edit;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void initData() {
        admissionCard = getIntent().getParcelableExtra("bean");
        onlyChangeUrl = getIntent().getBooleanExtra("isOnlyChangeUrl", false);
        // Without a card, the locked-mode setup and the icon loading are skipped.
        if (admissionCard == null) {
            return;
        }
        if (onlyChangeUrl) {
            btnSaveCard.setVisibility(View.GONE);
            etPassword.setText(admissionCard.getPassword());
            etPassword.setEnabled(false);
            // Display-only truncation: a 35-character number shows as its first 30 characters plus
            // "...", 33 characters in all. The field is disabled and the save button is hidden, so
            // this shortened text is never submitted from here.
            if(admissionCard.getCertificateNumber().length()>30){
                String examTicket = admissionCard.getCertificateNumber().substring(0,30)+"...";
                etAdmissionId.setText(examTicket);
            }else{
                etAdmissionId.setText(admissionCard.getCertificateNumber());
            }
            etAdmissionId.setEnabled(false);
        }
        if (!TextUtils.isEmpty(admissionCard.getIconUrl())) {
            iconUrl = admissionCard.getIconUrl();
            HeadImageLoader.loadImage(this,iconUrl, ivHead);
        }
    }

    @Override
    protected void initViews() {
        OverScrollDecoratorHelper.setUpOverScroll(scvEdit);
        tvProfessionName.setText(String.format("%s-%s", admissionCard.getLevelTypeName(), admissionCard.getDepartmentName()));
        tvProvince.setText(admissionCard.getRegionName());
        tvName.setText(admissionCard.getTrueName());
        tvIdCard.setText(admissionCard.getIdCard());
        // Every card type gets a numeric keyboard. Cards whose level type contains "自考" are also
        // capped at 12 characters, which together with the check in submitAdmissionCard means such
        // a number must be exactly 12 characters long.
        etAdmissionId.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (admissionCard.getLevelTypeName().contains("自考")) {
            etAdmissionId.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        }
        // Each watcher checks its own text and the other field's text. The save button is
        // therefore enabled (black) only while both fields are non-empty, and disabled (gray) as
        // soon as either one is cleared.
        etAdmissionId.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(etPassword.getText())) {
                    btnSaveCard.setTextColor(ContextCompat.getColor(MyExamAdmissionCardEditActivity.this, R.color.black));
                    btnSaveCard.setEnabled(true);
                } else {
                    btnSaveCard.setEnabled(false);
                    btnSaveCard.setTextColor(ContextCompat.getColor(MyExamAdmissionCardEditActivity.this, R.color.gray));
                }
            }
        });
        // Mirror of the watcher above, with the roles of the two fields swapped.
        etPassword.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(etAdmissionId.getText())) {
                    btnSaveCard.setEnabled(true);
                    btnSaveCard.setTextColor(ContextCompat.getColor(MyExamAdmissionCardEditActivity.this, R.color.black));
                } else {
                    btnSaveCard.setEnabled(false);
                    btnSaveCard.setTextColor(ContextCompat.getColor(MyExamAdmissionCardEditActivity.this, R.color.gray));
                }
            }
        });
    }

    private void openAlbumWithPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Not REQUEST_ALBUM (2): BaseActivity answers code 2 as the overlay permission.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CROP);
            } else {
                pickImageFromAlbum();
            }
        } else {
            pickImageFromAlbum();
        }
    }

    /**
     * Only the CAMERA grant is checked, but when it is missing the request also asks for both
     * storage permissions and WRITE_SETTINGS under cameraRequestCode.
     */
    private void openCameraWithPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_SETTINGS}, cameraRequestCode);
            } else {
                captureImageWithCamera();
            }
        } else {
            captureImageWithCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Re-reads the permission state rather than grantResults. The album opens only if
        // READ_EXTERNAL_STORAGE is now held, and the camera only if CAMERA is held; a denial does
        // nothing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CROP && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            pickImageFromAlbum();
        } else if (requestCode == cameraRequestCode && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            captureImageWithCamera();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The crop page's result under REQUEST_CROP is not read here; the cropped icon arrives
        // later through refreshAddress.
        if (requestCode == REQUEST_ALBUM && resultCode == Activity.RESULT_OK) {
            // 相册
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    // When the URI has an authority, the file path is looked up in the MediaStore
                    // DATA column. A null cursor, no first row or a missing column all end in the
                    // same not-found toast, and the crop page is not opened.
                    if (!TextUtils.isEmpty(uri.getAuthority())) {
                        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                        if (null == cursor) {
                            showToastShortTime("图片没有找到");
                            return;
                        }
                        String path = null;
                        try {
                            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            if (cursor.moveToFirst() && columnIndex >= 0) {
                                path = cursor.getString(columnIndex);
                            }
                        } finally {
                            // Closing in finally releases the cursor even if reading the column
                            // throws.
                            cursor.close();
                        }
                        if (path == null) {
                            showToastShortTime("图片没有找到");
                            return;
                        }
                        Intent cropIntent = new Intent(this, ExamAdmissionCutHeadIconActivity.class);
                        cropIntent.putExtra("path", path);
                        startActivityForResult(cropIntent, REQUEST_CROP);
                    } else {
                        Intent cropIntent = new Intent(this, ExamAdmissionCutHeadIconActivity.class);
                        cropIntent.putExtra("path", uri.getPath());
                        startActivityForResult(cropIntent, REQUEST_CROP);
                    }
                }
            }
        } else if (requestCode == cameraRequestCode && resultCode == Activity.RESULT_OK) {
            //获取相机拍摄的照片
            openCropPage(Environment.getExternalStorageDirectory() + "/" + HEAD_IMAGE_FILE_NAME);
        }
        // Runs after any activity result, including a cancelled pick or capture, so the chooser
        // popup is closed once the user returns.
        if (photoPopup != null && photoPopup.isShowing()) {
            photoPopup.dismiss();
        }
    }


    private void pickImageFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        //打开系统相册
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    private void captureImageWithCamera() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The FileProvider URI, together with the write-grant flag, lets the camera app write
        // headImage.jpg at the external storage root.
        Uri imageUri = FileProvider.getUriForFile(this, "sx.map.com.fileProvider", new File(Environment.getExternalStorageDirectory(), HEAD_IMAGE_FILE_NAME));
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(captureIntent, cameraRequestCode);
    }

    private void openCropPage(String imagePath) {
        Intent intent = new Intent(this, ExamAdmissionCutHeadIconActivity.class);
        intent.putExtra("path", imagePath);
        // Only the camera path adds type=head; both album paths send the path alone.
        intent.putExtra("type", "head");
        startActivityForResult(intent, REQUEST_CROP);
    }

    @Override
    public void onDismiss() {
        // Undoes the 0.7 dimming applied in showPhotoPopup, however the popup is closed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    @OnClick({R.id.rl_head, R.id.btn_save_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_head:
                showPhotoPopup();
                break;
            case R.id.btn_save_card:
                submitAdmissionCard();
                break;
        }
    }

    private void submitAdmissionCard() {
        // Rejects "自考" numbers shorter than 12 characters before any request is made; other level
        // types go straight to the request. For example, 11 digits on a "自考" card only shows the
        // toast.
        if (etAdmissionId.getText().toString().length() < 12 && admissionCard.getLevelTypeName().contains("自考")) {
            showToastShortTime("准考证账号不正确");
            return;
        }
        // The card's identity fields come from the passed-in card; only the ticket number, the
        // password and iconUrl come from this page.
        HashMap params = new HashMap<>();
        params.put("levelTypeUid", admissionCard.getLevelTypeUid());
        params.put("levelTypeName", admissionCard.getLevelTypeName());
        params.put("departmentUid", admissionCard.getDepartmentUid());
        params.put("departmentName", admissionCard.getDepartmentName());
        params.put("regionUid", admissionCard.getRegionUid());
        params.put("regionName", admissionCard.getRegionName());
        params.put("certificateNumber", etAdmissionId.getText().toString());
        params.put("password", etPassword.getText().toString());
        params.put("iconUrl", iconUrl);
        PackOkhttpUtils.postString(this, "sapp/sapp-api/exam/enterAdmissionTicket", params, new RSPCallback(this) {
            @Override
            public void onSuccess(RSPBean data) {
                // After a successful save, reports BEHAVIOR_CODE_9 and closes; the list page
                // reloads in its onResume.
                showToastShortTime("生成成功");
                TaskPointReporter.reportBehavior(MyExamAdmissionCardEditActivity.this.mContext, TaskPointReporter.BEHAVIOR_CODE_9, 1);
                finish();
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAddress(EventMessage<String> commonMessage) {
        // Only code 500002 is handled, and its String data becomes iconUrl; other codes are
        // ignored.
        switch (commonMessage.getCode()) {
            case 500002:
                iconUrl = commonMessage.getData();
                refreshHeadIcon();
                break;
        }
    }

    private void refreshHeadIcon() {
        // In locked mode the icon is uploaded at once, and the image is redrawn only after the
        // request succeeds. Otherwise the image is just shown locally and the URL waits for the
        // save.
        if (onlyChangeUrl) {
            updateHeadIcon();
        } else {
            HeadImageLoader.loadImage(this,iconUrl, ivHead);
        }
    }

    private void updateHeadIcon() {
        HashMap params = new HashMap<>();
        params.put("iconUrl", iconUrl);
        params.put("id", admissionCard.getId());
        // The request is keyed by the card's id, so it only updates the existing ticket's icon.
        PackOkhttpUtils.postString(this, "/sapp/sapp-api/exam/updateIconforAdmissionTicket", params, new RSPCallback(this, true) {
            @Override
            public void onSuccess(RSPBean data) {
                HeadImageLoader.loadImage(MyExamAdmissionCardEditActivity.this.mContext,iconUrl, ivHead);
            }
        });
    }

    private void showPhotoPopup() {
        // The popup and its listeners are set up only once; later calls reuse them and only dim
        // the window and show the popup again.
        if (photoPopup == null) {
            View rootView = LayoutInflater.from(this).inflate(R.layout.mine_user_photo_pop, null);
            TextView tvCancel = rootView.findViewById(R.id.tv_cancel);//取消
            TextView tvFromAlbum = rootView.findViewById(R.id.user_change_from_album);
            TextView tvFromCamera = rootView.findViewById(R.id.user_change_from_camera);
            tvCancel.setOnClickListener(popupClickListener);
            tvFromAlbum.setOnClickListener(popupClickListener);
            tvFromCamera.setOnClickListener(popupClickListener);
            photoPopup = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            photoPopup.setFocusable(true);
            photoPopup.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            photoPopup.setBackgroundDrawable(dw);
            photoPopup.setAnimationStyle(R.style.pop_avator_animation);
            photoPopup.setOnDismissListener(this);
            photoPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        // Anchored at the bottom center of the decor view. Because the popup is focusable and
        // outside-touchable, tapping outside closes it and triggers onDismiss.
        photoPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Shared by the popup's three rows. Cancel only dismisses, while the album and camera rows
     * leave the popup open until an activity result closes it.
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    photoPopup.dismiss();
                    break;
                case R.id.user_change_from_album:
                    openAlbumWithPermission();
                    break;
                case R.id.user_change_from_camera:
                    openCameraWithPermission();
                    break;
            }
        }
    };

}
