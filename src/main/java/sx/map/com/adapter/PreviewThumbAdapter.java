/*
 * Shows a strip of preview thumbnails and covers the one whose path matches the selected image. A
 * tap makes that image the selected one, tells the listener the image and its position, then
 * redraws every thumbnail so the cover moves. setImages swaps the list without notifying, so the
 * caller must refresh the adapter itself.
 */
package sx.map.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import sx.map.com.R;
import sx.map.com.bean.ImageBean;

/**
 * 预览界面底部缩略图页面的适配器
 */
public class PreviewThumbAdapter extends RecyclerView.Adapter<PreviewThumbAdapter.ThumbViewHolder> {
    private Context context;
    /**
     * Starts empty, so getItemCount works before setImages; a null list passed to setImages would
     * make it throw.
     */
    private ArrayList<ImageBean> images = new ArrayList<>();
    /**
     * Compared by path, not identity, so a bean with an equal path from another list still gets
     * the cover.
     */
    private ImageBean selectedImage;
    OnThumbSelectListener selectListener;
    public PreviewThumbAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(final ThumbViewHolder holder, final int position) {
        final String path = images.get(position).getPath();
        Glide.with(context)
                .load(new File(path))
                .into(holder.image);
        // Every other thumbnail hides its cover, so recycled holders do not keep it.
        if (selectedImage != null && selectedImage.getPath().equals(path)) {
            holder.coverView.setVisibility(View.VISIBLE);
        } else {
            holder.coverView.setVisibility(View.GONE);
        }

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time.
                selectedImage = images.get(position);
                if (selectListener != null) {
                    selectListener.onThumbSelected(images.get(position), position);
                }
                // Full refresh so the old cover hides and the new one shows.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public ThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_preview_select, parent, false);
        return new ThumbViewHolder(itemView);
    }

    public void setImages(ArrayList<ImageBean> images) {
        // No notify here; the caller must refresh.
        this.images = images;
    }

    public void setOnThumbSelectListener(OnThumbSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    static class ThumbViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView coverView;

        public ThumbViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_image);
            coverView = (ImageView) itemView.findViewById(R.id.iv_select_cover);
        }
    }

    public interface OnThumbSelectListener {
        void onThumbSelected(ImageBean image, int position);
    }
}
