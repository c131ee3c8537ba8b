/*
 * Shows the signed-in user's cached profile and sends each edit to the server as soon as it is
 * picked. onResume calls showUserInfo, which reads the profile from SharedPrefsUtils into baseline
 * fields and into the row views. Each picker writes its choice into a row and calls submitChanges.
 * submitChanges uses collectChangedFields to post only the rows that differ from the baseline, and
 * on success saveUserInfoLocally writes some rows back to the prefs. The avatar row opens a popup
 * that checks permissions, then opens the gallery (request code 2) or camera (request code 1), and
 * onActivityResult passes the image path to CutHeadIconActivity with request code 3.
 */
package sx.map.com.ui.mine.mineinfo.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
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

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.File;
import java.util.HashMap;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import map.com.utils.ImageLoader;
import map.com.utils.SharedPrefsUtils;
import sx.map.com.utils.address.CityLoadTask;
import sx.map.com.view.ItemInfoView;
import sx.map.com.view.picker.common.util.DensityUtils;
import sx.map.com.view.picker.entity.CityBean;
import sx.map.com.view.picker.entity.City;
import sx.map.com.view.picker.entity.District;
import sx.map.com.view.picker.widget.DatePickerDialog;
import sx.map.com.view.picker.widget.OptionPickerDialog;

/**
 * Main content：我的中心编辑头像 修改个人信息的页面
 * Current class：MineEditActivity
 * Super class：BaseActivity
 */
public class MineEditActivity extends BaseActivity implements PopupWindow.OnDismissListener {

