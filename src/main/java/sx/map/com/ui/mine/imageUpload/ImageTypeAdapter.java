/*
 * Shows the upload image types as single-choice rows, each with the type's level name and a
 * checkbox that mirrors its checked flag. Tapping an unchecked row makes it the only checked type
 * and puts its remark into the shared tip view. The adapter works directly on the caller's list,
 * so the selection state lives in the UploadImageType objects themselves.
 */
package sx.map.com.ui.mine.imageUpload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.UploadImageType;
import sx.map.com.view.checkbox.SmoothCheckBox;

public class ImageTypeAdapter extends RecyclerView.Adapter<ImageTypeAdapter.ImageTypeViewHolder> {
    private final Context context;
    private final List<UploadImageType> imageTypes;
    /**
     * Text view outside the list that receives the remark of whichever type the user picks.
     */
    private final TextView tipView;

    public ImageTypeAdapter(Context context, List<UploadImageType> imageTypes, TextView tipView) {
        this.context = context;
        this.imageTypes = imageTypes;
        this.tipView = tipView;
    }

    @Override
    public void onBindViewHolder(@NonNull ImageTypeViewHolder holder, int position) {
        UploadImageType type = imageTypes.get(position);
        holder.checkBox.setInterceptClick(true);
        holder.checkBox.setChecked(type.isChecked());
        holder.typeNameView.setText(type.getLevelName());
        // Only an unchecked row reacts, so tapping the row that is already checked changes
        // nothing, and after the first tap one type stays checked.
        holder.itemView.setOnClickListener(v -> {
            if (!type.isChecked()) {
                type.setChecked(true);
                tipView.setText(type.getRemark());
                for (UploadImageType subtype : imageTypes) {
                    if (type != subtype) {
                        subtype.setChecked(false);
                    }
                }
                // Rebinds every row, because any of them may have just been unchecked.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list.
        return imageTypes == null ? 0 : imageTypes.size();
    }

    @NonNull
    @Override
    public ImageTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageTypeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_upload_img_type_layout, parent, false));
    }

    static class ImageTypeViewHolder extends RecyclerView.ViewHolder {
        SmoothCheckBox checkBox;
        TextView typeNameView;

        public ImageTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
            typeNameView = itemView.findViewById(R.id.tv_type);
        }
    }
}
