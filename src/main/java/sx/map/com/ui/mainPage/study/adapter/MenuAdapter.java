/*
 * Plain RecyclerView adapter for a list of Item menu cells, each showing a title, an icon resource
 * and a red-dot flag, with taps handed to a ValueReceiver. The list is held by reference, so a
 * caller that changes it must notify the adapter.
 */
package sx.map.com.ui.mainPage.study.adapter;

import android.content.Context;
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

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {

    private final Context context;
    private final List<Item> items;
    private final ValueReceiver<Item> listener;

    public MenuAdapter(Context context, List<Item> items, ValueReceiver<Item> listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout_ attributes are not applied and
        // RecyclerView gives the cell default layout params.
        return new MenuViewHolder(View.inflate(context, R.layout.study_meun_item_layout, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
        Item item = items.get(position);
        // The listener is rebound each time so a tap reports the Item at the current position.
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // With no listener, taps are ignored.
                if (listener != null) {
                    listener.onValue(item);
                }
            }
        });
        holder.title.setText(item.title);
        holder.icon.setImageResource(item.image);
        holder.icon.setRedPointVisibility(item.isNotice);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    static class MenuViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        RedPointImageView icon;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text);
            icon = itemView.findViewById(R.id.img);
        }
    }
}
