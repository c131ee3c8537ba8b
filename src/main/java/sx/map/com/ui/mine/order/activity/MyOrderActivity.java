/*
 * Shows an order's item and fee lines in a list with the total, and starts payment of that order
 * through Alipay, WeChat Pay or a loan request. doBusiness reads the order bean from the intent,
 * fills the list, shows the pay bar only for UNPAID orders and registers a receiver for WX_PAY
 * broadcasts. payPartAmount and payFullAmount post the order to the server, parse a PayBean and
 * hand it to startAlipayPay or startWechatPay, which run the SDK call on a worker thread. Results
 * come back through handler, either as the Alipay result map or as a WeChat broadcast turned into
 * a message, and are shown in payDetailFragment along with the paying flag.
 */
package sx.map.com.ui.mine.order.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import sx.map.com.R;
import sx.map.com.bean.BaiduPayBean;
import sx.map.com.bean.MyOrderBean;
import sx.map.com.bean.PayBean;
import sx.map.com.callback.ItemTypeProvider;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.thirdsdk.alipay.PayResult;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.order.adapter.OrderAdapter;
import sx.map.com.utils.SpUtils;
import sx.map.com.view.PayDetailDialog;
import sx.map.com.view.ToastHelper;

public class MyOrderActivity extends BaseActivity implements ItemTypeProvider<MyOrderBean.OrderItemListBean>{

    @BindView(R.id.rcv_order)
    RecyclerView recyclerView;

    @BindView(R.id.tv_order_amount)
    TextView tvAmount;

    @BindView(R.id.rl_order)
    RelativeLayout rlPayOrder;

    @BindView(R.id.btn_go_paid)
    Button btnGoPaid;

    private OrderAdapter orderAdapter;

    /**
     * Order read from the myOrderBean extra. Every pay request and getItemType read it, so it must
     * be set before the list is bound or a payment starts.
     */
    public MyOrderBean orderBean;

    /**
     * Taken from the isSignature extra, false when absent. onNewIntent reads it again.
     */
    private boolean isSignature;

    /**
     * Set true by payPartAmount and onLoanSelected and false by payFullAmount. It is forwarded
     * unchanged as the third argument of showPayResult.
     */
    private boolean paying=false;

    /**
     * Assigned only in showPayDetail. Results that arrive while it is null are dropped by handler.
     */
    private PayDetailDialog payDetailFragment;

    private IWXAPI wxApi;

    /**
     * The message codes below share handler. The two WeChat codes come only from
     * PayResultReceiver.
     */
    private static final int MSG_ALIPAY_RESULT = 1;
    private static final int MSG_WX_PAY_SUCCESS = 10010;
    private static final int MSG_WX_PAY_FAILED = 10011;

    private PayResultReceiver payResultReceiver;
    private IntentFilter wxIntentFilter;

