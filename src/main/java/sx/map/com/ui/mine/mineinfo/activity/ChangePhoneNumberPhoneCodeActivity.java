/*
 * Second step of changing the phone number. It shows the number the SMS was sent to, counts down
 * 60 seconds on the code field, and submits the SMS code to change the number. A Timer task runs
 * on its own thread and updates countdownText, then posts messages 6 and 7 to the handler, which
 * writes the field's right-hand text on the main thread. Once the countdown has ended, the field's
 * listener restarts it and calls verifyCode, which repeats the previous screen's request with the
 * stored captcha. submitChangePhone takes the user id and the old number from shared preferences;
 * on success it stores the new number and finishes.
 */
package sx.map.com.ui.mine.mineinfo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.Call;

import sx.map.com.R;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.login.views.PhoneCodeEditText;
import map.com.utils.SharedPrefsUtils;
import map.com.utils.SimpleTextWatcher;
import map.com.utils.JsonUtils;
import map.com.utils.DeviceUuidUtils;
import sx.map.com.view.toast.ToastUtils;

public class ChangePhoneNumberPhoneCodeActivity extends BaseActivity {

    @BindView(R.id.sv_login_login)
    ScrollView scrollView;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.edt_phone_code)
    PhoneCodeEditText edtPhoneCode;
    @BindView(R.id.btn_bind)
    TextView btnBind;


    /**
     * Both are read from the launching intent in initData. imgCode is the captcha text typed on
     * the previous screen.
     */
    private String newPhone = null;
    private String imgCode = null;


    /**
     * Each startCountdown replaces this reference. A new one is only made after the previous task
     * has shown "重新获取" and cancelled itself, so no earlier timer is left running.
     */
    private Timer timer;
    /**
     * Written by the timer thread just before each message 6 and read by the handler. The initial
     * "60s" is never displayed, because the first tick has already lowered it.
     */
    private String countdownText = "60s";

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
                    String msgStr = msg.getData().getString("msg");
                    ToastUtils.showToast(mContext, msgStr);
                    break;
                case 9:
                    closeLoadDialog();
                    ToastUtils.showToast(mContext, "绑定成功");
                    break;
                default:
                    break;
            }

        }
    };

    private SimpleTextWatcher phoneCodeWatcher = new SimpleTextWatcher() {
        // Enabling the button only needs a non-empty code; the six-character rule is enforced in
        // validatePhoneCode.
        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(edtPhoneCode.getString())) {
                btnBind.setEnabled(false);
            } else {
                btnBind.setEnabled(true);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.change_phone_number_phone_code;
    }

    @Override
    protected void initData() {
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);

        Intent intent = getIntent();
        newPhone = intent.getStringExtra("phoneNumber");
        imgCode = intent.getStringExtra("imgCode");
    }

    @Override
    protected void initViews() {
        edtPhoneCode.addTextChangedListener(phoneCodeWatcher);
        tvPhone.setText(String.format("短信验证码已发送至%s", newPhone));
        // A resend is allowed only after the countdown has set the label to "重新获取", so taps during
        // the countdown do nothing. The countdown restarts before the request goes out.
        edtPhoneCode.setListener(() -> {
            if (edtPhoneCode.getRightText().equals("重新获取")) {
                startCountdown();
                verifyCode();
            }
        });
        // The countdown starts as soon as the screen opens, matching the "sent to" text set above.
        startCountdown();
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer thread from posting further ticks; removing messages then
        // drops any tick already queued.
        if (timer != null) {
            timer.cancel();
        }

        handler.removeCallbacksAndMessages(null);


    }

    @OnClick(R.id.btn_bind)
    public void onViewClicked() {

        String notice = validatePhoneCode();
        if (notice != null) {
            ToastUtils.showToast(mContext, notice);
            return;
        }
        submitChangePhone();

    }

    /**
     * Returns the message to show, or null when the code has at least 6 characters. For example,
     * "12345" is rejected.
     */
    private String validatePhoneCode() {
        String phoneCode = edtPhoneCode.getString();
        if (TextUtils.isEmpty(phoneCode) || phoneCode.length() < 6) {
            return "请输入正确的验证码";
        }

        return null;
    }

    private void submitChangePhone() {

        String userId = (String) SharedPrefsUtils.getShareValue(this, "userid", "");
        String oldPhone = (String) SharedPrefsUtils.getShareValue(this, "phone", "");

        // If either stored value is empty, no request is made and a generic toast is shown.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(oldPhone)) {

            HashMap<String, String> params = new HashMap<>(10);
            params.put("memberUid", userId);
            params.put("newPhone", newPhone);
            params.put("oldPhone", oldPhone);
            params.put("phoneCode", edtPhoneCode.getString());

            PackOkhttpUtils.postString(this, "sapp/sapp-api/member/upatePhoneApp", params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    showToastShortTime("获取失败,请检查网络");
                }

                @Override
                public void onResponse(String response, int id) {
                    Map<String, String> maps = JsonUtils.parseResultMap(response);
                    String code = maps.get("code");
                    String text = maps.get("text");
                    if ("200".equals(code)) {
                        // Later reads of "phone" from shared preferences get the new number, which
                        // submitChangePhone itself sends as oldPhone on any further change.
                        SharedPrefsUtils.putShareValue(ChangePhoneNumberPhoneCodeActivity.this, "phone", newPhone);
                        ToastUtils.showToast(ChangePhoneNumberPhoneCodeActivity.this, "手机号修改成功，密码保持不变");
                        finish();
                    } else if (text != null) {
                        if (text.contains("过期")) {
                            showToastShortTime(text);
                            finish();
                        } else {
                            showToastShortTime(text);
                        }
                    }

                }
            });
        } else {
            showToastShortTime("数据异常");
        }

    }


    /**
     * The task runs at once and then every 1000 ms, starting from time = 60. The first run shows
     * "59s", the 60th shows "0s", and the 61st, at about 60 seconds, sends message 7 and cancels
     * the timer.
     */
    private void startCountdown() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            int time = 60;

            @Override
            public void run() {
                // A new Message is needed on each run, because the handler owns a message once it
                // has been sent.
                Message message = new Message();
                if (time > 0) {
                    message.what = 6;
                    time -= 1;
                    countdownText = String.valueOf(time + "s");
                    handler.sendMessage(message);
                } else {
                    message.what = 7;
                    handler.sendMessage(message);
                    timer.cancel();
                }
            }
        }, 0, 1000);
    }

    /**
     * imgCode is carried along so that verifyCode can repeat the captcha check on a resend.
     */
    public static void start(Context context, String phoneNumber, String imgCode) {
        Intent starter = new Intent(context, ChangePhoneNumberPhoneCodeActivity.class);
        starter.putExtra("phoneNumber", phoneNumber);
        starter.putExtra("imgCode", imgCode);
        context.startActivity(starter);
    }


    /**
     * Sends the same request as the previous screen's submitCheckCode, using the stored number and
     * captcha. A "200" reply needs no action because the countdown is already running. Text
     * containing "次数" closes this screen. Text containing "错误" closes it and opens the captcha
     * screen again so a new image can be fetched. Any other text is only shown, and null text is
     * ignored.
     */
    public void verifyCode() {
        HashMap<String, String> params = new HashMap<>(10);
        params.put("cellphone", newPhone);
        params.put("code", imgCode);
        params.put("messageType", "1");
        params.put("id", DeviceUuidUtils.getDeviceUuid(this));

        PackOkhttpUtils.postString(this, "sapp/sapp-api/notfilter/member/checkCodeSendMessage", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToastShortTime("获取失败,请检查网络");
            }

            @Override
            public void onResponse(String response, int id) {
                Map<String, String> maps = JsonUtils.parseResultMap(response);
                String code = maps.get("code");
                String text = maps.get("text");
                if (!"200".equals(code) && text != null) {
                    if (text.contains("次数")) {
                        showToastShortTime(text);
                        finish();
                    } else if (text.contains("错误")) {
                        showToastShortTime("验证码失效，请重新获取");
                        finish();
                        startActivity(new Intent(mContext, ChangePhoneNumberImageCodeActivity.class));
                    } else {
                        showToastShortTime(text);
                    }
                }

            }
        });
    }
}
