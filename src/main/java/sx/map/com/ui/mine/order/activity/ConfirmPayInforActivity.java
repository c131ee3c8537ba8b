/*
 * Shows a new order's items, fees and user info in one RecyclerView and makes the user sign the
 * agreement before payment. initData reads myOrderBean and orderUserInfo from the intent and
 * closes the screen if either is missing. This activity is passed to OrderItemAdapter as its
 * ItemTypeProvider and supplies the view type and layout for each position. The confirm button
 * first opens OrderAgreementActivity. Only a result carrying isSignature true swaps its listener,
 * so that later clicks show PayDetailDialog.
 */
package sx.map.com.ui.mine.order.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.adapter.ItemTypeProvider;
import sx.map.com.bean.MyOrderBean;
import sx.map.com.bean.OrderUserInfo;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.order.adapter.OrderItemAdapter;
import sx.map.com.view.PayDetailDialog;
import sx.map.com.view.ToastUtils;

/**
 * 下单 ,确认报名信息
 */
public class ConfirmPayInforActivity extends BaseActivity implements ItemTypeProvider<MyOrderBean.OrderItemListBean> {

    @BindView(R.id.rcv_order)
    RecyclerView recyclerView;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    public MyOrderBean myOrderBean;
    private OrderUserInfo orderUserInfo;

    private OrderItemAdapter adapter;
    private PayDetailDialog payDetailDialog;

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);
        // The adapter receives the order, its item and fee lists, the user info and this activity
        // as type provider. myOrderBean must be non-null here, which initData ensures.
        adapter = new OrderItemAdapter(this, myOrderBean, myOrderBean.orderItemList, myOrderBean.orderFeesList, orderUserInfo, this);
        recyclerView.setAdapter(adapter);
    }

    private void showPayDetailDialog() {
        // A new dialog is created on every call.
        payDetailDialog = new PayDetailDialog();
        payDetailDialog.show(getSupportFragmentManager(), "payDetailFragment");
    }


    /**
     * With n items and f fees: positions 0 to n-1 are type 1 and n is type 7. Without fees, n+1 is
     * 5 and every later position is 6. With fees, n+1 is 2, n+2 to n+f+1 are 3, n+f+2 is 4, n+f+3
     * is 5, and later positions are 6. For example, n=2 and f=3 give 0-1 →1, 2 →7, 3 →2, 4-6 →3, 7
     * →4, 8 →5, 9 →6.
     */
    @Override
    public int getItemViewType(int position, MyOrderBean.OrderItemListBean orderItemListBean) {
        if (myOrderBean.orderFeesList == null || myOrderBean.orderFeesList.isEmpty()) {
            if (position < myOrderBean.orderItemList.size()) {
                return 1;
            }
            if (position == myOrderBean.orderItemList.size()) {
                return 7;
            }
            if (position == myOrderBean.orderItemList.size() + 1) {
                return 5;
            }
            return 6;
        } else {
            if (position < myOrderBean.orderItemList.size()) {
                return 1;
            }
            if (position == myOrderBean.orderItemList.size()) {
                return 7;
            }
            if (position == myOrderBean.orderItemList.size() + 1) {
                return 2;
            }
            if (position <= myOrderBean.orderItemList.size() + myOrderBean.orderFeesList.size() + 1) {
                return 3;
            }
            if (position == myOrderBean.orderItemList.size() + myOrderBean.orderFeesList.size() + 2) {
                return 4;
            }
            if (position == myOrderBean.orderItemList.size() + myOrderBean.orderFeesList.size() + 3) {
                return 5;
            }
        }
        return 6;
    }

    @Override
    public void doBusiness() {
        // Initial listener: opens the agreement screen with the order. Request code 1001 is
        // checked in onActivityResult.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConfirmPayInforActivity.this, OrderAgreementActivity.class);
                intent.putExtra("myOrderBean", myOrderBean);
                startActivityForResult(intent, 1001);
            }
        });
    }

    @Override
    protected void initData() {

        // Both extras are required. If either is missing, the screen shows a toast and finishes
        // before the adapter is built.
        myOrderBean = (MyOrderBean) getIntent().getSerializableExtra("myOrderBean");
        orderUserInfo = (OrderUserInfo) getIntent().getSerializableExtra("orderUserInfo");
        if (myOrderBean == null || orderUserInfo == null) {
            ToastUtils.show(mContext, "数据异常");
            finish();
            return;
        }
        setupRecyclerView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only result 1002 with isSignature true replaces the click handler. After that, confirm
        // opens the payment detail dialog instead of the agreement.
        if (requestCode == 1001 && resultCode == 1002) {
            boolean isSignature = intent.getBooleanExtra("isSignature", false);
            if (isSignature) {
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPayDetailDialog();
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Maps the types from getItemViewType to row layouts. Without fees only types 1, 7, 5 and 6
     * occur, and any type other than those handled gets the info layout.
     */
    @Override
    public int getItemLayoutId(int viewType) {
        if (myOrderBean.orderFeesList == null || myOrderBean.orderFeesList.isEmpty()) {
            if (viewType == 1) {
                return R.layout.order_item_my;
            }
            if (viewType == 7) {
                return R.layout.order_item_my_order_money;
            }
            if (viewType == 5) {
                return R.layout.order_item_my_money;
            }
            return R.layout.order_item_my_info;
        } else {
            if (viewType == 1) {
                return R.layout.order_item_my;
            }
            if (viewType == 7) {
                return R.layout.order_item_my_order_money;
            }
            if (viewType == 2) {
                return R.layout.order_item_extra_tv;
            }
            if (viewType == 3) {
                return R.layout.order_item_extra_fee;
            }
            if (viewType == 4) {
                return R.layout.order_item_my_extra;
            }
            if (viewType == 5) {
                return R.layout.order_item_my_money;
            }
            return R.layout.order_item_my_info;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_pay_info_activity;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }
}