    /**
     * Built with no explicit Looper during field initialisation on the main thread, so
     * handleMessage runs on the main thread, where the dialog can be updated.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_ALIPAY_RESULT: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (payDetailFragment != null) {
                            payDetailFragment.showPayResult(orderBean, true, paying);
                        }
                    } else {
                        if (payDetailFragment != null) {
                            payDetailFragment.showPayResult(orderBean, false, paying);
                        }
                    }
                    break;
                }
                // Sent by PayResultReceiver when the broadcast's code extra is "0".
                case MSG_WX_PAY_SUCCESS:
                    if (payDetailFragment != null) {
                        payDetailFragment.showPayResult(orderBean, true, paying);
                    }
                    break;
                case MSG_WX_PAY_FAILED:
                    if (payDetailFragment != null) {
                        payDetailFragment.showPayResult(orderBean, false, paying);
                    }
                    break;
                default:
                    break;
            }
        };
    };

    private void setupRecyclerView() {
        // The amount string is shown as sent, with a yuan sign in front, so "199.00" becomes
        // "¥199.00".
        tvAmount.setText("¥"+orderBean.shouldTotalAmount);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        me.everything.android.ui.overscroll.OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);
        // The activity is passed twice. It also implements ItemTypeProvider through getItemType
        // and getItemLayoutId below.
        orderAdapter = new OrderAdapter(MyOrderActivity.this, orderBean.orderItemList
                , MyOrderActivity.this, orderBean.orderFeesList,orderBean);
        recyclerView.setAdapter(orderAdapter);
    }

    private void applyLoanPay(String loan) {
        showLoadDialog();
        String token = (String) SpUtils.get(this, "new_token", "");
        Map<String,String> params=new HashMap<>();
        // A loan pays the still unpaid amount, not the full or first payment.
        String payAmount = orderBean.unPaidAmount;
        String orderSn=orderBean.orderSn;
        params.put("loan", loan);
        params.put("loanWay", "BAIDU");
        params.put("orderPay", payAmount);
        params.put("orderSn", orderSn);

        // Both outcomes close the load dialog opened at the start of this method.
        PackOkhttpUtils.postString(this, "sapp/sapp-api/order/appLoanPay", params, new RSPCallback(this, false) {
            @Override
            protected void onFail(RSPBean rspBean) {
                closeLoadDialog();
                ToastHelper.show(mContext,"数据异常，支付失败");
            }

            @Override
            public void onSuccess(RSPBean rspBean) {
                closeLoadDialog();
                BaiduPayBean payBean = new Gson().fromJson(rspBean.getData(), BaiduPayBean.class);
                // Only a non-empty QR address starts the worker thread. An empty one ends the
                // request with nothing more shown.
                if(!TextUtils.isEmpty(payBean.qrPayAddress)){
                    Runnable runnable = new Runnable() {
                        public void run() {
                            String qrPayAddress = payBean.qrPayAddress;
                        }
                    };
                    Thread thread=new Thread(runnable);
                    thread.start();
                }
            }
        });

    }

    @Override
    public void doBusiness() {
        // Must come before setupRecyclerView, which reads orderBean. A missing extra returns
        // early, so the list, the pay bar and the receiver are all left unset.
        orderBean = (MyOrderBean) getIntent().getSerializableExtra("myOrderBean");//从上个页面接收
        isSignature = getIntent().getBooleanExtra("isSignature", false);
        if (orderBean == null) {
            return;
        }
        setupRecyclerView();
        if("UNPAID".equals(orderBean.orderState)){
            rlPayOrder.setVisibility(View.VISIBLE);
        }else{
            rlPayOrder.setVisibility(View.GONE);
        }
        btnGoPaid.setText("下一步");
        // The pay bar's button only shows a toast asking the user to update to the newest version.
        // It does not start a payment.
        btnGoPaid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastHelper.show(mContext,"此版本不支持支付，请更新到最新版本~");
            }
        });
        // Registered only once an order is present, which is why onDestroy checks for null.
        // RECEIVER_NOT_EXPORTED limits WX_PAY delivery to broadcasts that do not come from other
        // apps.
        wxIntentFilter = new IntentFilter();
        wxIntentFilter.addAction("WX_PAY");
        payResultReceiver = new PayResultReceiver();
        ContextCompat.registerReceiver(this, payResultReceiver, wxIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Sends costFeeAmount as feesPay and firstPay as orderPay. payType 1 maps to ALIPAY and any
     * other value to WXPAY.
     */
    public void payPartAmount(int payType) {//首次服务费
        showLoadDialog();
        paying=true;
        Map<String,String> params=new HashMap<>();
        String feesPay=orderBean.costFeeAmount;
        String orderPay=orderBean.firstPay;
        String orderSn=orderBean.orderSn;
        String payWay=payType==1?"ALIPAY":"WXPAY";
        String loan="6";
        params.put("feesPay", feesPay);
        params.put("orderPay", orderPay);
        params.put("orderSn", orderSn);
        params.put("payWay", payWay);
        params.put("loan", loan);
        PackOkhttpUtils.postString(this, "sapp/sapp-api/order/appPartPayByWxOrAli", params, new RSPCallback(this, false) {
            @Override
            protected void onFail(RSPBean rspBean) {
                closeLoadDialog();
                ToastHelper.show(mContext,"数据异常，支付失败");
            }

            @Override
            public void onSuccess(RSPBean rspBean) {

                // The load dialog stays open on success. The chosen start method closes it after
                // its SDK call, or when WeChat is unavailable.
                PayBean payBean = new Gson().fromJson(rspBean.getData(), PayBean.class);
                if(payType==1){
                  startAlipayPay(payBean);
                }else{
                   startWechatPay(payBean);
                }

            }
        });
    }

    /**
     * Differs from payPartAmount in sending shouldItemAmount as orderPay, sending no loan
     * parameter and clearing paying.
     */
    public void payFullAmount(int payType) {//全款支付
        paying=false;
        Map<String,String> params=new HashMap<>();
        String feesPay=orderBean.costFeeAmount;
        String orderPay=orderBean.shouldItemAmount;
        String orderSn=orderBean.orderSn;
        showLoadDialog();
        String payWay=payType==1?"ALIPAY":"WXPAY";
        params.put("feesPay", feesPay);
        params.put("orderPay", orderPay);
        params.put("orderSn", orderSn);
        params.put("payWay", payWay);
        PackOkhttpUtils.postString(this, "sapp/sapp-api/order/appFullPayByWxOrAli", params, new RSPCallback(this, false) {
            @Override
            protected void onFail(RSPBean rspBean) {
                closeLoadDialog();
                ToastHelper.show(mContext,"数据异常，支付失败");
            }

            @Override
            public void onSuccess(RSPBean rspBean) {
                PayBean payBean = new Gson().fromJson(rspBean.getData(), PayBean.class);
                if(payType==1){
                    startAlipayPay(payBean);
                }else{
                    startWechatPay(payBean);
                }
            }
        });
    }

