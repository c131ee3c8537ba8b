/*
 * Lets the user request an SMS verification code for a phone-number change, with a 60-second
 * countdown on the code field's right-hand text. The activity is opened through launch, which
 * passes the current number as the "phoneNumber" extra that initData reads back. initViews starts
 * the countdown at once. A java.util.Timer runs it on a background thread and posts Messages to
 * messageHandler, which updates the view on the thread that created it. Tapping the code field
 * sends a new code request only after the countdown has ended, and onDestroy stops the timer and
 * clears any messages still queued.
 */
package sx.map.com.ui.mine.mineinfo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import sx.map.com.R;
import sx.map.com.utils.DeviceUtils;
import sx.map.com.utils.JsonUtils;
import map.com.utils.PhoneUtils;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.login.views.DeleteEditText;
import sx.map.com.ui.login.views.PhoneCodeEditText;
import sx.map.com.view.toast.ToastUtils;
import sx.map.com.view.titlebar.CommonLinearTitleBar;

public class ChangePhoneNumberActivity2 extends BaseActivity {

    @BindView(R.id.edt_phone)
    DeleteEditText edtPhone;
    @BindView(R.id.edt_phone_code)
    PhoneCodeEditText edtPhoneCode;
    @BindView(R.id.btn_bind)
    Button btnBind;
    @BindView(R.id.sv_login_login)
    ScrollView svLoginLogin;
    @BindView(R.id.title_bar)
    CommonLinearTitleBar titleBar;
    /**
     * Set from the launch intent extra in initData; this is the number sent as "cellphone" in
     * sendVerifyCode.
     */
    private String phoneNumber = null;
    private String verifyCode = null;
    private Timer countdownTimer;
    /**
     * Written by the timer thread just before each message with what == 6; the handler then shows
     * it as the field's right-hand text.
     */
    private String countdownText = "60s";

    /**
     * Built while the activity object is constructed, so it is tied to that thread's Looper and
     * its view updates run there rather than on the Timer thread. Code 6 shows the current
     * countdown text, and code 7 shows the "重新获取" text that onCodeClick checks for.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler(){

        @Override
        public void handleMessage(Message message) {
            switch (message.what){
                case 6:
                    edtPhoneCode.setRightText(countdownText);
                    break;
                case 7:
                    edtPhoneCode.setRightText("重新获取");
                    break;
                case 8:
                    closeLoadDialog();
                    String msg = message.getData().getString("msg");
                    ToastUtils.show(mContext,msg);
                    break;
                case 9:
                    closeLoadDialog();
                    ToastUtils.show(mContext,"绑定成功");
                    break;
            }
        }
    };
    private TextWatcher phoneCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Enables the bind button only while the code field has text, so an empty code cannot be
        // submitted.
        @Override
        public void afterTextChanged(Editable s) {
            if(TextUtils.isEmpty(edtPhoneCode.getText().toString())){
                btnBind.setEnabled(false);
            }else {
                btnBind.setEnabled(true);
            }
        }
    };

    /**
     * 启动当前Activity
     */
    public static void launch(Activity context, String phoneNumber) {
        Intent intent = new Intent(context, ChangePhoneNumberActivity2.class);
        intent.putExtra("phoneNumber",phoneNumber);
        context.startActivity(intent);
    }
    /**
     * 修改手机号获取验证码
     */
    public void sendVerifyCode(){
        HashMap<String,String> params = new HashMap<>(10);
        params.put("cellphone",phoneNumber);
        params.put("code",verifyCode);
        String deviceid = DeviceUtils.getDeviceId(this);

        params.put("id", deviceid);
        //请求获取验证码接口
        PackOkhttpUtils.postStringNoToken(this, "sapp/sapp-api/notfilter/member/checkCodeSendMessage", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToastShortTime("获取失败,请检查网络");
            }

            @Override
            public void onResponse(String response, int id) {
                Map<String, String> resultMap = JsonUtils.jsonToMap(response);
                String code = resultMap.get("code");
                String text = resultMap.get("text");

                if (!"200".equals(code)) {
                    showToastShortTime(text);
                }
            }
        });
    }
    /**
     * Each call makes a new Timer; the task sends one message per second, the first with no delay.
     */
    private void startCountdown(){
        countdownTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            // Traced: the first run drops count from 60 to 59 and shows "59s", and the sixtieth
            // run shows "0s". On the sixty-first run, about 60 s after the start, count is 0, so
            // it sends code 7 and cancels the timer.
            int count = 60;
            @Override
            public void run() {
                if(count > 0){
                    Message message = new Message();
                    message.what = 6;
                    count --;
                    countdownText = (count + "s");
                    messageHandler.sendMessage(message);
                }else {
                    Message message = new Message();
                    message.what = 7;
                    messageHandler.sendMessage(message);
                    countdownTimer.cancel();
                }
            }
        };
        countdownTimer.schedule(timerTask,0,1000);
    }
    @Override
    protected void initData() {
        phoneNumber = getIntent().getStringExtra("phoneNumber");

    }

    @Override
    protected void initViews() {
        edtPhoneCode.addTextChangedListener(phoneCodeWatcher);
        edtPhoneCode.setListener(new PhoneCodeEditText.CodeClickListener() {
            @Override
            public void onCodeClick() {
                // A new request is allowed only once the right-hand text reads "重新获取", which is
                // the text set when the countdown ends. Taps during the countdown do nothing.
                if(edtPhoneCode.getRightText().equals("重新获取")){
                    boolean isPhoneNumber = PhoneUtils.isPhoneNumber(edtPhone.getText().toString());
                    // The typed number is checked first; if it is not valid, neither the countdown
                    // nor the request starts.
                    if(!isPhoneNumber){
                        showToastShortTime("请输入正确的手机号");
                        return;
                    }
                    startCountdown();
                    sendVerifyCode();
                }
            }
        });
        // The countdown starts as soon as the views are set up, so the first resend only becomes
        // possible after 60 seconds.
        startCountdown();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.change_phone_number_activity2;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer and removing queued messages stops any further text updates from
        // reaching the views after the activity is destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        messageHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick(R.id.btn_bind)
    public void onViewClicked() {

    }
}
