/*
 * Shows one order passed in through the intent and runs its payment by Alipay, WeChat Pay or a
 * Baidu loan. doBusiness reads the order, fills the item list and registers a receiver for WeChat
 * results. pay, payDownPayment and payFenQi post the order to the server, and the PayBean that
 * comes back goes to alipay or wxPay, which call the SDK on a worker thread. Results from both
 * SDKs reach the main thread as messages on resultHandler, which passes them to payDialog with
 * isDownPayment, so that flag must be set before each request.
 */
package sx.map.com.activity.order;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.adapter.OrderItemAdapter;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.bean.BaiduPayBean;
import sx.map.com.bean.JhBean;
import sx.map.com.bean.MyOrderBean;
import sx.map.com.bean.PayBean;
import sx.map.com.net.ApiCallback;
import sx.map.com.net.ApiClient;
import sx.map.com.listener.ExamItemClickListener;
import sx.map.com.thirdsdk.alipay.PayResult;
import sx.map.com.utils.SpUtils;
import sx.map.com.view.PayFragmentDialog;

public class MyOrderActivity extends BaseActivity implements ExamItemClickListener<MyOrderBean.OrderItemListBean> {

    @BindView(R.id.rcv_order)
    RecyclerView recyclerView;
    @BindView(R.id.tv_order_amount)
    TextView tvAmount;
    @BindView(R.id.rl_order)
    RelativeLayout rlPayOrder;
    @BindView(R.id.btn_go_paid)
    Button btnGoPaid;

    private OrderItemAdapter orderAdapter;
    /**
     * Read from the intent in doBusiness; every request and every reported result uses it, so the
     * pay methods need it to be set.
     */
    public MyOrderBean myOrderBean;
    private boolean isSignature;

    /**
     * Set only by showPayDialog; while it is null, resultHandler drops every payment result.
     */
    private PayFragmentDialog payDialog;

    /**
     * Message codes for resultHandler: the Alipay code carries the SDK result map in obj, and the
     * two WeChat codes carry nothing.
     */
    private static final int MSG_ALIPAY_RESULT = 1;
    private static final int MSG_WX_PAY_SUCCESS = 10010;
    private static final int MSG_WX_PAY_FAILURE = 10011;
    private IWXAPI wxApi;
    private WxPayResultReceiver wxPayReceiver;
    private IntentFilter wxPayFilter;

    /**
     * True for the down-payment and loan flows and false for full payment; it is sent with every
     * result to payReSult.
     */
    private boolean isDownPayment = false;

