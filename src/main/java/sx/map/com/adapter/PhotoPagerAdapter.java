/*
 * Shows one zoomable PhotoView per image URL in a ViewPager, loading each with Glide and no disk
 * cache. instantiateItem takes a view from the pool (or makes one) and destroyItem clears it and
 * returns it, so pages reuse a few views. getItemPosition returns POSITION_NONE, so after a data
 * change every page is rebuilt.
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

import sx.map.com.view.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {

    private List<String> imageUrls;
    /**
     * Pool of four PhotoViews. instantiateItem takes views from it and destroyItem returns them;
     * when the pool is empty a new view is created.
     */
    private final List<PhotoView> recycledViews = new ArrayList<>(4);
    private final Context context;
    public PhotoPagerAdapter(Context context) {

        this.context = context;
        fillPool();
    }

    // Pre-creates the PhotoView instances that pages reuse
    private void fillPool() {
        for (int i = 0; i < 4; i++) {
            PhotoView photoView;
            photoView = new PhotoView(context);
            photoView.setAdjustViewBounds(true);
            recycledViews.add(photoView);
        }
    }

    /**
     * The list is kept as given; null means zero pages.
     */
    public void  setImageUrls(List<String> imageUrls){
        this.imageUrls = imageUrls;
    }
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object instanceof PhotoView) {
            PhotoView photoView = (PhotoView) object;
            // Clears the image so a reused view does not briefly show the old picture.
            photoView.setImageDrawable(null);
            recycledViews.add(photoView);
            container.removeView(photoView);
        }
    }

    @Override
    public int getCount() {
        return imageUrls == null?0: imageUrls.size();
    }
    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Takes the first pooled view, or creates one when the pool is empty.
        PhotoView photoView;
        if (recycledViews.isEmpty()) {
            photoView = new PhotoView(context);
            photoView.setAdjustViewBounds(true);
        } else {
            // Reuses the oldest pooled view first.
            photoView = recycledViews.remove(0);
        }
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // position must lie within imageUrls.
        String pictureUrl = imageUrls.get(position);
        container.addView(photoView);
        try {
            // Exceptions thrown while starting the load are printed, and the page is still
            // returned.
            Glide.with(context).load(pictureUrl).diskCacheStrategy(DiskCacheStrategy.NONE).into(photoView);
        }catch (Exception e){
            e.printStackTrace();
        }
        return photoView;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Works because instantiateItem returns the page view itself as its key.
        return view==object;
    }
}
