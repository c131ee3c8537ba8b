/*
 * Presents a bottom-sheet dialog on MyOrderActivity in which the user picks a payment method, pays
 * a down payment, chooses a staged plan and then sees or checks the outcome. onCreateDialog builds
 * the window and calls bindViews, which finds every view once, fills the amount labels from the
 * host's myOrderBean and routes taps on the selection rows and confirm buttons to onClick. onClick
 * keeps each panel's check boxes mutually exclusive, stores the choice in one of three selection
 * fields and hands the payment to the host through pay, payDownPayment or payFenQi. The host
 * reports back through payReSult, which swaps the visible panel and re-wires payButton for the
 * next step. After a staged payment, the refresh panel's button runs checkPayStatus, whose network
 * callbacks post delayed messages to messageHandler, and that handler updates the views.
 */
package sx.map.com.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import sx.map.com.R;
import sx.map.com.activity.order.MyOrderActivity;
import sx.map.com.bean.MyOrderBean;
import sx.map.com.bean.OrderStateBean;
import sx.map.com.net.ApiClient;
import sx.map.com.utils.JsonUtils;
import sx.map.com.view.checkbox.SmoothCheckBox;
import sx.map.com.view.loginbutton.CircularProgressButton;

/**
 * The host activity must be MyOrderActivity, because onCreateDialog, bindViews and onClick cast
 * getActivity() to it to read myOrderBean and to start payments.
 */
public class PayFragmentDialog extends androidx.fragment.app.DialogFragment implements View.OnClickListener {


