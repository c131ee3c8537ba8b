/*
 * Binds a list of statistic items into grid cells that show a value and a title, optionally with
 * an explain icon that opens a tip popup. setItems replaces the list and refreshes the grid, and a
 * null list shows no cells. The clickable flag is fixed at construction and decides, for every
 * cell, whether the icon shows and whether taps open the popup.
 */
package sx.map.com.ui.mine.statistical.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.stx.xhb.xbanner.OnDoubleClickListener;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.statistical.StatisticalItem;
import sx.map.com.view.TipPopup;

public class StatisticalGridAdapter extends RecyclerView.Adapter<StatisticalGridAdapter.GridViewHolder> {

    private final Context context;
    private final boolean clickable;
    private List<StatisticalItem> items;

    /**
     * Created on the first tap that has text to show, then reused for later taps on any cell of
     * this adapter.
     */
    private TipPopup explainPopup;//tip弹窗

    public StatisticalGridAdapter(Context context, boolean clickable) {
        this.context = context;
        this.clickable = clickable;
    }

    @NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GridViewHolder(LayoutInflater.from(context).inflate(R.layout.item_statistical_grid_layout, parent, false));
    }

    public void setItems(List<StatisticalItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final GridViewHolder holder, int position) {
        final StatisticalItem item = items.get(position);
        holder.nameView.setText(item.title);
        String value = item.value;
        // Strips those two characters wherever they appear in the value, so "1小时" becomes "1时". A
        // null value is passed to setText unchanged.
        if (value != null) {
            value = value.replace("小", "")
                    .replace("钟", "");
        }
        holder.valueView.setText(value);

        if (clickable) {
            holder.explainIcon.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new OnDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    //弹窗提示
                    if (!TextUtils.isEmpty(item.explain)) {
                        // Items without explain text ignore taps, although their icon is still
                        // shown.
                        if (explainPopup == null) {
                            explainPopup = new TipPopup();
                        }
                        // The tip is anchored on the cell's title view.
                        explainPopup.showTip(context, holder.nameView, item.explain);
                    }
                }
            });
        } else {
            holder.explainIcon.setVisibility(View.GONE);
            // The listener is cleared so a recycled cell cannot keep one left over from a
            // clickable binding.
            holder.itemView.setOnClickListener(null);
        }
    }

    static class GridViewHolder extends RecyclerView.ViewHolder {
        TextView valueView;
        TextView nameView;
        ImageView explainIcon;

        public GridViewHolder(@NonNull View itemView) {
            super(itemView);
            valueView = itemView.findViewById(R.id.tv_value);
            nameView = itemView.findViewById(R.id.tv_name);
            explainIcon = itemView.findViewById(R.id.iv_explain);
        }
    }
}
