/*
 * Drives a login screen with three panels (password login, registration and SMS-code login),
 * switching which scroll view is visible and tracking the active one in currentState. Each submit
 * button validates its fields, posts form parameters through ApiClient and hands the JSON outcome
 * to a main-thread Handler as a message code, usually after a short delay so the progress state
 * stays visible before the result. A successful login parses the response data into loginBean,
 * which later steps read to fill UserSession and shared preferences before MainActivity opens. The
 * two send-code checkboxes share one Timer and the countdownText field for their 60-second
 * countdowns.
 */
package sx.map.com.activity.login;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import sx.map.com.R;
import sx.map.com.activity.main.MainActivity;
import sx.map.com.base.BaseActivity;
import sx.map.com.bean.JhBean;
import sx.map.com.bean.NewLoginBean;
import sx.map.com.bean.SxBean;
import sx.map.com.constant.UserSession;
import sx.map.com.constant.ApiConstants;
import sx.map.com.net.ApiClient;
import sx.map.com.net.ApiCallback;
import sx.map.com.net.ApiCallback2;
import sx.map.com.utils.LogUtils;
import sx.map.com.utils.ValidateUtils;
import sx.map.com.utils.SpUtils;
import sx.map.com.utils.JsonUtils;
import sx.map.com.view.ClearableEditTextWithIcon;
import sx.map.com.view.CommonSingleDialog;
import sx.map.com.view.PassWordEditTextWithIcon;
import sx.map.com.view.SelectUrlDialog;
import sx.map.com.view.loginbutton.CircularProgressButton;

