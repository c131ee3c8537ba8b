/*
 * Password login screen that validates input, calls the login endpoint and routes the outcome
 * through a main-thread handler. A shared text watcher enables the login button only while both
 * fields are non-empty. Pressing it checks the account, the password and protocol agreement in
 * that order, then posts the credentials. The network callbacks only queue message 7, 8 or 9 with
 * a 1.5 s delay. The handler then closes the loading dialog and either opens the
 * reset-default-password screen, shows the error text, or passes the parsed login bean to
 * SessionManager. Register, code login and WeChat login require protocol agreement first.
 * onDestroy drops any queued messages.
 */
package sx.map.com.ui.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.Call;

import sx.map.com.R;
import sx.map.com.bean.NewLoginBean;
import sx.map.com.bean.RegisterAgreementBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.login.register.ResetDefaultPswActivity;
import sx.map.com.ui.login.views.DeleteEditText;
import sx.map.com.ui.login.views.PasswordEditText;
import map.com.utils.JsonUtils;
import map.com.utils.PhoneUtils;
import map.com.utils.SessionManager;
import map.com.utils.SharedPrefsUtils;
import map.com.utils.SimpleTextWatcher;
import sx.map.com.view.CommonDialog;
import sx.map.com.view.ProtocolView;
import sx.map.com.view.SelectUrlDialog;
import sx.map.com.wxapi.WxAPI;

