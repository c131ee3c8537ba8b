/*
 * Shows theme choices in a RecyclerView, each with an image resource, a title and a check icon
 * that is visible only when the item is marked selected. A tapped row passes its Item to a
 * ValueReceiver when one was supplied. The adapter never changes isSelected itself, so whoever
 * handles the value must update the items and refresh the list for the check icon to move.
 */
package sx.map.com.theme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.Item;
import sx.map.com.callback.ValueReceiver;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {
    private Context context;

    private List<Item> items;

    private ValueReceiver<Item> listener;

    public ThemeAdapter(Context context, List<Item> items, ValueReceiver<Item> listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ThemeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_theme_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeViewHolder holder, int position) {
        Item item = items.get(position);
        // item.image is passed to setImageResource, so it must be a drawable resource id and not a
        // URL or a path.
        holder.icon.setImageResource(item.image);
        holder.nameText.setText(item.titleStr);

        // Both visibility states are set on every bind, so a recycled holder cannot keep a check
        // mark from an earlier row.
        holder.selectedIcon.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(v -> {
            // A null listener is allowed, and taps are then simply ignored.
            if (listener != null) {
                listener.onValue(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no rows are bound and items.get is never reached.
        return items == null ? 0 : items.size();
    }

    static class ThemeViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        ImageView selectedIcon;
        TextView nameText;

        ThemeViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_image);
            selectedIcon = itemView.findViewById(R.id.iv_selected);
            nameText = itemView.findViewById(R.id.tv_name);
        }
    }
}
