/*
 * Builds the confirmation list shown before signing, reusing OrderAdapter's Holder and bind
 * helpers. Rows run: items, the goods amount, then the total and a final block of the student's
 * details. When there are fees, the fee title, the fee rows and the first payment sit between the
 * goods amount and the total. The provider chooses each position's type and layout, and
 * onBindViewHolder reads items, fees, order amounts or the user info by that type. describe turns
 * the user info into one multi-line text, using line and join to drop empty fields.
 */
package sx.map.com.ui.mine.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.adapter.ItemTypeProvider;
import sx.map.com.bean.MyOrderBean;
import sx.map.com.bean.OrderListBean;
import sx.map.com.bean.OrderUserInfo;

/**
 * The pay-info check before signing: the items, the goods amount, the service fees (title, rows
 * and the first payment), the total, then the student's filled-in details. Row types and layouts
 * come from the provider (1 item, 7 goods amount, 2 fee title, 3 fee, 4 first payment, 5 total,
 * 6 details).
 */
public class OrderItemAdapter extends RecyclerView.Adapter<OrderAdapter.Holder> {
    private final Context context;
    private final MyOrderBean order;
    private final List<MyOrderBean.OrderItemListBean> items;
    private final List<OrderListBean.OrderFeesListBean> fees;
    private final OrderUserInfo userInfo;
    private final ItemTypeProvider<MyOrderBean.OrderItemListBean> provider;

    public OrderItemAdapter(Context context, MyOrderBean order, List<MyOrderBean.OrderItemListBean> items,
                            List<OrderListBean.OrderFeesListBean> fees, OrderUserInfo userInfo,
                            ItemTypeProvider<MyOrderBean.OrderItemListBean> provider) {
        this.context = context;
        this.order = order;
        this.items = items == null ? new ArrayList<MyOrderBean.OrderItemListBean>() : items;
        this.fees = fees == null ? new ArrayList<OrderListBean.OrderFeesListBean>() : fees;
        this.userInfo = userInfo;
        this.provider = provider;
    }

    @Override
    public int getItemCount() {
        // Without fees, the list holds the items plus goods amount, total and details, which is 3
        // fixed rows. With fees, the fee title and first payment are added, making 5 fixed rows.
        // For example, 1 item and 2 fees gives 8 rows.
        return fees.isEmpty() ? items.size() + 3 : items.size() + fees.size() + 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Only item positions pass an item, so the provider must place every other row by
        // position, matching the counts above.
        return provider.getItemViewType(position, position < items.size() ? items.get(position) : null);
    }

    @NonNull
    @Override
    public OrderAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderAdapter.Holder(LayoutInflater.from(context).inflate(provider.getItemLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderAdapter.Holder holder, int position) {
        switch (getItemViewType(position)) {
            case 1:
                OrderAdapter.bindItem(context, holder.itemView, items.get(position));
                break;
            case 7:
                OrderAdapter.bindAmount(holder.itemView, "商品金额", order.shouldItemAmount);
                break;
            case 2:
                OrderAdapter.bindAmount(holder.itemView, "服务费", null);
                break;
            case 3:
                // Same offset as in OrderAdapter: with 1 item, position 3 is fee 0, coming after
                // the goods amount and the fee title.
                OrderAdapter.bindFee(holder.itemView, fees.get(position - items.size() - 2));
                break;
            case 4:
                OrderAdapter.bindAmount(holder.itemView, "首付款(含服务费)", order.firstAndCostFeeAmount);
                break;
            case 5:
                OrderAdapter.bindAmount(holder.itemView, "应付总额", order.shouldTotalAmount);
                break;
            default:
                ((TextView) holder.itemView.findViewById(R.id.tv_info)).setText(describe(userInfo));
                break;
        }
    }

    private static String describe(OrderUserInfo info) {
        StringBuilder text = new StringBuilder();
        line(text, "姓名", info.trueName);
        line(text, "性别", info.sexy);
        line(text, "年龄", info.age);
        line(text, "身份证", info.idCard);
        line(text, "手机号", info.phone);
        line(text, "邮箱", info.email);
        line(text, "QQ", info.qq);
        line(text, "微信", info.weixin);
        line(text, "地址", join(info.province, info.city, info.county, info.address));
        line(text, "紧急联系人", join(info.emergency, info.emergencyPhone));
        return text.toString();
    }

    /**
     * Null or empty values are skipped, so a label never appears without a value. Newlines go only
     * between entries, and each entry uses a full-width colon.
     */
    private static void line(StringBuilder text, String label, String value) {
        if (TextUtils.isEmpty(value)) return;
        if (text.length() > 0) text.append('\n');
        text.append(label).append('：').append(value);
    }

    /**
     * Empty parts are dropped and the rest joined by single spaces: province "A", an empty city
     * and county "C" give "A C". All parts empty gives "", which line then skips.
     */
    private static String join(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (TextUtils.isEmpty(part)) continue;
            if (text.length() > 0) text.append(' ');
            text.append(part);
        }
        return text.toString();
    }
}
