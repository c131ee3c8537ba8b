/*
 * Renders a list of PointDetail records as rows, each showing the record's source, a signed score
 * and its creation time. onCreateViewHolder inflates the row layout, CoinDetailHolder looks up its
 * views once, and onBindViewHolder fills them from the record at the given position. The list
 * passed to the constructor is stored as the same reference, so the caller must notify the adapter
 * after changing it.
 */
package sx.map.com.ui.mine.welfare.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.welfare.PointDetail;
import sx.map.com.ui.mine.welfare.shop.WelfareDisplay;

public class CoinDetailAdapter extends RecyclerView.Adapter<CoinDetailAdapter.CoinDetailHolder> {

    private final Context context;
    private final List<PointDetail> details;

    public CoinDetailAdapter(Context context, List<PointDetail> details) {
        this.context = context;
        this.details = details;
    }

    @Override
    public void onBindViewHolder(@NonNull CoinDetailHolder holder, int position) {
        PointDetail detail = details.get(position);
        // The divider is hidden only on the final row, so no separator follows the last entry;
        // with 3 details, position 2 gets GONE while positions 0 and 1 get VISIBLE.
        holder.divider.setVisibility(position == details.size() - 1 ? View.GONE : View.VISIBLE);
        holder.actionText.setText(detail.getSource());
        // isGet picks both sign and color: a gained score of 5 shows as "+5" in the orange color
        // resource, and any other record with score 5 shows as "-5" in black.
        if (detail.isGet()) {
            holder.valueText.setText(String.format("+%s", detail.getScore()));
            holder.valueText.setTextColor(ContextCompat.getColor(context, R.color.orange));
        } else {
            holder.valueText.setText(String.format("-%s", detail.getScore()));
            holder.valueText.setTextColor(Color.BLACK);
        }
        // The creation time is passed with a full date-and-time pattern to
        // WelfareDisplay.formatUtcDate, which produces the displayed string.
        holder.dateText.setText(WelfareDisplay.formatUtcDate(detail.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
    }

    @NonNull
    @Override
    public CoinDetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.welfare_coin_detail_list_item_layout, null);
        return new CoinDetailHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows and onBindViewHolder is never
        // called.
        return details == null ? 0 : details.size();
    }

    /**
     * Looks up the row's child views once per holder so rebinding doesn't repeat findViewById; the
     * divider is the view with id driver.
     */
    static class CoinDetailHolder extends RecyclerView.ViewHolder {

        TextView actionText;
        TextView valueText;
        TextView dateText;
        View divider;

        public CoinDetailHolder(@NonNull View itemView) {
            super(itemView);
            actionText = itemView.findViewById(R.id.tv_action);
            valueText = itemView.findViewById(R.id.tv_action_value);
            dateText = itemView.findViewById(R.id.tv_date);
            divider = itemView.findViewById(R.id.driver);
        }
    }
}
