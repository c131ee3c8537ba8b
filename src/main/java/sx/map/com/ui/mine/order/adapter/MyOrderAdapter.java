/*
 * Binds one order per row of the order list. Each row builds its own nested vertical RecyclerView
 * of the order's items through OrderSubItemAdapter, shows or hides the overdue label and repay
 * button from isOverdueState, and hides the paid amount and detail button while the order is
 * UNPAID. Button clicks go to the OrderActionListener given at construction, which
 * OrderListActivity implements.
 */
package sx.map.com.ui.mine.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.stx.xhb.xbanner.OnDoubleClickListener;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.MyOrderBean;
import sx.map.com.ui.base.adapter.BaseListAdapter;
import sx.map.com.ui.base.adapter.CommonViewHolder;

public class MyOrderAdapter extends BaseListAdapter<MyOrderBean> {

    private final OrderActionListener listener;

    public MyOrderAdapter(Context context, int layoutId, List<MyOrderBean> datas, OrderActionListener listener) {
        super(context, layoutId, datas);
        this.listener = listener;
    }

    /**
     * Callbacks the host screen implements; each receives the bean of the row that was tapped.
     */
    public interface OrderActionListener {
        void onDetailClick(MyOrderBean bean);

        void onOverdueClick(MyOrderBean bean);
    }

    @Override
    public void convert(CommonViewHolder holder, MyOrderBean bean) {
        RecyclerView rcvMyOrder = (RecyclerView) holder.findView(R.id.rcv_my_order);
        // A new layout manager and adapter are attached on every bind, since holders are reused
        // across orders.
        rcvMyOrder.setLayoutManager(new LinearLayoutManager(context,
                1, false));
        List<MyOrderBean.OrderItemListBean> orderItemList = bean.orderItemList;
        if (orderItemList != null && !orderItemList.isEmpty()) {
            rcvMyOrder.setAdapter(new OrderSubItemAdapter(context, R.layout.order_item_my_order_sub,
                    bean.orderItemList));
        } else {
            // Clearing the adapter keeps a reused holder from still listing the previous order's
            // items when this order has none.
            rcvMyOrder.setAdapter(null);
        }
        TextView tvOrderSn = (TextView) holder.findView(R.id.tv_order_sn);
        TextView tvOrderOverdue = (TextView) holder.findView(R.id.tv_order_overdue);
        TextView btnPayed = (TextView) holder.findView(R.id.btn_payed);
        View tvOrderMoneyTitle = holder.findView(R.id.tv_order_money_title);
        View tvOrderAmount = holder.findView(R.id.tv_order_amount);
        tvOrderSn.setText(String.format("订单编号: %s", bean.orderSn));
        // Both views depend only on isOverdueState == 1, so patching that field and notifying the
        // row is enough to hide them.
        tvOrderOverdue.setVisibility(bean.isOverdueState == 1 ? View.VISIBLE : View.GONE);
        btnPayed.setVisibility(bean.isOverdueState == 1 ? View.VISIBLE : View.GONE);
        TextView btnDetail = (TextView) holder.findView(R.id.btn_detail);
//1.订单状态为"UNPAID"已下单/未付款
        if ("UNPAID".equals(bean.orderState)) {
            //隐藏订单实付款
            tvOrderMoneyTitle.setVisibility(View.GONE);
            tvOrderAmount.setVisibility(View.GONE);
            //隐藏订单详情按钮
            btnDetail.setVisibility(View.INVISIBLE);
            // Removing the listener stops a reused row from opening the details of the order it
            // showed before; INVISIBLE keeps the button's space in the layout.
            btnDetail.setOnClickListener(null);
        } else {
            tvOrderMoneyTitle.setVisibility(View.VISIBLE);
            tvOrderAmount.setVisibility(View.VISIBLE);
            btnDetail.setVisibility(View.VISIBLE);
            holder.setText3(R.id.tv_order_amount, "¥" + bean.paidAmount);
            btnDetail.setText("订单详情");
            btnDetail.setOnClickListener(new OnDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    listener.onDetailClick(bean);
                }
            });
        }
        // The repay listener is set in every state, even when the button is GONE.
        btnPayed.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                listener.onOverdueClick(bean);
            }
        });
        // Example: three order items give 共3件商品; a null list counts as 0.
        holder.setText3(R.id.tv_order_count, String.format("共%s件商品", (orderItemList == null ? 0 : orderItemList.size()) + ""));
    }
}
