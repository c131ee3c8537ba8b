/*
 * Feeds a ViewPager with one zoomable PhotoView per ImageBean, loading each path through Glide
 * with the disk cache off. PhotoViews are pooled: four are made up front, instantiateItem takes
 * one from the pool or makes a new one when the pool is empty, and destroyItem resets a view and
 * returns it to the pool. Taps report the page position and its image to an optional listener.
 */
package sx.map.com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.bean.ImageBean;
import sx.map.com.view.photoview.PhotoView;

/**
 * 大图预览页面适配器
 *
 */
public class PreviewPagerAdapter extends PagerAdapter {
    /**
     * Detached PhotoViews ready for reuse; it grows when more pages are destroyed than taken.
     */
    private final List<PhotoView> recycledViews = new ArrayList<>(4);
    private final Context context;
    private final List<ImageBean> images;
    private OnPhotoClickListener photoClickListener;

    public PreviewPagerAdapter(Context context, List<ImageBean> images) {
        this.context = context;
        // The pool needs only context, so it is filled before images is assigned.
        fillViewPool();
        this.images = images;
    }

    private void fillViewPool() {
        for (int i = 0; i < 4; i++) {
            PhotoView v = new PhotoView(context);
            v.setAdjustViewBounds(true);
            recycledViews.add(v);
        }
    }

    public void setOnPhotoClickListener(OnPhotoClickListener photoClickListener) {
        this.photoClickListener = photoClickListener;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only PhotoViews, which are what instantiateItem returns, go back to the pool; other
        // objects are ignored.
        if (object instanceof PhotoView) {
            PhotoView v = (PhotoView) object;
            // Reset so the next page starts at FIT_CENTER with no old image shown.
            v.setScaleType(ImageView.ScaleType.FIT_CENTER);
            v.setImageDrawable(null);
            recycledViews.add(v);
            container.removeView(v);
        }
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView photoView;
        if (recycledViews.size() <= 0) {
            photoView = new PhotoView(context);
        } else {
            // Takes the oldest pooled view.
            photoView = recycledViews.remove(0);
        }

        final ImageBean image = images.get(position);
        container.addView(photoView);

        // The path is passed to Glide as a string, unlike the File used by the grid adapters.
        Glide.with(context).load(image.getPath()).diskCacheStrategy(DiskCacheStrategy.NONE).into(photoView);
        photoView.setOnClickListener(v -> {
            if (photoClickListener != null) {
                photoClickListener.onPhotoClick(position, image);
            }
        });

        return photoView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key is the PhotoView itself, since instantiateItem returns it.
        return view == object;
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(int position, ImageBean image);
    }
}
