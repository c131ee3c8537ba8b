/*
 * Confirms linking a WeChat identity to a phone number. launch() packs openId, phone, phoneCode
 * and a WeiXinInfoBean into the intent, initData() reads them back, and initViews() shows the
 * avatar and nickname. The continue button posts those values plus the device id to
 * continueBindingPhone. The callback either stores a parsed NewLoginBean and queues message 9, or
 * queues message 8 with an error text. Both messages are delayed 1500 ms. The handler closes the
 * loading dialog and then either shows the toast or passes loginBean to LoginHelper.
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import sx.map.com.R;
import sx.map.com.bean.NewLoginBean;
import sx.map.com.bean.WeiXinInfoBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.utils.DeviceUtils;
import sx.map.com.utils.ImageLoader;
import sx.map.com.utils.JsonUtils;
import sx.map.com.utils.LoginHelper;
import sx.map.com.view.ToastHelper;

public class BindNewWeiXinActivity extends BaseActivity {

    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.btn_continue)
    Button btnContinue;
    @BindView(R.id.btn_cancel)
    Button btnCancel;

    /**
     * Parcelable profile from the intent. It stays null when launched without one, and initViews
     * then skips all profile display.
     */
    private WeiXinInfoBean weiXinInfo;

    /**
     * Written in onResponse just before message 9 is queued, and read only when the handler
     * processes that message.
     */
    private NewLoginBean loginBean;

    /**
     * Copied from the intent extras unchanged and sent as request fields. A missing extra is sent
     * as null.
     */
    private String openId, phoneCode, phone;

    // 8: show the error text in "msg"; 9: binding succeeded, log in
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // This Handler is created during activity construction, so its messages run on the main
        // thread. That makes the closeLoadDialog and toast calls here UI-safe.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 8:
                    closeLoadDialog();
                    Bundle bundle = msg.getData();
                    // With no "msg" in the bundle, getString returns null and the toast gets null.
                    ToastHelper.show(mContext, bundle.getString("msg"));
                    break;

                case 9:
                    closeLoadDialog();
                    // Uses the loginBean that onResponse stored before queueing message 9, plus
                    // the phone read in initData.
                    LoginHelper.handleLoginResult(BindNewWeiXinActivity.this, loginBean, "",  phone,true);
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.register_fail_result_activity;
    }

    @Override
    protected void initData() {
        // These keys must match the ones launch() writes.
        weiXinInfo = getIntent().getParcelableExtra("weiXinInfoBean");
        openId = getIntent().getStringExtra("openId");
        phoneCode = getIntent().getStringExtra("phoneCode");
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    protected void initViews() {
        if (weiXinInfo != null) {
            // An empty image URL or an empty nickname leaves the layout's default avatar or text
            // in place.
            if (!TextUtils.isEmpty(weiXinInfo.headImgUrl)) {
                ImageLoader.loadImage(this, weiXinInfo.headImgUrl, imgHead);
            }
            if (!TextUtils.isEmpty(weiXinInfo.nickName)) {
                tvName.setText(weiXinInfo.nickName);
            }
        }
    }

    @OnClick({R.id.btn_continue, R.id.btn_cancel})
    public void onViewClicked(View view) {
        // Both buttons share this method, so the view id decides the action.
        switch (view.getId()) {
            case R.id.btn_continue:
                continueBinding();
                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    private void continueBinding() {
        // Holds five entries. The initial capacity of 10 avoids any resize.
        HashMap<String, String> stringStringHashMap = new HashMap<>(10);
        stringStringHashMap.put("phone", phone);
        stringStringHashMap.put("code", phoneCode);
        // The messageType value is fixed at "2" for every continue request.
        stringStringHashMap.put("messageType", "2");
        stringStringHashMap.put("openId", openId);
        stringStringHashMap.put("id", DeviceUtils.getDeviceId(BindNewWeiXinActivity.this));
        // Posts without a token. Results arrive on the StringCallback below, and every outcome
        // ends in a delayed handler message.
        PackOkhttpUtils.postStringNoToken(this, "sapp/sapp-api/notfilter/member/continueBindingPhone", stringStringHashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Message msg = new Message();
                msg.what = 8;
                Bundle bundle = new Bundle();
                // A transport failure shows the localized network error text, not a server
                // message.
                bundle.putString("msg", getString(R.string.network_err));
                msg.setData(bundle);
                // Delayed by 1500 ms, so the toast and closeLoadDialog happen that long after the
                // failure.
                handler.sendMessageDelayed(msg, 1500);
            }

            @Override
            public void onResponse(String response, int id) {
                // code, text and data are read as top-level string values of the response.
                Map<String, String> responseMap = JsonUtils.toMap(response);
                String code = responseMap.get("code");
                String text = responseMap.get("text");
                String data = responseMap.get("data");

                // A missing or empty code, and any code other than "200", both lead to message 8
                // carrying the server's text. That text may be null.
                if (!TextUtils.isEmpty(code)) {
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        // Gson maps the data string into the login bean. If data is null, Gson
                        // returns null, and that null is what LoginHelper receives.
                        loginBean = gson.fromJson(data, NewLoginBean.class);
                        // Login handling waits 1500 ms after a successful response.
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

    /**
     * Writes the extras under the same keys initData reads. The profile goes in as a Parcelable.
     */
    public static void launch(Activity activity, WeiXinInfoBean weiXinInfoBean, String openId, String phone ,String phoneCode) {
        Intent intent = new Intent(activity, BindNewWeiXinActivity.class);
        intent.putExtra("openId",openId);
        intent.putExtra("phone",phone);
        intent.putExtra("phoneCode",phoneCode);
        intent.putExtra("weiXinInfoBean",weiXinInfoBean);
        activity.startActivity(intent);
    }
}
