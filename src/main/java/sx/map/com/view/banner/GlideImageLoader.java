package sx.map.com.view.banner;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import sx.map.com.utils.ImageLoader2;

public class GlideImageLoader extends ImageLoader {

    /**
     * Hands every banner image to ImageLoader2, whatever type path has.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoader2.loadImage(context, path, imageView);
    }
}
