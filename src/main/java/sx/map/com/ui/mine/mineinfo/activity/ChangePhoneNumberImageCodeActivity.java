/*
 * Collects a new phone number and an image captcha, then asks the server to check them before
 * moving to the SMS-code step. loadVerifyCode fetches the captcha image and decodes it on the
 * network callback, storing it in verifyCodeBitmap. The handler then shows it on the main thread
 * one second later and closes the load dialog that loadVerifyCode opened. Pressing the button runs
 * validateInput and then submitCheckCode. On code "200", the number and the typed captcha go to
 * ChangePhoneNumberPhoneCodeActivity and this screen finishes; the other codes either show a
 * notice under the form or a toast.
 */
package sx.map.com.ui.mine.mineinfo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.Call;
import okhttp3.Response;

import sx.map.com.R;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.login.views.DeleteEditText;
import map.com.utils.PhoneUtils;
import map.com.utils.SimpleTextWatcher;
import map.com.utils.JsonUtils;
import map.com.utils.DeviceUuidUtils;
import sx.map.com.view.toast.ToastUtils;

public class ChangePhoneNumberImageCodeActivity extends BaseActivity {

    @BindView(R.id.sv_login_login)
    ScrollView scrollView;
    @BindView(R.id.edt_phone)
    DeleteEditText edtPhone;
    @BindView(R.id.edt_phone_code)
    DeleteEditText edtPhoneCode;
    @BindView(R.id.btn_bind)
    TextView btnBind;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_step)
    TextView tvStep;
    @BindView(R.id.img_verify_code)
    ImageView imgVerifyCode;


    /**
     * Written by parseNetworkResponse and read by the handler when its delayed message arrives, so
     * it always holds the most recently decoded captcha.
     */
    Bitmap verifyCodeBitmap;


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            closeLoadDialog();

            //显示图形验证码
            imgVerifyCode.setImageBitmap(verifyCodeBitmap);
        }
    };

    private SimpleTextWatcher phoneCodeWatcher = new SimpleTextWatcher() {
        // Only enables or disables the button; a non-empty code still has to pass validateInput
        // when the button is pressed.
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
        return R.layout.change_phone_number_activity;
    }

    @Override
    protected void initData() {
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);

        loadVerifyCode();
    }

    @Override
    protected void initViews() {
        edtPhoneCode.addTextChangedListener(phoneCodeWatcher);

        // Tapping the image fetches a fresh captcha, with the same dialog and one-second display
        // delay as the first load.
        imgVerifyCode.setOnClickListener(view -> {
            loadVerifyCode();
        });
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a captcha message still queued from the one-second delay, so handleMessage does
        // not touch views after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);


    }

    @OnClick(R.id.btn_bind)
    public void onViewClicked() {

        // A non-null result is the message to show; null means both fields passed.
        String notice = validateInput();

        if (notice != null) {
            ToastUtils.showToast(mContext, notice);
            return;
        }

        submitCheckCode();

    }

    /**
     * The phone is checked first, so when both fields are wrong only the phone message is
     * returned. For example, a valid number with code "123" fails the length check of at least 4
     * and returns the code message.
     */
    private String validateInput() {

        String phone = edtPhone.getString();
        String phoneCode = edtPhoneCode.getString();

        if (TextUtils.isEmpty(phone) || !PhoneUtils.isPhoneNumber(phone)) {
            return "请输入正确的手机号码";
        } else if (TextUtils.isEmpty(phoneCode) || phoneCode.length() < 4) {
            return "请输入正确的验证码";
        } else {
            return null;
        }

    }


    private void submitCheckCode() {

        String phone = edtPhone.getString();
        String phoneCode = edtPhoneCode.getString();

        // When reached from onViewClicked, validateInput has already rejected empty fields, so
        // this check always passes on that path.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(phoneCode)) {

            showLoadDialog();

            HashMap<String, String> params = new HashMap<>(10);
            params.put("cellphone", phone);
            params.put("code", phoneCode);
            params.put("messageType", "1");
            // verifyCode on the SMS screen sends the same four keys, with the same messageType and
            // device id, when the user asks for a resend.
            params.put("id", DeviceUuidUtils.getDeviceUuid(this));

            PackOkhttpUtils.postString(this, "sapp/sapp-api/notfilter/member/checkCodeSendMessage", params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network failure also hides any notice left over from an earlier response.
                    tvNotice.setVisibility(View.GONE);
                    tvStep.setVisibility(View.GONE);
                    showToastShortTime("获取失败,请检查网络");
                    closeLoadDialog();
                }

                @Override
                public void onResponse(String response, int id) {
                    closeLoadDialog();
                    // Both code and text are read as strings from the parsed map; a missing key
                    // gives null, which falls to the last branch.
                    Map<String, String> maps = JsonUtils.parseResultMap(response);
                    String code = maps.get("code");
                    String text = maps.get("text");
                    if ("200".equals(code)) {
                        // The typed captcha is passed on as imgCode so the next screen can repeat
                        // this same request for a resend without showing the image again.
                        ChangePhoneNumberPhoneCodeActivity.start(mContext, edtPhone.getString(), edtPhoneCode.getString());
                        finish();
                    } else if ("600714".equals(code)) {
                        tvNotice.setText("您输入的手机号已被注册，需注销后才能进行修改，如需注销请按以下提示操作：");
                        tvNotice.setVisibility(View.VISIBLE);
                        tvStep.setVisibility(View.VISIBLE);
                    } else if ("600715".equals(code)) {
                        tvNotice.setText("该手机号与紧急联系人电话不能想相同，如需修改请联系班主任");
                        tvNotice.setVisibility(View.VISIBLE);
                        tvStep.setVisibility(View.GONE);
                    } else {
                        // Any other code shows the server's text and clears both notice views.
                        showToastShortTime(text);
                        tvNotice.setVisibility(View.GONE);
                        tvStep.setVisibility(View.GONE);
                    }

                }
            });
        }
    }


    private void loadVerifyCode() {

        showLoadDialog();

        PackOkhttpUtils.getImageVerifyCode(this, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                //解析图形验证码
                if (response.body() != null) {

                    // The whole body is read into memory before decoding.
                    byte[] bytes = response.body().bytes();
                    // decodeByteArray returns null for bytes that are not an image. In that case
                    // no message is sent, so the old image stays and onResponse closes the load dialog.
                    verifyCodeBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                    if (verifyCodeBitmap != null) {
                        // The one-second delay keeps the load dialog up until the handler swaps
                        // the image in and closes it.
                        handler.sendEmptyMessageDelayed(0, 1000);
                        return verifyCodeBitmap;
                    }
                }

                // The image is delivered through the handler. A null result means nothing was sent.
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showToastShortTime("获取失败,请检查网络");
                closeLoadDialog();
            }

            @Override
            public void onResponse(Object response, int id) {
                // A non-null result means the handler will close the dialog, so it is closed here
                // only when no image was decoded.
                if (response == null) {
                    closeLoadDialog();
                }
            }
        });
    }

    public static void start(Context context, String phoneNumber) {
        Intent starter = new Intent(context, ChangePhoneNumberImageCodeActivity.class);
        starter.putExtra("phoneNumber", phoneNumber);
        context.startActivity(starter);
    }

}
