/*
 * Lets a user start a code login by entering a phone number and the image captcha shown beside the
 * code field, with a WeChat authorization button as another way in. The captcha is fetched by
 * loadImageVerifyCode when the screen starts and each time its image is tapped. The decoded bitmap
 * is kept in verifyCodeBitmap and shown later by imageHandler, which also closes the loading
 * dialog. inputWatcher keeps the submit button disabled until both fields hold text, and a click
 * runs validateInput before submitVerificationCode posts the values. A reply with code "200" opens
 * PhoneCodeLoginActivity with the phone and captcha, then closes this screen.
 */
package sx.map.com.ui.login.codelogin;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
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
import sx.map.com.utils.ActivityUtils;
import sx.map.com.utils.DeviceUtils;
import sx.map.com.utils.JsonUtils;
import sx.map.com.utils.PhoneValidator;
import sx.map.com.utils.log.LogUtils;
import sx.map.com.view.ToastHelper;

/**
 * 用户登录
 */
public class VerificationCodeActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_password_login)
    TextView tvPasswordLogin;
    @BindView(R.id.edt_phone)
    DeleteEditText edtPhone;
    @BindView(R.id.edt_phone_code)
    VerificationCodeEditText edtPhoneCode;
    @BindView(R.id.btn_get_phone_code)
    Button btnGetPhoneCode;
    @BindView(R.id.tv_verification_code_login)
    TextView tvVerificationCodeLogin;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.img_wei_xin)
    ImageView imgWeiXin;
    @BindView(R.id.sv_login_login)
    ScrollView svLoginLogin;
    @BindView(R.id.ll_wei_xin)
    LinearLayout llWeiXin;
    /* 后台返回的图片验证码 */
    private Bitmap verifyCodeBitmap = null;
    private int retryCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.img_code_login_activity;
    }

    /**
     * 显示图片验证码
     */
    @SuppressLint("HandlerLeak")
    private Handler imageHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Message 6 is posted only from parseNetworkResponse after a bitmap decoded, so on the
            // success path the dialog opened by loadImageVerifyCode is closed here and the image
            // is drawn into the code field.
            if (msg.what == 6) {
                closeLoadDialog();
                edtPhoneCode.setBitmap(verifyCodeBitmap);
            }
        }
    };

    @Override
    protected void initData() {
        loadImageVerifyCode();//加载图片
    }

    @Override
    protected void initViews() {
        //添加输入监听
        edtPhoneCode.addTextChangedListener(inputWatcher);
        edtPhone.addTextChangedListener(inputWatcher);
        //设置图片验证码的图片点击监听加载图片
        edtPhoneCode.setOnImageClickListener(new VerificationCodeEditText.ImageClickListener() {
            @Override
            public void onImageClick() {
                loadImageVerifyCode();
            }
        });
        checkWeChatInstalled();
    }

    /**
     *检查是否安装微信
     */
    private void checkWeChatInstalled() {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        // When WeChat is absent, both the WeChat row and its icon are hidden; otherwise nothing
        // changes.
        if(!wxapi.isWXAppInstalled()){
            llWeiXin.setVisibility(View.GONE);
            imgWeiXin.setVisibility(View.GONE);
        }
    }

    private TextWatcher inputWatcher= new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            String phoneNum = edtPhone.getText().toString();
            String phoneCode = edtPhoneCode.getText().toString();
            /*手机号和验证码都不为空 , 则按钮为可用点击状态*/
            if(!TextUtils.isEmpty(phoneNum)&&!TextUtils.isEmpty(phoneCode)){
                // The watcher is attached to both fields, so every edit re-checks both of them.
                // For example, "138" with "a" enables the button even though validateInput will
                // still reject the one-character code on click; either field empty disables it.
                btnGetPhoneCode.setEnabled(true);
            }else{
                btnGetPhoneCode.setEnabled(false);
            }
        }
    };

    @OnClick({R.id.img_back, R.id.tv_password_login, R.id.btn_get_phone_code, R.id.img_wei_xin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                ActivityUtils.overridePendingAnim(this,2);
                break;
            case R.id.tv_password_login://使用密码登录页面
                finish();
                break;
            case R.id.btn_get_phone_code://获取验证码
                // validateInput returns the message to show, or null when the input passes; only
                // then is the request sent.
                String stringVerify = validateInput();
                if (stringVerify != null) {
                    ToastHelper.ToastUtils.showToast(mContext, stringVerify);
                } else {
                    submitVerificationCode();
                }
                break;
            case R.id.img_wei_xin:
                // The install check is repeated at click time, so a missing WeChat gets a toast
                // instead of an authorization request.
                IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
                wxapi.registerApp("YOUR_WECHAT_APP_ID");
                if(!wxapi.isWXAppInstalled()){
                    showToastShortTime("您还未安装微信哦~");
                    return;
                }
               // Asks WeChat to authorize with the user-info scope; this method sends the request
               // only and does not handle the reply.
               SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                wxapi.sendReq(req);
                break;
            default:
                break;
        }
    }


    /**
     * 确认输入
     *
     * @return 错误提示, 输入有效时为 null
     */
    private String validateInput() {
        String phoneHum = edtPhone.getText().toString();
        String imageVerifyCode = edtPhoneCode.getText().toString();
        // The phone check comes first, so when both fields are wrong only the phone message is
        // returned. A code of "abc" (length 3) fails the second branch, while "abcd" passes
        // because only the length is checked here.
        if (TextUtils.isEmpty(phoneHum) || !PhoneValidator.isPhoneNumber(phoneHum)) {
            return "请输入正确的手机号码";
        } else if (TextUtils.isEmpty(imageVerifyCode) || imageVerifyCode.length() < 4) {
            return "请输入正确的验证码";
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加载图片验证码
     */
    private void loadImageVerifyCode() {
        // The dialog opened here is closed by onError, by onResponse when decoding produced no
        // bitmap, or by imageHandler about one second after a bitmap decoded.
        showLoadDialog();
        PackOkhttpUtils.getImageVerifyCode(this, new Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.d(call.toString());
                closeLoadDialog();
            }

            @Override
            public void onResponse(Object response, int id) {
                if (verifyCodeBitmap == null) {
                    closeLoadDialog();
                }
            }

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                byte[] bytes = response.body().bytes();
                // decodeByteArray yields null for bytes that are not an image; that null replaces
                // any earlier bitmap, and the field keeps its old picture because setBitmap is not
                // called.
                verifyCodeBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (verifyCodeBitmap != null) {
                    // The view is updated through imageHandler after 1000 ms instead of here; the
                    // handler reads verifyCodeBitmap when the message runs, not when it was sent.
                    imageHandler.sendEmptyMessageDelayed(6,1000);
                }
                // Returning null means onResponse receives null; it only closes the dialog when no bitmap decoded.
                return null;
            }
        });
    }

    /**
     * 验证码登录请求网络
     */
    private void submitVerificationCode() {
        String phoneNum = edtPhone.getText().toString();
        String phoneCode = edtPhoneCode.getText().toString();
        // Checks for empty fields again because this method does not rely on the button state; in
        // that case nothing is sent and no dialog is shown.
        if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(phoneCode)) {
            return;
        }
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>(10);
        params.put("cellphone", phoneNum);
        params.put("code", phoneCode);
        // Sent without a token, the request carries the phone, the captcha text, a fixed
        // messageType of 4 and the device id from DeviceUtils.
        params.put("messageType", "4");
        params.put("id", DeviceUtils.getDeviceId(this));
        PackOkhttpUtils.postStringNoToken(this, "sapp/sapp-api/notfilter/member/checkCodeSendMessage", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToastShortTime("获取失败,请检查网络");
                closeLoadDialog();
            }
            @Override
            public void onResponse(String response, int id) {
                closeLoadDialog();
                // The reply is read as a flat map, and its "code" and "text" entries decide the
                // outcome.
                Map<String, String> stringStringMap = JsonUtils.parseToMap(response);
                String code = stringStringMap.get("code");
                String message = stringStringMap.get("text");
                if ("200".equals(code)) {
                    PhoneCodeLoginActivity.start(VerificationCodeActivity.this, edtPhone.getText().toString(), edtPhoneCode.getText().toString());
                    finish();
                } else {
                    // On failure the server text is shown either way. When it contains "次数" the
                    // screen is also closed; otherwise the user stays and can retry.
                    if(!message.contains("次数")){
                        showToastShortTime(message);
                    }else {
                        showToastShortTime(message);
                        finish();
                    }
                }
            }
        });
    }
}
