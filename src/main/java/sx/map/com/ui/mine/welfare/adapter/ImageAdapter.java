/*
 * Shows images from a list of URL strings and opens a viewer at the tapped one. Each bind loads
 * the URL through ImageLoader.loadDefault and sets a click listener that hands ImageSeeActivity
 * the tapped position together with the URL list.
 */
package sx.map.com.ui.mine.welfare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.ui.community.activity.ImageSeeActivity;
import map.com.utils.ImageLoader;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {

    private final Context context;
    private final List<String> imageUrls;

    public ImageAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        ImageLoader.loadDefault(context, imageUrls.get(position), holder.image);
        // The URL list is copied into a new ArrayList when tapped, so the viewer gets its own list
        // of the current URLs; the position is the one captured when this row was bound.
        holder.itemView.setOnClickListener(view -> ImageSeeActivity.start(context, position, new ArrayList<>(imageUrls)));
    }

    @Override
    public int getItemCount() {
        // A null URL list counts as zero items.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the item's layout params come from the
        // RecyclerView.
        return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.image_layout, parent, false));
    }

    static class ImageHolder extends RecyclerView.ViewHolder {

        private ImageView image;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }
}
