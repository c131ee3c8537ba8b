/*
 * Screen that resets a password by phone number: the user requests an SMS code, enters it with the
 * new password twice, and the form is posted to the findPassword endpoint. The reset callbacks
 * post delayed messages to handler. The handler closes the loading dialog and shows the outcome.
 * On success it either hands off to the reset-success screen or stores the new password locally.
 * Callers choose that branch through the gotoLogin extra set by start or startWithPhone and read
 * back in initData. The send-code button is disabled while a one-second Timer runs, and handler
 * message 1 enables it again.
 */
package sx.map.com.ui.mine.mineinfo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import okhttp3.Call;

import sx.map.com.R;
import sx.map.com.event.EventMessage;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.login.ResetPwSuccessActivity;
import map.com.utils.DeviceUuidUtils;
import map.com.utils.JsonUtils;
import map.com.utils.PhoneUtils;
import map.com.utils.SharedPrefsUtils;
import sx.map.com.view.ClearableEditTextWithIcon;
import sx.map.com.view.toast.ToastUtils;

public class ChangePwActivity extends BaseActivity {

    /**
     * Its value equals the extra key that start, startWithPhone and initData spell out literally.
     */
    public static final String g = "gotoLogin";
    /**
     * Used by initData as the key for the phone extra; its value matches the literal "phone" key
     * written by startWithPhone.
     */
    public static final String h = "phone";

    @BindView(R.id.edt_phone)
    ClearableEditTextWithIcon edtPhone;
    @BindView(R.id.edt_code)
    ClearableEditTextWithIcon edtCode;
    @BindView(R.id.edt_first_pw)
    ClearableEditTextWithIcon edtFirstPW;
    @BindView(R.id.edt_second_pw)
    ClearableEditTextWithIcon edtSecondPW;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    @BindView(R.id.btn_send_code)
    Button btnSendCode;

    /**
     * Created on each send-code tap and cancelled in onDestroy, so no ticks run after the screen
     * is gone.
     */
    Timer timer;

    /**
     * Text shown on the send-code button when handler gets message 0.
     */
    String countdownText = "60s";
    private String phone;
    /**
     * Captured in resetPassword so the success branch stores exactly what was submitted, even if
     * the field changes during the 1500 ms delay.
     */
    private String newPassword;

