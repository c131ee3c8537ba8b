/*
 * Screen for the second step of SMS-code login: it receives a phone number and an image code, runs
 * a 60-second resend countdown, and lets the user submit the code they were texted. A background
 * Timer writes the shared countdownText and posts messages to the main-thread handler, which also
 * receives the delayed results of the login request, so label updates and post-login navigation
 * all happen there. Login runs from the button click through validateCode and submitLogin to the
 * server response, then message 9 calls navigateAfterLogin, while failures become message 8 with a
 * toast. A WeChat authorization entry is hidden when the WeChat app is missing, and onDestroy
 * stops the timer and drops pending messages.
 */
package sx.map.com.ui.login.codelogin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import sx.map.com.R;
import sx.map.com.bean.NewLoginBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.login.register.RegisterImageCodeActivity;
import sx.map.com.ui.login.views.PhoneCodeEditText;
import sx.map.com.utils.ActivityUtils;
import sx.map.com.utils.DeviceUtils;
import sx.map.com.utils.JsonUtils;
import sx.map.com.utils.LoginHelper;
import sx.map.com.view.ToastUtils;

public class PhoneCodeLoginActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_password_login)
    TextView tvPasswordLogin;
    @BindView(R.id.edt_phone_code)
    PhoneCodeEditText edtPhoneCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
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

    /**
     * Set from the launching intent in initData and sent as "cellphone" in both requests;
     * initViews also shows it in the header, so it must be set before initViews runs.
     */
    private String phoneNumber = null;
    /**
     * Image code from the launching intent; it is resent as the "code" field when requestSmsCode
     * asks for a fresh SMS.
     */
    private String imgCode = null;
    /**
     * Replaced by each startCountdown call; onDestroy cancels whichever instance is current.
     */
    private Timer countdownTimer;
    /**
     * Written on the Timer thread just before message 6 is posted and read by the handler on the
     * main thread, so the label shows the latest tick's value.
     */
    private String countdownText = "60s";
    /**
     * Filled from the response data on a "200" login; message 9 reads it 1.5 s later.
     */
    private NewLoginBean loginBean;

    /**
     * Main-thread dispatcher: 6 shows the countdown, 7 restores the resend label, 8 closes the
     * loading dialog and toasts the bundled "msg", and 9 closes the dialog and hands loginBean to
     * LoginHelper. The timer thread and the network callbacks post here, so the UI work runs on
     * the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 6:
                    edtPhoneCode.setRightText(countdownText);
                    break;
                case 7:
                    // The exact text matters because onRightClick compares against it to decide
                    // whether a resend is allowed.
                    edtPhoneCode.setRightText("重新获取");
                    break;
                case 8:
                    // onError has already closed the dialog; this call also covers the
                    // server-rejection path, where nothing else closes it.
                    closeLoadDialog();

                    Bundle bundle = msg.getData();
                    String mag = bundle.getString("msg");

                    ToastUtils.show(mContext, mag);
                    break;
                case 9:
                    closeLoadDialog();

                    LoginHelper.navigateAfterLogin(PhoneCodeLoginActivity.this, loginBean, "", phoneNumber, false);
                    break;
            }
        }
    };
    private TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // The button tracks emptiness only, so "123" enables it and validateCode rejects it
            // when the button is clicked.
            String code = edtPhoneCode.getText().toString();

            if (TextUtils.isEmpty(code)) {
                btnLogin.setEnabled(false);
            } else {
                btnLogin.setEnabled(true);
            }
        }
    };

    private String validateCode() {
        //校验
        String verificationCode = edtPhoneCode.getText().toString();
        // 判断验证码是否为空或不足6位
        if (TextUtils.isEmpty(verificationCode) || verificationCode.length() < 6) {
            return "请输入正确的验证码";
        }
        return null;
    }

    /**
     * Hides both WeChat entry views when the app is missing and otherwise leaves their visibility
     * as the layout set it.
     */
    private void checkWeChatInstalled() {
        // 微信的方法
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        // 判断是否显示微信登录
        if (!wxapi.isWXAppInstalled()) {
            llWeiXin.setVisibility(View.GONE);
            imgWeiXin.setVisibility(View.GONE);
        }
    }

    private void submitLogin() {
        String code = edtPhoneCode.getText().toString();

        HashMap<String, String> params = new HashMap<>(10);
        params.put("cellphone", phoneNumber);
        params.put("code", code);

        // The dialog stays up until handler message 8 or 9 runs, which in the success and
        // server-rejection cases is 1.5 s after the response.
        showLoadDialog();
        PackOkhttpUtils.postStringNoToken(this, "sapp/sapp-api/notfilter/member/loginCode", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                //获取失败时
                closeLoadDialog();

                Message msg = new Message();
                msg.what = 8;

                Bundle bundle = new Bundle();
                bundle.putString("msg", getString(R.string.network_err));
                msg.setData(bundle);
                // Delayed by 1.5 s like the other outcomes; if the activity is destroyed first,
                // onDestroy removes the pending message.
                handler.sendMessageDelayed(msg, 1500);
            }

            @Override
            public void onResponse(String s, int i) {
                // The response is read as a flat map of code, text and data strings, and only code
                // "200" counts as success.
                Map<String, String> map = JsonUtils.parseMap(s);
                String code = map.get("code");
                String text = map.get("text");
                String data = map.get("data");
                if ("200".equals(code)) {
                    Gson gson = new Gson();
                    // data is itself JSON text, parsed a second time into NewLoginBean.
                    loginBean = gson.fromJson(data, NewLoginBean.class);
                    handler.sendEmptyMessageDelayed(9, 1500);
                } else {
                    Message msg = new Message();
                    msg.what = 8;

                    Bundle bundle = new Bundle();
                    bundle.putString("msg", text);
                    msg.setData(bundle);
                    handler.sendMessageDelayed(msg, 1500);
                }
            }
        });
    }

    /**
     * Each call creates a new Timer that ticks every 1000 ms, starting immediately. Trace: the
     * first run drops i from 60 to 59 and shows "59s", the sixtieth run shows "0s", and the
     * sixty-first, about 60 s after the start, posts 7 and cancels the timer.
     */
    private void startCountdown() {
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            // The counter lives in the task, so each countdown starts fresh from 60.
            int i = 60;

            @Override
            public void run() {
                if (i > 0) {
                    Message msg = new Message();
                    msg.what = 6;
                    i--;
                    countdownText = i + "s";
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 7;
                    handler.sendMessage(msg);
                    countdownTimer.cancel();
                }
            }
        }, 0, 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.phone_code_login_activity;
    }

    @Override
    protected void initData() {
        // getStringExtra returns null for an absent extra, so both fields stay null if the
        // activity is started without these extras.
        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("phoneNumber");
        imgCode = getIntent().getStringExtra("imgCode");
    }

    @Override
    protected void initViews() {
        edtPhoneCode.addTextChangedListener(codeWatcher);
        tvPhone.setText("短信验证码已发送至" + phoneNumber);
        edtPhoneCode.setListener(new PhoneCodeEditText.CodeClickListener() {
            @Override
            public void onRightClick() {
                // A resend is allowed only after the countdown has finished and set "重新获取"; taps
                // while a number is shown are ignored.
                if (edtPhoneCode.getRightText().equals("重新获取")) {
                    // The countdown restarts before the request is sent, so it runs even if the
                    // request fails.
                    startCountdown();
                    requestSmsCode();
                }
            }
        });
        // The first countdown starts on entry, which matches the header text saying a code has
        // already been sent.
        startCountdown();
        checkWeChatInstalled();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null only if initViews never ran; cancelling stops further ticks from posting to a
        // destroyed screen.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // Removes pending delayed 8 and 9 messages, so no toast or navigation fires after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.img_back, R.id.tv_register, R.id.tv_password_login, R.id.btn_login, R.id.img_wei_xin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                ActivityUtils.finishAnim(this, 2);
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterImageCodeActivity.class));
                break;
            case R.id.tv_password_login:
                // Closes this screen, returning to whatever launched it.
                finish();
                break;
            case R.id.btn_login: {
                // errMsg is null when the code passes; otherwise it is the toast text.
                String errMsg = validateCode();
                if (errMsg != null) {
                    ToastUtils.show(mContext, errMsg);
                } else {
                    submitLogin();
                }
            }
            break;
            case R.id.img_wei_xin: {
                IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
                wxapi.registerApp("YOUR_WECHAT_APP_ID");
                // 判断是否显示微信登录
                if (!wxapi.isWXAppInstalled()) {
                    showToastShortTime("您还未安装微信哦~");
                } else {
                    // Requests the user-info scope, and WeChat returns the state value with its
                    // response.
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    wxapi.sendReq(req);
                }
            }
            break;
            default:
        }
    }

    /**
     * 启动页面，并携带电话号码
     *
     * @param activity    当前页面
     * @param phoneNumber 手机号
     */
    public static void start(Activity activity, String phoneNumber, String imageCode) {
        // The image code travels as the "imgCode" extra; initData reads it back and requestSmsCode
        // resends it under the "code" parameter.
        Intent intent = new Intent(activity, PhoneCodeLoginActivity.class);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("imgCode", imageCode);
        activity.startActivity(intent);
    }

    /**
     * Asks the server for a new SMS code, sending the image code, message type and device id along
     * with the phone number; a "200" reply produces no message because the countdown has already
     * restarted.
     */
    public void requestSmsCode() {
        HashMap<String, String> params = new HashMap<>(10);
        params.put("cellphone", phoneNumber);
        params.put("code", imgCode);
        params.put("messageType", "4");
        params.put("id", DeviceUtils.getDeviceId(this));
        PackOkhttpUtils.postStringNoToken(
                this,
                "sapp/sapp-api/notfilter/member/checkCodeSendMessage",
                params,
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        showToastShortTime("获取失败,请检查网络");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Map<String, String> map = JsonUtils.parseMap(s);
                        String code = map.get("code");
                        String text = map.get("text");

                        // The failure text decides the outcome: text containing "次数" is shown and
                        // the screen closes; text containing "错误" closes it and opens
                        // VerificationCodeActivity to start over; any other text is shown and the
                        // user stays here.
                        if (!"200".equals(code)) {
                            if (text.contains("次数")) {
                                showToastShortTime(text);
                                finish();
                            } else if (text.contains("错误")) {
                                showToastShortTime("验证码失效，请重新获取");
                                finish();
                                Intent intent = new Intent(PhoneCodeLoginActivity.this, VerificationCodeActivity.class);
                                startActivity(intent);
                            } else {
                                showToastShortTime(text);
                            }
                        }
                    }
                });

    }
}
