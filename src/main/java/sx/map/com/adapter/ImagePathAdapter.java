/*
 * Shows local image files from a path list, one Glide load per row, with no click handling. The
 * list arrives through setPaths, which swaps the reference and redraws every row; until then the
 * adapter is empty.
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

/**
 * 以图片位置为集合的adapter
 *
 */
public class ImagePathAdapter extends RecyclerView.Adapter<ImagePathAdapter.ImagePathViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<String> paths;
    public ImagePathAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the same list reference given to setPaths, or null before any call.
     */
    public ArrayList<String> getPaths(){
        return paths;
    }

    @Override
    public void onBindViewHolder(ImagePathViewHolder holder, int position) {
        // Each path is read as a local file.
        String path = paths.get(position);
        Glide.with(context)
                .load(new File(path))
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return paths == null ? 0 : paths.size();
    }

    @Override
    public ImagePathViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       View itemView = inflater.inflate(R.layout.adapter_image, parent, false);
       return new ImagePathViewHolder(itemView);
    }

    /**
     * Whole-list refresh with no diffing, so every row rebinds.
     */
    public void setPaths(ArrayList<String> paths){
        this.paths = paths;
        notifyDataSetChanged();
    }

    static class ImagePathViewHolder extends RecyclerView.ViewHolder{
        ImageView image;
        public ImagePathViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_image);
        }
    }
}
