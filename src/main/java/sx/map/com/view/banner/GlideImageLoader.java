package sx.map.com.view.banner;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    /**
     * Hands every banner image to sx.map.com.utils.ImageLoader, whatever type path has.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        sx.map.com.utils.ImageLoader.loadImage(context, path, imageView);
    }
}
