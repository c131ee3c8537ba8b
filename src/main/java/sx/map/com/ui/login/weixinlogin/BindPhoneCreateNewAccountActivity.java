/*
 * Registers a new account for a phone number together with a WeChat openId. launch() passes
 * openId, phone and phoneCode. initData() reads them back and starts fetching registration
 * agreements. When the fetch succeeds, the first two agreement names fill two links that open
 * ProtocolWebviewActivity, and the list is saved in AgreementCache. The continue button shows a
 * loading dialog and posts the same fields plus the device id to continueBindingPhone. The delayed
 * handler messages then toast an error (8) or pass the parsed NewLoginBean to LoginHelper (9).
 */
package sx.map.com.ui.login.weixinlogin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import sx.map.com.R;
import sx.map.com.bean.NewLoginBean;
import sx.map.com.bean.RegisterAgreementBean;
import sx.map.com.data.cache.AgreementCache;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.login.register.ProtocolWebviewActivity;
import sx.map.com.utils.DeviceUtils;
import sx.map.com.utils.JsonUtils;
import sx.map.com.utils.LoginHelper;
import sx.map.com.view.ToastHelper;

public class BindPhoneCreateNewAccountActivity extends BaseActivity {

    /**
     * Null until loadAgreements succeeds. The click handlers check the list's size before indexing
     * into it.
     */
    private List<RegisterAgreementBean> agreements;
    /**
     * Set in onResponse just before message 9 is queued, and consumed by the handler when that
     * message runs.
     */
    private NewLoginBean loginBean;

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_agreement_one)
    TextView tvAgreementOne;
    @BindView(R.id.tv_agreement_two)
    TextView tvAgreementTwo;
    @BindView(R.id.btn_continue)
    Button btnContinue;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    /**
     * Read from the intent in initData. phone is also shown on screen and passed to LoginHelper.
     */
    private String openId, phoneCode, phone;

    // 8: show the error text in "msg"; 9: binding succeeded, log in
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 8:
                    closeLoadDialog();
                    Bundle bundle = msg.getData();
                    ToastHelper.show(mContext, bundle.getString("msg"));
                    break;

                case 9:
                    closeLoadDialog();
                    // Uses the loginBean stored by onResponse and the phone from the intent.
                    LoginHelper.handleLoginResult(BindPhoneCreateNewAccountActivity.this, loginBean, "",  phone,true);
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.register_result_activity;
    }

    @Override
    protected void initData() {
        openId = getIntent().getStringExtra("openId");
        phoneCode = getIntent().getStringExtra("phoneCode");
        phone = getIntent().getStringExtra("phone");
        // The agreement request starts during initData. Its own loading dialog opens here and is
        // closed in onSuccess.
        loadAgreements();
    }

    @Override
    protected void initViews() {
        // The phone number is appended to a fixed label text.
        tvPhone.setText("系统将自动为您开通账号:" + phone);
    }

    @OnClick({R.id.tv_agreement_one, R.id.tv_agreement_two, R.id.btn_continue, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_agreement_one:
                // A tap before the agreements arrive, or after an empty response, does nothing.
                if (agreements != null && !agreements.isEmpty()) {
                    Intent intent = new Intent(this, ProtocolWebviewActivity.class);
                    // The entry's URL and name go to the protocol screen as the contentUrl and
                    // title extras.
                    intent.putExtra("contentUrl", agreements.get(0).getUrl());
                    intent.putExtra("title", agreements.get(0).getName());
                    startActivity(new Intent(intent));
                }
                break;

            case R.id.tv_agreement_two:
                // Needs at least two entries. With exactly one, the second link is ignored.
                if (agreements != null && agreements.size() >= 2) {
                    Intent intent = new Intent(this, ProtocolWebviewActivity.class);
                    intent.putExtra("contentUrl", agreements.get(1).getUrl());
                    intent.putExtra("title", agreements.get(1).getName());
                    startActivity(new Intent(intent));
                }
                break;

            case R.id.btn_continue:
                continueBinding();
                break;

            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    private void continueBinding() {
        // This dialog is closed by the handler 1500 ms after either outcome of the request.
        showLoadDialog();
        HashMap<String, String> stringStringHashMap = new HashMap<>(10);
        stringStringHashMap.put("phone", phone);
        stringStringHashMap.put("code", phoneCode);
        stringStringHashMap.put("messageType", "2");
        stringStringHashMap.put("openId", openId);
        stringStringHashMap.put("id", DeviceUtils.getDeviceId(BindPhoneCreateNewAccountActivity.this));
        // Same request fields and endpoint as the WeChat rebinding screen. The outcome reaches the
        // handler only as message 8 or 9.
        PackOkhttpUtils.postStringNoToken(this, "sapp/sapp-api/notfilter/member/continueBindingPhone", stringStringHashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Message msg = new Message();
                msg.what = 8;
                Bundle bundle = new Bundle();
                // On a transport failure, the localized network error text is queued.
                bundle.putString("msg", getString(R.string.network_err));
                msg.setData(bundle);
                handler.sendMessageDelayed(msg, 1500);
            }

            @Override
            public void onResponse(String response, int id) {
                Map<String, String> responseMap = JsonUtils.toMap(response);
                String code = responseMap.get("code");
                String text = responseMap.get("text");
                String data = responseMap.get("data");

                // An empty code or a non-"200" code both queue message 8 with the server's text,
                // which may be null.
                if (!TextUtils.isEmpty(code)) {
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        // Gson parses the data string. A null data string gives a null loginBean.
                        loginBean = gson.fromJson(data, NewLoginBean.class);
                        handler.sendEmptyMessageDelayed(9, 1500);
                    } else {
                        Message msg = new Message();
                        msg.what = 8;
                        Bundle bundle = new Bundle();
                        bundle.putString("msg", text);
                        msg.setData(bundle);
                        handler.sendMessageDelayed(msg, 1500);
                    }
                } else {
                    Message msg = new Message();
                    msg.what = 8;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", text);
                    msg.setData(bundle);
                    handler.sendMessageDelayed(msg, 1500);
                }
            }
        });
    }

    private void loadAgreements() {
        showLoadDialog();

        // Sends an empty parameter map. RSPCallback delivers the parsed agreement list to
        // onSuccess.
        PackOkhttpUtils.postStringNoToken(this, "sapp/sapp-api/notfilter/agreement/queryRegisterAgreement", new HashMap<>(10), new RSPCallback<RegisterAgreementBean>(this) {
            @Override
            public void onSuccess(List<RegisterAgreementBean> response) {
                // Closes the dialog that loadAgreements opened.
                BindPhoneCreateNewAccountActivity.this.closeLoadDialog();
                agreements = response;
                // A null or empty list leaves both links in their layout state. Nothing is cached
                // in that case.
                if (agreements == null || agreements.isEmpty()) {
                    return;
                }
                tvAgreementOne.setText(agreements.get(0).getName());
                tvAgreementOne.setVisibility(View.VISIBLE);

                // Only two links exist, so a third entry or later ones are never shown but are
                // still cached below.
                if (agreements.size() >= 2) {
                    tvAgreementTwo.setText(agreements.get(1).getName());
                    tvAgreementTwo.setVisibility(View.VISIBLE);
                }
                // Saves the full list against the Application context, so the cache is not tied to
                // this activity.
                AgreementCache.save(BindPhoneCreateNewAccountActivity.this.getApplication(), agreements);
            }
        });
    }

    /**
     * Writes the same extra keys that initData reads. No profile bean is passed to this screen.
     */
    public static void launch(Activity activity, String openId, String phone ,String phoneCode) {
        Intent intent = new Intent(activity, BindPhoneCreateNewAccountActivity.class);
        intent.putExtra("openId",openId);
        intent.putExtra("phone",phone);
        intent.putExtra("phoneCode",phoneCode);
        activity.startActivity(intent);
    }
}
