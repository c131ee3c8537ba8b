/*
 * Drives an image picker grid: an optional camera tile at position 0, then one tile per ImageBean,
 * each with a select ring, a dim mask and a 1-based selection number. Adapter positions map to
 * image indexes by subtracting one when the camera tile shows, and each notify call adds it back.
 * Selection lives in selectedImages, whose order gives the numbers; toggleSelection either
 * replaces the previous pick in single mode or adds under the maxCount cap, and addSelected and
 * removeSelected report each change with the new size. setImages resets the selection, after which
 * selectByPaths can preselect beans by path without calling the listener.
 */
package sx.map.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

import sx.map.com.R;
import sx.map.com.bean.ImageBean;

/**
 *
 * 图片选择器的adapter
 */
public class ImageSelectAdapter extends RecyclerView.Adapter<ImageSelectAdapter.ImageSelectViewHolder> {
    /**
     * View types; TYPE_CAMERA only ever occurs at position 0 while showCamera is set.
     */
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_IMAGE = 2;
    private boolean showCamera;
    private final LayoutInflater inflater;
    /**
     * Ordered selection; an image's index here plus one is the number drawn on its tile.
     */
    private final ArrayList<ImageBean> selectedImages = new ArrayList<>();
    private ArrayList<ImageBean> images;
    private OnSelectChangedListener selectChangedListener;
    private OnItemActionListener itemActionListener;
    private final int maxCount;
    private final boolean singleMode;
    private final Context context;