    /**
     * True when opened with gotoLogin set; decides whether success opens the reset-success screen
     * or saves the password under the "pw" preference.
     */
    private boolean gotoLogin = false;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message codes: 0 refreshes the countdown label, 1 restores the send-code button, 8
            // reports a failure, 10 reports a successful reset.
            switch (msg.what) {
                case 0:
                    btnSendCode.setText(countdownText);
                    break;
                case 1:
                    btnSendCode.setText("重新获取");
                    btnSendCode.setClickable(true);
                    btnSendCode.setEnabled(true);
                    break;
                case 8:
                    closeLoadDialog();
                    Bundle data = msg.getData();
                    String content = data.getString("msg");
                    // An empty or missing msg falls back to the generic network error, for example
                    // a failed response whose text field is absent.
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showToast(ChangePwActivity.this, getString(R.string.network_err));
                    } else {
                        ToastUtils.showToast(ChangePwActivity.this, content);
                    }
                    break;
                case 10:
                    closeLoadDialog();
                    ToastUtils.showToast(ChangePwActivity.this, "修改密码成功");
                    if (gotoLogin)
                    {
                        //从登录界面进入：发送事件并打开重置成功页
                        EventBus.getDefault().post(new EventMessage<>(800002, 0));
                        // finish below still runs, so this screen closes behind the success page.
                        startActivity(new Intent(ChangePwActivity.this.mContext,ResetPwSuccessActivity.class));
                    }
                    else
                    {
                        //保存新密码
                        SharedPrefsUtils.putShareValue(ChangePwActivity.this,"pw",newPassword);
                    }
                    finish();
                    break;
            }
        }
    };


    /**
     * Posts only the first password field (the second is just compared in validateInput), the
     * phone and the SMS code. Both callbacks wait 1500 ms before notifying handler, and that is
     * what closes the loading dialog shown by the confirm listener.
     */
    private void resetPassword() {
        String password = edtFirstPW.getText().toString();
        newPassword = password;
        String phone = edtPhone.getText().toString();
        String code = edtCode.getText().toString();
        Map<String, String> map = new HashMap<>();
        map.put("newLoginPwd", password);
        map.put("cellphone", phone);
        map.put("cellphoneCode", code);

        PackOkhttpUtils.postString(this, "sapp/sapp-api/notfilter/member/findPassword"
                , map, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Message message = new Message();
                        message.what = 8;
                        Bundle b = new Bundle();
                        b.putString("msg", getString(R.string.network_err));
                        message.setData(b);
                        // The exception is not inspected; the user always sees the generic network
                        // error.
                        handler.sendMessageDelayed(message, 1500);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Map<String, String> resultMap = JsonUtils.parseResultMap(response);
                        String code = resultMap.get("code");
                        String text = resultMap.get("text");
                        // Only the string "200" counts as success; any other code, including a
                        // missing one, goes to message 8 with the server's text.
                        if ("200".equals(code)) {
                            handler.sendEmptyMessageDelayed(10, 1500);
                            return;
                        }
                        Message message = new Message();
                        message.what = 8;
                        Bundle b = new Bundle();
                        b.putString("msg", text);
                        message.setData(b);
                        handler.sendMessageDelayed(message, 1500);
                    }
                });
    }


    /**
     * Returns the first problem as a user-facing message, or null when all checks pass. Checks run
     * in the order phone, code, password, match, so only one error shows at a time.
     */
    private String validateInput() {
        String mobile = edtPhone.getText().toString();
        String code = edtCode.getText().toString();
        String pwFirst = edtFirstPW.getText().toString();
        String pwSecond = edtSecondPW.getText().toString();

        if (TextUtils.isEmpty(mobile) || !PhoneUtils.isMobileNumber(mobile)) {
            return "请输入正确的手机号码";
        }
        // Only a minimum length of 6 is enforced; longer codes pass here.
        if (TextUtils.isEmpty(code) || code.length() < 6) {
            return "请输入正确的验证码";
        }
        if (!PhoneUtils.isValidPassword(pwFirst)) {
            return "请输入正确的密码";
        }

        // Reached only after pwFirst passed the format check, so a mismatch message never hides an
        // invalid password.
        if (!pwFirst.equals(pwSecond)) {
            return "两次输入的密码不一致";
        }
        return null;
    }

    /**
     * Prefills the phone field; initViews falls back to the stored phone only when this value is
     * empty.
     */
    public static void startWithPhone(Context from, String phone, boolean gotoLogin) {
        Intent intent = new Intent(from, ChangePwActivity.class);
        //用于确认是否从登录界面过来修改密码
        intent.putExtra("gotoLogin",gotoLogin);
        intent.putExtra("phone", phone);
        from.startActivity(intent);
    }

    public static void start(Context from, boolean gotoLogin) {
        Intent intent = new Intent(from, ChangePwActivity.class);
        //用于确认是否从登录界面过来修改密码
        intent.putExtra("gotoLogin",gotoLogin);
        from.startActivity(intent);
    }


    /**
     * Requests an SMS code for mobile, sending the device UUID as id. Only failures are reported,
     * and the countdown keeps running either way.
     */
    public void sendCode(String mobile) {
        Map<String, String> map = new HashMap<>(10);
        map.put("phone", mobile);
        map.put("id", DeviceUuidUtils.getDeviceUuid(this));
        PackOkhttpUtils.postString(this, "sapp/sapp-api/notfilter/member/cellphoneSendMessage", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(ChangePwActivity.this, "获取失败,请检查网络");
            }

            @Override
            public void onResponse(String response, int id) {
                Map<String, String> resultMap = JsonUtils.parseResultMap(response);
                String code = resultMap.get("code");
                if (!"200".equals(code)) {
                    showToastShortTime("获取失败,相关参数错误");
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_forget_pw;
    }

    @Override
    protected void initData() {
        //获取用户是否是从登录界面跳转过来的
        gotoLogin = getIntent().getBooleanExtra("gotoLogin",false);
        String mobile1 = getIntent().getStringExtra(h);
        this.phone = mobile1;
    }

    @Override
    public void initListener() {
        btnSendCode.setOnClickListener(v -> {
            // Only the number format is checked here; the full form is validated on confirm.
            if (!PhoneUtils.isMobileNumber(edtPhone.getText().toString())) {
                ToastUtils.showToast(this, "请输入正确的手机号");
                return;
            }
            // Disabled before the request so repeat taps cannot send several codes; handler
            // message 1 enables it again.
            btnSendCode.setClickable(false);
            sendCode(edtPhone.getText().toString());
            timer = new Timer();
            // First run is immediate (0 ms delay), then it repeats every 1000 ms.
            timer.schedule(new CountdownTask(this), 0, 1000);// 1s
        });

        btnConfirm.setOnClickListener(v -> {
            String inputError = validateInput();
            if (inputError != null) {
                ToastUtils.showToast(this, inputError);
                return;
            }
            // Closed again by handler message 8 or 10 once the reset request completes.
            showLoadDialog();
            resetPassword();
        });
    }

    @Override
    protected void initViews() {
        if (TextUtils.isEmpty(phone)) {
            // The default "" keeps setText below from receiving null when nothing is stored.
            phone = (String) SharedPrefsUtils.getShareValue(this, "phone", "");
        }
        edtPhone.setText(phone);
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Still null when the send-code button was never tapped.
        if (timer != null) {
            timer.cancel();
        }
    }
}
