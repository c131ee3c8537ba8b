/*
 * Lets a user reset the login password by phone. It requests an SMS code for the entered number,
 * shows a 60-second countdown on the send button, then submits the phone, code and new password.
 * The network callbacks and the java.util.Timer do not touch views directly; they post numbered
 * messages to the activity's handler. The handler updates the send button (0 is a countdown tick,
 * 1 ends the countdown), shows a failure toast (8), or on success (10) saves the new password
 * under the "pw" preference key and closes the screen. The loading dialog shown on submit is
 * closed only by cases 8 and 10.
 */
package sx.map.com.activity.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import sx.map.com.R;
import sx.map.com.base.BaseActivity;
import sx.map.com.net.ApiClient;
import sx.map.com.utils.JsonUtils;
import sx.map.com.utils.LogUtils;
import sx.map.com.utils.SpUtils;
import sx.map.com.utils.ValidateUtils;
import sx.map.com.view.ClearableEditTextWithIcon;
import sx.map.com.view.ToastUtils;

public class ChangePwActivity extends BaseActivity {
    @BindView(R.id.edt_phone)
    ClearableEditTextWithIcon edtPhone;
    @BindView(R.id.edt_code)
    ClearableEditTextWithIcon edtCode;
    @BindView(R.id.edt_first_pw)
    ClearableEditTextWithIcon edtFirstPW;
    @BindView(R.id.edt_second_pw)
    ClearableEditTextWithIcon edtSecondPW;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_send_code)
    Button btnSendCode;


    /**
     * A new timer is created on each accepted send tap. It is kept in a field so the task itself
     * and onDestroy can cancel it.
     */
    private Timer countdownTimer;
    /**
     * Written by the timer thread and read by the handler on the main thread when message 0
     * arrives.
     */
    private String countdownText = "60s";
    /**
     * Holds the submitted password until the success message, where it is saved to preferences.
     */
    private String newPassword;


    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_forget_pw;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initViews() {
        // Prefills the phone from the "cell_phone" preference, and falls back to empty text when
        // none is stored.
        String storePhone = (String) SpUtils.get(this, "cell_phone", "");

        edtPhone.setText(storePhone);
    }

    @Override
    public void initListener() {
        btnSendCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!ValidateUtils.isMobile(edtPhone.getText().toString())) {
                    ToastUtils.show(ChangePwActivity.this, "请输入正确的手机号");
                } else {
                    // Blocks further taps for the whole countdown; handler case 1 makes the button
                    // clickable again.
                    btnSendCode.setClickable(false);
                    getMessageCode(edtPhone.getText().toString());
                    // Counts down once a second until the code may be requested again
                    countdownTimer = new Timer();
                    countdownTimer.schedule(new TimerTask() {
                        // Counts down from 60. The first run, at delay 0, posts "59s" and the
                        // sixtieth posts "0s". The sixty-first run posts message 1 and cancels the
                        // timer, so the button stays locked for about 60 seconds.
                        int i = 60;

                        @Override
                        public void run() {
                            if (i > 0) {
                                Message message = new Message();
                                message.what = 0;
                                i--;
                                countdownText = i + "s";
                                handler.sendMessage(message);
                            } else {
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                                // Cancelling from inside the task stops further runs; without it,
                                // message 1 would be posted every second.
                                countdownTimer.cancel();
                            }
                        }
                    }, 0, 1000);
                }
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // validateForm returns the message of the first check that fails, or null when all
                // checks pass.
                String errorMsg = validateForm();
                if (errorMsg != null) {
                    ToastUtils.show(ChangePwActivity.this, errorMsg);

                } else {
                    // The dialog stays up until the handler receives message 8 or 10 from
                    // submitNewPassword.
                    showLoadDialog();
                    submitNewPassword();

                }
            }
        });


    }

    @Override
    public void doBusiness() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    private void submitNewPassword() {
        // Stored in the field so handler case 10 can save it once the server accepts it.
        newPassword = edtFirstPW.getText().toString();

        String phone = edtPhone.getText().toString();
        String code = edtCode.getText().toString();
        Map<String, String> params = new HashMap<>();
        params.put("newLoginPwd", newPassword);
        params.put("cellphone", phone);
        params.put("cellphoneCode", code);


        ApiClient.request(this, "sapp/sapp-api/notfilter/member/findPassword", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Message message = new Message();
                message.what = 8;
                Bundle bundle = new Bundle();
                bundle.putString("msg", getString(R.string.network_err));
                message.setData(bundle);
                // The failure paths and the success path all wait 1.5 seconds before the handler
                // acts, so the loading dialog stays visible for at least that long after the
                // reply.
                handler.sendMessageDelayed(message, 1500);
            }

            @Override
            public void onResponse(String response, int id) {
                Map<String, String> resultMap = JsonUtils.toMap(response);
                String code = resultMap.get("code");
                String msg = resultMap.get("text");
                // Only a "200" code counts as success. Any other code forwards the server's "text"
                // to the handler as the toast message.
                if (code.equals("200")) {
                    handler.sendEmptyMessageDelayed(10, 1500);
                } else {
                    Message message = new Message();
                    message.what = 8;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", msg);
                    message.setData(bundle);
                    handler.sendMessageDelayed(message, 1500);
                }
            }
        });
    }

    /**
     * Checks run in the order phone, code, password, match, so only the first problem is reported.
     * For example, a valid phone with a 5-character code returns the code message without looking
     * at the passwords.
     */
    private String validateForm() {
        String phone = edtPhone.getText().toString();
        String code = edtCode.getText().toString();
        String newFirstPW = edtFirstPW.getText().toString();
        String newSecondPW = edtSecondPW.getText().toString();
        if (TextUtils.isEmpty(phone) || !ValidateUtils.isMobile(phone)) {
            return "请输入正确的手机号码";
        } else if (TextUtils.isEmpty(code) || code.length() < 6) {
            return "请输入正确的验证码";
        } else if (!ValidateUtils.isPassword(newFirstPW)) {
            return "请输入正确的密码";
        } else {
            if (!newFirstPW.equals(newSecondPW)) {
                return "两次输入的密码不一致";
            } else {
                return null;
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    btnSendCode.setText(countdownText);
                    btnSendCode.setTextColor(getResources().getColor(R.color.color_fb0606));
                    break;
                case 1:
                    btnSendCode.setText("重新获取");
                    btnSendCode.setClickable(true);
                    btnSendCode.setEnabled(true);
                    break;
                case 8:
                    closeLoadDialog();
                    String content = msg.getData().getString("msg");
                    // Falls back to the network error text when the server sent no "text" or sent
                    // an empty one.
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.show(ChangePwActivity.this, getString(R.string.network_err));
                    } else {
                        ToastUtils.show(ChangePwActivity.this, content);
                    }

                    break;
                case 10:
                    closeLoadDialog();

                    ToastUtils.show(ChangePwActivity.this, "修改密码成功");
                    // finish() follows the save, so the screen closes only after the new password
                    // is stored.
                    SpUtils.put(ChangePwActivity.this, "pw", newPassword);
                    finish();
                    break;
            }
        }
    };

    public void getMessageCode(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // Failures here only show a toast; the countdown started by the caller keeps running
        // either way.
        ApiClient.request(this, "sapp/sapp-api/notfilter/member/cellphoneSendMessage", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show(ChangePwActivity.this, "获取失败,请检查网络");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.log("LogingActivity", response);
                Map<String, String> resultMap = JsonUtils.toMap(response);
                String code = resultMap.get("code");
                String msg = resultMap.get("text");
                // Any code other than "200" shows a generic parameter error; a success shows
                // nothing.
                if (!code.equals("200")) {
                    Toast.makeText(ChangePwActivity.this, "获取失败,相关参数错误", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


}
