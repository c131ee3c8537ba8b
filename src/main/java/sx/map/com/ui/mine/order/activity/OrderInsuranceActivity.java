/*
 * Shows an insurance enrollment form for one order, prefilled from launch extras, and submits the
 * insured person's details to the server. launch packs the extras. initData reads them and starts
 * fetching the agreement text. initViews fills the form and sets up one of two flows: a free flow,
 * with an agreement checkbox and a button that stays grey until the box is checked, or a paid
 * flow. The rows open OrderInsuranceEditActivity, and ApiResult events with specific codes
 * overwrite the displayed values. For that reason, validation and submission read the TextViews,
 * not the fields. A paid submission opens the returned URL externally and sets awaitingResult,
 * which onResume turns into a yes/no question.
 */
package sx.map.com.ui.mine.order.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import sx.map.com.R;
import sx.map.com.bean.PinAnAgreementBean;
import sx.map.com.event.ApiResult;
import sx.map.com.event.annotation.ActivityRoute;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.view.dialog.CommonDialog;
import sx.map.com.utils.PhoneValidator;
import sx.map.com.utils.StringValidator;
import sx.map.com.utils.log.LogUtils;
import sx.map.com.view.checkbox.SmoothCheckBox;
import sx.map.com.view.dialog.CustomDialog;

/**
 * 我的-订单页 订单投保页
 *
 */
