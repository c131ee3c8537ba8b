/*
 * Collects a phone number and a picture captcha before a WeChat login is bound to that number. On
 * start it reads the openId extra and fetches the captcha; the parse step decodes the image into
 * captchaBitmap and posts message 6, which the handler turns into closing the load dialog and
 * showing the image in the code field a second later. Tapping the image fetches a new one. The
 * submit button is enabled only while both fields hold text, and a click validates the input and
 * posts it; a 200 reply opens WeiXinPhoneCodeActivity with the number, code and openId. Both back
 * paths go through a confirm dialog.
 */
package sx.map.com.ui.login.weixinlogin;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import sx.map.com.R;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.login.views.DeleteEditText;
import sx.map.com.ui.login.views.VerificationCodeEditText;
import sx.map.com.utils.DeviceUtils;
import sx.map.com.utils.JsonUtils;
import sx.map.com.utils.PhoneValidator;
import sx.map.com.utils.log.LogUtils;
import sx.map.com.view.ToastUtils;
import sx.map.com.view.dialog.CustomDialog;
import sx.map.com.view.titlebar.CommonLinearTitleBar;

/**
 * 微信登录，输入图形验证码
 */
public class WeiXinImageCodeActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    CommonLinearTitleBar titleBar;
    @BindView(R.id.tv_title_verification)
    TextView tvTitleVerification;
    @BindView(R.id.edt_phone)
    DeleteEditText edtPhone;
    @BindView(R.id.edt_phone_code)
    VerificationCodeEditText edtPhoneCode;
    @BindView(R.id.btn_get_phone_code)
    Button btnGetPhoneCode;
    @BindView(R.id.sv_register_verification_code)
    ScrollView svRegisterVerificationCode;

    /**
     * Built on the first showExitDialog call and reused on every later one.
     */
    private CustomDialog exitDialog;
    /**
     * Written by the parse step of loadImageCode and read by the handler and by onResponse; null
     * means no image has decoded on the latest load.
     */
    private Bitmap captchaBitmap = null;

    /**
     * Taken from the launching intent; when it is null, a 200 reply closes this screen without
     * opening the SMS screen.
     */
    private String openId = null;


    /**
     * Reacts only to message 6, which loadImageCode posts one second after a successful decode; it
     * closes the load dialog that loadImageCode opened and puts the new bitmap into the code
     * field.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 6) {
                closeLoadDialog();
                edtPhoneCode.setBitmap(captchaBitmap);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.bind_phone_activity;
    }

    @Override
    protected void initData() {
        openId = getIntent().getStringExtra("openId");
        // Requested at once so that a captcha is on screen when the user starts typing.
        loadImageCode();
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void initViews() {
        // Both fields share one watcher, so an edit in either one re-evaluates the button.
        edtPhoneCode.addTextChangedListener(textWatcher);
        edtPhone.addTextChangedListener(textWatcher);

        // 点击图片刷新图形验证码
        edtPhoneCode.setOnImageClickListener(new VerificationCodeEditText.ImageClickListener() {
            @Override
            public void onImageClick() {
                loadImageCode();
            }
        });
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String phone = edtPhone.getText().toString();
            String phoneCode = edtPhoneCode.getText().toString();
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(phoneCode)) {
                btnGetPhoneCode.setEnabled(false);
            } else
                btnGetPhoneCode.setEnabled(true);
        }
    };

    /**
     * 校验手机号和图形验证码
     */
    private String validateInput() {
        // Returns the first message that applies, or null when both pass; the phone is checked
        // first, so with both wrong only the phone message shows, and a code of "abc" fails the
        // four-character minimum.
        String phone = edtPhone.getText().toString();
        String imgCode = edtPhoneCode.getText().toString();
        if (TextUtils.isEmpty(phone) || !PhoneValidator.isMobileNumber(phone)) {
            return "请输入正确的手机号码";
        }
        if (TextUtils.isEmpty(imgCode) || imgCode.length() < 4) {
            return "请输入正确的验证码";
        }
        return null;
    }

    /**
     * 提交图形验证码
     */
    private void submitCheckCode() {
        String phone = edtPhone.getText().toString();
        String imgCode = edtPhoneCode.getText().toString();
        // Returns without a request or a load dialog when either field is empty.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(imgCode)) {
            return;
        }

        showLoadDialog();

        // The same four keys go to the same endpoint from WeiXinPhoneCodeActivity.checkImageCode
        // when the user asks for the SMS again.
        HashMap<String, String> params = new HashMap<>(10);
        params.put("cellphone", phone);
        params.put("code", imgCode);
        params.put("messageType", "2");
        params.put("id", DeviceUtils.getDeviceId(this));
        PackOkhttpUtils.postStringNoToken(this, "sapp/sapp-api/notfilter/member/checkCodeSendMessage", params,
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A network failure keeps the screen and its input so the user can retry.
                        showToastShortTime("获取失败,请检查网络");
                        closeLoadDialog();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        closeLoadDialog();
                        // The reply is read as a flat map; only "code" and "text" are used here.
                        Map<String, String> map = JsonUtils.jsonToMap(s);
                        String code = map.get("code");
                        String text = map.get("text");
                        // On 200 the SMS screen gets the current field values, and this screen
                        // closes whether or not it was opened.
                        if ("200".equals(code)) {
                            if (null != openId) {
                                WeiXinPhoneCodeActivity.start(WeiXinImageCodeActivity.this, edtPhone.getText().toString(), edtPhoneCode.getText().toString(), openId);
                            }
                            finish();
                        } else {
                            // A failure text containing "次数" is shown and closes the screen; any
                            // other text is only shown, leaving the user here to correct the
                            // input.
                            if (text.contains("次数")) {
                                showToastShortTime(text);
                                finish();
                            } else
                                showToastShortTime(text);
                        }
                    }
                });
    }

    /**
     * 加载图形验证码
     */
    private void loadImageCode() {
        // This dialog is closed on exactly one path: onError, the handler after a decode, or
        // onResponse when nothing decoded.
        showLoadDialog();
        PackOkhttpUtils.getImageVerifyCode(this, new Callback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // A failure is logged and the load dialog closed; whatever image is already shown stays in place.
                LogUtils.d(call.toString());
                closeLoadDialog();
            }

            @Override
            public Object parseNetworkResponse(Response response, int i) throws Exception {
                // The whole body is read into memory; decodeByteArray yields null for bytes it
                // cannot read as an image, which leaves captchaBitmap null.
                byte[] array = response.body().bytes();
                captchaBitmap = BitmapFactory.decodeByteArray(array, 0, array.length);
                // Only a decoded image schedules message 6, with a 1000 ms delay, so the load
                // dialog stays up that long before the new image appears.
                if (captchaBitmap != null)
                    handler.sendEmptyMessageDelayed(6, 1000);
                // The result is not used; onResponse receives null and only closes the load dialog when no image decoded.
                return null;
            }

            @Override
            public void onResponse(Object o, int i) {
                // A decoded image already has its dialog closed by the handler, so only the null
                // case is handled here.
                if (captchaBitmap == null)
                    closeLoadDialog();
            }
        });
    }

    @Override
    protected void onBackClick() {
        // The title bar's back action asks for confirmation instead of leaving.
        showExitDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key, so the hardware back key shows the dialog and does
            // not close the activity by itself.
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 放弃绑定手机号对话框
     */
    public void showExitDialog() {
        if (exitDialog == null) {
            CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this);
            builder.setMessage(getString(R.string.login_bind_phone_exit_notice))
                    .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // "放弃" dismisses and closes the screen; "留在这里" only dismisses.
                            finish();
                        }
                    })
                    .setPositiveButton("留在这里", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setMessageTextSize(16)
                    .setNegativeTextColor("#999999")
                    .setPositiveTextColor("#F1BB00");

            exitDialog = builder.create();
        }
        exitDialog.show();
    }



    @OnClick(R.id.btn_get_phone_code)
    public void onViewClicked() {
        // Invalid input shows a toast and sends nothing; only input that passes validateInput
        // reaches submitCheckCode.
        String errorMsg = validateInput();
        if (errorMsg != null) {
            ToastUtils.show(mContext, errorMsg);
            return;
        }
        submitCheckCode();
    }
}
