/*
 * Lists exchangeable products with name, exchanged count, an optional purchase limit, an optional
 * market price, the coin price and a cover image. Each bind fills a reused ProductHolder from the
 * Product at its position and sets a row click that passes the product to the ValueReceiver, if
 * one was given. The list is the caller's own reference, and the last-row divider rule reads its
 * current size.
 */
package sx.map.com.ui.mine.welfare.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.welfare.Product;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.callback.ValueReceiver;
import map.com.utils.ImageLoader;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductHolder> {

    private final Context context;
    private final List<Product> products;
    private final ValueReceiver<Product> listener;

    public ProductAdapter(Context context, List<Product> products, ValueReceiver<Product> listener) {
        this.context = context;
        this.products = products;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ProductHolder holder, int position) {
        Product product = products.get(position);
        holder.name.setText(product.getName());
        holder.soldText.setText(String.format("已兑%s件", product.getExchangeNum()));
        // The limit label shows only for a positive limit: 2 shows it with 2, while 0 or any
        // negative number hides it.
        if (product.getPurchaseLimitationNum() > 0) {
            holder.limitText.setVisibility(View.VISIBLE);
            holder.limitText.setText(String.format("限购%s件", product.getPurchaseLimitationNum()));
        } else {
            holder.limitText.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty treats null and an empty string alike, so the market price line is
        // hidden in both cases.
        if (TextUtils.isEmpty(product.getLinePrice())) {
            holder.priceText.setVisibility(View.GONE);
        } else {
            holder.priceText.setVisibility(View.VISIBLE);
            holder.priceText.setText(String.format("市场价￥%s", product.getLinePrice()));
        }
        holder.discountPriceText.setText(String.format("%s币", product.getExchangeScore()));
        ImageLoader.loadDefault(context, product.getCoverImg(), holder.icon);
        // Clicks arrive through onSingleClick, and the product captured at bind time goes to the
        // listener.
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onValue(product);
                }
            }
        });
        // The divider is hidden only on the last row; with 4 products, position 3 hides it.
        holder.divider.setVisibility(position == products.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return products == null ? 0 : products.size();
    }

    @NonNull
    @Override
    public ProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProductHolder(View.inflate(context, R.layout.welfare_product_list_item_layout, null));
    }

    /**
     * Holds the seven child views of a product row, looked up once; the divider is the view with
     * id driver.
     */
    static class ProductHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView name;
        TextView priceText;
        TextView limitText;
        TextView discountPriceText;
        TextView soldText;
        View divider;

        public ProductHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            soldText = itemView.findViewById(R.id.tv_sold);
            limitText = itemView.findViewById(R.id.tv_limit);
            priceText = itemView.findViewById(R.id.tv_price);
            discountPriceText = itemView.findViewById(R.id.tv_discount_price);
            icon = itemView.findViewById(R.id.iv_icon);
            divider = itemView.findViewById(R.id.driver);
        }
    }
}
