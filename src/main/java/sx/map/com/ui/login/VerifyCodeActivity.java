/*
 * Drives the phone-plus-SMS-code screen that comes before code login, registration, password reset
 * and phone binding, with the mode taken from the "code" extra. Typing in either field updates the
 * cached phone and code and toggles the submit button. The get-code button sends an SMS request
 * and, on a normal reply, starts a 60-second countdown on a Handler. Submit checks the code with
 * the server, and on a "true" result onVerifySuccess branches by mode: it opens
 * SetPasswordActivity for register or reset, or calls the bind or code-login endpoints, which sign
 * the user in through UserSession.
 */
package sx.map.com.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.NewLoginBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.login.views.DeleteEditText;
import map.com.utils.PhoneUtils;
import map.com.utils.SimpleTextWatcher;
import map.com.utils.DeviceUuidUtils;
import map.com.utils.UserSession;
import sx.map.com.view.DefaultStyleButton;

public class VerifyCodeActivity extends BaseActivity {
    private TextView titleView;
    private TextView subtitleView;
    private TextView getCodeButton;
    private TextView errorHint;
    private DeleteEditText phoneEdit;
    private DeleteEditText codeEdit;
    private DefaultStyleButton submitButton;
    private Handler handler;
    /**
     * The mode from the "code" extra. It stays 0 when the extra is absent, and then no titles are
     * changed and onVerifySuccess matches no case.
     */
    private int codeType = 0;
    private String openId;
    private String phone = "";
    private String code = "";
    /**
     * Seconds left before the get-code button is re-enabled. startCountdown resets it to 60.
     */
    private int countdown = 60;

