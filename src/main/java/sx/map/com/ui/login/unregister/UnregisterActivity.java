/*
 * Lets a user cancel their account by entering a phone number, password and SMS verification code,
 * then posting them to the log-off endpoint. The get-code button starts a 60-second countdown on a
 * main-thread Handler and requests the SMS at the same time; a network error on that request
 * resets the button and cancels the countdown. The submit button runs validateInputs and then
 * submitUnregister. Its result either ends the session or opens UnregisterWarningActivity in its
 * failed state. onDestroy removes the pending countdown and clears the handler, and the error
 * callback checks for that cleared handler.
 */
package sx.map.com.ui.login.unregister;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.stx.xhb.xbanner.OnDoubleClickListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import sx.map.com.R;
import sx.map.com.app.App;
import sx.map.com.bean.SuccessBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import map.com.utils.DeviceUuidUtils;
import map.com.utils.JsonUtils;
import map.com.utils.PhoneUtils;
import map.com.utils.SessionManager;
import sx.map.com.view.toast.ToastUtils;

public class UnregisterActivity extends BaseActivity {

    /**
     * Tracks whether the password is currently shown as plain text; onDoubleClickListener toggles
     * it.
     */
    private boolean passwordVisible = false;
    private static final int VERIFY_COUNTDOWN_SECONDS = 60;
    /**
     * Reset to 60 each time a code is requested.
     */
    private int countdownSeconds = VERIFY_COUNTDOWN_SECONDS;
    /**
     * Created on the thread that builds the activity, so posted runnables run there and may update
     * views.
     */
    private Handler handler = new Handler();
    private EditText phoneInput, passwordInput, verifyCodeInput;
    private TextView getCodeButton, submitButton;
    private ImageView passwordEyeIcon;

