/*
 * Shows SelectableItem drawables in a horizontal RecyclerView row and colours each background by
 * the item's selected flag. The listener set through setListener receives clicks and long clicks
 * with the position and the whole list, so a caller can change the flags and refresh. It must be
 * set before rows are bound, because binding only attaches handlers when a listener exists.
 */
package sx.map.com.emoji.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.picker.bean.SelectableItem;
import sx.map.com.emoji.util.ScreenUtils;

public class HorizontalImageAdapter extends RecyclerView.Adapter<HorizontalImageAdapter.ImageViewHolder> {
    private List<SelectableItem> items;
    private LayoutInflater inflater;
    private OnItemActionListener listener;
    private Context context;

    class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image_btn);
        }
    }

    public HorizontalImageAdapter(Context context, List<SelectableItem> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        SelectableItem item = items.get(position);

        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time rather than captured at bind time, so the position
                    // matches the current layout even after items have moved.
                    int pos = holder.getLayoutPosition();
                    listener.onItemClick(holder.itemView, pos, items);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    listener.onItemLongClick(holder.itemView, pos, items);
                    // Returning false leaves the long press unconsumed, so the view may also
                    // deliver a normal click when the finger lifts.
                    return false;
                }
            });
        }

        // Each image is one sixth of the screen width, so on a 1080 px screen it is 180 px wide
        // and six items span the screen.
        float withPixel = ScreenUtils.getScreenWidth(context)/6;
        holder.image.getLayoutParams().width = (int)withPixel;
        holder.image.setImageDrawable(item.drawable);
        // Both branches set a colour because holders are reused and would otherwise keep the
        // previous item's background.
        if(item.selected) {
            holder.image.setBackgroundColor(context.getResources().getColor(R.color.bg_horizontal_btn_selected));
        }else {
            holder.image.setBackgroundColor(context.getResources().getColor(R.color.bg_horizontal_btn_normal));
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.recyclerview_horizontal_item, parent, false);
        return new ImageViewHolder(v);
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public interface OnItemActionListener {
        public void onItemClick(View view, int position, List<SelectableItem> items);
        public void onItemLongClick(View view, int position, List<SelectableItem> items);
    }
}
