/*
 * Second step of binding a WeChat login to a phone number, where the user enters the SMS code sent
 * to the number from the previous screen. start passes phoneNumber, imgCode and openId as extras;
 * initData reads them before initViews shows the number and starts a 60-second countdown. A Timer
 * drives the countdown and reaches the code field only through handler messages 6 and 7; once the
 * field reads "重新获取", tapping it restarts the countdown and requests a new SMS with the stored
 * image code. The bind button posts phone, code and openId, and the reply code chooses between
 * finishing the login, opening an account-creation or a WeChat rebinding screen, or showing the
 * server text.
 */
package sx.map.com.ui.login.weixinlogin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import sx.map.com.R;
import sx.map.com.bean.NewLoginBean;
import sx.map.com.bean.WeiXinInfoBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.login.views.PhoneCodeEditText;
import sx.map.com.utils.DeviceUtils;
import sx.map.com.utils.JsonUtils;
import sx.map.com.utils.LoginHelper;
import sx.map.com.view.ToastUtils;
import sx.map.com.view.dialog.CustomDialog;
import sx.map.com.view.titlebar.CommonLinearTitleBar;

/**
 * 微信登录，输入收到的短信验证码
 */
public class WeiXinPhoneCodeActivity extends BaseActivity {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.edt_phone_code)
    PhoneCodeEditText edtPhoneCode;
    @BindView(R.id.btn_bind)
    Button btnBind;
    @BindView(R.id.title_bar)
    CommonLinearTitleBar titleBar;
    @BindView(R.id.sv_login_login)
    ScrollView svLoginLogin;

    private CustomDialog exitDialog;

    private String phoneNumber = null;
    /**
     * Kept only for checkImageCode, which resends it when the user asks for a new SMS.
     */
    private String imgCode = null;
    /**
     * Written by the timer task and read by the handler for message 6, so each tick updates it
     * before posting.
     */
    private String countdownText = "60s";
    private Timer countDownTimer;
    /**
     * Set in bindPhone just before message 9 is scheduled and read when that message is handled.
     */
    private NewLoginBean loginBean;

    /**
     * Message codes used here: 6 shows countdownText, 7 shows "重新获取" (which enables resending), 8
     * closes the load dialog and shows the bundle's "msg" text, and 9 closes the dialog and hands
     * loginBean to LoginHelper.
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
                    edtPhoneCode.setRightText("重新获取");
                    break;
                case 8:
                    closeLoadDialog();
                    String msgg = msg.getData().getString("msg");
                    ToastUtils.show(mContext, msgg);
                    break;
                case 9:
                    closeLoadDialog();
                    LoginHelper.onLoginSuccess(WeiXinPhoneCodeActivity.this, loginBean, "", phoneNumber,true);
                    break;
                default:
                    break;
            }
        }
    };
    private String openId;


    @Override
    protected int getLayoutId() {
        return R.layout.login_bind_phone_code_verification_activity;
    }

    @Override
    protected void initData() {
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        imgCode = getIntent().getStringExtra("imgCode");
        openId = getIntent().getStringExtra("openId");
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void initViews() {
        edtPhoneCode.addTextChangedListener(textWatcher);
        tvPhone.setText("短信验证码已发送至" + phoneNumber);
        // 点击重新获取短信验证码
        edtPhoneCode.setListener(new PhoneCodeEditText.CodeClickListener() {
            @Override
            public void onCodeClick() {
                // Taps during the countdown are ignored, because only the final text "重新获取"
                // matches.
                if (edtPhoneCode.getRightText().equals("重新获取")) {
                    startCountdown();
                    checkImageCode();
                }
            }
        });

        // Starts as the screen opens, since the previous screen's request has already sent an SMS.
        startCountdown();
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
            // Any non-empty text enables the button; the six-character rule is applied by
            // validateCode on click.
            String phoneCode = edtPhoneCode.getText().toString();
            if (TextUtils.isEmpty(phoneCode)) {
                btnBind.setEnabled(false);
            } else btnBind.setEnabled(true);
        }
    };

    private void bindPhone() {
        String code = edtPhoneCode.getText().toString();
        HashMap<String, String> params = new HashMap<>(10);
        params.put("phone", phoneNumber);
        params.put("code", code);
        params.put("openId", openId);
        // Closed directly when any reply arrives, or 1.5 seconds after a network error through
        // message 8.
        showLoadDialog();
        PackOkhttpUtils.postStringNoToken(this, "sapp/sapp-api/notfilter/member/bindingPhone", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // The network-error text goes through message 8 after 1500 ms, so the dialog stays
                // up until then.
                Message msg = new Message();
                msg.what = 8;
                Bundle bundles = new Bundle();
                bundles.putString("msg", getString(R.string.network_err));
                msg.setData(bundles);
                handler.sendMessageDelayed(msg, 1500);
            }

            @Override
            public void onResponse(String s, int i) {
                closeLoadDialog();
                Map<String, String> map = JsonUtils.jsonToMap(s);
                String code = map.get("code");
                String text = map.get("text");
                String data = map.get("data");
                Gson gson = new Gson();
                // On 200 the data field is parsed as NewLoginBean, and login finishes through
                // message 9 after 1500 ms.
                if (!TextUtils.isEmpty(code) && "200".equals(code)) {
                    loginBean = gson.fromJson(data, NewLoginBean.class);
                    handler.sendEmptyMessageDelayed(9, 1500);

                } else if ("241".equals(code)) {
                    // Code 241 opens the account-creation screen with openId, phone and the typed
                    // code, and closes this one.
                    BindPhoneCreateNewAccountActivity.launch(WeiXinPhoneCodeActivity.this, openId, phoneNumber, edtPhoneCode.getText().toString());
                    finish();
                } else if ("240".equals(code)) {
                    // Code 240 parses the data as WeiXinInfoBean; when parsing yields null the
                    // user sees a toast and stays here.
                    WeiXinInfoBean weixinInfo = gson.fromJson(data, WeiXinInfoBean.class);
                    if (weixinInfo != null) {
                        BindNewWeiXinActivity.launch(WeiXinPhoneCodeActivity.this, weixinInfo, openId, phoneNumber, edtPhoneCode.getText().toString());
                        finish();
                    } else {
                        showToastShortTime("数据异常");
                    }
                } else {
                    // Any other code shows the server text 1.5 seconds later through message 8.
                    Message msg = new Message();
                    msg.what = 8;
                    Bundle bundles = new Bundle();
                    bundles.putString("msg", text);
                    msg.setData(bundles);
                    handler.sendMessageDelayed(msg, 1500);
                }
            }
        });
    }

    /**
     * 验证码
     */
    private String validateCode() {
        String code = edtPhoneCode.getText().toString();
        // The SMS code needs at least six characters, so "12345" is rejected.
        if (TextUtils.isEmpty(code) || code.length() < 6) {
            return "请输入正确的验证码";
        }
        return null;
    }

    /**
     * 开始重新获取倒计时
     */
    private void startCountdown() {
        // The first run comes at once and shows "59s"; the run at about 59 s shows "0s", and the
        // one at about 60 s posts message 7 and cancels this timer.
        countDownTimer = new Timer();
        countDownTimer.schedule(new TimerTask() {
            // Held by the task itself, so each call to startCountdown counts down from 60 again.
            private int secondsLeft = 60; // 初始化倒计时时间为 60 秒

            @Override
            public void run() {
                if (secondsLeft > 0) {
                    Message msg = new Message();
                    msg.what = 6;
                    secondsLeft--;

                    countdownText = secondsLeft + "s";

                    handler.sendMessage(msg);

                } else {
                    Message msg = new Message();
                    msg.what = 7;
                    handler.sendMessage(msg);

                    countDownTimer.cancel();
                }
            }
        }, 0, 1000);
    }

    /**
     * 启动
     *
     * @param activity
     * @param phoneNumber
     * @param imgCode
     * @param openId
     */
    public static void start(Activity activity, String phoneNumber, String imgCode, String openId) {
        // These extra keys must match the ones initData reads.
        Intent intent = new Intent(activity, WeiXinPhoneCodeActivity.class);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("imgCode", imgCode);
        intent.putExtra("openId", openId);


        activity.startActivity(intent);
    }

    /**
     * 点击获取验证码  传图形验证码
     */
    public void checkImageCode() {
        // Same endpoint and keys as the first request from WeiXinImageCodeActivity, with the
        // stored image code instead of field text.
        HashMap<String, String> params = new HashMap<>(10);
        params.put("cellphone", phoneNumber);
        params.put("code", imgCode);
        params.put("messageType", "2");
        params.put("id", DeviceUtils.getDeviceId(this));
        PackOkhttpUtils.postStringNoToken(this, "sapp/sapp-api/notfilter/member/checkCodeSendMessage", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                showToastShortTime("获取失败,请检查网络");
            }

            @Override
            public void onResponse(String s, int i) {
                Map<String, String> map = JsonUtils.jsonToMap(s);
                String code = map.get("code");
                String text = map.get("text");
                // A 200 reply needs nothing more, since the tap has already restarted the
                // countdown. Otherwise, a text with "次数" closes the screen; one with "错误" says the
                // code expired, closes this screen and opens a new captcha screen; any other text
                // is only shown.
                if (!"200".equals(code)) {
                    if (text.contains("次数")) {
                        showToastShortTime(text);
                        finish();
                    } else if (text.contains("错误")) {
                        showToastShortTime("验证码失效，请重新获取");
                        finish();
                        startActivity(new Intent(WeiXinPhoneCodeActivity.this, WeiXinImageCodeActivity.class));
                    } else {
                        showToastShortTime(text);
                    }
                }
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
            // Consuming the back key keeps the activity open until the user chooses in the dialog.
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 放弃绑定手机号对话框
     */
    public void showExitDialog() {
        // Built on the first call and reused on every later one; "放弃" closes the screen and "留在这里"
        // only dismisses.
        if (exitDialog == null) {
            CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this);
            builder.setMessage(getString(R.string.login_bind_phone_exit_notice))
                    .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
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

    @Override
    protected void onDestroy() {
        // Stops the timer and drops pending messages, so none is handled after the activity is gone.
        super.onDestroy();
        // 在 Activity 销毁时取消计时器
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 点击绑定
     */
    @OnClick(R.id.btn_bind)
    public void onViewClicked() {
        // A code that fails validateCode shows a toast and sends nothing.
        String errorMsg = validateCode();
        if (errorMsg != null) {
            ToastUtils.show(mContext, errorMsg);
            return;
        }

        bindPhone();
    }


}