    /**
     * Runs once immediately and then every 1000 ms. Starting at 60, it shows "60s" down to "1s",
     * and each tick decrements the count. The tick that finds 0 restores the button text and
     * enables it again, about 60 seconds after the start.
     */
    private final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdown > 0) {
                getCodeButton.setText(String.format("%ss", countdown));
                countdown--;
                handler.postDelayed(this, 1000);
            } else {
                getCodeButton.setText("重新获取");
                getCodeButton.setEnabled(true);
                countdown = 0;
                handler.removeCallbacks(this);
            }
        }
    };

    /**
     * Shared by the phone and code fields, so each edit re-reads both. Submit is enabled only
     * while both are non-empty, and blanking either field clears the error label.
     */
    private final SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            Editable text = phoneEdit.getText();
            phone = text == null ? "" : text.toString();

            text = codeEdit.getText();
            code = text == null ? "" : text.toString();
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                submitButton.setEnabled(false);
                showError("");
            } else {
                submitButton.setEnabled(true);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_code;
    }

    @Override
    protected void initViews() {
        OverScrollDecoratorHelper.setUpOverScroll((ScrollView) findViewById(R.id.scroll_view));
        // Despite the key name, this extra holds the mode constant, not an SMS code.
        codeType = getIntent().getIntExtra("code", 0);
        openId = getIntent().getStringExtra("openId");

        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        titleView = findViewById(R.id.tv_verify_title);
        subtitleView = findViewById(R.id.tv_verify_text);
        errorHint = findViewById(R.id.tv_error_hint);
        getCodeButton = findViewById(R.id.tv_get_verify_code);
        getCodeButton.setOnClickListener(v -> {
            // The phone format is checked locally before any SMS request is made.
            if (!PhoneUtils.isValidPhone(phone)) {
                showError("请输入正确的手机号码");
            } else {
                sendVerifyCode();
            }
        });
        phoneEdit = findViewById(R.id.et_verify_phone);
        phoneEdit.addTextChangedListener(textWatcher);
        codeEdit = findViewById(R.id.et_verify_code);
        codeEdit.addTextChangedListener(textWatcher);
        // Turns off the clear control on the code field only; the phone field keeps it.
        codeEdit.disableClear();
        submitButton = findViewById(R.id.btn_verify);
        submitButton.setOnClickListener(v -> verifyCode());
        updateTitles();
    }

    private void updateTitles() {
        if (codeType == 0) {
            return;
        }

        // Each case sets a different title and submit label. The subtitle is the same for every
        // case except binding.
        switch (codeType) {
            case TYPE_LOGIN_CODE:
                titleView.setText("验证码登录");
                subtitleView.setText("输入手机号，获取验证短信");
                submitButton.setText("登录");
                break;

            case TYPE_REGISTER:
                titleView.setText("注册");
                subtitleView.setText("输入手机号，获取验证短信");
                submitButton.setText("同意协议并注册");
                break;

            case TYPE_RESET_PASSWORD:
                titleView.setText("身份验证");
                subtitleView.setText("输入手机号，获取验证短信");
                submitButton.setText("下一步");
                break;

            case TYPE_BIND_PHONE:
                titleView.setText("绑定手机号");
                subtitleView.setText("为了您更好的为您服务，请绑定手机号");
                submitButton.setText("登录");
                break;
        }
    }

    /**
     * The mode is sent as messageType, so each TYPE_ value is also the server's message type. The
     * device UUID is added to every request.
     */
    public void sendVerifyCode() {
        HashMap<String, String> params = new HashMap<>(10);
        params.put("cellphone", phone);
        params.put("messageType", String.valueOf(codeType));
        params.put("id", DeviceUuidUtils.getDeviceUuid(this));
        String url = "sapp/sapp-api/notfilter/member/v2/checkCodeSendMessage";

        PackOkhttpUtils.postString(this, url, params, new RSPCallback(this) {
            @Override
            protected void onFail(RSPBean rspBean) {
                showError(rspBean.getText());
            }

            @Override
            public void onSuccess(RSPBean bean) {
                String text = bean.getText();
                // Success replies are still inspected by their text. A text mentioning the attempt
                // count or an error is shown as an error, and only other texts start the
                // countdown.
                if (text.contains("次数")) {
                    showError(text);
                } else if (text.contains("错误")){
                    showError("验证码失效，请重新获取");
                } else {
                    showToastShortTime(text);
                    startCountdown();
                    // Disabling the button keeps the user from starting a second countdown until
                    // the runnable re-enables it.
                    getCodeButton.setEnabled(false);
                }
            }
        });
    }

    private void verifyCode() {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        String url = "sapp/sapp-api/checkPhoneVerificationCode";

        PackOkhttpUtils.postString(this, url, params, new RSPCallback(this) {
            @Override
            protected void onFail(RSPBean rspBean) {
                showError(rspBean.getText());
            }

            @Override
            public void onSuccess(RSPBean bean) {
                // The server returns its verdict as the data string. Only a case-insensitive
                // "true" counts as verified.
                String text = bean.getData();
                if (text.equalsIgnoreCase("true")) {
                    onVerifySuccess();
                } else {
                    showError("验证码错误！");
                }
            }
        });
    }

    private void onVerifySuccess() {
        // Register and reset hand the verified phone and code on to the password screen. Binding
        // and code login call their own endpoints from here.
        switch (codeType) {
            case TYPE_REGISTER:
                SetPasswordActivity.start(this, SetPasswordActivity.TYPE_REGISTER, phone, code);
                break;

            case TYPE_RESET_PASSWORD:
                SetPasswordActivity.start(this, SetPasswordActivity.TYPE_RESET, phone, code);
                break;

            case TYPE_BIND_PHONE:
                bindPhone();
                break;

            case TYPE_LOGIN_CODE:
                loginByCode();
                break;
        }
    }

    private void bindPhone() {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("messageType", String.valueOf(codeType));
        params.put("openId", openId);
        params.put("id", DeviceUuidUtils.getDeviceUuid(this));
        String url = "sapp/sapp-api/notfilter/member/bindingPhone";

        // An empty password is passed to UserSession because binding signs the user in without
        // one.
        PackOkhttpUtils.postStringNoToken(this, url, params, new RSPCallback<NewLoginBean>(this) {
            @Override
            public void onSuccess(NewLoginBean newLoginBean) {
                closeLoadDialog();
                showToastShortTime("绑定成功");
                UserSession.loginToMain(VerifyCodeActivity.this, newLoginBean, "", phone);
            }

            @Override
            protected void onFail(RSPBean rspBean) {
                String code = rspBean.getCode();
                // The 240 and 241 failure codes do not end the flow. They switch to
                // continueBindingPhone, with 241 marking a phone number that is new. The loading
                // dialog stays open for that second request and is closed by its onFinish.
                if ("240".equals(code) || "241".equals(code)) {
                    continueBindingPhone("241".equals(code));
                } else {
                    showError(rspBean.getText());
                    closeLoadDialog();
                }
            }
        });
    }

    /**
     * Always sends messageType "2" rather than codeType. Sends the same phone, code, openId and
     * device UUID as bindPhone.
     */
    private void continueBindingPhone(boolean isNewPhone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("messageType", "2");
        params.put("openId", openId);
        params.put("id", DeviceUuidUtils.getDeviceUuid(this));
        String url = "sapp/sapp-api/notfilter/member/continueBindingPhone";

        PackOkhttpUtils.postStringNoToken(this, url, params, new RSPCallback<NewLoginBean>(this) {
            @Override
            protected void onFinish() {
                closeLoadDialog();
            }

            @Override
            public void onSuccess(NewLoginBean newLoginBean) {
                if (isNewPhone) {
                    // A new phone gets a toast saying the login password is the last six digits of
                    // the phone number.
                    showToastShortTime("绑定成功，登录密码为手机号后6位");
                }
                UserSession.loginToMain(VerifyCodeActivity.this, newLoginBean, "", phone);
            }

            @Override
            protected void onFail(RSPBean rspBean) {
                showError(rspBean.getText());
            }
        });
    }

    private void loginByCode() {
        HashMap<String, String> params = new HashMap<>();
        params.put("cellphone", phone);
        params.put("code", code);
        showLoadDialog();
        String url = "sapp/sapp-api/notfilter/member/loginCode";
        // Uses the no-token request because the user is not signed in yet. Success passes an empty
        // password and the phone to UserSession, as binding does.
        PackOkhttpUtils.postStringNoToken(this, url, params, new RSPCallback<NewLoginBean>(this) {
            @Override
            public void onSuccess(NewLoginBean rspData) {
                closeLoadDialog();
                UserSession.loginToMain(VerifyCodeActivity.this, rspData, "", phone);
            }

            @Override
            protected void onFail(RSPBean rspData) {
                closeLoadDialog();
                showError(rspData.getText());
            }
        });
    }

    private void showError(String message) {
        if (TextUtils.isEmpty(message)) {
            if (errorHint.getVisibility() == View.VISIBLE) {
                errorHint.setVisibility(View.INVISIBLE);
            }
        } else {
            errorHint.setText(message);
            errorHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The Handler is created on first use and reused after that. Resetting countdown before
     * posting means each start runs the full 60 seconds.
     */
    private void startCountdown() {
        if (handler == null) {
            handler = new Handler();
        }
        countdown = 60;
        handler.post(countdownRunnable);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick stops the runnable from touching the views after the activity
        // is gone. The handler is nulled so a later startCountdown would create a new one.
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(countdownRunnable);
            handler = null;
        }
    }

    /**
     * Mode values for the "code" extra, also sent as messageType. They are separate from
     * SetPasswordActivity's TYPE_ constants, whose numbers differ.
     */
    public static final int TYPE_LOGIN_CODE = 4;
    public static final int TYPE_BIND_PHONE = 2;
    public static final int TYPE_RESET_PASSWORD = 5;
    public static final int TYPE_REGISTER = 3;

    /**
     * A marker applied to startWithType's parameter. It declares no members and no
     * meta-annotations.
     */
    public @interface CodeType{}

    public static void startWithType(Context context, @CodeType int code) {
        Intent intent = new Intent(context, VerifyCodeActivity.class);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    /**
     * The entry point for binding: it always sets TYPE_BIND_PHONE and passes the openId that
     * bindPhone and continueBindingPhone send to the server.
     */
    public static void start(Context context, String openId) {
        Intent intent = new Intent(context, VerifyCodeActivity.class);
        intent.putExtra("code", TYPE_BIND_PHONE);
        intent.putExtra("openId", openId);
        context.startActivity(intent);
    }
}
