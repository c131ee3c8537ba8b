/*
 * Shows a menu list of Item entries, each as a row with a title, an icon with a red dot and an
 * optional tag label. Rows are created from one layout, their views are looked up once in
 * ItemHolder and filled on each bind. A tap passes the row's Item to the ValueReceiver given at
 * construction.
 */
package sx.map.com.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.Item;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.callback.ValueReceiver;
import sx.map.com.view.RedPointImageView;

public class MineListAdapter extends RecyclerView.Adapter<MineListAdapter.ItemHolder> {
    private final Context context;
    private final List<Item> items;
    /**
     * May be null, in which case taps do nothing.
     */
    private final ValueReceiver<Item> listener;

    public MineListAdapter(Context context, List<Item> items, ValueReceiver<Item> listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the inflater does not attach it; RecyclerView adds it to
        // the list itself.
        return new ItemHolder(View.inflate(context, R.layout.mine_list_item_layout, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        Item item = items.get(position);
        // A new listener is set on each bind so that it holds the Item for the current position.
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onValue(item);
                }
            }
        });
        holder.titleView.setText(item.title);
        // item.image is used as a drawable resource id.
        holder.iconView.setImageResource(item.image);
        holder.iconView.setRedPointVisibility(item.isNotice);
        // A null or empty tagStr hides the tag. Both branches set visibility because a reused
        // holder may still carry the previous row's state.
        if (TextUtils.isEmpty(item.tagStr)) {
            holder.tagView.setVisibility(View.GONE);
        } else {
            holder.tagView.setText(item.tagStr);
            holder.tagView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the row's views so findViewById runs once per created row, not once per bind.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        RedPointImageView iconView;
        TextView tagView;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text);
            iconView = itemView.findViewById(R.id.img);
            tagView = itemView.findViewById(R.id.tag);
        }
    }
}
