/*
 * Lists exchange orders, each with gift name, unit price, quantity, total, specification, a cover
 * image and an optional status tag. onBindViewHolder reads every displayed value from the Order at
 * the position and wires three click targets: the whole row goes to the ValueReceiver, while the
 * confirm-receipt and contact-service buttons go to OrderListener. Either listener may be null,
 * and then those clicks do nothing. The order's status decides both the tag and whether confirm
 * receipt is offered.
 */
package sx.map.com.ui.mine.welfare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.stx.xhb.xbanner.OnDoubleClickListener;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.welfare.Order;
import sx.map.com.bean.welfare.ProductImage;
import sx.map.com.callback.ValueReceiver;
import sx.map.com.ui.mine.welfare.shop.WelfareDisplay;
import map.com.utils.ShapeBackgroundUtils;
import map.com.utils.ImageLoader;
import map.com.utils.DensityUtils;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderHolder> {

    private final Context context;
    private final List<Order> orders;
    /**
     * Receives the order when its row is tapped; may be null.
     */
    private final ValueReceiver<Order> listener;
    private final OrderListener orderListener;

    /**
     * Callbacks for the two per-row action buttons; onConfirmReceipt also gets the row's position
     * so the caller can update that row.
     */
    public interface OrderListener {

        void onConfirmReceipt(int position, Order order);

        void onContactService(Order order);
    }

    public OrderAdapter(Context context, List<Order> orders, ValueReceiver<Order> listener, OrderListener orderListener) {
        this.context = context;
        this.orders = orders;
        this.listener = listener;
        this.orderListener = orderListener;
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, int position) {
        Order order = orders.get(position);
        holder.name.setText(order.getGiftName());
        // The price color is set on every bind because holders are reused across rows.
        holder.price.setTextColor(ContextCompat.getColor(context, R.color.gray));
        holder.price.setText(String.format("%s币", order.getGiftExchangeScore()));
        // The tag appears only for orders that are preparing or running, with its text from
        // WelfareDisplay; a preparing order gets black text on yellow, a running one white text on
        // green.
        if (order.isPrepare() || order.isRunning()) {
            holder.iconTag.setVisibility(View.VISIBLE);
            holder.iconTag.setText(WelfareDisplay.getOrderStatusText(order.getStatus()));
            holder.iconTag.setTextColor(ContextCompat.getColor(context, order.isPrepare() ? R.color.black : R.color.white));
            // Three dp is converted to pixels for the screen density, so the tag's rounding is the
            // same physical size on every device.
            int radius = DensityUtils.dpToPx(context, 3.0F);
            ShapeBackgroundUtils.setSolidRadiiBackground(holder.iconTag, ContextCompat.getColor(context, order.isPrepare() ? R.color.yellow : R.color.green), new float[]{0, radius, radius, 0});
        } else {
            holder.iconTag.setVisibility(View.GONE);
        }
        holder.total.setVisibility(View.VISIBLE);
        // The total is unit score times quantity, so 50 per item with a quantity of 3 shows 150.
        holder.total.setText(String.format("合计：%s升学币", order.getGiftExchangeScore() * order.getGiftExchangeNum()));
        // The specification is cleared when absent, so a reused holder never keeps the previous
        // order's text.
        if (order.getGiftSpecification() != null) {
            holder.type.setText(order.getGiftSpecification());
        } else {
            holder.type.setText("");
        }
        holder.count.setText(String.format("x%s", order.getGiftExchangeNum()));
        holder.contactService.setVisibility(View.VISIBLE);
        // Confirm receipt is offered only for running orders, while contact service is shown for
        // every order.
        holder.confirmReceipt.setVisibility(order.isRunning() ? View.VISIBLE : View.GONE);
        List<ProductImage> giftCoverImgList = order.getGiftCoverImgList();
        // With no cover images the default placeholder is shown; otherwise only the first image is
        // loaded.
        if (giftCoverImgList == null || giftCoverImgList.isEmpty()) {
            holder.icon.setImageResource(R.mipmap.sx_default_img);
        } else {
            ImageLoader.loadDefault(context, giftCoverImgList.get(0).getImg(), holder.icon);
        }
        // Clicks arrive through onNoDoubleClick, and the order captured at bind time is what gets
        // forwarded.
        holder.itemView.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (listener != null) {
                    listener.onValue(order);
                }
            }
        });

        // Passes the position captured at this bind along with the order.
        holder.confirmReceipt.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (orderListener != null) {
                    orderListener.onConfirmReceipt(position, order);
                }
            }
        });

        holder.contactService.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (orderListener != null) {
                    orderListener.onContactService(order);
                }
            }
        });
    }

    @NonNull
    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.welfare_order_list_item_layout, parent, false);
        return new OrderHolder(view);
    }

    /**
     * Holds the nine child views of an order row, looked up once when the holder is created.
     */
    static class OrderHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView iconTag;
        TextView price;
        TextView name;
        TextView count;
        TextView type;
        TextView total;
        TextView contactService;
        TextView confirmReceipt;

        public OrderHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            iconTag = itemView.findViewById(R.id.tv_icon_tag);
            price = itemView.findViewById(R.id.tv_price);
            name = itemView.findViewById(R.id.tv_name);
            count = itemView.findViewById(R.id.tv_count);
            type = itemView.findViewById(R.id.tv_type);
            total = itemView.findViewById(R.id.tv_total);
            contactService = itemView.findViewById(R.id.tv_contact_service);
            confirmReceipt = itemView.findViewById(R.id.tv_confirm_receipt);
        }
    }
}
