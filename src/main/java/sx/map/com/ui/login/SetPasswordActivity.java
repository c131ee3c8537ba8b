/*
 * Runs the last step of registration or password reset: the caller passes a type, a phone number
 * and an already-checked SMS code, and the user enters a password twice. A single text watcher
 * keeps both inputs cached in fields and enables the submit button only while both are non-empty.
 * On submit, the pair is validated locally and then posted either to the reset endpoint or to the
 * register endpoint. Server failures and validation messages share one error label.
 */
package sx.map.com.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.HashMap;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.NewLoginBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.login.views.DeleteEditText;
import map.com.utils.UserSession;
import sx.map.com.view.DefaultStyleButton;

public class SetPasswordActivity extends BaseActivity {
    /**
     * Values for the "type" extra. Submit and the titles check only for TYPE_RESET, so any other
     * value, including TYPE_REGISTER, follows the registration path.
     */
    public static final int TYPE_RESET = 1;
    public static final int TYPE_REGISTER = 2;

    private int type;
    private String phone;
    private String verifyCode;

    private DeleteEditText passwordEdit;
    private DeleteEditText confirmPasswordEdit;
    private TextView errorHint;
    private DefaultStyleButton submitButton;
    /**
     * Cached text of the two inputs, refreshed on every edit by textWatcher. The validation and
     * request methods read these fields, not the views.
     */
    private String password;
    private String confirmPassword;

    /**
     * Attached to both password fields, so it re-reads both on each edit rather than trusting the
     * Editable passed in. A null Editable is stored as "" so later equals and length calls have a
     * string to work on.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            Editable text = passwordEdit.getText();
            password = text == null ? "" : text.toString();

            text = confirmPasswordEdit.getText();
            confirmPassword = text == null ? "" : text.toString();
            if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
                submitButton.setEnabled(false);
                // Blanking either field also hides any earlier error, so stale server or
                // validation messages disappear once the user starts retyping.
                showError("");
            } else {
                submitButton.setEnabled(true);
            }
        }
    };

    /**
     * The extra keys written here are the ones initViews reads back, so a rename must change both
     * places.
     */
    public static void start(Activity activity, int type,
                             @NonNull String phone, @NonNull String code) {
        Intent intent = new Intent(activity, SetPasswordActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("code", code);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initViews() {
        OverScrollDecoratorHelper.setUpOverScroll((ScrollView) findViewById(R.id.scroll_view));
        // When the extra is missing, the screen falls back to TYPE_RESET and shows the reset
        // wording and endpoint.
        type = getIntent().getIntExtra("type", TYPE_RESET);
        phone = getIntent().getStringExtra("phone");
        verifyCode = getIntent().getStringExtra("code");

        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.tv_reset_title)).setText(
                type == TYPE_RESET ? "重置密码" : "注册帐号");
        ((TextView) findViewById(R.id.tv_reset_text)).setText(
                type == TYPE_RESET ? "请输入新密码" : "请设置登录密码");
        passwordEdit = findViewById(R.id.et_reset_pw);
        passwordEdit.addTextChangedListener(textWatcher);
        confirmPasswordEdit = findViewById(R.id.et_reset_pw_again);
        confirmPasswordEdit.addTextChangedListener(textWatcher);

        errorHint = findViewById(R.id.tv_error_hint);
        submitButton = findViewById(R.id.btn_reset_password);
        submitButton.setText(type == TYPE_RESET ? "重置密码" : "完成注册");
        submitButton.setOnClickListener(v -> submit());
    }

    private void submit() {
        // An empty string from validatePassword means the input passed. Any other value is shown
        // in the error label and nothing is sent.
        String error = validatePassword();
        if (TextUtils.isEmpty(error)) {
            if (type == TYPE_RESET) {
                resetPassword();
            } else {
                register();
            }
        } else {
            showError(error);
        }
    }

    private void resetPassword() {
        HashMap<String, String> params = new HashMap<>();
        params.put("newLoginPwd", password);
        params.put("cellphone", phone);
        params.put("cellphoneCode", verifyCode);
        String url = "sapp/sapp-api/notfilter/member/findPassword";

        // Uses postString, while register uses postStringNoToken. Reset sends no loading dialog,
        // so nothing needs closing in either callback.
        PackOkhttpUtils.postString(this, url, params, new RSPCallback(this) {
            @Override
            protected void onFail(RSPBean rspBean) {
                showError(rspBean.getText());
            }

            @Override
            public void onSuccess(RSPBean rspBean) {
                // On success, the result screen opens on top of this one.
                startActivity(new Intent(SetPasswordActivity.this, ResetPwSuccessActivity.class));
            }
        });
    }

    private void register() {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("cellphone", phone);
        params.put("cellphoneCode", verifyCode);
        params.put("loginPwd", password);
        String url = "sapp/sapp-api/notfilter/member/register";

        PackOkhttpUtils.postStringNoToken(this, url, params, new RSPCallback<NewLoginBean>(this) {
            @Override
            public void onSuccess(NewLoginBean newLoginBean) {
                closeLoadDialog();
                // The same phone and password that were just registered are handed to UserSession,
                // so the user is signed in without a separate login step.
                UserSession.loginWithoutHome(SetPasswordActivity.this, newLoginBean, phone, password);
                showToastShortTime("注册成功");
            }

            @Override
            protected void onFail(RSPBean rspData) {
                closeLoadDialog();
                showError(rspData.getText());
            }
        });
    }

    /**
     * The mismatch check runs before the length check. "abcdef" against "abcdeg" yields the
     * mismatch message. "abc12" twice passes equality but has length 5, which is under 6, so it
     * yields the length message.
     */
    private String validatePassword() {
        if (!password.equals(confirmPassword)) {
            return "两次输入的密码不一致";
        }
        return password.length() < 6 ? "密码长度不能少于6位" : "";
    }

    /**
     * An empty message hides the label with INVISIBLE, which keeps its layout space, so the form
     * does not shift when errors come and go.
     */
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
}
