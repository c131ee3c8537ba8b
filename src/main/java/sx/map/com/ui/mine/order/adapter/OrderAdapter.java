/*
 * Lays out one order as a single recycler list: item rows, then the amount row, the fee title, one
 * row per fee and the paid row. The provider decides each position's view type and layout.
 * onBindViewHolder then picks the data by index arithmetic that assumes exactly that order. The
 * static bind helpers and the Holder are shared with OrderItemAdapter.
 */
package sx.map.com.ui.mine.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.MyOrderBean;
import sx.map.com.bean.OrderListBean;
import sx.map.com.callback.ItemTypeProvider;
import sx.map.com.utils.ImageLoader;

/**
 * The order to pay: its items, the amount to pay, the service-fee title and rows, then the amount
 * already paid. Row types and layouts come from the provider (1 item, 2 amount, 3 fee title,
 * 4 fee, 5 paid).
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.Holder> {
    private final Context context;
    private final List<MyOrderBean.OrderItemListBean> items;
    private final ItemTypeProvider<MyOrderBean.OrderItemListBean> provider;
    private final List<OrderListBean.OrderFeesListBean> fees;
    private final MyOrderBean order;

    public OrderAdapter(Context context, List<MyOrderBean.OrderItemListBean> items,
                        ItemTypeProvider<MyOrderBean.OrderItemListBean> provider,
                        List<OrderListBean.OrderFeesListBean> fees, MyOrderBean order) {
        this.context = context;
        // Null lists become empty lists, so the counts and the index arithmetic below never
        // dereference null.
        this.items = items == null ? new ArrayList<MyOrderBean.OrderItemListBean>() : items;
        this.provider = provider;
        this.fees = fees == null ? new ArrayList<OrderListBean.OrderFeesListBean>() : fees;
        this.order = order;
    }

    @Override
    public int getItemCount() {
        // There are three fixed rows besides the items and fees: amount, fee title and paid. With
        // 2 items and 1 fee that makes 6 rows.
        return items.size() + fees.size() + 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the items get a null item, so the provider must tell the fixed rows and
        // fee rows apart by position alone.
        return provider.getItemType(position, position < items.size() ? items.get(position) : null);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(provider.getItemLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        switch (getItemViewType(position)) {
            case 1:
                bindItem(context, holder.itemView, items.get(position));
                break;
            case 2:
                bindAmount(holder.itemView, "实付款", order.shouldTotalAmount);
                break;
            case 3:
                bindAmount(holder.itemView, "服务费", null);
                break;
            case 4:
                // The fee index skips the items, the amount row and the fee title: with 2 items,
                // position 4 maps to fee 0.
                bindFee(holder.itemView, fees.get(position - items.size() - 2));
                break;
            default:
                bindAmount(holder.itemView, "已付款", order.paidAmount);
                break;
        }
    }

    /**
     * Fills a goods row: the image, the name, and the level, college and profession, each placed
     * into its own format string.
     */
    static void bindItem(Context context, View row, MyOrderBean.OrderItemListBean item) {
        ImageLoader.loadImage(context, item.goodsImg, (ImageView) row.findViewById(R.id.iv_icon));
        ((TextView) row.findViewById(R.id.tv_title)).setText(item.goods);
        ((TextView) row.findViewById(R.id.tv_first)).setText(String.format(context.getString(R.string.level_), item.levelTypeName));
        ((TextView) row.findViewById(R.id.tv_second)).setText(String.format(context.getString(R.string.school_), item.collegeName));
        ((TextView) row.findViewById(R.id.tv_three)).setText(String.format(context.getString(R.string.discipline_), item.professionName));
    }

    static void bindAmount(View row, String label, String amount) {
        ((TextView) row.findViewById(R.id.tv_label)).setText(label);
        TextView amountView = row.findViewById(R.id.tv_amount);
        // Not every layout bound here has an amount view, so a missing one is skipped; a null
        // amount shows nothing rather than a bare currency sign.
        if (amountView != null) amountView.setText(amount == null ? "" : "¥" + amount);
    }

    static void bindFee(View row, OrderListBean.OrderFeesListBean fee) {
        // A fee row reuses the amount binding, with the description as label and the fee as
        // amount, then adds its pay state or leaves it blank.
        bindAmount(row, fee.costDesc, fee.costFee);
        ((TextView) row.findViewById(R.id.tv_state)).setText(fee.payState == null ? "" : fee.payState);
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
