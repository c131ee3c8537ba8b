/*
 * Shows the details of one order. initViews builds a multi-type list with one binder for order
 * items and one for the payment summary, then loadOrderDetail requests the order named by the
 * orderId extra, sent as orderSn. On success the list is rebuilt as the order's items followed by
 * a single OrderPayInfoBean that copies the order-level fields. The member's name, email, phone
 * and ID card number are copied onto every item as well. Nothing is requested when the extra is
 * missing or empty, and the list then stays blank.
 */
package sx.map.com.ui.mine.order.activity;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.OrderDetailBeanNew;
import sx.map.com.bean.OrderPayInfoBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.order.adapter.OrderInfoBinder;
import sx.map.com.ui.mine.order.adapter.OrderPayInfoBinder;
import sx.map.com.view.SpaceItemDecoration;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.rcv_order)
    RecyclerView rcvOrder;
    private MultiTypeAdapter adapter;
    /**
     * The same Items object is handed to the adapter in initViews, so it is edited in place and
     * followed by notifyDataSetChanged.
     */
    private Items multiTypeItems;

    /**
     * 查询订单详情
     */
    private void loadOrderDetail() {
        String orderId = getIntent().getStringExtra("orderId");
        // Returning here leaves the list empty and makes no request.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("orderSn", orderId);
        PackOkhttpUtils.postString(this, "sapp/sapp-api/order/qryOrderDetailByStudent", params, new RSPCallback<OrderDetailBeanNew>(this) {
            @Override
            public void onSuccess(OrderDetailBeanNew result) {
                // Cleared so that the list holds the rows from this response only.
                multiTypeItems.clear();
                for (OrderDetailBeanNew.ItemsBean order : result.getItems()) {
                    // contains uses ItemsBean's equals, so an item equal to one already added
                    // appears only once.
                    if (!multiTypeItems.contains(order)) {
                        multiTypeItems.add(order);
                    }
                }
                // The payment summary is built from the order-level fields and is always added
                // last, after every item.
                OrderPayInfoBean payInfoBean = new OrderPayInfoBean();
                payInfoBean.setIsOverdueState(result.getIsOverdueState());
                payInfoBean.setOrderTime(result.getOrderTime());
                payInfoBean.setPaidAmount(result.getPaidAmount());
                payInfoBean.setOrderSn(result.getOrderSn());
                payInfoBean.setPayRecordVOs(result.getPayRecordVOs());
                payInfoBean.setItems(result.getItems());
                // Member fields are set on items already in the list; these are the same objects,
                // so the rows show the values once the adapter refreshes.
                for (OrderDetailBeanNew.ItemsBean bd : result.getItems()) {
                    bd.setMemberName(result.getMemberName());
                    bd.setEmail(result.getEmail());
                    bd.setMemberPhone(result.getMemberPhone());
                    bd.setMemberIdcard(result.getMemberIdcard());
                }
                payInfoBean.setMemberName(result.getMemberName());
                payInfoBean.setEmail(result.getEmail());
                payInfoBean.setMemberPhone(result.getMemberPhone());
                payInfoBean.setMemberIdcard(result.getMemberIdcard());
                multiTypeItems.add(payInfoBean);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initViews() { LinearLayoutManager lm =
            new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rcvOrder.setLayoutManager(lm);
        // 列表越界回弹
        OverScrollDecoratorHelper.setUpOverScroll(rcvOrder, 0);
        rcvOrder.addItemDecoration(new SpaceItemDecoration(this, "5"));

        // 注册订单数据
        adapter = new MultiTypeAdapter();
        //注册Adapter
        adapter.register(OrderDetailBeanNew.ItemsBean.class, new OrderInfoBinder(this));
        // Both classes that loadOrderDetail puts into multiTypeItems have a binder registered
        // here.
        adapter.register(OrderPayInfoBean.class, new OrderPayInfoBinder());
        //直接注册并设置数据
        multiTypeItems = new Items();
        adapter.setItems(multiTypeItems);
        rcvOrder.setAdapter(adapter);

        // Loading runs only after the adapter and its item list exist, since onSuccess writes to
        // both.
        loadOrderDetail();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_activity_detail;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }
}