    /**
     * These codes are the values stored in the three selection fields and passed to the host. ONE
     * and TWO are used both on the first panel and in the down-payment panel. THREE never reaches
     * the host and only opens the down-payment panel. FOUR and FIVE are used only on the stage
     * panel.
     */
    private static final int PAY_OPTION_TWO = 2;
    private static final int PAY_OPTION_ONE = 1;
    private static final int PAY_OPTION_THREE = 3;
    private static final int PAY_OPTION_FOUR = 4;
    private static final int PAY_OPTION_FIVE = 5;
    private TextView payButton;
    private TextView confirmFenqiText;
    private TextView payResultText;
    private TextView payMoneyText;
    private TextView payMoneyNoticeText;
    private TextView stageConfirmText;
    private TextView amountText;
    private TextView firstPayAmountText;
    private TextView firstPayMoneyText;
    private TextView lastPayMoneyText;
    private TextView stageAlreadyPayText;
    private TextView stageLeftMoneyText;
    private TextView stageAmountText;
    private RelativeLayout payResultLayout;
    private RelativeLayout fenqiPayLayout;
    private CircularProgressButton checkPayButton;
    private RelativeLayout refreshLayout;
    private ImageView payIconView;
    private RelativeLayout payWayLayout;
    private RelativeLayout stageChoseLayout;
    private RadioGroup orderRadioGroup;
    private RadioButton sixMonthRadio;
    private RadioButton twelveMonthRadio;
    private MyOrderBean myOrderBean;
    private OrderStateBean orderStateBean;
    private LinearLayout fenqiLayout;
    private LinearLayout weixinLayout;
    private LinearLayout zhifubaoLayout;
    private SmoothCheckBox zhifubaoCheckBox;
    private SmoothCheckBox weixinCheckBox;
    private SmoothCheckBox fenqiCheckBox;
    private TextView payOrderButton;
    /**
     * 0 means nothing is selected, and btn_pay_order then shows a toast instead of paying.
     */
    private int selectedPayType = 0;//1 支付宝 2 微信 3 分期
    /**
     * This choice belongs to the down-payment panel and is independent of selectedPayType. It
     * holds 0, PAY_OPTION_ONE or PAY_OPTION_TWO.
     */
    private int selectedFenqiPayType = 0;
    private SmoothCheckBox fenqiWeixinCheckBox;
    private SmoothCheckBox fenqiZhifubaoCheckBox;
    private SmoothCheckBox baiduCheckBox;
    private SmoothCheckBox haimiCheckBox;
    /**
     * This choice belongs to the stage panel and holds 0, PAY_OPTION_FOUR or PAY_OPTION_FIVE. It
     * is sent to payFenQi together with instalmentPeriod.
     */
    private int selectedStagePayType = 0;
    /**
     * The animations are loaded once in bindViews, and the same instances are reused for every
     * panel transition.
     */
    Animation leftToLeftAnim;
    Animation rightToLeftAnim;
    Animation leftToRightAnim;
    Animation leftToLeftInAnim;
    /**
     * The period is kept as a string because payFenQi takes it in that form. The group listener
     * only fires on a change, so if the user never touches the radios, "6" is sent.
     */
    private String instalmentPeriod = "6";
    private LinearLayout fenqiWeixinLayout;
    private LinearLayout fenqiZhifubaoLayout;
    private LinearLayout fenqiBaiduLayout;
    private LinearLayout fenqiHaimiLayout;

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A sheet closed while the check was out has nothing left to update.
            if (!isAdded()) {
                return;
            }
            // Message 9 means the server answered with code 200 and orderStateBean has been set.
            // Message 8 means a failure and carries its text under "msg". Any other value is
            // ignored.
            switch (msg.what) {
                case 9:
                    // This undoes the click handler in bindViews, which set progress to 50 and
                    // disabled the button, so that the user can check again.
                    checkPayButton.setClickable(true);
                    checkPayButton.setProgress(0);
                    updatePayResultView();
                    break;
                case 8:
                    checkPayButton.setClickable(true);
                    checkPayButton.setProgress(0);
                    String string = msg.getData().getString("msg");
                    // A server text that is empty or longer than 20 characters is replaced by a
                    // generic network hint. For example, a 25-character error string shows the
                    // fallback toast, while a 10-character one is shown as is.
                    if (!TextUtils.isEmpty(string) && string.length() <= 20) {
                        Toast.makeText(getActivity(), string, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "请求失败,请检查网络", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Reads orderStateBean, so it may only run after handleOrderResponse has stored it, which the
     * code-9 message guarantees. Any state other than "UNPAID" takes the success branch. Each call
     * replaces payButton's previous listener.
     */
    private void updatePayResultView() {
        payResultLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        if (orderStateBean.orderState.equals("UNPAID")) {
            payButton.setText("返回继续支付");
            payResultText.setText("支付失败");
            payMoneyNoticeText.setText("应支付金额");
            payIconView.setImageResource(R.mipmap.order_pay_fail_icon);
            payMoneyText.setText(myOrderBean.unPaidAmount);
            // On failure, the button slides the stage panel back in so that the user can pick a
            // stage option and period again.
            payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //支付页面隐藏，分期支付页面展示
                    stageChoseLayout.startAnimation(leftToLeftInAnim);
                    stageChoseLayout.setVisibility(View.VISIBLE);
                    payResultLayout.startAnimation(leftToRightAnim);
                    payResultLayout.setVisibility(View.GONE);
                }
            });
        } else {
            payButton.setText("支付完成");
            payResultText.setText("支付成功");
            payResultText.setTextColor(getResources().getColor(R.color.text_black));
            payIconView.setImageResource(R.mipmap.order_pay_success_icon);
            payMoneyNoticeText.setText("已支付金额");
            payMoneyText.setText(myOrderBean.unPaidAmount);
            payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishing the host activity also closes this dialog, since the dialog
                    // belongs to that activity.
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The bean must be read before bindViews, which fills several labels from it.
        myOrderBean = ((MyOrderActivity) getActivity()).myOrderBean;
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.order_fragment_pay_detail);
        // Outside taps do not close the sheet. It leaves the screen only through its own controls,
        // finishing the activity, or the Dialog defaults for back.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is a fixed share of the display height. With a 1920 px display, 1920 * 3 =
        // 5760 and 5760 / 5 = 1152 px. Multiplying before the integer division keeps the result
        // from being truncated early.
        layoutParams.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() * 3 / 5;
        window.setAttributes(layoutParams);
        bindViews(dialog);
        return dialog;
    }

