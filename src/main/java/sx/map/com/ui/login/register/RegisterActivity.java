/*
 * Runs the SMS step of account registration: it takes a phone number and image code from the
 * starting intent, shows a 60-second resend countdown, requests a new code on demand, checks the
 * code and password, posts the registration and then logs in. Network callbacks and the countdown
 * timer reach the UI only by posting numbered messages to handler, whose cases 5 to 8 perform
 * login, tick the countdown, reset the resend label and show an error. phoneNumber, imgCode,
 * loginBean, countdownText and agreements are the state these paths share, and onDestroy cancels
 * the timer and drops queued messages.
 */
package sx.map.com.ui.login.register;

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
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import sx.map.com.R;
import sx.map.com.bean.NewLoginBean;
import sx.map.com.bean.RegisterAgreementBean;
import sx.map.com.data.cache.AgreementCache;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.login.views.PasswordEditText;
import sx.map.com.ui.login.views.PhoneCodeEditText;
import sx.map.com.utils.DeviceUtils;
import sx.map.com.utils.JsonUtils;
import sx.map.com.utils.LoginHelper;
import sx.map.com.utils.PhoneValidator;
import sx.map.com.utils.SpUtils;
import sx.map.com.view.ToastUtils;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.edt_phone_code)
    PhoneCodeEditText edtPhoneCode;
    @BindView(R.id.edt_password)
    PasswordEditText edtPassword;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.tv_agreement_one)
    TextView tvAgreementOne;
    @BindView(R.id.tv_agreement_two)
    TextView tvAgreementTwo;
    @BindView(R.id.sv_login_login)
    ScrollView svLoginLogin;

    private NewLoginBean loginBean;
    /**
     * Both are read from the intent extras in initData and sent to the server by submitRegister
     * and sendVerifyCode.
     */
    private String phoneNumber = null, imgCode = null;
    private Timer countdownTimer;
    /**
     * Written by the timer thread in startCountdown and read by case 6 of handler; holds the
     * seconds left followed by an s.
     */
    private String countdownText = "60s";
    private List<RegisterAgreementBean> agreements;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 5:
                    closeLoadDialog();
                    // Reads loginBean saved by submitRegister and the password still in the field,
                    // so this case is only posted after a 200 response.
                    LoginHelper.performLogin(RegisterActivity.this, loginBean, edtPassword.getText().toString(), phoneNumber, false);
                    break;
                case 6:
                    edtPhoneCode.setRightText(countdownText);
                    break;
                case 7:
                    edtPhoneCode.setRightText("重新获取");
                    break;
                case 8:
                    closeLoadDialog();
                    String msg = message.getData().getString("msg");
                    ToastUtils.show(mContext, msg);
                    break;
            }
        }
    };

    // 加上输入内容监听，防止未输入时点击空验证
    private TextWatcher phoneCodeWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Enables register as soon as any code is typed; the six-character check happens later
            // in checkInput on click.
            if (TextUtils.isEmpty(edtPhoneCode.getText().toString())) {
                btnRegister.setEnabled(false);
            } else {
                btnRegister.setEnabled(true);
            }
        }
    };

    /**
     * Returns null when input passes, otherwise the toast text; a 5-digit code fails here before
     * the password rule is ever checked.
     */
    private String checkInput() {
        String code = edtPhoneCode.getText().toString();
        String password = edtPassword.getText().toString();

        if (TextUtils.isEmpty(code) || code.length() < 6) {
            return "请输入正确的验证码";
        }
        if (!PhoneValidator.isValidPassword(password)) {
            return "请输入正确的密码";
        }
        return null;
    }

    /**
     * Shows the loading dialog that handler case 5 or 8 closes, then posts phone, code and
     * password without a token.
     */
    private void submitRegister() {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>(10);
        String code = edtPhoneCode.getText().toString();
        params.put("cellphone", phoneNumber);
        params.put("cellphoneCode", code);
        params.put("loginPwd", edtPassword.getText().toString());
        PackOkhttpUtils.postStringNoToken(this, "sapp/sapp-api/notfilter/member/register", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Message message = new Message();
                message.what = 8;
                Bundle bundle = new Bundle();
                bundle.putString("msg", "注册失败,请检查网络");
                message.setData(bundle);
                // Delayed 2 seconds, so the loading dialog stays up that long before the error
                // toast appears.
                handler.sendMessageDelayed(message, 2000);
            }

            @Override
            public void onResponse(String response, int id) {
                Map<String, String> resMap = JsonUtils.parseMap(response);
                String rspCode = resMap.get("code");
                String text = resMap.get("text");
                if ("200".equals(rspCode)) {
                    Gson gson = new Gson();
                    // Stored in the field so case 5 can read it when the delayed message arrives
                    // one second later.
                    loginBean = gson.fromJson(resMap.get("data"), NewLoginBean.class);
                    handler.sendEmptyMessageDelayed(5, 1000);
                    // 是否已经注册过
                    SpUtils.putString(RegisterActivity.this, "isRegister", "1");
                    showToastShortTime("注册成功");
                } else {
                    Message message = new Message();
                    message.what = 8;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", text);
                    message.setData(bundle);
                    handler.sendMessageDelayed(message, 1000);
                }
            }
        });
    }

    /**
     * Fetches the registration agreements and shows at most the first two names; a null or empty
     * list leaves both labels unchanged and skips caching.
     */
    private void loadAgreements() {
        HashMap<String, String> params = new HashMap<>(10);
        PackOkhttpUtils.postStringNoToken(this, "sapp/sapp-api/notfilter/agreement/queryRegisterAgreement", params, new RSPCallback<RegisterAgreementBean>(this) {

            @Override
            public void onSuccess(List<RegisterAgreementBean> data) {
                agreements = data;
                if (agreements == null || agreements.isEmpty()) {
                    return;
                }
                tvAgreementOne.setText(agreements.get(0).getName());
                tvAgreementOne.setVisibility(View.VISIBLE);
                if (agreements.size() >= 2) {
                    tvAgreementTwo.setText(agreements.get(1).getName());
                    tvAgreementTwo.setVisibility(View.VISIBLE);
                }
                // Caches the whole list, including any entries past the second.
                AgreementCache.save(getApplication(), agreements);
            }
        });
    }

    /**
     * Ticks once a second on a Timer thread, starting at once: the first run drops times from 60
     * to 59 and shows 59s, the 60th run shows 0s, and the next run posts 7 and cancels the timer.
     * onCodeClick starts a new one only when the label shows the resend text, which case 7 sets as
     * the previous timer cancels itself.
     */
    private void startCountdown() {
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            int times = 60;

            @Override
            public void run() {
                if (times > 0) {
                    Message message = new Message();
                    message.what = 6;
                    times--;
                    countdownText = times + "s";
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 7;
                    handler.sendMessage(message);
                    countdownTimer.cancel();
                }
            }
        }, 0, 1000);
    }

    /**
     * The extras written here are read back by initData under the same keys.
     */
    public static void start(Activity activity, String phone, String imgCode) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("phoneNumber", phone);
        intent.putExtra("imgCode", imgCode);
        activity.startActivity(intent);
    }

    /**
     * Requests a new SMS code with the phone number, image code, device id and message type 3; a
     * 200 reply needs no handling because the countdown is already running.
     */
    public void sendVerifyCode() {
        HashMap<String, String> params = new HashMap<>(10);
        params.put("cellphone", phoneNumber);
        params.put("code", imgCode);
        params.put("messageType", "3");
        params.put("id", DeviceUtils.getDeviceId(this));
        PackOkhttpUtils.postStringNoToken(this, "sapp/sapp-api/notfilter/member/checkCodeSendMessage", params, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                showToastShortTime("获取失败,请检查网络");
            }

            @Override
            public void onResponse(String response, int id) {
                Map<String, String> resultMap = JsonUtils.parseMap(response);
                String code = resultMap.get("code");
                String text = resultMap.get("text");
                // Non-200 replies are sorted by the server text: one containing 次数 closes this
                // screen, one containing 错误 returns to RegisterImageCodeActivity for a new image
                // code, any other is only shown.
                if (!"200".equals(code)) {
                    if (text.contains("次数")) {
                        showToastShortTime(text);
                        finish();
                    } else if (text.contains("错误")) {
                        showToastShortTime("验证码失效，请重新获取");
                        finish();
                        startActivity(new Intent(RegisterActivity.this, RegisterImageCodeActivity.class));
                    } else {
                        showToastShortTime(text);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        imgCode = getIntent().getStringExtra("imgCode");
        loadAgreements();
    }

    @Override
    protected void initViews() {
        edtPhoneCode.addTextChangedListener(phoneCodeWatcher);
        tvPhone.setText("短信验证码已发送至" + phoneNumber);
        edtPhoneCode.setListener(new PhoneCodeEditText.CodeClickListener() {
            @Override
            public void onCodeClick() {
                // Acts only once the countdown has ended and case 7 set the resend label, so taps
                // during the countdown send nothing.
                if (edtPhoneCode.getRightText().equals("重新获取")) {
                    startCountdown();
                    sendVerifyCode();
                }
            }
        });
        // Starts the countdown on entry, matching the text that says the code has already been
        // sent, without making a new request.
        startCountdown();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.register_activity;
    }

    @Override
    protected void onDestroy() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // Drops pending login and error messages so they are not handled after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick({R.id.img_back, R.id.btn_register, R.id.tv_agreement_one, R.id.tv_agreement_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_register: // 注册
                String checkError = checkInput();
                if (checkError != null) {
                    ToastUtils.show(this, checkError);
                } else {
                    submitRegister();
                }
                break;
            case R.id.tv_agreement_one:
                // Guards against taps before loadAgreements succeeds; the second label needs at
                // least two entries.
                if (agreements == null || agreements.isEmpty()) {
                    return;
                }
                ProtocolWebviewActivity.start(this, agreements.get(0).getName(), agreements.get(0).getUrl());
                break;
            case R.id.tv_agreement_two:
                if (agreements == null || agreements.size() < 2) {
                    return;
                }
                ProtocolWebviewActivity.start(this, agreements.get(1).getName(), agreements.get(1).getUrl());
                break;
            default:
                break;
        }
    }


}