    private void startWechatPay(PayBean payBean) {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Registers with the appid returned by the server, which is also the appId of the request
        // below.
        wxApi.registerApp(payBean.appid);
        // 570425345 是微信支付所需的最低 API 版本
        boolean isSupport = wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= 570425345;
        if (!isSupport) {
            closeLoadDialog();
            ToastHelper.show(mContext,"您还未安装微信哦~");
            return;
        }
        // The request fields are copied one to one from the server's PayBean. The outcome does not
        // come back here but arrives later as a WX_PAY broadcast to PayResultReceiver.
        Runnable payRunnable = new Runnable() {
            public void run() {
                PayReq payReq = new PayReq();
                payReq.appId = payBean.appid;
                payReq.partnerId = payBean.partnerid;
                payReq.prepayId = payBean.prepayid;
                payReq.nonceStr = payBean.noncestr;
                payReq.timeStamp = payBean.timestamp;
                payReq.sign = payBean.sign;
                payReq.packageValue = payBean.packageX;
                wxApi.sendReq(payReq);
                closeLoadDialog();
            }
        };
        Thread thread=new Thread(payRunnable);
        thread.start();

    }

    private void startAlipayPay(PayBean payBean) {
        //支付宝支付
        Runnable payRunnable = new Runnable() {
            public void run() {
                // payV2 blocks until the Alipay flow returns, so it runs on a new thread. The
                // server-supplied sign field is passed as the order string, and the result map
                // goes to handler.
                PayTask alipay = new PayTask(MyOrderActivity.this);
                Map<String, String> result = alipay.payV2(payBean.sign, false);
                Message msg = new Message();
                msg.what = MSG_ALIPAY_RESULT;
                msg.obj = result;
                handler.sendMessage(msg);
                closeLoadDialog();
            }
        };
        Thread thread=new Thread(payRunnable);
        thread.start();
    }

    private void showPayDetail() {
        payDetailFragment = new PayDetailDialog();
        payDetailFragment.show(getSupportFragmentManager(),"payDetailFragment");
    }

    /**
     * Only loanType 4 sends a loan request. Any other type just sets paying to true.
     */
    public void onLoanSelected(int loanType,String loanTypeV) {
        paying = true;
        if(loanType==4){
            applyLoanPay(loanTypeV);
        }
    }

    @Override
    protected void onDestroy() {
        if (payResultReceiver != null) {
            // Skipped when doBusiness returned early, because then no receiver was ever
            // registered.
            unregisterReceiver(payResultReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new extras. orderBean and
        // the list are not reloaded; only isSignature, the title and the button label change.
        setIntent(intent);
        isSignature = getIntent().getBooleanExtra("isSignature", false);
        setTitle("支付");
        btnGoPaid.setText("确认支付");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_activity;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public int getItemType(int position, MyOrderBean.OrderItemListBean orderItemListBean) {
        // With 3 order items and 2 fee entries: positions 0 to 2 get type 1, 3 gets 2, 4 gets 3, 5
        // and 6 get 4 (5 and 6 are at most 3+2+1), and 7 and later get 5.
        if(position<orderBean.orderItemList.size()){
            return 1;//订单商品列表布局
        }else if(position==orderBean.orderItemList.size()){
            return 2;//实付款布局
        }else if(position==orderBean.orderItemList.size()+1){
            return 3;//服务费布局
        }else if(position<=orderBean.orderItemList.size()+orderBean.orderFeesList.size()+1){
            return 4;//合同服务费分期
        }else{
            return 5;//其他
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Must cover each type from getItemType. Any value other than 1 to 4, including 5, falls
        // through to the extra layout.
        if (viewType == 1) {
            return R.layout.order_item_my;//订单商品列表布局
        } else if (viewType == 2) {
            return R.layout.order_item_my_order_money;//实付款布局
        } else if(viewType == 3) {
            return R.layout.order_item_extra_tv;//服务费标题布局
        }else if(viewType == 4) {
            return R.layout.order_item_extra_fee;//合同服务费分期
        }else{
            return R.layout.order_item_my_extra;//其他
        }

    }

    class PayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any value other than "0", including a missing extra, is treated as a failure.
            String wxCode = intent.getStringExtra("code");
            if("0".equals(wxCode)){
                Message msg = new Message();
                msg.what = MSG_WX_PAY_SUCCESS;
                handler.sendMessage(msg);
            }else{
                Message msg = new Message();
                msg.what = MSG_WX_PAY_FAILED;
                handler.sendMessage(msg);
            }

        }
    }
}
