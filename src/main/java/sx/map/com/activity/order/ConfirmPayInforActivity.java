/*
 * Shows an order's items, extra fees and totals in a list and leads on to the agreement step.
 * initData takes MyOrderBean and OrderUserInfo from the intent and closes the screen when either
 * is missing. It then builds a PayInfoAdapter that calls back into this activity's getItemViewType
 * and getLayoutId to choose a row type and layout for each position. The confirm button first
 * opens OrderAgreementActivity. After a result with request 1001, result 1002 and isSignature
 * true, the button is rebound to show the PayFragmentDialog instead.
 */
package sx.map.com.activity.order;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.adapter.PayInfoAdapter;
import sx.map.com.base.BaseActivity;
import sx.map.com.bean.MyOrderBean;
import sx.map.com.bean.OrderUserInfo;
import sx.map.com.callback.ExamItemClickListener;
import sx.map.com.view.PayFragmentDialog;

public class ConfirmPayInforActivity extends BaseActivity implements ExamItemClickListener<MyOrderBean.OrderItemListBean> {

    @BindView(R.id.rcv_order)
    RecyclerView recyclerView;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    private PayFragmentDialog payDialog;

    private PayInfoAdapter adapter;

    public MyOrderBean myOrderBean;
    private OrderUserInfo userInfo;

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_pay_info_activity;
    }

    @Override
    protected void initData() {
        myOrderBean = (MyOrderBean) getIntent().getSerializableExtra("myOrderBean");
        userInfo = (OrderUserInfo) getIntent().getSerializableExtra("orderUserInfo");
        if (myOrderBean == null || userInfo == null) {
            Toast.makeText(this, "数据异常", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setupRecyclerView();
    }

    @Override
    public void doBusiness() {
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConfirmPayInforActivity.this, OrderAgreementActivity.class);
                intent.putExtra("myOrderBean", myOrderBean);
                startActivity(intent);
            }
        });
    }

    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);

        // The activity itself is passed as the ExamItemClickListener that supplies row types and
        // layouts.
        adapter = new PayInfoAdapter(this, myOrderBean, myOrderBean.orderItemList, myOrderBean.orderFeesList, userInfo, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Maps a row type to its layout; types with no case, such as 6, or 2 to 4 when there are no
     * fees, fall back to order_item_my_info.
     */
    @Override
    public int getLayoutId(int itemViewType) {
        int resId = R.layout.order_item_my_info;
        if (myOrderBean.orderFeesList == null || myOrderBean.orderFeesList.isEmpty()) {
            switch (itemViewType) {
                case 1:
                    resId = R.layout.order_item_my;
                    break;
                case 7:
                    resId = R.layout.order_item_my_order_money;
                    break;
                case 5:
                    resId = R.layout.order_item_my_money;
                    break;
            }
        } else {
            switch (itemViewType) {
                case 1:
                    resId = R.layout.order_item_my;
                    break;
                case 2:
                    resId = R.layout.order_item_extra_tv;
                    break;
                case 3:
                    resId = R.layout.order_item_extra_fee;
                    break;
                case 7:
                    resId = R.layout.order_item_my_order_money;
                    break;
                case 4:
                    resId = R.layout.order_item_my_extra;
                    break;
                case 5:
                    resId = R.layout.order_item_my_money;
                    break;
            }
        }
        return resId;
    }

    @Override
    public int getItemViewType(int position, MyOrderBean.OrderItemListBean data) {
        int orderType = 1;
        if (myOrderBean.orderFeesList == null || myOrderBean.orderFeesList.isEmpty()) {
            if (position >= myOrderBean.orderItemList.size()) {
                if (position == myOrderBean.orderItemList.size()) {
                    // 订单总价格
                    orderType = 7;
                } else if (position == myOrderBean.orderItemList.size() + 1) {
                    orderType = 5;
                } else {
                    orderType = 6;
                }
            }
        } else {
            if (position >= myOrderBean.orderItemList.size()) {

                if (position == myOrderBean.orderItemList.size()) {
                    // 订单总价格
                    orderType = 7;
                } else if (position == myOrderBean.orderItemList.size() + 1) {
                    // 额外商品信息 标题
                    orderType = 2;
                } else if (position <= myOrderBean.orderItemList.size() + myOrderBean.orderFeesList.size() + 1) {
                    orderType = 3;
                    // 额外商品信息 内容
                } else if (position == myOrderBean.orderItemList.size() + myOrderBean.orderFeesList.size() + 2) {
                    // 额外商品信息 汇总
                    orderType = 4;
                } else if (position == myOrderBean.orderItemList.size() + myOrderBean.orderFeesList.size() + 3) {
                    orderType = 5;
                } else {
                    orderType = 6;
                }
            }
        }
        return orderType;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 1002) {
            boolean isSignature = data.getBooleanExtra("isSignature", false);
            if (isSignature) {
                // Replacing the listener means later taps open the payment dialog rather than the
                // agreement screen.
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPayDialog();
                    }
                });
            }
        }
    }

    private void showPayDialog() {
        // A new dialog instance is created on each tap and shown under the tag
        // "payDetailFragment".
        payDialog = new PayFragmentDialog();
        payDialog.show(getSupportFragmentManager(), "payDetailFragment");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
