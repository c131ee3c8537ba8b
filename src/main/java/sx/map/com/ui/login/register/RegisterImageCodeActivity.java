/*
 * Drives the first registration step: the user enters a phone number and a picture captcha, ticks
 * the agreement box, and the pair is sent to the server before RegisterActivity is opened.
 * initData starts two requests, one for the captcha image and one for the agreement list. Their
 * results land in verifyBitmap and agreements, which the handler, views and click branches read
 * later. The captcha bytes are decoded in the network callback and handed to the main thread
 * through handler, which shows the picture after a one second delay. Typing and ticking only
 * restyle the button; the real checks run when it is clicked.
 */
package sx.map.com.ui.login.register;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import sx.map.com.R;
import sx.map.com.bean.RegisterAgreementBean;
import sx.map.com.data.cache.AgreementCache;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.login.views.DeleteEditText;
import sx.map.com.ui.login.views.VerificationCodeEditText;
import sx.map.com.utils.DeviceUtils;
import sx.map.com.utils.JsonUtils;
import sx.map.com.utils.PhoneValidator;
import sx.map.com.utils.log.LogUtils;
import sx.map.com.view.ToastHelper;

public class RegisterImageCodeActivity extends BaseActivity {

    @BindView(R.id.edt_phone)
    DeleteEditText edtPhone;
    @BindView(R.id.edt_phone_code)
    VerificationCodeEditText edtPhoneCode;
    @BindView(R.id.btn_get_phone_code)
    Button btnGetPhoneCode;
    @BindView(R.id.tv_service_protocol)
    TextView tvServiceProtocol;
    @BindView(R.id.tv_privacy_protocol)
    TextView tvPrivacyProtocol;
    @BindView(R.id.cb_agree_protocols)
    CheckBox checkBox;

    /**
     * Written by the network callback in loadImageCode and read by handler, so it holds the most
     * recently decoded captcha.
     */
    private Bitmap verifyBitmap = null;
    private boolean agreementChecked = true;
    /**
     * Index 0 is shown and opened as the service agreement and index 1 as the privacy agreement.
     * It stays null until loadAgreements succeeds, so the click branches check its size first.
     */
    private List<RegisterAgreementBean> agreements; // 存储协议列表


    /**
     * Created during field initialisation on the main thread, so handleMessage runs there and may
     * touch views. The what value 6 is the one loadImageCode sends after a successful decode.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 6) {
                closeLoadDialog();
                edtPhoneCode.setBitmap(verifyBitmap);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.img_code_registe_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @OnClick({R.id.btn_get_phone_code, R.id.img_back, R.id.tv_register,R.id.tv_privacy_protocol,R.id.tv_service_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Input format is checked before the agreement box, so a bad number shows the input
            // error even when the box is unticked. Only when both checks pass is the request sent.
            case R.id.btn_get_phone_code:
                String errorMessage = validateInput();
                if (errorMessage != null) {
                    ToastHelper.show(mContext, errorMessage);
                } else if (checkAgreement()) {
                    checkPhoneCode();
                }
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_register:
                finish();
                break;
            case R.id.tv_privacy_protocol://隐私协议
            // With fewer than two agreements loaded, this click does nothing.
            if (agreements != null && agreements.size() >= 2) {
                Intent intent = new Intent(RegisterImageCodeActivity.this, ProtocolWebviewActivity.class);
                intent.putExtra("contentUrl",  agreements.get(1).getUrl());
                intent.putExtra("title",agreements.get(1).getName() );
                Intent intent1 = new Intent(intent);
                startActivity(intent1);
            }
                break;
            case R.id.tv_service_protocol://服务协议
                if (agreements != null && !agreements.isEmpty()) {
                    Intent intent2 = new Intent(RegisterImageCodeActivity.this, ProtocolWebviewActivity.class);
                    intent2.putExtra("contentUrl",  agreements.get(0).getUrl());
                    intent2.putExtra("title", agreements.get(0).getName() );
                    Intent intent3 = new Intent(intent2);
                    startActivity(intent3);
                }
                break;
        }
    }


    /**
     * Returns the first problem as a message, or null when both fields pass. The phone rule comes
     * from PhoneValidator, and the code only needs four or more characters, e.g. "ab1" fails while
     * "ab12" passes.
     */
    private String validateInput() {
        String phone = edtPhone.getText().toString();
        String code = edtPhoneCode.getText().toString();

        if (TextUtils.isEmpty(phone) || !PhoneValidator.isMobileNumber(phone)) {
            return "请输入正确的手机号码";
        }
        if (TextUtils.isEmpty(code) || code.length() < 4) {
            return "请输入正确的验证码";
        }
        return null;
    }