    /**
     * Built on the main thread while the activity is created, so handleMessage runs there even
     * when alipay's worker thread sends the message.
     */
    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ALIPAY_RESULT: {
                    // 支付宝支付成功后，获取同步的result，来判断是否支付成功
                    @SuppressWarnings("unchecked")
                    PayResult alipayResult = new PayResult((Map<String, String>) msg.obj);
                    alipayResult.getResult();
                    String resultStatus = alipayResult.getResultStatus();

                    // Only result status 9000 counts as success; any other status, null included,
                    // is reported as a failure.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功
                        if (payDialog != null) {
                            payDialog.payReSult(myOrderBean, true, isDownPayment);
                        }

                    } else {
                        //没有支付成功
                        if (payDialog != null) {
                            payDialog.payReSult(myOrderBean, false, isDownPayment);
                        }
                    }
                }
                break;
                case MSG_WX_PAY_SUCCESS:
                    if (payDialog != null) {
                        payDialog.payReSult(myOrderBean, true, isDownPayment);
                    }
                    break;
                case MSG_WX_PAY_FAILURE:
                    if (payDialog != null) {
                        payDialog.payReSult(myOrderBean, false, isDownPayment);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Replaces any earlier dialog reference, so only the newest dialog receives payment results.
     */
    private void showPayDialog() {
        payDialog = new PayFragmentDialog();
        payDialog.show(getSupportFragmentManager(), "payDetailFragment");
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_activity;
    }

    /**
     * Runs when a new intent reaches an existing instance; it refreshes the signature flag and
     * relabels the button, but keeps the order and list that doBusiness set up.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        isSignature = getIntent().getBooleanExtra("isSignature", false);
        setTitle("支付");
        btnGoPaid.setText("确认支付");
    }


    @Override
    public void doBusiness() {

        // Without an order nothing below runs, so the list, the button listener and the receiver
        // all stay unset.
        myOrderBean = (MyOrderBean) getIntent().getSerializableExtra("myOrderBean");
        isSignature = getIntent().getBooleanExtra("isSignature", false);
        if (myOrderBean != null) {

            setupOrderList();

            // Only an UNPAID order shows the bottom bar with the amount and button; any other
            // state hides it.
            if (myOrderBean.orderState.equals("UNPAID")) {
                rlPayOrder.setVisibility(View.VISIBLE);
            } else {
                rlPayOrder.setVisibility(View.GONE);
            }

            btnGoPaid.setText("下一步");
            // The button only shows a notice toast here; nothing in this file calls showPayDialog.
            btnGoPaid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showToastShortTime("此版本不支持支付，请更新到最新版本~");
                }
            });


            //注册微信支付结果广播
            wxPayFilter = new IntentFilter();
            wxPayFilter.addAction("WX_PAY");
            wxPayReceiver = new WxPayResultReceiver();
            ContextCompat.registerReceiver(this, wxPayReceiver, wxPayFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }


    /**
     * 全额支付
     *
     * @param payType 支付方式
     */
    public void pay(int payType) {
        // Set before the request so the later result carries the full-payment flag.
        isDownPayment = false;
        Map<String, String> map = new HashMap<>();
        String feesPay = myOrderBean.costFeeAmount;//费用
        String orderPay = myOrderBean.shouldItemAmount;//订单金额
        String orderSn = myOrderBean.orderSn;//订单id
        showLoadDialog();
        String payWay;
        // payType 1 selects Alipay, and every other value selects WeChat Pay.
        if (payType == 1) {
            payWay = "ALIPAY";//支付宝
        } else {
            payWay = "WXPAY";//微信
        }
        map.put("feesPay", feesPay);
        map.put("orderPay", orderPay);
        map.put("orderSn", orderSn);
        map.put("payWay", payWay);
        // On success the data is parsed into a PayBean and passed to the SDK chosen by payType,
        // and the loading dialog stays up until that SDK step closes it; on failure the dialog
        // closes here and a toast is shown.
        ApiClient.request(this, "sapp/sapp-api/order/appFullPayByWxOrAli", map, new ApiCallback(this, false) {
            @Override
            protected void onFail(JhBean jhBean) {
                closeLoadDialog();
                showToastShortTime("数据异常，支付失败");
            }

            @Override
            public void onSuccess(JhBean jhBean) {
                PayBean payBean = new Gson().fromJson(jhBean.getData(), PayBean.class);
                if (payType == 1) {
                    alipay(payBean);
                } else {
                    wxPay(payBean);
                }
            }

        });
    }

    /**
     * 微信支付
     */
    private void wxPay(final PayBean payBean) {
        //微信支付
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Registers the app id that the server returned, then requires the WeChat app to be
        // installed and its API level to reach the fixed minimum; otherwise a toast is shown and
        // no request is sent.
        wxApi.registerApp(payBean.appid);
        boolean isPaySupported = wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= 570425345;
        if (!isPaySupported) {
            closeLoadDialog();
            showToastShortTime("您还未安装微信哦~");
        } else {
            // sendReq only hands the request to WeChat; the outcome arrives later as a WX_PAY
            // broadcast that WxPayResultReceiver handles.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayReq req = new PayReq();
                    req.appId = payBean.appid;
                    req.partnerId = payBean.partnerid;
                    req.prepayId = payBean.prepayid;
                    req.nonceStr = payBean.noncestr;
                    req.timeStamp = payBean.timestamp;
                    req.sign = payBean.sign;
                    req.packageValue = payBean.packageX;
                    wxApi.sendReq(req);
                    closeLoadDialog();
                }

            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }


    /**
     * 支付宝支付
     */
    private void alipay(final PayBean payBean) {
        // payV2 returns its result map directly, so the call runs on a new thread, and the map is
        // sent to resultHandler to be handled on the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(MyOrderActivity.this);

                Map<String, String> result = alipay.payV2(payBean.sign, false);
                Message msg = new Message();
                msg.what = MSG_ALIPAY_RESULT;
                msg.obj = result;
                resultHandler.sendMessage(msg);
                closeLoadDialog();
            }

        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * 首付
     *
     * @param payType 支付方式
     */
    public void payDownPayment(int payType) {
        // Same flow as pay, but it posts firstPay as the order amount to the part-payment endpoint
        // with loan fixed at 6, and marks the result as a down payment.
        showLoadDialog();
        isDownPayment = true;
        Map<String, String> map = new HashMap<>();
        String feesPay = myOrderBean.costFeeAmount;//费用
        String orderPay = myOrderBean.firstPay;//订单金额
        String orderSn = myOrderBean.orderSn;//订单id
        String payWay;
        if (payType == 1) {
            payWay = "ALIPAY";//支付宝
        } else {
            payWay = "WXPAY";//微信
        }
        map.put("feesPay", feesPay);
        map.put("orderPay", orderPay);
        map.put("orderSn", orderSn);
        map.put("payWay", payWay);
        map.put("loan", "6");
        ApiClient.request(this, "sapp/sapp-api/order/appPartPayByWxOrAli", map, new ApiCallback(this, false) {
            @Override
            protected void onFail(JhBean jhBean) {
                closeLoadDialog();
                showToastShortTime("数据异常，支付失败");
            }

            @Override
            public void onSuccess(JhBean jhBean) {
                PayBean payBean = new Gson().fromJson(jhBean.getData(), PayBean.class);
                if (payType == 1) {
                    alipay(payBean);
                } else {
                    wxPay(payBean);
                }
            }

        });
    }


    /**
     * 百度分期
     *
     * @param payType   支付方式
     * @param loanRatio 分期数
     */
    public void payFenQi(int payType, String loanRatio) {
        isDownPayment = true;
        switch (payType) {
            case 4:
                loanPay(loanRatio);
                break;
            default:
        }
    }

    /**
     * Posts the unpaid amount with the chosen loan ratio and loanWay BAIDU; unlike the SDK flows,
     * it closes the loading dialog as soon as the server answers.
     */
    private void loanPay(String loanRatio) {
        showLoadDialog();
        String token = (String) SpUtils.get(this, "new_token", "");
        final Map<String, String> map = new HashMap<>();
        String orderPay = myOrderBean.unPaidAmount;//订单金额
        String orderSn = myOrderBean.orderSn;//订单id
        String loanWay = "BAIDU";
        map.put("loan", loanRatio);
        map.put("loanWay", loanWay);
        map.put("orderPay", orderPay);
        map.put("orderSn", orderSn);
        ApiClient.request(this, "sapp/sapp-api/order/appLoanPay", map, new ApiCallback(this, false) {
            @Override
            protected void onFail(JhBean jhBean) {
                closeLoadDialog();
                showToastShortTime("数据异常，支付失败");
            }

            @Override
            public void onSuccess(JhBean jhBean) {
                closeLoadDialog();
                BaiduPayBean baiduPayBean = new Gson().fromJson(jhBean.getData(), BaiduPayBean.class);
                // A thread is started only when the response carries a non-empty qrPayAddress.
                if (!TextUtils.isEmpty(baiduPayBean.qrPayAddress)) {
                    Runnable qrRunnable = new Runnable() {
                        @Override
                        public void run() {
                            String qrPayAddress = baiduPayBean.qrPayAddress;
                        }

                    };

                    Thread payThread = new Thread(qrRunnable);
                    payThread.start();
                }
            }
        });
    }


    /**
     * Shows the total and builds the list; the adapter gets the item list, the fee list and the
     * whole order, with this activity as its listener.
     */
    private void setupOrderList() {
        tvAmount.setText("¥" + myOrderBean.shouldTotalAmount);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);
        orderAdapter = new OrderItemAdapter(this, myOrderBean.orderItemList, this, myOrderBean.orderFeesList, myOrderBean);
        recyclerView.setAdapter(orderAdapter);
    }


    @Override
    public int getLayoutId(int viewType) {
        // Turns the view types from getItemViewType into row layouts; any type above 4 gets
        // order_item_my_extra.
        return viewType == 1 ? R.layout.order_item_my : viewType == 2 ? R.layout.order_item_my_order_money : viewType == 3 ? R.layout.order_item_extra_tv : viewType == 4 ? R.layout.order_item_extra_fee : R.layout.order_item_my_extra;
    }

    @Override
    protected void onDestroy() {
        // the receiver is only registered when an order was passed in
        if (wxPayReceiver != null) {
            unregisterReceiver(wxPayReceiver);
        }
        super.onDestroy();
    }

    @Override
    public int getItemViewType(int position, MyOrderBean.OrderItemListBean orderItemListBean) {
        // Rows run in this order: order items, one amount row, one text row, the fee rows, then
        // extra rows. With 2 items and 3 fees, positions 0-1 give 1, 2 gives 2, 3 gives 3, 4-6
        // give 4 and 7 onward give 5.
        return position < myOrderBean.orderItemList.size() ? 1 : position == myOrderBean.orderItemList.size() ? 2 : position == myOrderBean.orderItemList.size() + 1 ? 3 : position <= myOrderBean.orderItemList.size() + myOrderBean.orderFeesList.size() + 1 ? 4 : 5;
    }

    //微信支付结果
    class WxPayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context mContext, Intent mIntent) {

            // A code extra of "0" means success and any other value means failure; both go through
            // resultHandler rather than calling the dialog here.
            if (mIntent.getStringExtra("code").equals("0")) {
                Message msg = new Message();
                msg.what = MSG_WX_PAY_SUCCESS;
                resultHandler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = MSG_WX_PAY_FAILURE;
                resultHandler.sendMessage(msg);
            }

        }

    }
}
