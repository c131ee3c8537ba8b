/*
 * Lists image folders as rows with name, image count in parentheses and a cover drawn from the
 * folder's first image, and marks one row as selected. A tap stores the row's current adapter
 * position in selectedPosition, redraws every row so only that row shows its select mark, and then
 * hands the folder to the listener. The folder list is the caller's reference and is read on each
 * bind.
 */
package sx.map.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

import sx.map.com.R;
import sx.map.com.bean.ImageBean;
import sx.map.com.picker.bean.ImageFolder;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private OnFolderClickListener folderClickListener;
    /**
     * Index of the marked row; it starts at 0, so the first row is marked before any tap.
     */
    private int selectedPosition;
    private ArrayList<ImageFolder> folders;
    public FolderAdapter(Context context, ArrayList<ImageFolder> folders){
        this.context = context;
        this.folders = folders;
        inflater = LayoutInflater.from(context);
    }

    public void setOnFolderClickListener(OnFolderClickListener folderClickListener){
        this.folderClickListener = folderClickListener;
    }

    @Override
    public int getItemCount() {
        return folders == null ? 0 : folders.size();
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        ImageFolder folder = folders.get(position);
        ArrayList<ImageBean> images = folder.getImages();
        holder.nameText.setText(folder.getName());
        holder.selectImage.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        // Missing or empty image list shows "(0)" and clears any Glide load and bitmap, so a
        // recycled row does not keep another folder's cover.
        if (images == null || images.isEmpty()){
            holder.sizeText.setText("(0)");
            Glide.with(context).clear(holder.coverImage);
            holder.coverImage.setImageBitmap(null);
        } else {
            // Three images show "(3)".
            holder.sizeText.setText("("+images.size()+")");
            // Disk cache off, so the cover is decoded from the file rather than taken from Glide's
            // disk cache.
            Glide.with(context)
                    .load(new File(images.get(0).getPath()))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(holder.coverImage);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition reads the holder's position at tap time, not the one it was
                // bound at.
                selectedPosition = holder.getAdapterPosition();
                // Full refresh so the row marked before hides its mark.
                notifyDataSetChanged();
                if (folderClickListener != null){
                    // The folder captured at bind time is passed on.
                    folderClickListener.onFolderClick(folder);
                }
            }
        });
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_folder, parent, false);
        return new FolderViewHolder(itemView);
    }

    static class FolderViewHolder extends RecyclerView.ViewHolder{
        TextView nameText;
        TextView sizeText;
        ImageView selectImage;
        ImageView coverImage;
        public FolderViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_image);
            selectImage = itemView.findViewById(R.id.iv_select);
            nameText = itemView.findViewById(R.id.tv_folder_name);
            sizeText = itemView.findViewById(R.id.tv_folder_size);
        }
    }
    
    public interface OnFolderClickListener{
        void onFolderClick(ImageFolder folder);
    }
}