    @BindView(R.id.scv_mine_edit)
    ScrollView scrollView;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.et_mine_signature)
    TextView tvSignature;
    @BindView(R.id.ll_mine_name)
    ItemInfoView llName;
    @BindView(R.id.ll_nick_name)
    ItemInfoView llNickName;
    @BindView(R.id.ll_mine_sex)
    ItemInfoView llSex;
    @BindView(R.id.ll_mine_birth)
    ItemInfoView llBirth;
    @BindView(R.id.ll_mine_phone)
    ItemInfoView llPhone;
    @BindView(R.id.ll_mine_city)
    ItemInfoView llCity;
    @BindView(R.id.ll_mine_address_set)
    ItemInfoView llAddressSet;
    @BindView(R.id.ll_mine_nation)
    ItemInfoView llNation;

    /**
     * Baseline values loaded by showUserInfo on every onResume; collectChangedFields compares the
     * rows against them. The prefs default is "", so none is null once onResume has run. gender
     * holds the stored code ("1" or otherwise), not the shown label.
     */
    private String nickName;
    private String trueName;
    private String gender;
    private String province;
    private String city;
    private String birthday;
    private String nation;
    /**
     * Parsed from birthday in showUserInfo to preselect the date picker. They are read only when
     * birthday is non-empty, and they keep their earlier values (0 at first) if parsing fails.
     */
    private int birthYear, birthMonth, birthDay;
    private String phone;
    private String signature;


    private final int initialMode = 1;

    //拍照的权限申请
    private static final int REQUEST_CAMERA_PERMISSION = 2;
    //打开相册的权限申请
    private static final int REQUEST_ALBUM_PERMISSION = 3;

    //临时图片的名称
    public static final String TEMP_IMAGE_NAME = "temp.jpg";
    /**
     * Built on the first showAvatarPopup call and reused afterwards, so its listeners and styling
     * are set up once.
     */
    private PopupWindow avatarPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_edit;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    protected void beforeBindContentView() {
        //替换为默认的VmPolicy，使拍照时可以传递file://的Uri
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    @Override
    protected void initViews() {
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
    }

    //检查打开相册的权限
    private void requestAlbumPermission() {
        // Before API 23, permissions are granted at install time, so the album opens with no
        // runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查权限
            int albumStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            // When permission is missing, onRequestPermissionsResult opens the album once it is
            // granted. Only a granted check opens it straight away.
            if (albumStoragePermission != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
                //申请权限
                requestPermissions(permissions, REQUEST_ALBUM_PERMISSION);
            } else {
                //打开相册
                openAlbum();
            }
        } else {
            //打开相册
            openAlbum();
        }
    }

    /**
     * Checks the current permission state instead of grantResults. For the camera request, only
     * CAMERA decides whether the camera opens, even though four permissions were asked for. A
     * denial does nothing, so the popup stays open.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_ALBUM_PERMISSION && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openAlbum();
        } else if (requestCode == REQUEST_CAMERA_PERMISSION && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    //检查打开相机的权限
    private void requestCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //有调用相机内存写入权限，有这个权限才能保存快照
            int hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                // All four are requested only when CAMERA itself is missing. If CAMERA is already
                // granted, the camera opens without checking storage.
                String[] permissions = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_SETTINGS
                };
                //请求权限
                requestPermissions(permissions, REQUEST_CAMERA_PERMISSION);
            } else {
                //打开相机
                openCamera();
            }
        } else {
            //打开相机
            openCamera();
        }
    }


    /**
     * Adds to insts, under the server's key names, each row whose text differs from its baseline
     * and is non-empty, so a cleared row is never sent. It calls equals on the baseline fields, so
     * it needs showUserInfo to have run first. The baseline keeps its onResume values, so a second
     * pick in the same visit sends the earlier changed row again.
     */
    private void collectChangedFields(HashMap<String, String> insts) {
        String name = llNickName.getText().toString();
        if (!nickName.equals(name)) {
            if (!TextUtils.isEmpty(name)) {
                insts.put("userName", name);
            }
        }

        String trueName = llName.getText().toString();
        if (!this.trueName.equals(trueName)) {
            if (!TextUtils.isEmpty(trueName)) {
                insts.put("trueName", trueName);
            }

        }

        String gender = llSex.getText().toString();
        // The label is turned into a code before comparing: "男" gives "1" and any other text gives
        // "2". Example: baseline "1" and row "女" give "2", which differs, so userSex=2 is sent. An
        // empty row also gives "2" but is then skipped by the isEmpty check.
        if (!this.gender.equals("男".equals(gender) ? "1" : "2")) {
            if (!TextUtils.isEmpty(gender)) {
                if ("男".equals(gender)) {
                    insts.put("userSex", "1");
                } else {
                    insts.put("userSex", "2");
                }

            }
        }

        String birthday = llBirth.getText().toString();
        if (!this.birthday.equals(birthday)) {
            if (!TextUtils.isEmpty(birthday)) {
                insts.put("brithDay", birthday);
            }
        }

        String nation = llNation.getText().toString();
        if (!this.nation.equals(nation)) {
            if (!TextUtils.isEmpty(nation)) {
                insts.put("nationality", nation);
            }
        }

        String cityInfo = llCity.getText().toString();
        if (!TextUtils.isEmpty(cityInfo)) {
            // Row text always comes as "province/city", either from showUserInfo or from the city
            // picker. For example, "广东/深圳" gives provinceName "广东" and cityName "深圳". Each part is
            // compared on its own, so changing only the city sends only cityName.
            String[] info = cityInfo.split("/");
            String provinceName = info[0];
            String cityName = info[1];

            if (!this.province.equals(provinceName)) {
                if (!TextUtils.isEmpty(provinceName)) {
                    insts.put("provinceName", provinceName);
                }

            }

            if (!this.city.equals(cityName)) {
                if (!TextUtils.isEmpty(cityName)) {
                    insts.put("cityName", cityName);
                }
            }
        }

        String signature = tvSignature.getText().toString();
        if (!this.signature.equals(signature)) {
            if (!TextUtils.isEmpty(signature)) {
                insts.put("signature", signature);
            }
        }
    }


    /**
     * Every prefs read defaults to "", which keeps the baseline non-null for collectChangedFields.
     * It then fills each row, or shows a hint when the value is empty.
     */
    private void showUserInfo() {
        ImageLoader.loadWithPlaceholder(this, (String) SharedPrefsUtils.get(this, "avator", ""), imgHead, R.mipmap.default_avatar);
        nickName = (String) SharedPrefsUtils.get(this, "nickname", "");
        trueName = (String) SharedPrefsUtils.get(this, "name", "");
        gender = (String) SharedPrefsUtils.get(this, "gender", "");
        province = (String) SharedPrefsUtils.get(this, "province", "");
        city = (String) SharedPrefsUtils.get(this, "city", "");
        birthday = (String) SharedPrefsUtils.get(this, "birthday", "");
        nation = (String) SharedPrefsUtils.get(this, "nation", "");
        if (!TextUtils.isEmpty(birthday)) {
            // A birthday stored as "1990-5-20" gives 1990, 5 and 20. With fewer than three parts,
            // or a non-number, a toast is shown instead.
            String[] dateArray = birthday.split("-");
            try {
                birthYear = Integer.parseInt(dateArray[0]);
                birthMonth = Integer.parseInt(dateArray[1]);
                birthDay = Integer.parseInt(dateArray[2]);
            } catch (Exception e) {
                showToastShortTime("数据异常");
            }

        }
        phone = (String) SharedPrefsUtils.get(this, "phone", "");
        signature = (String) SharedPrefsUtils.get(this, "qm", "");
        // "1" shows "男", any other non-empty code shows "女", and an empty code shows the "not set"
        // hint.
        setTextOrHint(llSex.getTextView(), gender.isEmpty() ? null : gender.equals("1") ? "男" : "女", getString(R.string.not_set));

        setTextOrHint(llNickName.getTextView(), nickName, getString(R.string.not_set));
        setTextOrHint(llName.getTextView(), trueName, getString(R.string.not_set));
        setTextOrHint(llBirth.getTextView(), birthday, "年-月-日");
        setTextOrHint(llNation.getTextView(), nation, getString(R.string.not_set));
        // A city is shown only when both province and city are stored, joined with "/" so that
        // collectChangedFields and saveUserInfoLocally can split it again.
        setTextOrHint(llCity.getTextView(), (province.isEmpty() || city.isEmpty()) ? null : province + "/" + city, getString(R.string.not_set));
        setTextOrHint(tvSignature, signature, getString(R.string.please_input_signature));
        setTextOrHint(llPhone.getTextView(), phone, getString(R.string.not_set));

    }


    /**
     * 本地的数据也要更新，在对应的地方要拿到改变后的数据信息
     */
    private void saveUserInfoLocally() {
        // Writes back, under the keys showUserInfo reads, only location, gender, birthday and
        // nation. Nickname, name and signature are not written here.
        String location = llCity.getText().toString();
        String[] locationParts = location.split("/");
        //未设置城市时没有"省/市"两段
        if (locationParts.length > 1) {
            // With only the hint showing, the text is empty, split gives a single part, and the
            // stored province and city stay as they were.
            SharedPrefsUtils.put(this, "province", locationParts[0]);
            SharedPrefsUtils.put(this, "city", locationParts[1]);
        }
        // "女" is stored as "2" and "男" as "1"; an unset gender stays unset ("").
        String gender = llSex.getText().toString();
        SharedPrefsUtils.put(this, "gender", "女".equals(gender) ? "2" : "男".equals(gender) ? "1" : "");
        // The birthday is stored just as the date picker wrote it (for example "1990-5-20", with
        // no zero padding). showUserInfo splits it on "-" the same way.
        SharedPrefsUtils.put(this, "birthday", llBirth.getText().toString());
        SharedPrefsUtils.put(this, "nation", llNation.getText().toString());

    }

    /**
     * Sends nothing when no row changed. When there is no stored userid, it shows a toast and does
     * not post. The changed rows reach the prefs only in onSuccess, after the server accepts them.
     */
    private void submitChanges() {
        HashMap<String, String> insts = new HashMap<>();
        collectChangedFields(insts);
        String userId = (String) SharedPrefsUtils.get(this, "userid", "");
        if (!TextUtils.isEmpty(userId)) {
            if (!insts.isEmpty()) {
                insts.put("userId", userId);
                showLoadDialog();
                // onFinish closes the loading dialog that showLoadDialog opened above. onSuccess
                // stores the new values locally.
                PackOkhttpUtils.postString(this, "sapp/sapp-api/member/editMemberMessage", insts, new RSPCallback(this, true) {
                    @Override
                    protected void onFinish() {
                        closeLoadDialog();
                    }

                    @Override
                    public void onSuccess(RSPBean rspBean) {
                        saveUserInfoLocally();
                    }
                });
            }

        } else {
            showToastShortTime("提交的数据异常,请尝试重新登录");
        }

    }


    /**
     * An empty or null text only sets a hint (light grey). Text already in the view is not
     * cleared, so the hint shows only while the view's text is empty.
     */
    private void setTextOrHint(TextView textView, String text, String hint) {
        if (TextUtils.isEmpty(text)) {
            textView.setHint(hint);
            textView.setHintTextColor(Color.parseColor("#C7C7CC"));
        } else {
            textView.setText(text);
            textView.setTextColor(Color.BLACK);
        }
    }

    /**
     * Album and camera both go through their permission check before the picker opens. The popup
     * stays open until onActivityResult dismisses it.
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    //取消编辑 则让popUpWindow消失
                    avatarPopup.dismiss();
                    break;

                case R.id.user_change_from_album:
                    //打开相册并选择照片
                    requestAlbumPermission();
                    break;
                case R.id.user_change_from_camera:
                    //拍照
                    requestCameraPermission();
                default:
                    break;
            }
        }
    };


    /**
     * 弹出PopUp Window
     */
    private void showAvatarPopup() {
        //填充popup pop指的是popWindow
        if (avatarPopup == null) {
            // Inflated with a null parent, so the layout's root size params are not applied; the
            // PopupWindow below sets the size instead (full width, wrap height).
            View avatarPop = LayoutInflater.from(this).inflate(R.layout.mine_user_photo_pop, null);
            //获得popWindow视图内的控件
            TextView cancelBtn = (TextView) avatarPop.findViewById(R.id.tv_cancel);
            TextView albumBtn = (TextView) avatarPop.findViewById(R.id.user_change_from_album);
            TextView cameraBtn = (TextView) avatarPop.findViewById(R.id.user_change_from_camera);


            //绑定至相应的监听器
            cancelBtn.setOnClickListener(popupClickListener);
            albumBtn.setOnClickListener(popupClickListener);
            cameraBtn.setOnClickListener(popupClickListener);

            //新建一个弹窗
            avatarPopup = new PopupWindow(avatarPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            //设置焦点
            avatarPopup.setFocusable(true);
            //设置外部可点击
            avatarPopup.setOutsideTouchable(true);
            //设置背景颜色
            ColorDrawable dw = new ColorDrawable(0xB0000000);
            // A background drawable is set so that touches outside the popup can dismiss it,
            // together with setOutsideTouchable above.
            avatarPopup.setBackgroundDrawable(dw);
            //设置动画效果
            avatarPopup.setAnimationStyle(R.style.pop_avator_animation);
            //设置消失的时候的事件监听(WindowManager window--> windowManager.layoutParams.--> alpha进行动画的设置)
            avatarPopup.setOnDismissListener(this);
            //设置高度根据软键盘的变化而变化
            avatarPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        }

        //设置背景暗一点
        WindowManager.LayoutParams windowManger = getWindow().getAttributes();
        // Dims the whole activity window while the popup is open. It is done on every show because
        // onDismiss resets it to 1.0.
        windowManger.alpha = 0.7f;
        //保存修改
        getWindow().setAttributes(windowManger);

        //展示在Activity跟部视图的下方
        avatarPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 打开相册 并在里面选择照片
     */
    private void openAlbum() {

        // Request code 2 is the gallery branch in onActivityResult.
        Intent choosePhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(choosePhoto, 2);
    }

    /**
     * 打开相机 并获取相机得到的照片
     */
    private void openCamera() {
        File imageFile = new File(Environment.getExternalStorageDirectory(), TEMP_IMAGE_NAME);
        Intent takePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePhoto.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        startActivityForResult(takePhoto, 1);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 2 is a gallery pick, code 1 is a camera shot, and crop results (code 3) get no
        // handling here.
        super.onActivityResult(requestCode, resultCode, data);
        //选择照片的回调
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();
                    //如果有返回值就进行处理
                    if (uri != null) {
                        // A Uri with an authority is looked up in the content resolver for its
                        // file path. A Uri without one has its path used directly.
                        if (!TextUtils.isEmpty(uri.getAuthority())) {
                            //查询选择图片
                            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                            //返回null
                            if (cursor == null) {
                                showToastShortTime("图片没有找到");
                                return;
                            }

                            //光标设置在第一行
                            boolean hasRow = cursor.moveToFirst();

                            //获取路径所在列
                            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                            // moveToFirst returns false when there are no rows, and getColumnIndex
                            // returns -1 when the DATA column is missing. Either way the cursor is
                            // closed before returning.
                            if (!hasRow || idx < 0) {
                                cursor.close();
                                showToastShortTime("图片没有找到");
                                return;
                            }

                            //得到绝对地址
                            String path = cursor.getString(idx);

                            cursor.close();

                            //通知进行裁剪
                            //新建一个待裁剪的icon
                            Intent intent = new Intent(MineEditActivity.this, CutHeadIconActivity.class);
                            //将路径放置进去
                            intent.putExtra("path", path);
                            //启动裁剪程序
                            startActivityForResult(intent, 3);

                        } else {
                            // Unlike startCropActivity, no "type" extra is added on this path.
                            Intent intent = new Intent(MineEditActivity.this, CutHeadIconActivity.class);
                            intent.putExtra("path", uri.getPath());
                            startActivityForResult(intent, 3);
                        }

                    }
                }
            }
        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String path = Environment.getExternalStorageDirectory() + "/" + TEMP_IMAGE_NAME;
                startCropActivity(path);
            }
        }


        // Runs for every result, including cancelled ones, so returning from the gallery or camera
        // always closes the popup.
        if (avatarPopup != null && avatarPopup.isShowing()) {
            avatarPopup.dismiss();

        }

    }


    //打开裁减程序的Activity 第一个参数指的是照片的路径
    private void startCropActivity(String path) {
        // The "type" extra "head" marks the crop as an avatar crop for CutHeadIconActivity.
        Intent intent = new Intent(this, CutHeadIconActivity.class);
        //待裁剪图片path
        intent.putExtra("path", path);
        //标记该次裁剪的类型
        intent.putExtra("type", "head");
        //启动我们的裁剪
        startActivityForResult(intent, 3);
    }


    @Override
    public void onDismiss() {
        //将背景恢复
        WindowManager.LayoutParams windowMnager = getWindow().getAttributes();
        windowMnager.alpha = 1.0f;
        getWindow().setAttributes(windowMnager);
    }

    /**
     * Reloads on every return, so values changed in the nickname, signature or phone screens show
     * up here. It also resets the baseline that collectChangedFields compares against.
     */
    @Override
    protected void onResume() {
        showUserInfo();
        super.onResume();
    }

    @OnClick({R.id.rl_head, R.id.et_mine_signature, R.id.ll_nick_name, R.id.ll_mine_sex, R.id.ll_mine_birth, R.id.ll_mine_phone, R.id.ll_mine_city, R.id.ll_mine_address_set, R.id.ll_mine_nation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_head:
                //呼出PopUpWindow,进行图片的处理
                showAvatarPopup();
                break;

            case R.id.et_mine_signature:
                String oldValue = tvSignature.getText().toString();
                Intent signatureEditActivty = new Intent(this, EditSignatureActivity.class);
                // The current signature is passed only when there is one, so the edit screen gets
                // no extra when the hint is showing.
                if (!TextUtils.isEmpty(oldValue)) {
                    signatureEditActivty.putExtra("signature", oldValue);
                }
                startActivity(signatureEditActivty);
                break;

            case R.id.ll_mine_address_set:
                MineEditAddressActivity.launch(mContext);
                break;
            case R.id.ll_nick_name:
                EditNickNameActivity.start(mContext, llNickName.getText().toString());
                break;
            case R.id.ll_mine_sex:

                // Index 1 ("女") is preselected whatever the current value is. Confirming writes
                // the label into the row and submits at once, and collectChangedFields turns it
                // into a code.
                OptionPickerDialog sexDialog = new OptionPickerDialog(this, new String[]{"男", "女"});
                sexDialog.setCanceledOnTouchOutside(false);
                sexDialog.setDividerRatio(0.0f);
                sexDialog.setSelectedIndex(1);
                sexDialog.setCycleDisable(true);
                sexDialog.setTextSize(16);
                sexDialog.setOnOptionSelectedListener(new OptionPickerDialog.OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(int i, String s) {
                        llSex.setText(s);
                        submitChanges();
                    }
                });
                sexDialog.setTitleTextColor(Color.parseColor("#333333"));
                sexDialog.setTopBackgroundColor(Color.parseColor("#F4F4F4"));
                sexDialog.setTextColor(Color.parseColor("#333333"), Color.parseColor("#999999"));
                sexDialog.setTopLineColor(Color.parseColor("#F4F4F4"));
                sexDialog.show();
                sexDialog.getCancelButton().setTextColor(Color.parseColor("#999999"));
                sexDialog.getSubmitButton().setTextColor(Color.parseColor("#F1BB00"));

                break;
            case R.id.ll_mine_birth:
                // Dates can be picked from 1900-1-1 to 2020-1-1. The stored birthday is
                // preselected, or 2018-1-1 when none is stored.
                DatePickerDialog datePicker = new DatePickerDialog(this);
                datePicker.setCanceledOnTouchOutside(true);
                datePicker.setUseWeight(true);
                datePicker.setTopPadding(DensityUtils.dpToPx(this, 10.0F));
                datePicker.setRangeEnd(2020, 1, 1);
                datePicker.setRangeStart(1900, 1, 1);
                if (!TextUtils.isEmpty(birthday)) {
                    datePicker.setSelectedItem(birthYear, birthMonth, birthDay);
                } else {
                    datePicker.setSelectedItem(2018, 1, 1);
                }
                datePicker.setResetWhileWheel(false);
                datePicker.setOnDateSelectedListener((DatePickerDialog.OnDateSelectedListener) (year, month, day) -> {
                    // Month and day are not zero-padded, so March 5 1990 becomes "1990-3-5". This
                    // is the same form that saveUserInfoLocally stores and showUserInfo parses.
                    llBirth.setText(year + "-" + month + "-" + day);
                    submitChanges();
                });
                // The title updates while the wheels turn. It joins the value of the wheel just
                // moved with the current selection of the other two, for example year 1995 turned
                // while 3 and 5 are selected shows "1995-3-5".
                datePicker.setOnDatePickedListener(new DatePickerDialog.OnDatePickedListener() {
                    @Override
                    public void onDayWheeled(int index, String day) {
                        datePicker.setTitleText(datePicker.getSelectedYear() + "-" + datePicker.getSelectedMonth() + "-" + day);
                    }

                    @Override
                    public void onMonthWheeled(int index, String month) {
                        datePicker.setTitleText(datePicker.getSelectedYear() + "-" + month + "-" + datePicker.getSelectedDay());
                    }

                    @Override
                    public void onYearWheeled(int index, String year) {
                        datePicker.setTitleText(year + "-" + datePicker.getSelectedMonth() + "-" + datePicker.getSelectedDay());
                    }
                });
                datePicker.setTitleTextColor(Color.parseColor("#333333"));
                datePicker.setTopBackgroundColor(Color.parseColor("#F4F4F4"));
                datePicker.setTextColor(Color.parseColor("#333333"), Color.parseColor("#999999"));
                datePicker.setTopLineColor(Color.parseColor("#F4F4F4"));
                datePicker.show();
                datePicker.getCancelButton().setTextColor(Color.parseColor("#999999"));
                datePicker.getSubmitButton().setTextColor(Color.parseColor("#F1BB00"));
                break;
            case R.id.ll_mine_city:
                CityLoadTask cityTask = new CityLoadTask(this);
                // Two levels means province and city only. onCitySelected ignores the county, and
                // the row becomes "province/city".
                cityTask.setTwoLevel(true);
                cityTask.setListener(new CityLoadTask.CityLoadCallback() {
                    @Override
                    public void onCitySelected(CityBean province, City city, District county) {
                        llCity.setText(province.getName() + "/" + city.getName());
                        submitChanges();
                    }

                    @Override
                    public void onLoadFailed() {
                        showToastShortTime("初始化数据失败");
                    }
                });
                // The picker starts at the stored province and city, or at "广东"/"深圳" when either
                // one is missing.
                if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
                    cityTask.execute(province, city);
                } else {
                    cityTask.execute("广东", "深圳");
                }

                break;
            case R.id.ll_mine_nation:
                // Choices come from R.array.nation_list, starting at index 1 whatever the current
                // nation is. A pick is written to the row and submitted at once.
                OptionPickerDialog nationDialog = new OptionPickerDialog(this, getResources().getStringArray(R.array.nation_list));
                nationDialog.setCanceledOnTouchOutside(false);
                nationDialog.setDividerRatio(0.0f);
                nationDialog.setSelectedIndex(1);
                nationDialog.setCycleDisable(true);
                nationDialog.setTextSize(16);
                nationDialog.setOnOptionSelectedListener(new OptionPickerDialog.OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(int i, String s) {
                        llNation.setText(s);
                        submitChanges();

                    }
                });
                nationDialog.setTitleTextColor(Color.parseColor("#333333"));
                nationDialog.setTopBackgroundColor(Color.parseColor("#F4F4F4"));
                nationDialog.setTextColor(Color.parseColor("#333333"), Color.parseColor("#999999"));
                nationDialog.setTopLineColor(Color.parseColor("#F4F4F4"));
                nationDialog.show();
                nationDialog.getCancelButton().setTextColor(Color.parseColor("#999999"));
                nationDialog.getSubmitButton().setTextColor(Color.parseColor("#F1BB00"));
                break;
            case R.id.ll_mine_phone:
                // The currently stored phone number is passed to the change-phone screen. Any new
                // value appears here through showUserInfo on the next onResume.
                ChangePhoneNumberImageCodeActivity.start(this, phone);
                break;
            default:
                break;

        }
    }
}