    // 倒计时任务
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Trace from 60: the first run, one second in, shows "59s". The run that reaches 0
            // shows "0s" and posts once more, and that last run re-enables the button, so the
            // button stays disabled for about 61 seconds.
            if (countdownSeconds > 0) {
                countdownSeconds--;
                getCodeButton.setText(String.format("%ss", countdownSeconds));
                handler.postDelayed(this, 1000);
            } else {
                handler.removeCallbacks(this);
                setVerifyButtonEnabled(true);
            }
        }
    };

    /**
     * 检查输入数据
     *
     * @return 输入是否有效
     */
    private boolean validateInputs() {
        // Checks run in the order phone, password, code, and only the first failure is shown as a
        // toast.
        if (!isPhoneValid()) {
            showToast("请输入正确的手机号码");
            return false;
        }
        if (TextUtils.isEmpty(passwordInput.getText())) {
            showToast("请输入密码");
            return false;
        }
        String verifyCode = verifyCodeInput.getText().toString();
        // The code must have at least six characters; "12345" fails, and any longer string passes
        // because only a minimum is checked.
        if (TextUtils.isEmpty(verifyCode) || verifyCode.length() < 6) {
            showToast("请输入正确的验证码");
            return false;
        }
        return true;
    }

    private boolean isPhoneValid() {
        String phone = phoneInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // Empty text is rejected before it reaches PhoneUtils.
        return PhoneUtils.isPhoneNumber(phone);
    }

    /**
     * 控制获取验证码按钮状态
     *
     * @param enabled 是否可用
     */
    private void setVerifyButtonEnabled(boolean enabled) {
        // Enabled uses the yellow background, disabled the gray one.
        int drawableId = enabled ? R.drawable.bg_btn_yellow_radius5 : R.drawable.bg_btn_gray_radius5;
        getCodeButton.setBackground(ContextCompat.getDrawable(this, drawableId));
        getCodeButton.setEnabled(enabled);
        // When disabling, the text is left to the caller, which sets the countdown text right
        // after.
        if (enabled) {
            getCodeButton.setText("获取验证码");
        }
    }

    private void showToast(String content) {
        ToastUtils.showToast(App.getInstance(), content);
    }

    public void sendVerifyCode(String phone) {
        Map<String, String> params = new HashMap<>(10);
        params.put("phone", phone);
        // The device UUID is sent as id together with the phone number.
        params.put("id", DeviceUuidUtils.getDeviceUuid(this));

        PackOkhttpUtils.postString(this, "sapp/sapp-api/notfilter/member/cellphoneSendMessage", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("获取失败,请检查网络");
                setVerifyButtonEnabled(true);
                // handler is null once onDestroy has run, so a late network error neither posts to
                // it nor cancels on it.
                if (handler != null) {
                    handler.removeCallbacks(countdownRunnable);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Map<String, String> params = JsonUtils.parseResultMap(response);
                String code = params.get("code");
                String text = params.get("text");
                // A non-200 code shows the server's text but leaves the countdown running, so the
                // user has to wait it out before asking again.
                if (!"200".equals(code)) {
                    showToast(text);
                }
            }
        });
    }

    /**
     * 点击事件
     */
    private OnDoubleClickListener onDoubleClickListener = new OnDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            if (passwordVisible) {
                passwordEyeIcon.setImageResource(R.mipmap.login_icon_eye);
                // A PasswordTransformationMethod masks the text; setting null in the other branch
                // shows it as plain text.
                passwordInput.setTransformationMethod(new PasswordTransformationMethod());
                passwordVisible = false;
            } else {
                passwordInput.setTransformationMethod(null);
                passwordEyeIcon.setImageResource(R.mipmap.login_icon_eye_open);
                passwordVisible = true;
            }
        }
    };

    @Override
    protected void initListener() {
        // 密码输入改变
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The eye icon is hidden while the password is empty and appears as soon as any
                // text is typed.
                passwordEyeIcon.setVisibility(TextUtils.isEmpty(editable) ? View.GONE : View.VISIBLE);
            }
        });

        passwordEyeIcon.setOnClickListener(onDoubleClickListener);

        // Uses the view fields set in initViews, so initViews must have run first.
        getCodeButton.setOnClickListener((v) -> {
            if (isPhoneValid()) {
                // The button is disabled and the countdown posted before the request goes out, so
                // a quick second tap cannot send another code.
                setVerifyButtonEnabled(false);
                countdownSeconds = VERIFY_COUNTDOWN_SECONDS;
                getCodeButton.setText(String.format("%ss", VERIFY_COUNTDOWN_SECONDS));
                // The first tick comes after one second; until then the text already shows "60s".
                handler.postDelayed(countdownRunnable, 1000);
                sendVerifyCode(phoneInput.getText().toString());
            } else {
                showToast("请输入正确的手机号码");
            }
        });

        submitButton.setOnClickListener((v) -> {
            if (validateInputs()) {
                submitUnregister();
            }
        });
    }

    @Override
    protected void initViews() {
        phoneInput = findViewById(R.id.et_phone_number);
        passwordInput = findViewById(R.id.et_password);
        verifyCodeInput = findViewById(R.id.et_verify_code);
        getCodeButton = findViewById(R.id.tv_get_verify_code);
        submitButton = findViewById(R.id.tv_submit_applicant);
        passwordEyeIcon = findViewById(R.id.iv_password_eye);
    }

    public void submitUnregister() {
        Map<String, String> params = new HashMap<>();
        // Values are sent exactly as typed, under the field names this endpoint reads.
        params.put("cellPhone", phoneInput.getText().toString());
        params.put("loginPwd", passwordInput.getText().toString());
        params.put("cellPhoneCode", verifyCodeInput.getText().toString());
        PackOkhttpUtils.postString(this, "sapp/sapp-api/member/memberLogoff", params, new RSPCallback<SuccessBean>(this) {
            @Override
            public void onSuccess(SuccessBean successBean) {
                // On success the session ends through SessionManager.logout2. Otherwise the
                // warning screen opens in failed mode (flag false) and this screen closes.
                if (successBean.isSuccess()) {
                    showToast("帐号注销完成");
                    SessionManager.logout2(UnregisterActivity.this, false);
                } else {
                    UnregisterWarningActivity.start(UnregisterActivity.this, false);
                    UnregisterActivity.this.finish();
                }
            }

            @Override
            protected void onFail(RSPBean response) {
                // A failed request shows the response text and leaves the inputs in place for
                // another try.
                showToast(response.getText());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removing the runnable keeps a pending countdown tick from updating views after the
        // activity is destroyed.
        if (handler != null) {
            handler.removeCallbacks(countdownRunnable);
            handler = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unregister;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }
}