/**
 * Acts as its own click, key and checked-change listener. The checked-change callback serves only
 * the register page's send-code box; the SMS-login page's box gets an anonymous listener with the
 * same logic but different message codes.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, View.OnKeyListener, CompoundButton
        .OnCheckedChangeListener {


    /**
     * Mirrors the remember checkbox. It starts true, and saveLoginState reads it to decide whether
     * the typed phone and password are stored.
     */
    private boolean rememberUser = true;

    /**
     * Panel identifiers kept in currentState; onClick, onForgetClick and onRegisterSuccess are the
     * only places that change it.
     */
    private final int stateLogin = 0, stateRegister = 1, stateForget = 2;
    private int currentState = stateLogin;

    /**
     * Created lazily by the first send-code tap and reused by both countdowns. Each scheduled task
     * carries its own counter.
     */
    private Timer timer;

    /**
     * Written by the timer thread just before it posts a tick message, then read by the handler on
     * the main thread to label whichever send-code box is counting.
     */
    private String countdownText = "60s";

    /**
     * Filled from the data field of a successful login response. registerPush and saveUserInfo
     * dereference it, so it must be set before either runs.
     */
    private NewLoginBean loginBean;
    /**
     * Toggled by long-pressing the base-URL button; while false, plain taps on that button do
     * nothing.
     */
    private boolean baseUrlEnabled = false;

    @BindView(R.id.back_to_main)
    ImageView back_to_main;
    @BindView(R.id.blv)
    ImageView blurredView;

    @BindView(R.id.edt_account)
    ClearableEditTextWithIcon edtAccount;
    @BindView(R.id.edt_pw)
    PassWordEditTextWithIcon edtPassWord;
    @BindView(R.id.login_btn_login)
    CircularProgressButton btnLogin;
    @BindView(R.id.cb_check_user)
    CheckBox cbCheckUser;
    @BindView(R.id.tv_forget_pw)
    TextView tvForgetPw;
    @BindView(R.id.sv_login_login)
    ScrollView svLogin;


    @BindView(R.id.edt_phone)
    ClearableEditTextWithIcon edtPhone;
    @BindView(R.id.edt_code)
    ClearableEditTextWithIcon edtCode;
    @BindView(R.id.edt_set_password)
    PassWordEditTextWithIcon edtSetPW;
    @BindView(R.id.login_btn_get_code)
    CheckBox cbCode;
    @BindView(R.id.login_btn_register)
    CircularProgressButton btnRegister;
    @BindView(R.id.sv_login_register)
    ScrollView svRegister;

    @BindView(R.id.edt_forget_phone)
    ClearableEditTextWithIcon edtForgetPhone;
    @BindView(R.id.edt_forget_code)
    ClearableEditTextWithIcon edtForgetCode;
    @BindView(R.id.login_btn_forget_code)
    CheckBox cbForgetCode;
    @BindView(R.id.login_btn_forget_login)
    CircularProgressButton btnForgetLogin;
    @BindView(R.id.sv_login_forget)
    ScrollView svForget;

    @BindView(R.id.login_tv_register)
    TextView tvRegister;

    @BindView(R.id.btn_change_base_url)
    Button btnChangeBaseurl;

    /**
     * singleDialog holds the kick-out notice; selectUrlDialog is built once and reused by
     * showSelectUrlDialog.
     */
    private CommonSingleDialog singleDialog;
    private SelectUrlDialog selectUrlDialog;

    /**
     * Runs from handler message 5 after the register request answers with code 200. It stores an
     * isRegister flag, switches back to the login panel and moves the new phone and password into
     * the login fields so the user can sign in without retyping, then clears the register inputs.
     */
    private void onRegisterSuccess(){
        SpUtils.put(this, "isRegister", "1");
        Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
        svRegister.setVisibility(View.GONE);
        svLogin.setVisibility(View.VISIBLE);
        tvRegister.setText("注册");
        currentState = stateLogin;
        edtAccount.setText(edtPhone.getText().toString());
        edtPhone.setText("");
        edtCode.setText("");
        edtPassWord.setText(edtSetPW.getText().toString());
        edtSetPW.setText("");
    }

    /**
     * Reached through handler message 9 or 10. Both save steps finish before startActivity, so the
     * preferences and UserSession are written by the time the next screen is launched.
     */
    private void onLoginSuccess() {

        saveLoginState();
        saveUserInfo();

        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        finish();

        out5Down();
    }

    /**
     * Copies token, user id and name into the static UserSession and writes the profile into
     * shared preferences. The user id goes under two keys and trueName under both nickname and
     * name, and the visitor key is removed on every call.
     */
    private void saveUserInfo() {
        final String token = loginBean.token;
        final String userId = loginBean.uid;
        final String trueName = loginBean.trueName;
        UserSession.token = token;
        UserSession.userId = userId;
        UserSession.trueName = trueName;

        SpUtils.put(this, "new_token", token);
        SpUtils.put(this, "new_userid", userId);
        SpUtils.put(this, "userid", userId);
        SpUtils.put(this, "qm", loginBean.signature);
        SpUtils.put(this, "avator", loginBean.iconUrl);
        SpUtils.put(this, "cell_phone", loginBean.cellphone);
        SpUtils.put(this, "nickname", loginBean.trueName);
        SpUtils.put(this, "city", loginBean.cityName);
        SpUtils.put(this, "gender", loginBean.userSex);
        SpUtils.put(this, "province", loginBean.provinceName);
        SpUtils.put(this, "birthday", loginBean.brithDay);
        SpUtils.put(this, "id_card", loginBean.idCard);
        SpUtils.put(this, "im_token", loginBean.imToken);
        SpUtils.put(this, "im_accid", loginBean.imAccid);
        SpUtils.put(this, "age", loginBean.age);
        SpUtils.remove(this, "visitor");
        SpUtils.put(this, "major", loginBean.major);
        SpUtils.put(this, "name", loginBean.trueName);
    }

    /**
     * Stores the typed phone and password only while rememberUser is true. Otherwise it just
     * clears the flag and leaves any earlier phone and pw values in place; restoreSavedLogin then
     * ignores them because it checks the flag first.
     */
    private void saveLoginState() {
        if (rememberUser) {
            SpUtils.put(this, "login_is_save", true);
            // After an SMS-code login these login fields may be empty; restoreSavedLogin skips
            // empty values, so nothing blank is restored later.
            SpUtils.put(this, "phone", edtAccount.getText().toString());
            SpUtils.put(this, "pw", edtPassWord.getText().toString());
        } else {
            SpUtils.put(this, "login_is_save", false);
        }
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    protected void initViews() {
        // A non-empty kickout extra on the launching intent shows the notice dialog before the
        // rest of the setup runs.
        String kickstr = getIntent().getStringExtra("kickout");
        if (!TextUtils.isEmpty(kickstr)){
            showKickoutDialog();
        }

        // A long press flips the button between transparent and visible and gates the click
        // listener through baseUrlEnabled. Returning false leaves the long press unconsumed, so
        // the framework can still deliver a click on release.
        btnChangeBaseurl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(baseUrlEnabled){
                    baseUrlEnabled = false;
                    btnChangeBaseurl.setBackgroundColor(Color.TRANSPARENT);
                    btnChangeBaseurl.setTextColor(Color.TRANSPARENT);
                }else {
                    baseUrlEnabled = true;
                    btnChangeBaseurl.setBackgroundColor(Color.WHITE);
                    btnChangeBaseurl.setTextColor(Color.BLACK);
                }
                return false;
            }
        });


        btnChangeBaseurl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(baseUrlEnabled) {
                    showSelectUrlDialog();
                }
            }
        });

        // login page
        edtAccount.setIconResource(R.mipmap.login_account_icon);
        edtAccount.setPWEditTextView(edtPassWord);
        edtPassWord.setIconResource(R.mipmap.login_pw_icon);
        btnLogin.setIndeterminateProgressMode(true);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateLogin returns null when the input passes, or else the message to toast.
                // Only on null is the button locked and the request sent.
                String validateStr = validateLogin();
                if (validateStr != null) {
                    Toast.makeText(LoginActivity.this, validateStr, Toast.LENGTH_SHORT).show();
                } else {
                    btnLogin.setProgress(50);
                    // Clickability comes back only through handler message 8; on success the
                    // activity finishes instead.
                    btnLogin.setClickable(false);
                    loginWithPassword();
                }
            }
        });

        // register page
        edtPhone.setIconResource(R.mipmap.login_phone_icon);
        edtSetPW.setIconResource(R.mipmap.login_pw_icon);

        cbCode.setOnCheckedChangeListener(this);
        btnRegister.setIndeterminateProgressMode(true);
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String validateStr = validateRegister();
                if (validateStr != null) {
                    Toast.makeText(LoginActivity.this, validateStr, Toast.LENGTH_SHORT).show();
                } else {
                    // Unlike the login button, this one stays clickable while the request is out.
                    // Message 5 or 8 later resets its progress to 0.
                    btnRegister.setProgress(50);
                    register();
                }
            }
        });

        //forget page
        edtForgetPhone.setIconResource(R.mipmap.login_phone_icon);
        // login page
        edtPassWord.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        // setFilters replaces any filters already on a field, capping the account at 11 characters
        // and the password at 20.
        edtAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        edtPassWord.addTextChangedListener(textWatcher);
        edtAccount.addTextChangedListener(textWatcher);
        // onKey returns false, so key presses on the password field keep their default handling.
        edtPassWord.setOnKeyListener(this);
        btnForgetLogin.setIndeterminateProgressMode(true);
        btnForgetLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("devtest;", "Onclick() Login");

                // Same validate-then-send pattern as the other two panels, using the SMS-login
                // phone and code fields.
                String validateStr = validateForget();
                if (validateStr != null) {
                    Toast.makeText(LoginActivity.this, validateStr, Toast.LENGTH_SHORT).show();
                } else {
                    btnForgetLogin.setProgress(50);
                    loginWithCode();
                }
            }
        });

        // Checking this box sends a code for the SMS-login panel. An invalid phone unchecks it
        // again, which re-enters this listener with false and only restores the white text.
        cbForgetCode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The box is disabled before the request goes out, so a second tap cannot
                    // start a parallel countdown until message 7 re-enables it.
                    if (!ValidateUtils.isMobile(edtForgetPhone.getText().toString())) {
                        Toast.makeText(LoginActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                        buttonView.setChecked(false);
                    } else {
                        buttonView.setClickable(false);
                        buttonView.setEnabled(false);
                        buttonView.setTextColor(getResources().getColor(R.color.grey));
                        getMessageCode(edtForgetPhone.getText().toString());

                        // One Timer serves both panels. A new task is scheduled on each send, each
                        // with its own seconds counter.
                        if (timer == null) {
                            timer = new Timer();
                        }
                        // Runs every 1000 ms, starting at once. Trace: seconds goes from 60 to 59
                        // on the first run and the box shows 59s; the sixtieth run shows 0s; the
                        // sixty-first posts message 7 and cancels itself, so the box re-enables
                        // about 60 s after the tap.
                        TimerTask task = new TimerTask() {
                            int seconds = 60;

                            public void run() {
                                if (seconds > 0) {
                                    Message message = new Message();
                                    message.what = 6;
                                    seconds--;
                                    countdownText = seconds + "s";
                                    handler.sendMessage(message);
                                } else {
                                    Message message = new Message();
                                    message.what = 7;
                                    handler.sendMessage(message);
                                    cancel();
                                }
                            }
                        };

                        timer.schedule(task, 0, 1000);
                    }
                } else {
                    buttonView.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        // Keeps rememberUser in step with the checkbox. It is registered before restoreSavedLogin,
        // so that method's setChecked(true) passes through here too.
        cbCheckUser.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                rememberUser = isChecked;
            }
        });

        // Runs after the listeners above are attached, so restoring a saved login also updates
        // rememberUser.
        restoreSavedLogin();
    }

    /**
     * Builds the URL picker on first use and reshows the same instance on later taps.
     */
    private void showSelectUrlDialog() {
        if(selectUrlDialog == null){
            selectUrlDialog = new SelectUrlDialog.Builder(this).create();
        }

        selectUrlDialog.show();
    }

    /**
     * The single button only dismisses the notice; the login screen stays as it is.
     */
    private void showKickoutDialog(){
        CommonSingleDialog.Builder splitTimeDialog = new CommonSingleDialog.Builder(this);
        splitTimeDialog
                .setMessage("该账号在其它客户端登录")
                .setPositiveButton(getString(R.string.common_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setTitle(getString(R.string.common_tips));

        singleDialog = splitTimeDialog.create();
        singleDialog.show();
    }

    /**
     * Fills the login fields only when the saved flag is true and both phone and pw are non-empty.
     * The defaults of false and empty make a first run skip it.
     */
    private void restoreSavedLogin() {
        Boolean isSaved = (Boolean) SpUtils.get(this, "login_is_save", false);
        String phone = (String) SpUtils.get(this, "phone", "");
        String password = (String) SpUtils.get(this, "pw", "");

        if (isSaved && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
            edtPassWord.setText(password);
            edtAccount.setText(phone);
            cbCheckUser.setChecked(true);
        }
    }

    /**
     * Posts phone and SMS code to the code-login endpoint. Both outcomes reach the handler after
     * 1500 ms: message 9 on code 200, otherwise message 8 carrying the server's text.
     */
    private void loginWithCode() {
        String phone = edtForgetPhone.getText().toString();
        String code = edtForgetCode.getText().toString();
        HashMap<String, String> params = new HashMap<>();
        params.put("cellphone", phone);
        params.put("code", code);

        String url = "sapp/sapp-api/notfilter/member/loginCode";
        ApiClient.post(LoginActivity.this, url, params, new StringCallback() {

            @Override
            public void onResponse(Object o, int i) {
                handleResponse((String)o, i);
            }

            // A transport failure shows the network_err string through the same delayed message 8
            // path that a rejected login uses, so the buttons are reset either way.
            @Override
            public void onError(Call call, Exception e, int i) {
                Log.i("devtest;", "Login rsp: onError()");
                Message err = new Message();
                err.what = 8;
                // Message 8 reads its toast text from the msg key of this bundle.
                Bundle args = new Bundle();
                args.putString("msg", getString(R.string.network_err));
                err.setData(args);
                handler.sendMessageDelayed(err, 1500);
            }

            public void handleResponse(String s, int i){
                Log.i("devtest;", "Login rsp received");

                LogUtils.log("LogingActivity", s);
                // JsonUtils.toMap yields the response's code, text and data as strings; data is
                // then parsed again with Gson into loginBean.
                Map<String, String> baseMap = JsonUtils.toMap(s);
                String code = baseMap.get("code");
                String text = baseMap.get("text");
                String data = baseMap.get("data");
                if (code.equals("200")) {
                    Gson gson = new Gson();
                    loginBean = gson.fromJson(data, NewLoginBean.class);
                    // registerPush runs at once, while onLoginSuccess waits for the 1500 ms delay.
                    // Both read loginBean, which is assigned just before.
                    handler.sendEmptyMessageDelayed(9, 1500);
                    registerPush();
                } else {
                    Message err = new Message();
                    err.what = 8;
                    Bundle args = new Bundle();
                    args.putString("msg", text);
                    err.setData(args);
                    handler.sendMessageDelayed(err, 1500);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        // With no stored new_token, the screen logs in with a fixed account before leaving. With a
        // token, it goes straight to MainActivity without touching stored data.
        back_to_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String oldToken = (String) SpUtils.get(LoginActivity.this, "new_token", "");
                if(TextUtils.isEmpty(oldToken)){
                    loginWithTestAccount();
                }else {
                    goToMain(false);
                }
            }
        });
    }

    /**
     * On success the response data becomes loginBean and is saved as the current user. On failure
     * the base callback runs first, then MainActivity opens anyway without saving.
     */
    private void loginWithTestAccount(){
        HashMap<String, String> params = new HashMap<>();
        params.put("loginPwd", "GUEST_PASSWORD");
        params.put("memberCellphone", "13800000000");
        String url = "sapp/sapp-api/notfilter/member/login";
        ApiClient.post(LoginActivity.this, url, params, new ApiCallback2(this, false ,true) {
            @Override
            public void onSuccess(final SxBean bean) {
                // This path skips the handler and the remember-me step; goToMain(true) saves only
                // the profile.
                loginBean = JsonUtils.fromJson(bean.getData(), NewLoginBean.class);
                goToMain(true);
            }
            @Override
            protected void onFailure(SxBean status) {
                super.onFailure(status);
                goToMain(false);
            }
        });
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing MainActivity in the task
     * instead of stacking another on top.
     */
    private void goToMain(boolean saveInfo){
        if(saveInfo){
            saveUserInfo();
        }
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(LoginActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Same endpoint and parameters as loginWithTestAccount, but with the typed phone and password.
     * Results go through the handler: message 9 after 1500 ms on code 200, otherwise message 8
     * with the server text, also when code is missing.
     */
    private void loginWithPassword() {

        HashMap<String, String> params = new HashMap<>();
        String passWord = edtPassWord.getText().toString();
        String phoneNumber = edtAccount.getText().toString();
        params.put("loginPwd", passWord);
        params.put("memberCellphone", phoneNumber);

        String url = "sapp/sapp-api/notfilter/member/login";

        ApiClient.post(LoginActivity.this, url, params, new StringCallback() {

            @Override
            public void onResponse(Object o, int i) {
                handleResponse((String)o, i);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                Message err = new Message();
                err.what = 8;
                Bundle args = new Bundle();
                args.putString("msg", getString(R.string.network_err));
                err.setData(args);
                handler.sendMessageDelayed(err, 1500);
            }

            public void handleResponse(String s, int i){
                Map<String, String> baseMap = JsonUtils.toMap(s);
                String code = baseMap.get("code");
                String text = baseMap.get("text");
                String data = baseMap.get("data");
                if (!TextUtils.isEmpty(code)
                        && code.equals("200")) {
                    Gson gson = new Gson();
                    loginBean = gson.fromJson(data, NewLoginBean.class);
                    handler.sendEmptyMessageDelayed(9, 1500);

                    registerPush();
                } else {
                    Message err = new Message();
                    err.what = 8;
                    Bundle args = new Bundle();
                    args.putString("msg", text);
                    err.setData(args);
                    handler.sendMessageDelayed(err, 1500);
                }
            }
        });
    }

    /**
     * Reports the push registration id stored under regist_id to the loginCallBack endpoint, with
     * the new token in a header. It sends nothing when either the id or the token is empty, and a
     * success reply is ignored.
     */
    private void registerPush() {
        String registId = (String) SpUtils.get(getApplicationContext(), "regist_id", "");
        // The token check reads loginBean, so this must only run after a successful parse.
        if (registId != null && !registId.equals("") && !TextUtils.isEmpty(loginBean.token)) {

            HashMap params = new HashMap<>();
            params.put("regid", registId);
            params.put("deviceType", "1");

            // The request goes through OkHttpUtils directly, so the full URL is built from the
            // stored base URL plus the path. The body is a JSON string from fastjson, and
            // tag(this) lets calls be cancelled by this activity's tag.
            OkHttpUtils
                    .postString()
                    .addHeader("token", loginBean.token)
                    .content(JSON.toJSONString(params))
                    .mediaType(ApiConstants.MEDIA_TYPE_JSON)
                    .tag(this)
                    .url(SpUtils.getBaseUrl(this) + "sapp/sapp-api/member/loginCallBack")
                    .build()
                    .execute(new ApiCallback(LoginActivity.this) {
                        @Override
                        public void onSuccess(JhBean bean) {
                        }

                    });
        }
    }

    @Override
    public void doBusiness() {

    }

    /**
     * Runs before the content view is bound, which requestWindowFeature requires. It removes the
     * title bar and makes the window full screen.
     */
    @Override
    protected void beforeBindContenView(){
        Window window = getWindow();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Bound to tvRegister. From login it opens register, from register it returns to login, and
     * from the SMS-login panel it always returns to login. Each branch sets the label to match the
     * panel the next tap would open.
     */
    @Override
    @OnClick(R.id.login_tv_register)
    public void onClick(View v) {

        if (currentState == stateLogin) {
            svLogin.setVisibility(View.GONE);
            svRegister.setVisibility(View.VISIBLE);
            tvRegister.setText("登录");
            currentState = stateRegister;
        } else if (currentState == stateRegister) {
            svLogin.setVisibility(View.VISIBLE);
            svRegister.setVisibility(View.GONE);
            tvRegister.setText("注册");
            currentState = stateLogin;
        } else {
            svLogin.setVisibility(View.VISIBLE);
            svForget.setVisibility(View.GONE);
            tvRegister.setText("注册");
            currentState = stateLogin;
        }

    }

    /**
     * Opens the SMS-login panel from the login panel. Setting stateForget makes the next tap on
     * tvRegister take the third branch of onClick back to login.
     */
    @OnClick(R.id.tv_forget_pw)
    public void onForgetClick(View v) {
        svLogin.setVisibility(View.GONE);
        svForget.setVisibility(View.VISIBLE);
        tvRegister.setText("登录");
        currentState = stateForget;
    }

    /**
     * Handles the register page's send-code box. A bad phone unchecks the box, which re-enters
     * here with false and only resets the text colour. A valid phone disables the box, requests a
     * code and starts a countdown that uses tick message 3 and finish message 4.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (!ValidateUtils.isMobile(edtPhone.getText().toString())) {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                buttonView.setChecked(false);
            } else {
                buttonView.setClickable(false);
                buttonView.setEnabled(false);
                buttonView.setTextColor(getResources().getColor(R.color.grey));
                getMessageCode(edtPhone.getText().toString());

                if (timer == null) {
                    timer = new Timer();
                }
                TimerTask task = new TimerTask() {
                    int seconds = 60;
                    public void run() {
                        if (seconds > 0) {
                            Message message = new Message();
                            message.what = 3;
                            seconds--;
                            countdownText = seconds + "s";
                            handler.sendMessage(message);
                        } else {
                            Message message = new Message();
                            message.what = 4;
                            handler.sendMessage(message);
                            cancel();
                        }
                    }
                };

                // Sixty runs label the box from 59s down to 0s, one per second; the next run posts
                // message 4, which restores the box, and then cancels the task.
                timer.schedule(task, 0, 1000);
            }
        } else {
            buttonView.setTextColor(getResources().getColor(R.color.white));
        }
    }


    /**
     * Asks the server to text a code to the number. Only failures surface: a transport error or a
     * non-200 code shows a toast, and success is silent because the caller has already started the
     * countdown.
     */
    public void getMessageCode(String phoneNumber) {
        HashMap<String, String> params = new HashMap<>();

        params.put("phone", phoneNumber);

        String url = "sapp/sapp-api/notfilter/member/cellphoneSendMessage";

        ApiClient.post(LoginActivity.this, url, params, new StringCallback() {
            @Override
            public void onResponse(Object o, int i) {
                handleResponse((String)o, i);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                Toast.makeText(LoginActivity.this, "获取失败,请检查网络", Toast.LENGTH_SHORT).show();
            }

            public void handleResponse(String s, int i){
                LogUtils.log("LogingActivity", s);
                Map<String, String> baseMap = JsonUtils.toMap(s);
                String code = baseMap.get("code");
                String text = baseMap.get("text");
                // Comparing from the literal means a missing code counts as a failure instead of
                // throwing.
                if (!"200".equals(code))
                    Toast.makeText(LoginActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Timer ticks and most request results end here on the main thread, because those callbacks
     * post messages instead of touching views. Codes 3/4 and 6/7 drive the two countdowns, 5
     * completes registration, 8 reports an error, and 9 and 10 complete a login.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    onLoginSuccess();
                    break;
                case 11:
                    final Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    out5Down();
                    break;
                case 9:
                    onLoginSuccess();
                    break;
                // Resets all three submit buttons whichever request failed, then toasts the msg
                // string from the message data.
                case 8:
                    btnRegister.setClickable(true);
                    btnRegister.setProgress(0);
                    btnForgetLogin.setClickable(true);
                    btnForgetLogin.setProgress(0);
                    btnLogin.setClickable(true);
                    btnLogin.setProgress(0);
                    String errMsg = msg.getData().getString("msg");
                    Toast.makeText(LoginActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                    break;
                // Ends the SMS-login countdown. Re-enabling and then unchecking the box fires its
                // listener with false, which turns the text white again.
                case 7:
                    cbForgetCode.setText("重新获取");
                    cbForgetCode.setClickable(true);
                    cbForgetCode.setEnabled(true);
                    cbForgetCode.setChecked(false);
                    break;
                case 6:
                    cbForgetCode.setText(countdownText);
                    break;
                case 3:
                    cbCode.setText(countdownText);
                    break;
                case 4:
                    cbCode.setText("重新获取");
                    cbCode.setClickable(true);
                    cbCode.setEnabled(true);
                    cbCode.setChecked(false);
                    break;
                // Registration accepted: the register button is freed before onRegisterSuccess
                // switches panels.
                case 5:
                    btnRegister.setClickable(true);
                    btnRegister.setProgress(0);
                    onRegisterSuccess();
                    break;
                case 2:
                    svLogin.setVisibility(View.VISIBLE);
                    tvRegister.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Posts phone, SMS code and new password to the register endpoint. Results wait 2000 ms:
     * message 5 on code 200, otherwise message 8 with the server text. A transport error sends
     * message 8 with no data bundle.
     */
    private void register() {
        HashMap<String, String> params = new HashMap<>();
        // phone no; code; password
        String code = edtCode.getText().toString();

        params.put("cellphone", edtPhone.getText().toString());
        params.put("cellphoneCode", code);
        params.put("loginPwd", edtSetPW.getText().toString());


        String url = "sapp/sapp-api/notfilter/member/register";
        ApiClient.post(LoginActivity.this, url, params, new StringCallback() {
            @Override
            public void onResponse(Object o, int i) {
                handleResponse((String)o, i);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                handler.sendEmptyMessageDelayed(8, 2000);
            }

            public void handleResponse(String s, int i){
                LogUtils.log("LogingActivity", s);
                Map<String, String> baseMap = JsonUtils.toMap(s);
                String code = baseMap.get("code");
                String text = baseMap.get("text");
                if (code.equals("200")) {
                    handler.sendEmptyMessageDelayed(5, 2000);
                } else {
                    Message err = new Message();
                    err.what = 8;
                    Bundle args = new Bundle();
                    args.putString("msg", text);
                    err.setData(args);
                    handler.sendMessageDelayed(err, 2000);
                }
            }
        });
    }

    /**
     * Returns the first failing rule's message, or null when every rule passes. The code needs at
     * least 6 characters, so 12345 fails and 123456 passes; longer codes are not rejected here.
     */
    private String validateRegister() {
        String phoneNumber = edtPhone.getText().toString();
        String msgCode = edtCode.getText().toString();
        String password = edtSetPW.getText().toString();


        if (TextUtils.isEmpty(phoneNumber) || !ValidateUtils.isMobile(phoneNumber)) {
            return "请输入正确的手机号码";
        }

        if (TextUtils.isEmpty(msgCode) || msgCode.length() < 6) {
            return "请输入正确的验证码";
        }

        if (!ValidateUtils.isPassword(password)) {
            return "请输入正确的密码";
        }

        return null;
    }

    /**
     * Checks only the format here: ValidateUtils decides the phone and password rules, and the
     * server judges the real credentials.
     */
    private String validateLogin() {
        String phoneNumber = edtAccount.getText().toString();
        String password = edtPassWord.getText().toString();

        if (TextUtils.isEmpty(phoneNumber) || !ValidateUtils.isMobile(phoneNumber)) {
            return "请输入正确的账号";
        }

        if (!ValidateUtils.isPassword(password)) {
            return "密码错误";
        }

        return null;
    }

    /**
     * Same phone rule and 6-character minimum for the code as validateRegister, with no password
     * check because this panel signs in by code.
     */
    private String validateForget() {
        String phoneNumber = edtForgetPhone.getText().toString();
        String msgCode = edtForgetCode.getText().toString();
        if (TextUtils.isEmpty(phoneNumber) || !ValidateUtils.isMobile(phoneNumber)) {
            return "请输入正确的手机号码";
        }

        if (TextUtils.isEmpty(msgCode) || msgCode.length() < 6) {
            return "请输入正确的验证码";
        }

        return null;
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Cancelling the shared timer discards its scheduled countdown tasks, so no further ticks are
     * posted to the handler after destroy.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