    /**
     * Called once from onCreateDialog. Every view field used later by onClick, payReSult,
     * updatePayResultView and the handler is assigned here, so none of them may run before this.
     */
    private void bindViews(Dialog dialog) {
        leftToLeftAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_to_left);
        rightToLeftAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right_to_left);
        leftToRightAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_to_right);
        leftToLeftInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_to_left_in);
        payOrderButton = dialog.findViewById(R.id.btn_pay_order);
        payOrderButton.setOnClickListener(this);
        payWayLayout = dialog.findViewById(R.id.re_pay_way);
        payButton = dialog.findViewById(R.id.tv_pay_btn);
        payMoneyText = dialog.findViewById(R.id.tv_pay_money);
        payResultText = dialog.findViewById(R.id.tv_pay_result);
        fenqiLayout = dialog.findViewById(R.id.ll_fenqi);
        weixinLayout = dialog.findViewById(R.id.ll_weixin);
        zhifubaoLayout = dialog.findViewById(R.id.ll_zhifubao);
        weixinCheckBox = dialog.findViewById(R.id.scb_weixin);
        fenqiCheckBox = dialog.findViewById(R.id.scb_fenqi);
        zhifubaoCheckBox = dialog.findViewById(R.id.scb_zhifubao);
        amountText = dialog.findViewById(R.id.tv_amount);
        // The ¥ sign is prepended to each bean amount. Here the bean is reached through the host
        // again, which is the same object just stored in myOrderBean.
        amountText.setText("\u00a5" + ((MyOrderActivity) getActivity()).myOrderBean.shouldTotalAmount);
        fenqiLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        zhifubaoLayout.setOnClickListener(this);

        // The check boxes ignore taps so that every touch lands on the surrounding row, whose case
        // in onClick handles both checking and unchecking the siblings.
        fenqiCheckBox.setClickable(false);
        weixinCheckBox.setClickable(false);
        zhifubaoCheckBox.setClickable(false);

        payIconView = dialog.findViewById(R.id.img_pay_icon);
        payResultLayout = dialog.findViewById(R.id.lin_pay_result);
        payMoneyNoticeText = dialog.findViewById(R.id.tv_pay_money_notice);
        fenqiPayLayout = dialog.findViewById(R.id.rl_fenqi_pay);
        fenqiWeixinCheckBox = dialog.findViewById(R.id.scb_weixin_fenqi);
        fenqiZhifubaoCheckBox = dialog.findViewById(R.id.scb_zhifubao_fenqi);
        fenqiWeixinLayout = dialog.findViewById(R.id.ll_fenqi_weixin);
        fenqiZhifubaoLayout = dialog.findViewById(R.id.ll_fenqi_zhifubao);
        confirmFenqiText = dialog.findViewById(R.id.tv_confirm_fenqi);
        firstPayAmountText = dialog.findViewById(R.id.tv_first_pay_amount);
        // These labels are filled once when the dialog is created. Later changes to the bean reach
        // only the views that payReSult or updatePayResultView set.
        firstPayAmountText.setText("\u00a5" + myOrderBean.firstAndCostFeeAmount);
        firstPayMoneyText = dialog.findViewById(R.id.tv_first_pay_money);
        firstPayMoneyText.setText("\u00a5" + myOrderBean.firstAndCostFeeAmount);
        lastPayMoneyText = dialog.findViewById(R.id.tv_last_pay_money);
        lastPayMoneyText.setText("\u00a5" + myOrderBean.instalmentAmount);
        fenqiWeixinCheckBox.setClickable(false);
        fenqiZhifubaoCheckBox.setClickable(false);
        fenqiZhifubaoLayout.setOnClickListener(this);
        fenqiWeixinLayout.setOnClickListener(this);
        confirmFenqiText.setOnClickListener(this);
        //接下来是分期支付页面内容
        stageChoseLayout = dialog.findViewById(R.id.rl_stage_chose);
        haimiCheckBox = dialog.findViewById(R.id.scb_haimi);
        baiduCheckBox = dialog.findViewById(R.id.scb_baidu);
        fenqiBaiduLayout = dialog.findViewById(R.id.ll_fenqi_baidu);
        fenqiHaimiLayout = dialog.findViewById(R.id.ll_fenqi_haimi);
        stageConfirmText = dialog.findViewById(R.id.tv_stage_confirm);
        stageAlreadyPayText = dialog.findViewById(R.id.tv_stage_already_pay_money);
        stageLeftMoneyText = dialog.findViewById(R.id.tv_stage_left_money);
        stageAmountText = dialog.findViewById(R.id.tv_stage_amount);
        orderRadioGroup = dialog.findViewById(R.id.rg_order);
        sixMonthRadio = dialog.findViewById(R.id.rb_6);
        twelveMonthRadio = dialog.findViewById(R.id.rb_12);
        stageAlreadyPayText.setText("\u00a5" + myOrderBean.paidAmount);
        stageLeftMoneyText.setText("\u00a5" + myOrderBean.instalmentAmount);
        stageAmountText.setText("\u00a5" + myOrderBean.unPaidAmount);
        haimiCheckBox.setClickable(false);
        baiduCheckBox.setClickable(false);
        fenqiBaiduLayout.setOnClickListener(this);
        fenqiHaimiLayout.setOnClickListener(this);
        stageConfirmText.setOnClickListener(this);
        // When the first payment is already marked done ("1"), the sheet opens directly on the
        // stage panel and skips method selection.
        if (myOrderBean.isFirstPaid.equals("1")) {
            payWayLayout.setVisibility(View.GONE);
            stageChoseLayout.setVisibility(View.VISIBLE);
        }
        refreshLayout = dialog.findViewById(R.id.rl_refresh);
        checkPayButton = dialog.findViewById(R.id.btn_check_pay);
        checkPayButton.setIndeterminateProgressMode(true);
        // The button is disabled while a check is in flight so that repeated taps cannot queue
        // several requests. messageHandler re-enables it for both message codes.
        checkPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPayButton.setProgress(50);
                checkPayButton.setClickable(false);
                checkPayStatus();
            }
        });
        // Only rb_6 and rb_12 change the period. Any other id leaves the last value in place.
        orderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_6:
                        instalmentPeriod = "6";
                        break;
                    case R.id.rb_12:
                        instalmentPeriod = "12";
                        break;
                }
            }
        });

    }


    /**
     * Asks the server for the current state of this order by its orderSn. Every outcome is posted
     * to messageHandler 1500 ms later, so the spinner stays visible for at least that long; once the
     * sheet is closed, nothing is shown.
     */
    private void checkPayStatus() {
        Map<String, String> map = new HashMap<>();
        // The order is looked up only by the host bean's orderSn. The response is handled in
        // handleOrderResponse.
        map.put("orderSn", myOrderBean.orderSn);
        ApiClient.request(getActivity(), "sapp/sapp-api/order/qryAppOrderStateBySn", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // After the fragment is detached, getString would throw. The callback therefore
                // returns early, and no message is posted.
                if (!isAdded()) {
                    return;
                }
                Message message = new Message();
                message.what = 8;
                Bundle data = new Bundle();
                data.putString("msg", getString(R.string.network_err));
                message.setData(data);
                // Both error and success results are delayed by 1500 ms, so the button's progress
                // state stays visible for at least that long even when the server replies at once.
                messageHandler.sendMessageDelayed(message, 1500);
            }

            @Override
            public void onResponse(String response, int id) {
                handleOrderResponse(response, id);
            }

            // The body is parsed into a string map. A "code" of "200" turns "data" into an
            // OrderStateBean and posts message 9. Any other code posts message 8 with "text",
            // which the handler may still replace with the generic toast.
            public void handleOrderResponse(String s, int id) {
                Map<String, String> map = JsonUtils.parseToMap(s);
                String code = map.get("code");
                String text = map.get("text");
                String data = map.get("data");
                if (code.equals("200")) {
                    Gson gson = new Gson();
                    // The result is kept in a field rather than in the message, because
                    // updatePayResultView reads it from there when message 9 arrives.
                    orderStateBean = gson.fromJson(data, OrderStateBean.class);
                    messageHandler.sendEmptyMessageDelayed(9, 1500);
                } else {
                    Message message = new Message();
                    message.what = 8;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", text);
                    message.setData(bundle);
                    messageHandler.sendMessageDelayed(message, 1500);
                }

            }
        });
    }

    /**
     * Called by the host after a payment attempt, with the bean to show. isFirstPay selects the
     * down-payment amount (firstAndCostFeeAmount) or the full amount (shouldTotalAmount). The
     * flags decide where payButton leads: success on a first payment goes to the stage panel,
     * success otherwise finishes the activity, failure on a first payment goes back to the
     * down-payment panel, and failure otherwise goes back to method selection.
     */
    public void payReSult(MyOrderBean myOrderBean, boolean isSuccess, boolean isFirstPay) {
        payResultLayout.setVisibility(View.VISIBLE);
        payWayLayout.setVisibility(View.GONE);
        fenqiPayLayout.setVisibility(View.GONE);
        // Both method panels are hidden above, so each branch must give payButton a listener that
        // brings a panel back, or the sheet would have no way forward.
        if (isSuccess) {
            if (isFirstPay) {
                payButton.setText("下一步");
                payMoneyText.setText("\u00a5" + myOrderBean.firstAndCostFeeAmount);
            } else {
                payButton.setText("支付完成");
                payMoneyText.setText("\u00a5" + myOrderBean.shouldTotalAmount);
            }
            payResultText.setText("支付成功");
            payResultText.setTextColor(getResources().getColor(R.color.text_black));
            payIconView.setImageResource(R.mipmap.order_pay_success);
            payMoneyNoticeText.setText("已支付金额");
            if (isFirstPay) {
                payButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //支付页面隐藏，分期支付页面展示
                        stageChoseLayout.startAnimation(rightToLeftAnim);
                        stageChoseLayout.setVisibility(View.VISIBLE);
                        payResultLayout.startAnimation(leftToLeftAnim);
                        payResultLayout.setVisibility(View.GONE);
                    }
                });
            } else {
                payButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
            }
        } else {
            payButton.setText("返回继续支付");
            payResultText.setText("支付失败");
            payMoneyNoticeText.setText("应支付金额");
            payIconView.setImageResource(R.mipmap.order_pay_fail_icon);
            if (isFirstPay) {
                payMoneyText.setText("\u00a5" + myOrderBean.firstAndCostFeeAmount);
                payButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fenqiPayLayout.startAnimation(leftToLeftInAnim);
                        fenqiPayLayout.setVisibility(View.VISIBLE);
                        payResultLayout.startAnimation(leftToRightAnim);
                        payResultLayout.setVisibility(View.GONE);
                    }
                });
            } else {
                payMoneyText.setText("\u00a5" + myOrderBean.shouldTotalAmount);
                payButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payWayLayout.startAnimation(leftToLeftInAnim);
                        payWayLayout.setVisibility(View.VISIBLE);
                        payResultLayout.startAnimation(leftToRightAnim);
                        payResultLayout.setVisibility(View.GONE);
                    }
                });
            }

        }
    }


    /**
     * All selection rows and confirm buttons wired in bindViews arrive here. The id decides which
     * of the three selection fields changes or which host payment call runs.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each row toggles its own panel's choice. Tapping the checked row clears it to 0,
            // while tapping another row checks it, unchecks its siblings and stores its code. For
            // example, with zhifubao checked (1), tapping weixin gives 2 with zhifubao cleared,
            // and tapping weixin again gives 0.
            case R.id.ll_fenqi:
                //选择分期
                if (fenqiCheckBox.isChecked()) {
                    selectedPayType = 0;
                    fenqiCheckBox.setChecked(false);
                } else {
                    fenqiCheckBox.setChecked(true);
                    zhifubaoCheckBox.setChecked(false);
                    weixinCheckBox.setChecked(false);
                    selectedPayType = PAY_OPTION_THREE;
                }
                break;
            case R.id.ll_zhifubao:
                //选择支付宝
                if (zhifubaoCheckBox.isChecked()) {
                    zhifubaoCheckBox.setChecked(false);
                    selectedPayType = 0;
                } else {
                    zhifubaoCheckBox.setChecked(true);
                    fenqiCheckBox.setChecked(false);
                    weixinCheckBox.setChecked(false);
                    selectedPayType = PAY_OPTION_ONE;
                }
                break;
            case R.id.ll_weixin:
                //选择微信
                if (weixinCheckBox.isChecked()) {
                    selectedPayType = 0;
                    weixinCheckBox.setChecked(false);
                } else {
                    weixinCheckBox.setChecked(true);
                    zhifubaoCheckBox.setChecked(false);
                    fenqiCheckBox.setChecked(false);
                    selectedPayType = PAY_OPTION_TWO;
                }
                break;
            // PAY_OPTION_THREE only slides in the down-payment panel and makes no payment.
            // PAY_OPTION_ONE and PAY_OPTION_TWO go straight to the host's pay.
            case R.id.btn_pay_order:
                if (selectedPayType == 0) {
                    Toast.makeText(getContext(), "请选择支付类型", Toast.LENGTH_SHORT).show();
                } else if (selectedPayType == PAY_OPTION_THREE) {
                    fenqiPayLayout.startAnimation(rightToLeftAnim);
                    fenqiPayLayout.setVisibility(View.VISIBLE);
                    payWayLayout.startAnimation(leftToLeftAnim);
                    payWayLayout.setVisibility(View.GONE);
                } else {
                    ((MyOrderActivity) getActivity()).pay(selectedPayType);
                }
                break;
            // The down-payment panel has its own pair of rows. Choosing here leaves
            // selectedPayType untouched.
            case R.id.ll_fenqi_zhifubao:
                //选择支付宝(分期页面内)
                if (fenqiZhifubaoCheckBox.isChecked()) {
                    selectedFenqiPayType = 0;
                    fenqiZhifubaoCheckBox.setChecked(false);
                } else {
                    fenqiZhifubaoCheckBox.setChecked(true);
                    fenqiWeixinCheckBox.setChecked(false);
                    selectedFenqiPayType = PAY_OPTION_ONE;
                }
                break;
            case R.id.ll_fenqi_weixin:
                //选择微信(分期页面内)
                if (fenqiWeixinCheckBox.isChecked()) {
                    selectedFenqiPayType = 0;
                    fenqiWeixinCheckBox.setChecked(false);
                } else {
                    fenqiWeixinCheckBox.setChecked(true);
                    fenqiZhifubaoCheckBox.setChecked(false);
                    selectedFenqiPayType = PAY_OPTION_TWO;
                }
                break;
            // The down payment uses only selectedFenqiPayType, either 1 or 2. The result comes
            // back through payReSult with isFirstPay expected to be true.
            case R.id.tv_confirm_fenqi:
                //确认支付首付款
                if (selectedFenqiPayType == 0) {
                    Toast.makeText(getContext(), "请选择支付类型", Toast.LENGTH_SHORT).show();
                } else {
                    ((MyOrderActivity) getActivity()).payDownPayment(selectedFenqiPayType);
                }
                break;
            // The stage panel follows the same toggle rule but writes selectedStagePayType, with
            // values 4 or 5.
            case R.id.ll_fenqi_baidu:
                if (baiduCheckBox.isChecked()) {
                    selectedStagePayType = 0;
                    baiduCheckBox.setChecked(false);
                } else {
                    baiduCheckBox.setChecked(true);
                    haimiCheckBox.setChecked(false);
                    selectedStagePayType = PAY_OPTION_FOUR;
                }
                break;
            case R.id.ll_fenqi_haimi:
                if (haimiCheckBox.isChecked()) {
                    selectedStagePayType = 0;
                    haimiCheckBox.setChecked(false);
                } else {
                    haimiCheckBox.setChecked(true);
                    baiduCheckBox.setChecked(false);
                    selectedStagePayType = PAY_OPTION_FIVE;
                }
                break;
            // After payFenQi is called, the stage panel is swapped for the refresh panel right
            // away, without waiting for any result. The outcome is shown only when the user
            // presses checkPayButton and checkPayStatus answers.
            case R.id.tv_stage_confirm:
                if (selectedStagePayType == 0) {
                    Toast.makeText(getContext(), "请选择支付类型", Toast.LENGTH_SHORT).show();
                } else {
                    ((MyOrderActivity) getActivity()).payFenQi(selectedStagePayType, instalmentPeriod);
                    stageChoseLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
