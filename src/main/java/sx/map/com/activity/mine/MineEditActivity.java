/*
 * Lets the user edit the profile values kept under SpUtils keys. loadUserInfo reads them into the
 * original* fields and the views. Click listeners change the views through a signature screen,
 * pickers and an avatar popup. A right title click runs submitProfile, which compares the view
 * text with the originals, posts only the differences with the stored user id, and on success
 * writes the view text back to SpUtils. Avatar changes go from popup to camera or album, then
 * through onActivityResult to CutPictureAty, and onResume reloads the avatar from the "avator"
 * key.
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
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.qqtheme.framework.e.b_2;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.d;
import cn.qqtheme.framework.picker.i;

import java.io.File;
import java.util.HashMap;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.base.BaseActivity;
import sx.map.com.bean.JhBean;
import sx.map.com.net.ApiCallback;
import sx.map.com.net.ApiClient;
import sx.map.com.utils.ImageLoader;
import sx.map.com.utils.SpUtils;
import sx.map.com.utils.area.AreaPicker;
import sx.map.com.view.ToastUtils;

public class MineEditActivity extends BaseActivity implements PopupWindow.OnDismissListener {
    @BindView(R.id.rl_mine_signature) RelativeLayout rlMineSignature;//个性签名
    @BindView(R.id.rl_mine_birth)RelativeLayout rlMineBirth;//生日
    @BindView(R.id.rl_mine_head) RelativeLayout rlHead;//头像
    @BindView(R.id.rl_mine_sex)RelativeLayout rlMineSex;//性别
    @BindView(R.id.rl_mine_city)RelativeLayout rlMineCity;//所在地区
    @BindView(R.id.edt_nick_name)EditText edtNickName;//昵称
    @BindView(R.id.edt_true_name)EditText edtTrueName;//真实姓名
    @BindView(R.id.tv_mine_birth)TextView tvMineBirth;

    /**
     * 原有数据
     */
    private String originalNickName,originalTrueName,originalSex,originalProvince,originalCity,originalSignature,originalBirthday;
    /**
     * These are set only when a stored birthday exists and stay zero otherwise; the birthday
     * picker reads them to preset its wheels.
     */
    private int birthYear,birthMonth,birthDay;

    @BindView(R.id.tv_mine_city)TextView tvMineCity;
    @BindView(R.id.tv_mine_province)TextView tvMineProvince;
    @BindView(R.id.tv_mine_sex)TextView tvMineSex;
    @BindView(R.id.tv_mine_signature)
    TextView tvSignature;
    @BindView(R.id.img_head)ImageView imgHead;
    /**
     * The popup and its view are built once on the first avatar tap and reused; popupView is also
     * the anchor passed to showAtLocation.
     */
    private PopupWindow popupWindow;
    private View popupView;
    /**
     * Besides naming activity results, REQUEST_PICK_IMAGE and REQUEST_CROP_IMAGE are passed as the
     * permission request codes in openCamera and openAlbum.
     */
    private final int REQUEST_CAPTURE_IMAGE = 1;
    private static final int REQUEST_PICK_IMAGE = 2;
    private static final int REQUEST_CROP_IMAGE = 3;
    /**
     * File name under the external storage root. startCameraCapture hands it to the camera, and
     * the capture branch of onActivityResult rebuilds the same path, so both must stay in step.
     */
    public static final String TMP_PATH = "temp.jpg";

    @BindView(R.id.scv_mine_edit)ScrollView scrollView;

    @Override
    public boolean isShowTitleBar() {
        return true;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_edit;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    protected void beforeBindContenView() {
        //这句代码必须放在引入setContentView()前
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    @Override
    protected void initViews() {
        // The originals must be loaded before any submit, because collectChangedFields calls
        // equals on each of them.
        loadUserInfo();

    }

    @Override
    protected void initListener() {
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
        // The current signature travels as the "signature" extra only when non-empty; request code
        // 101 with result code 102 is the pair onActivityResult matches.
        rlMineSignature.setOnClickListener(v -> {
            String signatureStr = tvSignature.getText().toString();
            Intent intent = new Intent(MineEditActivity.this,SignatureActivity.class);
            if(!TextUtils.isEmpty(signatureStr)){
                intent.putExtra("signature",signatureStr);
            }
            startActivityForResult(intent,101);
        });

        rlHead.setOnClickListener(v -> {
            showAvatarPopup();
        });

       // The chosen item's text only lands in tvMineSex; nothing is sent until submitProfile
       // compares it with originalSex.
       rlMineSex.setOnClickListener(v -> {
           i optionPicker = new i(this, new String[]{"", ""});
           optionPicker.l(false);
           optionPicker.b(0f);
           optionPicker.b(1);
           optionPicker.f(true);
           optionPicker.f(16);
           optionPicker.a(new i.a_2() {
               @Override
               public void a(int index, String item) {
                   tvMineSex.setText(item);
               }
           });
           optionPicker.t();
       });

       // The confirm listener writes year, month and day joined by "-", which is the same shape
       // loadUserInfo later splits into three integers.
       rlMineBirth.setOnClickListener(v -> {
           d datePicker = new d(this);
           datePicker.l(true);
           datePicker.g(true);
           datePicker.u(b_2.a(this,10f));
           datePicker.d(2020, 1, 1);
           datePicker.c(1900, 1, 1);

           // The picker is preset from the parsed birth fields only when a birthday was stored;
           // otherwise it falls back to a fixed date.
           if(!TextUtils.isEmpty(originalBirthday)) {
               datePicker.e(birthYear,birthMonth,birthDay);
           }else {
               datePicker.e(2018,1,1);
           }

           datePicker.a(false);
           datePicker.a(new d.d_2() {
               @Override
               public void a(String year, String month, String day) {
                   tvMineBirth.setText(year+"-"+month+"-"+day);
               }
           });
           // On each wheel change, the year-month-day string is rebuilt from the picker's current
           // values, with the moved wheel's new item swapped in, and passed to datePicker.d.
           datePicker.a(new d.c() {
               @Override
               public void a(int year, String item) {
                   datePicker.d(item+"-"+datePicker.c()+"-"+datePicker.f());
               }

               @Override
               public void b(int month, String item) {
                   datePicker.d(datePicker.a()+"-"+item+"-"+datePicker.f());
               }

               @Override
               public void c(int day, String item) {
                   datePicker.d(datePicker.a()+"-"+datePicker.c()+"-"+item);
               }
           });

           datePicker.t();

       });

       // The county level is hidden, so only the province and city names are written back; the
       // county argument is ignored.
       rlMineCity.setOnClickListener(v -> {
           AreaPicker areaPicker = new AreaPicker(this);
           areaPicker.setHideCounty(true);
           areaPicker.setOnAreaSelectedListener(new AreaPicker.OnAreaSelectedListener() {
               @Override
               public void onCancel() {
                   Toast.makeText(MineEditActivity.this,"",Toast.LENGTH_SHORT).show();
               }

               @Override
               public void onSelected(Province province, City city, County county) {
                   tvMineProvince.setText(province.getAreaName());
                   tvMineCity.setText(city.getAreaName());
               }
           });
           // The stored pair is preselected only when both parts exist; a province without a city
           // falls back to two empty entries.
           if (!TextUtils.isEmpty(originalProvince) && !TextUtils.isEmpty(originalCity)){
               areaPicker.execute(new String[]{originalProvince, originalCity});
           }else {
               areaPicker.execute(new String[]{"", ""});
           }
       });


    }

    @Override
    public void doBusiness() {

    }


    @Override
    protected void onRightClick() {
        //提交修改信息

        submitProfile();

    }


    private void submitProfile() {
        // The map starts empty and gets only edited fields, so emptiness below means nothing
        // changed.
        HashMap map = new HashMap();
        collectChangedFields(map);

        // Without a stored user id, a toast is shown and no request is made.
        String user = (String) SpUtils.get(this,"new_userid","");

        if(TextUtils.isEmpty(user)) {

            ToastUtils.show(this,"");

            return;
        }

        // This check runs before userId is added, so the id alone never counts as a change.
        if(map.isEmpty()) {

            ToastUtils.show(this,"");

            return;
        }

        map.put("userId",user);
        // The loading dialog opened here is closed in both onError and onSuccess.
        showLoadDialog();

        ApiClient.post(this,"",map,new ApiCallback(this) {

            @Override
            protected void onError(JhBean JhBean) {

                closeLoadDialog();
            }

            @Override
            public void onSuccess(JhBean JhBean) {
                // Local values are written only after the server accepts the change. The originals
                // are not reloaded, so a second submit in the same session is still compared
                // against the values read at startup.
                saveLocalProfile();
                ToastUtils.show(MineEditActivity.this,"");

                closeLoadDialog();

            }
        });

    }


    /**
     * Copies the current text of every field, changed or not, into SpUtils. "name" and "qm" are
     * the keys MineActivity reads on resume.
     */
    private void saveLocalProfile() {

        //只保存部分
        String genderStr = tvMineSex.getText().toString();
        SpUtils.put(MineEditActivity.this,"qm",tvSignature.getText().toString());
        SpUtils.put(MineEditActivity.this,"nickname",edtNickName.getText().toString());
        SpUtils.put(MineEditActivity.this,"city",tvMineCity.getText().toString());
        // The gender code "2" or "1" is derived from the picked label, not taken from the picker
        // index.
        SpUtils.put(MineEditActivity.this,"gender",genderStr.equals("")?"2":"1");
        SpUtils.put(MineEditActivity.this,"province",tvMineProvince.getText().toString());
        SpUtils.put(MineEditActivity.this,"birthday",tvMineBirth.getText().toString());
        SpUtils.put(MineEditActivity.this,"name",edtTrueName.getText().toString());

    }



    /**
     * One listener serves all three popup buttons and dispatches on the clicked view's id.
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.user_change_from_camera: // 调用相机拍照
                    openCamera();
                    break;
                case R.id.user_change_from_album:
                    openAlbum();
                    break;
                case R.id.user_change_cancel: // 取消按钮
                    popupWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * On API 23 and above, when CAMERA is not granted, this only requests permissions and does not
     * start the camera; the user must tap again after granting.
     */
    private void openCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //申请CAMERA权限
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_SETTINGS}, REQUEST_PICK_IMAGE);
            } else {
                startCameraCapture();
            }
        } else {
            startCameraCapture();
        }
    }

    /**
     * Same pattern as openCamera: without READ_EXTERNAL_STORAGE on API 23 and above, this only
     * requests the permission.
     */
    private void openAlbum() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //申请READ_EXTERNAL_STORAGE权限
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_CROP_IMAGE);
            } else {
                startAlbumPick();
            }
        } else {
            startAlbumPick();
        }
    }


    /**
     * 从相册选取图片
     */
    private void startAlbumPick() {
        // The picked image comes back to onActivityResult under REQUEST_PICK_IMAGE, where its URI
        // is turned into a file path.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }


    /**
     * 打开相机
     */
    private void startCameraCapture() {
        // With EXTRA_OUTPUT set, the camera writes the full image to that file, so the capture
        // branch of onActivityResult reads the file and ignores the returned Intent.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                TMP_PATH)));
        startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
    }

    /**
     * 显示头像弹窗
     */
    private void showAvatarPopup() {
        // Built only on the first call; later calls skip straight to dimming and showing.
        if (popupWindow == null) {

            popupView = LayoutInflater.from(this).inflate(R.layout.mine_user_photo_pop, null);

            TextView popCancel = (TextView) popupView.findViewById(R.id.user_change_cancel);
            TextView popUpload = (TextView) popupView.findViewById(R.id.user_change_from_album);
            TextView popTake = (TextView) popupView.findViewById(R.id.user_change_from_camera);

            popCancel.setOnClickListener(popupClickListener);
            popUpload.setOnClickListener(popupClickListener);
            popTake.setOnClickListener(popupClickListener);

            // 创建一个PopuWindow对象
            popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);

            // 使其聚集
            popupWindow.setFocusable(true);
            // 设置允许在外点击消失
            popupWindow.setOutsideTouchable(true);

            // 实例化一个ColorDrawable颜色为半透明
            ColorDrawable dw = new ColorDrawable(0xB0000000);
            // 设置弹出窗体的背景
            popupWindow.setBackgroundDrawable(dw);
            //动画效果
            popupWindow.setAnimationStyle(R.style.pop_avator_animation);

            //添加pop窗口关闭事件
            popupWindow.setOnDismissListener(this);
        }
        // 设置背景色透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window is dimmed to 0.7 while the popup shows; onDismiss sets it back to 1, so every
        // show needs a matching dismiss.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        // The popup sits at the bottom centre of the window, full width, with no offset.
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the signature screen's 101/102 pair updates tvSignature, and an empty returned
        // signature leaves the old text.
        if (requestCode == 101 && resultCode == 102) {
            String signature = data.getStringExtra("signature");
            if (!TextUtils.isEmpty(signature)) {

                tvSignature.setText(signature);
            }
        } else {
            if (requestCode == MineEditActivity.REQUEST_PICK_IMAGE && resultCode == RESULT_OK) {
                if (data != null) {
                    //裁剪头像图片
                    Uri uri = data.getData();
                    if (uri != null) {
                        // A URI with an authority, such as a content URI, is resolved to a file
                        // path through the media DATA column. One without an authority is treated
                        // as a file path through getPath.
                        if (!TextUtils.isEmpty(uri.getAuthority())) {
                            Cursor cursor = getContentResolver().query(uri,
                                    new String[]{MediaStore.Images.Media.DATA},
                                    null, null, null);
                            if (null == cursor) {
                                Toast.makeText(this, "图片没有找到", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // If the cursor is empty or has no DATA column, it is closed, a toast
                            // is shown, and no crop starts.
                            if (!cursor.moveToFirst() || cursor.getColumnIndex(MediaStore.Images.Media.DATA) < 0) {
                                cursor.close();
                                Toast.makeText(this, "图片没有找到", Toast.LENGTH_SHORT).show();
                                return;
                            }


                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            cursor.close();


                            // CutPictureAty gets the file path and type "head"; its result returns
                            // under REQUEST_CROP_IMAGE.
                            Intent intent = new Intent(MineEditActivity.this, CutPictureAty.class);

                            intent.putExtra("path", path);
                            intent.putExtra("type", "head");
                            startActivityForResult(intent, REQUEST_CROP_IMAGE);
                        } else {

                            Intent intent = new Intent(MineEditActivity.this, CutPictureAty.class);
                            intent.putExtra("path", uri.getPath());
                            intent.putExtra("type", "head");
                            startActivityForResult(intent, REQUEST_CROP_IMAGE);
                        }

                    }
                }
            } else if (requestCode == MineEditActivity.REQUEST_CROP_IMAGE && resultCode == RESULT_OK) {
                // 裁剪完成后无需处理
            } else if (requestCode == REQUEST_CAPTURE_IMAGE && resultCode == RESULT_OK) {
                // Rebuilds the path startCameraCapture gave the camera. For example, with a
                // storage root of /sdcard, this yields /sdcard/temp.jpg.
                startCrop(new StringBuilder().append(Environment.getExternalStorageDirectory()).append("/").append(MineEditActivity.TMP_PATH).toString());
            }

            // Any result other than the signature one closes the popup; dismissing also fires
            // onDismiss, which restores the window alpha.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * 更换拍照/相册图片
     */
    private void startCrop(String sourceFilePath) {
        Intent intent = new Intent(MineEditActivity.this, CutPictureAty.class);

        intent.putExtra("path", sourceFilePath);
        intent.putExtra("type", "head");
        startActivityForResult(intent, REQUEST_CROP_IMAGE);
    }

    /**
     * Routes the base class's toast requests through ToastUtils.
     */
    @Override
    public void showToast(String msg) {
        ToastUtils.show(this, msg);
    }




    @Override
    protected void onResume() {
        // Reloading on every resume shows an avatar that was stored under "avator" while
        // CutPictureAty was in front.
        loadAvatar();
        super.onResume();
    }

    private void loadAvatar(){

        ImageLoader.loadImage(this, (String) SpUtils.get(this,"avator",""),imgHead,R.mipmap.mine_img_head_icon);
    }

    /**
     * Fills both the original* snapshot and the views from the same SpUtils reads, so an untouched
     * form produces an empty change map.
     */
    private void loadUserInfo(){

        originalNickName = (String) SpUtils.get(this,"nickname","");
        originalTrueName = (String) SpUtils.get(this,"name","");
        originalSex =  SpUtils.get(this,"gender","").equals("1")?"":"";
        originalProvince = (String)SpUtils.get(this,"province","");
        originalCity = (String) SpUtils.get(this,"city","");

        originalBirthday = (String) SpUtils.get(this,"birthday","");
        // A stored birthday must be three "-"-separated integers; for example, "1990-5-12" gives
        // birthYear 1990, birthMonth 5 and birthDay 12, and any other shape throws while parsing.
        if(!TextUtils.isEmpty(originalBirthday)) {
            String[] sp = originalBirthday.split("-");
            birthYear = Integer.parseInt(sp[0]);
            birthMonth = Integer.parseInt(sp[1]);
            birthDay = Integer.parseInt(sp[2]);
        }


        originalSignature = (String) SpUtils.get(this,"qm","");

        edtNickName.setText(originalNickName);
        edtTrueName.setText(originalTrueName);
        tvMineSex.setText(originalSex);
        tvMineBirth.setText(originalBirthday);
        tvMineProvince.setText(originalProvince);
        tvMineCity.setText(originalCity);
        tvSignature.setText(originalSignature);
    }

    /**
     * 收集修改的字段
     * @param map
     */
    private void collectChangedFields(HashMap map){

        // Each field is added only when it differs from its original and is non-empty. For
        // example, changing a nickname from "Tom" to "" sends nothing, so clearing a field never
        // reaches the server.
        String newNickname = edtNickName.getText().toString();
        if(!originalNickName.equals(newNickname)) {
            if (!TextUtils.isEmpty(newNickname))
                map.put("userName", (newNickname));

        }

        String newTrueName = edtTrueName.getText().toString();
        if(!originalTrueName.equals(newTrueName)) {
            if (!TextUtils.isEmpty(newTrueName))
                map.put("trueName", (newTrueName));

        }

        // The sex label is not sent as text; it is turned into a "1" or "2" code.
        String newSex = tvMineSex.getText().toString();
        if(!originalSex.equals(newSex)) {
            if (!TextUtils.isEmpty(newSex)) {
                if(newSex.equals("")) {
                    map.put("", ("1"));
                }else {
                    map.put("", ("2"));
                }
            }
        }

        String newBirthday = tvMineBirth.getText().toString();
        if(!originalBirthday.equals(newBirthday)) {
            if (!TextUtils.isEmpty(newBirthday))
                map.put("brithDay", (newBirthday));

        }

        // Province and city are compared separately; picking a new city in the same province sends
        // only cityName.
        String newProvince = tvMineProvince.getText().toString();
        String newCity = tvMineCity.getText().toString();

        if(!originalProvince.equals(newProvince)) {
            if (!TextUtils.isEmpty(newProvince))
                map.put("provinceName", (newProvince));

        }

        if(!originalCity.equals(newCity)) {
            if (!TextUtils.isEmpty(newCity))
                map.put("cityName", (newCity));

        }

        String newSignature = tvSignature.getText().toString();
        if(!originalSignature.equals(newSignature)) {
            if (!TextUtils.isEmpty(newSignature))
                map.put("signature", (newSignature));

        }



    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }
}
