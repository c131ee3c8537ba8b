package sx.map.com.utils;

import android.content.Context;
import android.widget.ImageView;

/** Picture loading as some screens name it: see map.com.utils.ImageLoader. */
public class ImageLoader extends map.com.utils.ImageLoader {

    /** With the default placeholder and error picture, cached. */
    public static void load(Context context, String url, ImageView imageView) {
        loadDefault(context, url, imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        loadDefault(context, url, imageView);
    }

    /** cache false loads past the disk cache (e.g. a file just replaced under the same address). */
    public static void loadImage(Context context, String url, ImageView imageView, boolean cache) {
        if (cache) {
            loadDefault(context, url, imageView);
        } else {
            loadNoCache(context, url, imageView);
        }
    }
}