    public ImageSelectAdapter(Context context, int maxCount) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.maxCount = maxCount;
        // With maxCount 1 or less a new pick replaces the old one instead of being refused.
        this.singleMode = maxCount <= 1;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the camera tile.
        return showCamera ? getImageCount() + 1 : getImageCount();
    }

    @Override
    public int getItemViewType(int position) {
        return (showCamera && position == 0) ? TYPE_CAMERA : TYPE_IMAGE;
    }

    public ArrayList<ImageBean> getImages() {
        return images;
    }

    /**
     * Returns null for a null or empty list. With the camera tile, positions 0 and 1 both give the
     * first image, and position 3 gives images.get(2).
     */
    public ImageBean getImageAt(int position) {
        if (images == null || images.isEmpty()) {
            return null;
        }
        if (showCamera) {
            return images.get(position == 0 ? 0 : position - 1);
        }
        return images.get(position);
    }

    public ArrayList<ImageBean> getSelectedImages() {
        return selectedImages;
    }

    @Override
    public void onBindViewHolder(@NonNull ImageSelectViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_IMAGE) {
            ImageBean imageBean = getImageForPosition(position);
            Glide.with(context).load(new File(imageBean.getPath()))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(viewHolder.image);
            // Ring, mask and number visibility follow membership in selectedImages on every bind,
            // so recycled holders lose stale state.
            updateSelectState(viewHolder, selectedImages.contains(imageBean));
            if (selectedImages.contains(imageBean)) {
                // The 1-based selection order: the second image picked shows "2".
                viewHolder.numberText.setText(String.format("%s", selectedImages.indexOf(imageBean) + 1));
            }
            viewHolder.gifMark.setVisibility(imageBean.isGif() ? View.VISIBLE : View.GONE);
            // After a toggle, refreshSelection rebinds the selected tiles so their numbers follow
            // the new order.
            viewHolder.selectIcon.setOnClickListener(v -> {
                toggleSelection(viewHolder, imageBean);
                refreshSelection();
            });
            viewHolder.itemView.setOnClickListener(v -> {
                if (itemActionListener != null) {
                    int itemIndex = viewHolder.getAdapterPosition();
                    // Reports the image index, not the adapter position: position 4 with a camera
                    // tile is image 3.
                    itemActionListener.onItemClick(imageBean, showCamera ? itemIndex - 1 : itemIndex);
                }
            });
        } else if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.itemView.setOnClickListener(v -> {
                if (itemActionListener != null) {
                    itemActionListener.onCameraClick();
                }
            });
        }
    }

    @NonNull
    @Override
    public ImageSelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than TYPE_IMAGE inflates the camera layout.
        View view = (viewType == TYPE_IMAGE)
                ? inflater.inflate(R.layout.adapter_images_item, parent, false)
                : inflater.inflate(R.layout.adapter_camera, parent, false);
        return new ImageSelectViewHolder(view);
    }

    /**
     * Rebinds only selected tiles so their numbers redraw; a bean no longer in images is skipped.
     */
    public void refreshSelection() {
        for (ImageBean bean : selectedImages) {
            if (images.contains(bean)) {
                int index = images.indexOf(bean);
                notifyItemChanged(showCamera ? index + 1 : index);
            }
        }
    }

    /**
     * Replacing the images also drops every selection, and the selection listener is not called.
     */
    public void setImages(ArrayList<ImageBean> images, boolean showCamera) {
        this.images = images;
        selectedImages.clear();
        this.showCamera = showCamera;
        notifyDataSetChanged();
    }

    public void setOnSelectChangedListener(OnSelectChangedListener listener) {
        this.selectChangedListener = listener;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.itemActionListener = listener;
    }

    /**
     * The listener gets the bean, false and the size after removal.
     */
    private void removeSelected(ImageBean imageBean) {
        selectedImages.remove(imageBean);
        if (selectChangedListener != null) {
            selectChangedListener.onSelectChanged(imageBean, false, selectedImages.size());
        }
    }

    /**
     * The listener gets the bean, true and the size after adding.
     */
    private void addSelected(ImageBean imageBean) {
        selectedImages.add(imageBean);
        if (selectChangedListener != null) {
            selectChangedListener.onSelectChanged(imageBean, true, selectedImages.size());
        }
    }

    /**
     * True once one image is picked in single mode or maxCount is reached; only selectByPaths
     * consults it.
     */
    private boolean isSelectionFull() {
        return (singleMode && selectedImages.size() == 1) || (maxCount > 0 && selectedImages.size() == maxCount);
    }

    private int getImageCount() {
        return images == null ? 0 : images.size();
    }

    private ImageBean getImageForPosition(int position) {
        // Position 0 always maps to the first image; other positions drop one when the camera tile
        // shows.
        return position == 0 ? images.get(0) : images.get(showCamera ? position - 1 : position);
    }

    /**
     * Drops the single previous pick without calling the listener and redraws its tile at the
     * camera-shifted position; a bean no longer in images is just dropped.
     */
    private void clearSingleSelection() {
        if (images != null && selectedImages.size() == 1) {
            int prevIndex = images.indexOf(selectedImages.get(0));
            selectedImages.clear();
            if (prevIndex != -1) {
                notifyItemChanged(showCamera ? prevIndex + 1 : prevIndex);
            }
        }
    }

    /**
     * A selected image is deselected; in single mode the old pick is replaced; otherwise the image
     * is added only while under the cap, so a tap at the cap does nothing.
     */
    private void toggleSelection(ImageSelectViewHolder viewHolder, ImageBean imageBean) {
        if (selectedImages.contains(imageBean)) {
            removeSelected(imageBean);
            updateSelectState(viewHolder, false);
        } else if (singleMode) {
            clearSingleSelection();
            addSelected(imageBean);
            updateSelectState(viewHolder, true);
        } else if (maxCount <= 0 || selectedImages.size() < maxCount) {
            addSelected(imageBean);
            updateSelectState(viewHolder, true);
        }
    }

    /**
     * Selected tiles get the yellow ring, mask alpha 0.5 and a visible number; unselected ones get
     * the gray ring, 0.2 and no number.
     */
    private void updateSelectState(ImageSelectViewHolder viewHolder, boolean selected) {
        if (selected) {
            viewHolder.selectIcon.setImageResource(R.mipmap.icon_ring_yellow);
            viewHolder.maskView.setAlpha(0.5f);
            viewHolder.numberText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectIcon.setImageResource(R.mipmap.icon_ring_gray);
            viewHolder.maskView.setAlpha(0.2f);
            viewHolder.numberText.setVisibility(View.GONE);
        }
    }

    /**
     * Preselects images whose paths match, in the order of paths, stopping once isSelectionFull is
     * true; unmatched paths are skipped and an already selected bean is not added twice. Example:
     * maxCount 2 and three matching paths select the first two.
     */
    public void selectByPaths(ArrayList<String> paths) {
        if (images == null || paths == null) {
            return;
        }
        for (String path : paths) {
            if (isSelectionFull()) {
                return;
            }
            // Linear scan per path; the first bean with an equal path wins.
            for (ImageBean bean : images) {
                if (path.equals(bean.getPath())) {
                    if (!selectedImages.contains(bean)) {
                        selectedImages.add(bean);
                    }
                    break;
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * One holder serves both layouts; binding touches only the fields its view type needs.
     */
    static class ImageSelectViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView selectIcon;
        ImageView maskView;
        TextView numberText;
        ImageView cameraIcon;
        ImageView gifMark;

        public ImageSelectViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_image);
            selectIcon = (ImageView) itemView.findViewById(R.id.iv_select);
            maskView = (ImageView) itemView.findViewById(R.id.iv_masking);
            gifMark = (ImageView) itemView.findViewById(R.id.iv_gif);
            numberText = (TextView) itemView.findViewById(R.id.tv_number);
            cameraIcon = (ImageView) itemView.findViewById(R.id.iv_camera);
        }
    }

    public interface OnItemActionListener {
        /**
         * index is the image index, with the camera slot already taken out.
         */
        void onItemClick(ImageBean image, int index);

        void onCameraClick();
    }

    public interface OnSelectChangedListener {
        void onSelectChanged(ImageBean image, boolean isSelected, int size);
    }
}