@ActivityRoute
public class OrderInsuranceActivity extends BaseActivity {
    @BindView(R.id.tv_amount_tab)
    TextView tvAmountTab;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.rl_amount)
    RelativeLayout rlAmount;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;
    @BindView(R.id.rl_id_card)
    RelativeLayout rlIdCard;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.rl_phone_number)
    RelativeLayout rlPhoneNumber;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.rl_email)
    RelativeLayout rlEmail;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.rl_order_number)
    RelativeLayout rlOrderNumber;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.cb_insurance)
    SmoothCheckBox cbInsurance;
    @BindView(R.id.tv_insurance)
    TextView tvInsurance;
    @BindView(R.id.ll_insurance_agreement)
    LinearLayout llInsuranceAgreement;
    @BindView(R.id.tv_insurance_instruct)
    TextView tvInsuranceInstruct;
    @BindView(R.id.ll_insurance_instruct)
    LinearLayout llInsuranceInstruct;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * These are filled from the launch Intent in initData; getStringExtra returns null for an
     * absent key, so they can be null afterwards despite the empty defaults.
     */
    private String name = "";
    private String idCard = "";
    private String phoneNumber = "";
    private String email = "";
    private String orderId = "";
    private String payType = "";
    private String price = "";
    //成功页面的标识
    private String successTag = "http://www.demo-school.example/";
    //是否是免费
    private boolean isFree = false;
    /**
     * Rebuilt on every commit click that passes both validation steps.
     */
    private CommonDialog confirmDialog;
    /**
     * Mirrors the checkbox; only the free flow reads it, where checkRequiredFields blocks
     * submission until it is true.
     */
    private boolean insuranceChecked = false;
    /**
     * Stays null until loadInsuranceInstructions succeeds; while it is null or its content is
     * empty, the agreement link does nothing.
     */
    private PinAnAgreementBean agreementBean;

    /**
     * 是否等待跳转结果
     */
    private boolean awaitingResult = false;

    /**
     * 启动当前activity
     *
     * @param context 上下文
     */
    public static void launch(Context context, String name, String idCard
            , String phoneNumber, String email, String orderId, String price
            , boolean isFree, String successTag) {
        // Each extra key must match the key read back in initData.
        Intent intent = new Intent(context, OrderInsuranceActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("idCard", idCard);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("email", email);
        intent.putExtra("orderId", orderId);
        intent.putExtra("price", price);
        intent.putExtra("isFree", isFree);
        intent.putExtra("successTag", successTag);
        context.startActivity(intent);
    }

    /**
     * EventBus delivers every ApiResult<String> to all five subscribers here on the main thread.
     * Each one acts only on its own code, and 200005 closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishActivity(ApiResult<String> msg) {
        if (msg.getCode() == 200005) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_activity_insurance;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        idCard = intent.getStringExtra("idCard");
        phoneNumber = intent.getStringExtra("phoneNumber");
        email = intent.getStringExtra("email");
        orderId = intent.getStringExtra("orderId");
        payType = intent.getStringExtra("payType");
        price = intent.getStringExtra("price");
        // When the extra is absent, isFree defaults to false, which selects the paid flow.
        isFree = intent.getBooleanExtra("isFree", false);
        String tempTag = intent.getStringExtra("successTag");
        // successTag keeps its default unless a non-empty value was passed.
        if (!TextUtils.isEmpty(tempTag)) {
            successTag = tempTag;
        }
        //获取投保协议
        loadInsuranceInstructions();
        // setStatusBarColor only exists from API 21 (Lollipop), hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void initViews() {
        // These are only initial texts; the refresh events later replace them, and submission uses
        // whatever is displayed.
        tvName.setText(name);
        tvEmail.setText(email);
        tvIdCard.setText(idCard);
        tvPhoneNumber.setText(phoneNumber);
        tvOrderNumber.setText(orderId);
        // For example, a paid order with price "99" shows "¥99", while a free order or an empty
        // price shows "¥0".
        if (TextUtils.isEmpty(price) || isFree) {
            tvAmount.setText("¥0");
        } else {
            tvAmount.setText("¥" + price);
        }
        if (isFree) {
            tvPayType.setText("免费领取");
            llInsuranceAgreement.setVisibility(View.VISIBLE);
            //添加 标注颜色
            SpannableString spannable = new SpannableString("我已阅读并同意该产品《投保须知》及相关协议， 同意示例学堂为我投保PICC考试费用补偿保险。");
            // Indices 10 to 16 cover the six characters 《投保须知》, so only that title is coloured and
            // clickable; editing the sentence means adjusting both ranges.
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#5E9BEC")), 10, 16, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The agreement may still be loading or may have failed to load, in which case
                    // the tap is ignored.
                    if (agreementBean != null && !TextUtils.isEmpty(agreementBean.getContent())) {
                        Intent intent = new Intent(OrderInsuranceActivity.this, PingAnAgreementWebviewActivity.class);
                        intent.putExtra("web_content", agreementBean.getContent());
                        intent.putExtra("title", agreementBean.getName());
                        startActivity(intent);
                    }
                }
            }, 10, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvInsurance.setText(spannable);
            //必须设置才让点击
            tvInsurance.setMovementMethod(LinkMovementMethod.getInstance());
            llInsuranceInstruct.setVisibility(View.GONE);
            // The free flow starts with the button grey because the checkbox starts unchecked.
            btnCommit.setBackgroundColor(Color.parseColor("#999999"));
        } else {
            tvPayType.setText("自费");
            llInsuranceAgreement.setVisibility(View.GONE);
            llInsuranceInstruct.setVisibility(View.VISIBLE);
            btnCommit.setBackgroundColor(Color.parseColor("#FCE915"));
        }
        cbInsurance.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                // The button turns yellow only for a free order with the box checked; any other
                // change sets it grey.
                insuranceChecked = isChecked;
                if (isFree && isChecked) {
                    btnCommit.setBackgroundColor(Color.parseColor("#FCE915"));
                } else {
                    btnCommit.setBackgroundColor(Color.parseColor("#999999"));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // awaitingResult becomes true only after a paid submission opened the external URL, so
        // returning here asks whether insurance succeeded. "Yes" closes the screen; "no" clears
        // the flag so the question is not repeated on the next resume.
        if (awaitingResult) {
            Dialog dialog = new CustomDialog.DialogBuilder(this)
                    .setMessage("是否投保成功？")
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            awaitingResult = false;
                        }
                    })
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            awaitingResult = false;
                            finish();
                        }
                    }).create();
            // Touching outside cannot dismiss the dialog, so the user has to pick a button, and
            // both buttons clear the flag.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @OnClick({R.id.btn_commit, R.id.rl_name, R.id.rl_id_card, R.id.rl_phone_number,
            R.id.rl_email, R.id.tv_insurance, R.id.tv_insurance_instruct, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_name:
                OrderInsuranceEditActivity.start(OrderInsuranceActivity.this, "name");
                break;
            case R.id.rl_id_card:
                OrderInsuranceEditActivity.start(OrderInsuranceActivity.this, "id_card");
                break;
            case R.id.rl_phone_number:
                OrderInsuranceEditActivity.start(OrderInsuranceActivity.this, "phone");
                break;
            // This case does nothing; taps on the agreement title are handled by the ClickableSpan
            // set in initViews.
            case R.id.tv_insurance:
                break;
            case R.id.rl_email:
                OrderInsuranceEditActivity.start(OrderInsuranceActivity.this, "email");
                break;
            case R.id.btn_commit:
                // The two checks have opposite return conventions: checkRequiredFields returns
                // true on failure, while checkFormats returns true on success. Required fields are
                // checked first, so an empty field gets a fill-in message rather than a format
                // message.
                if (checkRequiredFields()) {
                    return;
                }
                if (!checkFormats()) {
                    return;
                }
                // The confirmation shows the displayed name and ID card; only the submit button
                // goes on to submitInsurance.
                confirmDialog = new CommonDialog.Builder(OrderInsuranceActivity.this)
                        .setMessage("被保人：" + tvName.getText().toString() + "\n"
                                + "身份证：" + tvIdCard.getText().toString() + "\n")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                //提交订单
                                submitInsurance();
                            }
                        }).create();
                confirmDialog.show();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Like the three handlers below, this replaces one displayed value with the event data, which
     * the next submission then sends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reFreshName(ApiResult<String> msg) {
        if (msg.getCode() == 200001) {
            tvName.setText(msg.getData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reFreshEmail(ApiResult<String> msg) {
        if (msg.getCode() == 200002) {
            tvEmail.setText(msg.getData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reFreshPhoneNumber(ApiResult<String> msg) {
        if (msg.getCode() == 200003) {
            tvPhoneNumber.setText(msg.getData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reFreshIdCard(ApiResult<String> msg) {
        if (msg.getCode() == 200004) {
            tvIdCard.setText(msg.getData());
        }
    }

    /**
     * 验证必填项是否填写完成
     *
     * @return true 验证不通过  false 验证通过
     */
    private boolean checkRequiredFields() {
        // The first failing check wins, so only one toast appears per tap.
        if (TextUtils.isEmpty(tvName.getText().toString())) {
            showToastShortTime("请填写您的姓名");
            return true;
        }
        if (TextUtils.isEmpty(tvIdCard.getText().toString())) {
            showToastShortTime("请填写您的身份证号码");
            return true;
        }
        if (TextUtils.isEmpty(tvPhoneNumber.getText().toString())) {
            showToastShortTime("请填写您的手机号");
            return true;
        }
        if (TextUtils.isEmpty(orderId)) {
            showToastShortTime("数据异常，子订单编号不能为空~");
            return true;
        }
        // A free order with the box unchecked fails here without a toast; the grey button is the
        // only cue.
        if (isFree && !insuranceChecked) {
            return true;
        }
        return false;
    }


    /**
     * 选项格式是否都符合规则
     *
     * @return true 验证通过  false 验证不通过
     */
    private boolean checkFormats() {
        // This runs only after the required fields have passed, so ID card and phone are non-empty
        // here. Email may be empty and is still passed to isValidEmail.
        if (!StringValidator.isValidIdCard(tvIdCard.getText().toString())) {
            showToastShortTime("身份证格式不正确");
            return false;
        }
        if (!PhoneValidator.isValidPhone(tvPhoneNumber.getText().toString())) {
            showToastShortTime("手机号格式不正确");
            return false;
        }
        if (!PhoneValidator.isValidEmail(tvEmail.getText().toString())) {
            showToastShortTime("邮箱格式不正确");
            return false;
        }
        return true;
    }

    /**
     * 获取投保须知
     */
    private void loadInsuranceInstructions() {
        // The request sends an empty parameter map; the result is kept in agreementBean for the
        // agreement link.
        Map<String, Object> params = new HashMap<>();
        PackOkhttpUtils.postString(OrderInsuranceActivity.this, "sapp/sapp-api/order/getLatestInsureInstructions", params
                , new RSPCallback<PinAnAgreementBean>(OrderInsuranceActivity.this, true) {
                    @Override
                    public void onSuccess(PinAnAgreementBean data) {
                        agreementBean = data;
                    }

                    @Override
                    protected void onFail(RSPBean bean) {
                        LogUtils.d(bean.getText());
                    }
                });
    }

    /**
     * 提交订单
     */
    private void submitInsurance() {
        // Values are read from the views so that edits delivered by events are the ones submitted.
        String certificateNo = tvIdCard.getText().toString();
        String name = tvName.getText().toString();
        String phone = tvPhoneNumber.getText().toString();
        String email = tvEmail.getText().toString();
        Map<String, Object> params = new HashMap<>();
        params.put("certificateNo", certificateNo);
        // Email is left out of the request when empty; name, phone, ID card and the launch orderId
        // (as "id") are always sent.
        if (!TextUtils.isEmpty(email)) {
            params.put("email", email);
        }
        params.put("name", name);
        params.put("phone", phone);
        params.put("id", orderId);

        // The loading dialog is shown before the request and closed in onFinish.
        showLoadDialog();
        PackOkhttpUtils.postString(OrderInsuranceActivity.this, "sapp/sapp-api/order/orderInsurance", params
                , new RSPCallback(OrderInsuranceActivity.this, true) {
                    @Override
                    protected void onFail(RSPBean bean) {
                        LogUtils.d(bean.getText());
                    }

                    @Override
                    protected void onFinish() {
                        closeLoadDialog();
                    }

                    @Override
                    public void onSuccess(RSPBean bean) {
                        // A free order ends here with a toast and closes the screen; no external
                        // step follows.
                        if (isFree) {
                            showToastShortTime("领取成功");
                            finish();
                            return;
                        } else {
                            try {
                                // The paid flow parses the response data as JSON. getString throws
                                // JSONException when "url" is missing; that exception is caught
                                // here, so no browser opens and awaitingResult stays false. An
                                // empty url has the same outcome.
                                JSONObject object = new JSONObject(bean.getData());
                                String url = object.getString("url");
                                if (!TextUtils.isEmpty(url)) {
                                    Uri uri = Uri.parse(url);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                    // The flag is set after startActivity so that onResume, on
                                    // return, asks whether insurance succeeded.
                                    awaitingResult = true;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        LogUtils.d(bean.getText());
                    }
                });
    }


}
