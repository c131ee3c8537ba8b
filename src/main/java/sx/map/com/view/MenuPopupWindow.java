/*
 * A popup menu listing Item rows (title plus an optional icon) in a RecyclerView, with an arrow
 * view that can be hidden. The inner adapter holds the items, the selected index and the click
 * listener. A row click dismisses the popup first and then passes the Item to the listener.
 * setTextSize and setSelectedPosition are both read during row binding, but only
 * setSelectedPosition forces a rebind.
 */
package sx.map.com.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.Item;
import sx.map.com.callback.ValueReceiver;
import map.com.utils.DensityUtils;
import map.com.utils.InsetDividerDecoration;

public class MenuPopupWindow extends PopupWindow {
    private Context context;
    private int textSize;
    private MenuAdapter adapter;
    private View arrow;

    public MenuPopupWindow(Context context) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        // A touch outside the popup closes it.
        setOutsideTouchable(true);

        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_menu, null);
        setContentView(contentView);

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        arrow = contentView.findViewById(R.id.arrow);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        InsetDividerDecoration divider = new InsetDividerDecoration(this.context, 1, 1, Color.parseColor("#2E2E2E"));
        int dividerWidth = DensityUtils.dpToPx(context, 8.0F);
        // The offsets are 8 dp converted to pixels and its negative.
        divider.setOffsets(dividerWidth, -dividerWidth);
        recyclerView.addItemDecoration(divider);
        adapter = new MenuAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void hideArrow() {
        arrow.setVisibility(View.GONE);
    }

    /**
     * Rebinds every row because both the old and the new selected rows change colour.
     */
    public void setSelectedPosition(int index) {
        adapter.setSelectedIndex(index);
        adapter.notifyDataSetChanged();
    }

    /**
     * The adapter keeps this list reference and refreshes all rows.
     */
    public void setItems(List<Item> items) {
        adapter.setItems(items);
    }

    public void setItemClickListener(ValueReceiver<Item> listener) {
        if (adapter != null) {
            adapter.setListener(listener);
        }
    }

    /**
     * Nothing is refreshed here, so the size applies only to rows bound afterwards.
     * TextView.setTextSize(float) reads the value as sp.
     */
    public void setTextSize(int size) {
        this.textSize = size;
    }

    private class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
        private List<Item> items;
        private ValueReceiver<Item> listener;
        /**
         * -1 means no selection, in which case row text keeps the layout's colour.
         */
        private int selectedIndex = -1;

        @NonNull
        @Override
        public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MenuViewHolder(LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
            Item item = items.get(position);
            holder.titleView.setText(item.titleStr);
            // 0 keeps the size from the row layout.
            if (textSize != 0) {
                holder.titleView.setTextSize(textSize);
            }
            if (item.image != 0) {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setImageResource(item.image);
            } else {
                holder.iconView.setVisibility(View.GONE);
            }
            // Once a selection exists, every row is explicitly given either the highlight or
            // white, so recycled rows do not keep a stale highlight.
            if (selectedIndex != -1) {
                int selectedColor = ContextCompat.getColor(context, R.color.color_f8d147);
                int defaultColor = ContextCompat.getColor(context, R.color.white);
                holder.titleView.setTextColor(selectedIndex == position ? selectedColor : defaultColor);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup is closed before the listener runs, so the listener may open
                    // something else immediately.
                    dismiss();
                    if (listener != null) {
                        listener.onValue(item);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows.
            return items == null ? 0 : items.size();
        }

        public void setItems(List<Item> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public void setSelectedIndex(int index) {
            this.selectedIndex = index;
        }

        public void setListener(ValueReceiver<Item> listener) {
            this.listener = listener;
        }

        class MenuViewHolder extends RecyclerView.ViewHolder {
            public ImageView iconView;
            public TextView titleView;

            public MenuViewHolder(@NonNull View itemView) {
                super(itemView);
                this.titleView = itemView.findViewById(R.id.content);
                this.iconView = itemView.findViewById(R.id.icon);
            }
        }
    }
}