@SuppressLint("NonConstantResourceId")
public class LoginActivity extends BaseActivity {

    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.tv_welcome_title)
    TextView tvWelcomeTitle;
    @BindView(R.id.edt_phone)
    DeleteEditText edtPhone;
    @BindView(R.id.edt_password)
    PasswordEditText edtPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.protocol_view)
    ProtocolView protocolView;
    @BindView(R.id.tv_error_hint)
    TextView tvError;

    private SelectUrlDialog noticeDialog;
    /**
     * Written by the login response callback and read later when the handler processes message 9.
     * It is only meaningful after a "200" response.
     */
    private NewLoginBean loginBean;

    /**
     * Unlike validateInput, this reports a missing agreement with a toast instead of the inline
     * error text.
     */
    private boolean isProtocolAgreed() {
        if (!protocolView.isAgreed()) {
            showToastShortTime("请先勾选同意协议");
            return false;
        }
        return true;
    }

    /**
     * Returns the first failing rule's message, or null when the input passes. For example, an
     * empty phone returns the account message even when the password is also invalid and the
     * protocol is unchecked.
     */
    private String validateInput(String phone, String password) {
        if (TextUtils.isEmpty(phone) || !PhoneUtils.isValidAccount(phone)) {
            return "请输入正确的账号";
        }
        if (!PhoneUtils.isValidPassword(password)) {
            return "密码错误";
        }
        if (!protocolView.isAgreed()) {
            return "请先勾选同意协议";
        }
        return null;
    }

    /**
     * Returning true consumes the long press, so the ordinary click handler does not also start a
     * login.
     */
    private boolean onLoginLongClick(View view) {
        showNoticeDialog();
        return true;
    }

    private void doLogin(String phone, String password) {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>(10);
        params.put("loginPwd", password);
        params.put("memberCellphone", phone);
        PackOkhttpUtils.postStringNoToken(LoginActivity.this, "sapp/sapp-api/notfilter/member/login", params,
                new RSPCallback(LoginActivity.this, true) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures reuse message 8, carrying the network error string as
                        // the text to show.
                        Message message = new Message();
                        message.what = 8;
                        Bundle data = new Bundle();
                        data.putString("msg", getString(R.string.network_err));
                        message.setData(data);
                        handler.sendMessageDelayed(message, 1500);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Map<String, String> result = JsonUtils.parseResultMap(response);
                        String code = result.get("code");
                        String text = result.get("text");
                        String data = result.get("data");
                        // Only the code "200" counts as success. The data field is parsed into
                        // loginBean before message 9 is queued, so the handler finds it already
                        // set.
                        if (!TextUtils.isEmpty(code) && "200".equals(code)) {
                            Gson gson = new Gson();
                            loginBean = gson.fromJson(data, NewLoginBean.class);
                            handler.sendEmptyMessageDelayed(9, 1500);
                        } else {
                            Message message = new Message();

                            // A reply text containing the default-password marker becomes message
                            // 7, which carries no bundle because the handler reads the phone field
                            // instead.
                            if (text != null && text.contains("默认密码禁止登陆")) {
                                message.what = 7;
                            } else {
                                // Any other failure shows the server's text. If that text is null,
                                // showError hides the error view instead of showing an empty
                                // message.
                                message.what = 8;

                                Bundle extra = new Bundle();
                                extra.putString("msg", text);
                                message.setData(extra);
                            }
                            handler.sendMessageDelayed(message, 1500);
                        }
                    }
                });
    }


    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 7://登陆禁止，请先重置密码
                    closeLoadDialog();
                    // The phone is read from the field when the message arrives, and this screen
                    // finishes so back navigation does not return to it.
                    if (edtPhone.getText() != null) {
                        String phone = edtPhone.getText().toString();
                        ResetDefaultPswActivity.start(mContext, phone);
                        finish();
                    }
                    break;
                case 8://登陆失败 文案
                    closeLoadDialog();
                    String word = msg.getData().getString("msg");
                    showError(word);
                    break;
                case 9://登陆成功
                    closeLoadDialog();
                    // Phone and password come from the fields when the message is handled, not
                    // from the values sent 1.5 s earlier. An edit made during the delay is
                    // therefore what reaches SessionManager.
                    if (edtPhone.getText() == null || edtPassword.getText() == null)
                        return;
                    String phone = edtPhone.getText().toString();
                    String password = edtPassword.getText().toString();
                    SessionManager.loginToMain(LoginActivity.this, loginBean, password, phone);
                    break;
            }
        }
    };

    private void loadRegisterAgreement() {
        HashMap<String, String> params = new HashMap<>();
        // The request has no parameters. The returned agreement list is handed to the protocol
        // view, which shows it.
        PackOkhttpUtils.postStringNoToken(this, "sapp/sapp-api/notfilter/agreement/queryRegisterAgreement", params,
                new RSPCallback<RegisterAgreementBean>(LoginActivity.this) {

                    @Override
                    public void onSuccess(List<RegisterAgreementBean> data) {
                        protocolView.setProtocolData(data);
                    }
                });

    }

    private void restoreSavedAccount() {
        String phone = (String) SharedPrefsUtils.getShareValue(this, "phone", "");
        String pwd = (String) SharedPrefsUtils.getShareValue(this, "pw", "");
        // Fields are filled only when both a phone and a password were saved. Each setText fires
        // the shared watcher, which enables the button once both are set.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd)) {
            edtPassword.setText(pwd);
            edtPhone.setText(phone);
        }
    }

    private void showNoticeDialog() {
        // Created lazily and kept, so repeated long presses reuse one dialog.
        if (noticeDialog == null) {
            noticeDialog = new SelectUrlDialog.Builder(this).create();
        }
        // Skipped while the activity is finishing, because it can no longer show a window.
        if(!isFinishing()) {
            noticeDialog.show();
        }
    }

    private void showError(String text) {
        if (TextUtils.isEmpty(text)) {
            // INVISIBLE rather than GONE keeps the hint's space in the layout, so the fields do
            // not shift when an error appears.
            tvError.setVisibility(View.INVISIBLE);
        } else {
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(text);
        }
    }

    private void showKickedOutDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setMessage("该账号在其它客户端登录")
                .setPositiveButton(getString(R.string.common_sure), (dlg, which) -> dlg.dismiss()).setTitle(getString(R.string.common_tips));
        Dialog dialog = builder.create();
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    protected void initListener() {
        // Clearing the phone through its clear button also empties the password, which disables
        // the login button through the watcher.
        edtPhone.setOnClearButtonClickListener(() -> edtPassword.setText(""));
        btnLogin.setOnLongClickListener(this::onLoginLongClick);
    }

    @Override
    protected void initViews() {
        // 滚动
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
        edtPassword.addTextChangedListener(textWatcher);
        edtPhone.addTextChangedListener(textWatcher);
        protocolView.setProtocolAgreedListener(agreed -> {
            // The error is hidden only when it is showing, the box was just checked, and both
            // fields are filled. Otherwise an input error may still apply.
            if (tvError.getVisibility() == View.VISIBLE && agreed) {
                if (!TextUtils.isEmpty(edtPhone.getText()) && !TextUtils.isEmpty(edtPassword.getText())) {
                    tvError.setVisibility(View.INVISIBLE);
                }
            }
        });

        String kickedOutReason = getIntent().getStringExtra("kickout");
        // The dialog appears for any non-empty "kickout" extra; the extra's value itself is not
        // displayed.
        if (!TextUtils.isEmpty(kickedOutReason)) {
            showKickedOutDialog();
        }

        restoreSavedAccount();
        loadRegisterAgreement();
    }

    /**
     * Shared by both fields, so it re-reads both texts each time instead of using the edited
     * Editable.
     */
    private final SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            if (edtPhone.getText() == null || edtPassword.getText() == null)
                return;

            String phone = edtPhone.getText().toString();
            String password = edtPassword.getText().toString();
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
                btnLogin.setEnabled(false);
                // Emptying either field also clears a visible error, since the disabled button
                // already blocks a new attempt.
                if (tvError.getVisibility() == View.VISIBLE) {
                    showError("");
                }
            } else {
                btnLogin.setEnabled(true);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler!=null) {
            // Passing null removes every pending callback and message. A login reply queued with
            // its 1.5 s delay therefore never reaches a destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @OnClick({R.id.btn_login, R.id.tv_forget_password, R.id.tv_register, R.id.layout_wx_login, 
            R.id.layout_code_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                if (edtPhone.getText() == null || edtPassword.getText() == null)
                    return;

                String phone = edtPhone.getText().toString();
                String password = edtPassword.getText().toString();
                // Validation runs again on click, because the button's enabled state only
                // guarantees both fields are non-empty.
                String errMsg = validateInput(phone, password);
                if (null != errMsg) {
                    showError(errMsg);
                } else {
                    doLogin(phone, password);
                }
                break;
            case R.id.tv_forget_password:
                // Forgotten password goes through the image captcha first, which then opens the
                // verify-code screen with type 5.
                ImageVerifyCodeActivity.start(this);
                break;
            case R.id.tv_register:
                if (isProtocolAgreed()) {
                    // Register and code login open the same verify-code screen, told apart only by
                    // type 3 and type 4.
                    VerifyCodeActivity.startWithType(this, 3);
                }
                break;
            case R.id.layout_code_login:
                if (isProtocolAgreed()) {
                    VerifyCodeActivity.startWithType(this, 4);
                }
                break;
            case R.id.layout_wx_login:
                if (isProtocolAgreed()) {
                    WxAPI.instance().loginByWeixin(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity;
    }

}
