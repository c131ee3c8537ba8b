/*
 * Lays two lists out as one. Positions below items.size() are order items, the next position is a
 * heading row shown only when there are fees, and the remaining positions are the fees in order.
 * The listener picks the view type and layout. Binding fills views by id through Holder.text,
 * which skips any id the inflated layout lacks.
 */
package sx.map.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.OrderListBean;
import sx.map.com.listener.ExamItemClickListener;

/**
 * The first order page: the order's items, then (when there are any) a heading row and one row
 * per extra fee. Row types and layouts come from the listener (the screen).
 */
public class OrderFirstAdapter extends RecyclerView.Adapter<OrderFirstAdapter.Holder> {

    private final Context context;
    private final List<OrderListBean.OrderItemListBean> items;
    private final List<OrderListBean.OrderFeesListBean> fees;
    private final ExamItemClickListener<OrderListBean.OrderItemListBean> listener;

    public OrderFirstAdapter(Context context, List<OrderListBean.OrderItemListBean> items,
                             List<OrderListBean.OrderFeesListBean> fees,
                             ExamItemClickListener<OrderListBean.OrderItemListBean> listener) {
        this.context = context;
        this.items = items;
        this.fees = fees;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // For example, 2 items and 3 fees give 2 + 1 + 3 = 6 rows; with no fees the heading is
        // left out as well, and only the 2 items remain.
        return items.size() + (fees.isEmpty() ? 0 : fees.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Heading and fee rows pass a null item, so the listener has to tell them apart by
        // position.
        return listener.getItemViewType(position, position < items.size() ? items.get(position) : null);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(listener.getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The heading row, at position items.size(), matches neither branch and has nothing bound.
        if (position < items.size()) {
            OrderListBean.OrderItemListBean item = items.get(position);
            holder.text(R.id.tv_order_goods, item.goods);
            holder.text(R.id.tv_order_profession, item.professionName);
            holder.text(R.id.tv_order_college, item.collegeName + " " + item.levelTypeName);
            holder.text(R.id.tv_order_amount, "\u00a5" + item.amount);
            holder.text(R.id.tv_order_state, item.orderState);
        } else if (position > items.size()) {
            // The heading takes one slot, hence the extra minus one: with 2 items, position 3 is
            // fee 0.
            OrderListBean.OrderFeesListBean fee = fees.get(position - items.size() - 1);
            holder.text(R.id.tv_fee_desc, fee.costDesc);
            holder.text(R.id.tv_fee_amount, "\u00a5" + fee.costFee);
            holder.text(R.id.tv_fee_state, fee.payState);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {

        Holder(View itemView) {
            super(itemView);
        }

        /**
         * Missing views are skipped, and null values are shown as empty text.
         */
        void text(int id, String value) {
            TextView view = itemView.findViewById(id);
            if (view != null) {
                view.setText(value == null ? "" : value);
            }
        }
    }
}
