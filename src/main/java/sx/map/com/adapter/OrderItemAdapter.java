package sx.map.com.adapter;

import android.content.Context;

import java.util.List;

import sx.map.com.bean.MyOrderBean;
import sx.map.com.bean.OrderListBean;
import sx.map.com.callback.ItemTypeProvider;
import sx.map.com.listener.ExamItemClickListener;
import sx.map.com.ui.mine.order.adapter.OrderAdapter;

/**
 * The older order screen's list. It is the current order list (items, amount to pay, service-fee
 * title and rows, amount already paid); the row types and layouts are asked of the screen through
 * its ExamItemClickListener.
 */
public class OrderItemAdapter extends OrderAdapter {

    public OrderItemAdapter(Context context, List<MyOrderBean.OrderItemListBean> items,
                            final ExamItemClickListener<MyOrderBean.OrderItemListBean> listener,
                            List<OrderListBean.OrderFeesListBean> fees, MyOrderBean order) {
        super(context, items, new ItemTypeProvider<MyOrderBean.OrderItemListBean>() {
            @Override
            public int getItemType(int position, MyOrderBean.OrderItemListBean item) {
                return listener.getItemViewType(position, item);
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return listener.getLayoutId(viewType);
            }
        }, fees, order);
    }
}
