/*
 * Loads the user's orders from the server when the screen starts and lists them. loadOrders
 * collects the returned items and fees into two lists held by the activity, and setupOrderList
 * builds the adapter over those lists. The activity also picks the view type and layout for each
 * row.
 */
package sx.map.com.activity.order;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.adapter.OrderFirstAdapter;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.bean.JhBean;
import sx.map.com.bean.OrderListBean;
import sx.map.com.net.ApiCallback;
import sx.map.com.net.ApiClient;
import sx.map.com.listener.ExamItemClickListener;

public class MyOrderActivityFirst extends BaseActivity implements ExamItemClickListener<OrderListBean.OrderItemListBean> {

    @BindView(R.id.rcv_order)
    RecyclerView recyclerView;

    private OrderFirstAdapter orderAdapter;
    /**
     * Filled only by loadOrders through addAll, so each load appends to whatever is already there.
     */
    private List<OrderListBean.OrderItemListBean> orderItems = new ArrayList<>();
    private List<OrderListBean.OrderFeesListBean> orderFees = new ArrayList<>();

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_activity_first;
    }


    @Override
    public void doBusiness() {
        loadOrders();
    }

    private void loadOrders() {
        showLoadDialog();
        Map<String, String> map = new HashMap<>();
        // No parameters are sent with this request.
        ApiClient.request(this, "sapp/sapp-api/order/myOrder", map, new ApiCallback(this, false) {
            @Override
            protected void onFail(JhBean jhBean) {
                // A failure only closes the loading dialog; no message is shown and the lists stay
                // as they were.
                closeLoadDialog();
            }

            @Override
            public void onSuccess(JhBean jhBean) {

                OrderListBean orderListBean = new Gson().fromJson(jhBean.getData(), OrderListBean.class);
                if (orderListBean != null && orderListBean.orderItemList != null) {
                    orderItems.addAll(orderListBean.orderItemList);
                }

                // Fees are added only when the list is non-empty, while items are added whenever
                // their list is present.
                if (orderListBean != null && orderListBean.orderFeesList != null && !orderListBean.orderFeesList.isEmpty()) {
                    orderFees.addAll(orderListBean.orderFeesList);
                }

                // With no items the adapter is never created and the list stays blank, even if
                // fees arrived.
                if (!orderItems.isEmpty()) {
                    setupOrderList();
                }

                closeLoadDialog();

            }

        });
    }


    private void setupOrderList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);
        orderAdapter = new OrderFirstAdapter(this, orderItems, orderFees, this);
        recyclerView.setAdapter(orderAdapter);
    }


    @Override
    public int getLayoutId(int viewType) {
        return viewType == 1 ? R.layout.order_item_my_first : viewType == 2 ? R.layout.order_item_my_tv : R.layout.order_item_my_extra_first;
    }

    @Override
    public int getItemViewType(int position, OrderListBean.OrderItemListBean data) {
        // Items come first, then one row of type 2, then type 3 for every row after it. With 3
        // items, positions 0-2 give 1, 3 gives 2 and 4 onward give 3.
        return position < orderItems.size() ? 1 : position == orderItems.size() ? 2 : 3;
    }
}
