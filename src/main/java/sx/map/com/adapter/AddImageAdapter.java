/*
 * Shows a grid of local image files, by path, with an optional "add" tile after the last image,
 * and reports taps on an image, its delete icon or the add tile to one listener. Whether the add
 * tile exists is recomputed from the path count, maxCount and allowAdd on every count, type and
 * bind call, so getItemCount and getItemViewType stay in step; when present, the tile sits at
 * position getPathCount(). The adapter keeps the caller's list reference and never changes it; the
 * caller edits the list and notifies the adapter.
 */
package sx.map.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import sx.map.com.R;

/**
 * 带有添加按钮的图片控件adapter
 *
 */
public class AddImageAdapter extends RecyclerView.Adapter<AddImageAdapter.AddImageViewHolder> {
    /**
     * View types from getItemViewType; TYPE_ADD marks only the trailing add tile.
     */
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_ADD   = 1;

    /**
     * Upper bound for the add tile: with 9 or more paths no add tile is counted.
     */
    private int maxCount = 9;
    private List<String> paths;
    private boolean allowAdd;
    private OnImageActionListener actionListener;
    private Context context;

    public AddImageAdapter(Context context, List<String> paths, boolean allowAdd) {
        this.context = context;
        this.paths = paths;
        this.allowAdd = allowAdd;
    }

    /**
     * A null list counts as empty, so the adapter can be built before any paths exist.
     */
    private int getPathCount() {
        return paths == null ? 0 : paths.size();
    }

    /**
     * True when the count is under maxCount and either adding is allowed or at least one path
     * exists. With maxCount 9: allowAdd false and 0 paths gives false, so the grid is empty;
     * allowAdd false and 3 paths gives true.
     */
    private boolean shouldShowAddButton() {
        return (allowAdd && getPathCount() < maxCount)
                || (getPathCount() > 0 && getPathCount() < maxCount);
    }

    @Override
    public int getItemCount() {
        // One extra slot for the add tile, so 3 paths give 4 items.
        return shouldShowAddButton() ? getPathCount() + 1 : getPathCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the slot just past the last path is the add tile; every other position maps
        // straight into paths.
        return (shouldShowAddButton() && position == getPathCount()) ? TYPE_ADD : TYPE_IMAGE;
    }

    @Override
    public void onBindViewHolder(@NonNull AddImageViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        if (itemType == TYPE_IMAGE) {
            // An image position equals its index in paths, because the add tile is always last.
            String imagePath = paths.get(position);
            // Made visible here because a recycled holder may last have been the add tile, which
            // hides it.
            holder.deleteButton.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(new File(imagePath))
                    .into(holder.image);
            holder.deleteButton.setOnClickListener(v -> {
                if (actionListener != null) {
                    // The listener gets the position captured at bind time, which is the path
                    // index then.
                    actionListener.onDeleteClick(position);
                }
            });
            holder.image.setOnClickListener(v -> {
                if (actionListener != null) {
                    actionListener.onImageClick(position);
                }
            });
        } else if (itemType == TYPE_ADD) {
            // The add tile reuses the image layout, so its image and delete icon are reset
            // explicitly.
            holder.image.setImageResource(R.mipmap.icon_plus);
            holder.deleteButton.setVisibility(View.GONE);
            holder.image.setOnClickListener(v -> {
                if (actionListener != null) {
                    // Passes the current path count, which is the index a new image would take.
                    actionListener.onAddClick(getPathCount());
                }
            });
        }
    }

    @NonNull
    @Override
    public AddImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_image, parent, false);
        return new AddImageViewHolder(itemView);
    }

    /**
     * Takes effect at the next count or bind; the adapter does not notify itself.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setOnImageActionListener(OnImageActionListener listener) {
        this.actionListener = listener;
    }

    static class AddImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private ImageView deleteButton;

        public AddImageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_image);
            deleteButton = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }

    public interface OnImageActionListener {
        void onImageClick(int position);

        void onDeleteClick(int position);

        void onAddClick(int position);
    }
}