    private void checkPhoneCode() {
        String phone = edtPhone.getText().toString();
        String code = edtPhoneCode.getText().toString();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            showLoadDialog();
            // The device id travels with the phone and code, and messageType is fixed at "3" for
            // this request.
            HashMap<String, String> params = new HashMap<>(10);
            params.put("cellphone", phone);
            params.put("code", code);
            params.put("messageType", "3");
            params.put("id", DeviceUtils.getDeviceId(this));
            PackOkhttpUtils.postStringNoToken(this, "sapp/sapp-api/notfilter/member/checkCodeSendMessage", params, new StringCallback() {
                public void onError(Call call, Exception e, int id) {
                    showToastShortTime("获取失败,请检查网络");
                    closeLoadDialog();
                }

                public void onResponse(String response, int id) {
                    closeLoadDialog();
                    // The reply is read as a flat JSON map. A code of "200" moves on to
                    // RegisterActivity with the entered phone and captcha and closes this screen,
                    // so going back does not return here.
                    Map<String, String> stringMap = JsonUtils.jsonToMap(response);
                    String code = stringMap.get("code");
                    String message = stringMap.get("text");
                    if ("200".equals(code)) {
                        RegisterActivity.start(RegisterImageCodeActivity.this, edtPhone.getText().toString(),
                                edtPhoneCode.getText().toString());
                        finish();
                    } else {
                        // A failure text containing the checked keyword ends this screen after the
                        // toast. Any other failure keeps it open so the user can try again.
                        if(message.contains("次数")){
                            showToastShortTime(message);
                            finish();
                        }else{
                            showToastShortTime(message);
                        }
                    }
                }
            });
        }
    }

    /***
     * 检查注册协议
     */
    private boolean checkAgreement() {
        if (!checkBox.isChecked()) {
            showToastShortTime("请阅读并接受《用户服务协议》和《隐私政策》");
            return false;
        }
        return true;
    }

    /**
     * 加载注册协议
     */
    private void loadAgreements() {
        // Sent with an empty parameter map and no token. On success the names fill the two
        // agreement labels inside 《》 and the list is cached through AgreementCache. A null or
        // empty list leaves the labels unchanged.
        PackOkhttpUtils.postStringNoToken(this, "sapp/sapp-api/notfilter/agreement/queryRegisterAgreement", new HashMap<>(10),
                new RSPCallback<RegisterAgreementBean>(this) {
                    @Override
                    public void onSuccess(List<RegisterAgreementBean> o) {
                        agreements = o;
                        if (agreements != null && !agreements.isEmpty()) {
                            tvServiceProtocol.setText("《" + agreements.get(0).getName() + "》");
                            if(agreements.size()>=2){
                                tvPrivacyProtocol.setText("《" + agreements.get(1).getName() + "》");
                            }
                            AgreementCache.save(getApplication(), agreements);
                        }
                    }
                });
    }

    @Override
    protected void initViews() {
        edtPhoneCode.addTextChangedListener(textWatcher);
        edtPhone.addTextChangedListener(textWatcher);

        // Tapping the captcha picture requests a fresh one.
        edtPhoneCode.setOnImageClickListener(new VerificationCodeEditText.ImageClickListener() {
            @Override
            public void onImageClick() {
                loadImageCode();
            }
        });

        // The checkbox shares the restyle used by the text fields, so ticking or unticking updates
        // the button at once.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> updateButtonState());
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
            updateButtonState();
        }
    };

    /**
     * Only the background drawable changes. The button stays clickable, and onViewClicked still
     * runs validateInput and checkAgreement on every click.
     */
    private void updateButtonState() {
        if (!TextUtils.isEmpty(edtPhone.getText()) &&
                !TextUtils.isEmpty(edtPhoneCode.getText()) &&
                checkBox.isChecked() ) {
            setButtonEnabled(true);
        } else {
            setButtonEnabled(false);
        }
    }

    private void setButtonEnabled(boolean isEnabled) {
        if (!isEnabled) {
            btnGetPhoneCode.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_yellow_btn_unenable));
        } else {
            btnGetPhoneCode.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_yellow_btn_enable));
        }
    }

    private void loadImageCode() {
        showLoadDialog();
        PackOkhttpUtils.getImageVerifyCode(this, new Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.d(call.toString());
                closeLoadDialog();
            }

            @Override
            public void onResponse(Object response, int id) {

            }

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // The whole body is read as bytes, so a non-image response decodes to null and
                // only the loading dialog is closed.
                byte[] image = response.body().bytes();
                verifyBitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
                if (verifyBitmap != null) {
                    // On success the what value 6 is posted with a 1000 ms delay, after which
                    // handler closes the dialog and sets the image. On a failed decode only the
                    // dialog is closed, posted through handler so it happens on the main thread.
                    handler.sendEmptyMessageDelayed(6, 1000);
                } else {
                    handler.post(() -> closeLoadDialog());
                }
                // The return value goes unused because onResponse is empty; all of the work
                // happens in this method.
                return null;
            }
        });
    }

    @Override
    protected void initData() {
        // Both requests start together and may finish in either order. The click branches tolerate
        // agreements still being null.
        loadImageCode();
        loadAgreements();
    }

}
