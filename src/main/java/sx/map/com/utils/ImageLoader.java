package sx.map.com.utils;

import android.content.Context;
import android.widget.ImageView;

/**
 * Picture loading as some screens name it: see map.com.utils.ImageLoader.
 * Picture loading of the older screens, with their own placeholder.
 */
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

    public static void load(Context context, String url, ImageView imageView, int placeholderRes) {
        loadWithPlaceholder(context, url, imageView, placeholderRes);
    }

    /** Any path the banner holds (the image address as text), with the default pictures. */
    public static void loadImage(Context context, Object path, ImageView imageView) {
        loadDefault(context, path == null ? null : path.toString(), imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholderRes) {
        loadWithPlaceholder(context, url, imageView, placeholderRes);
    }

    /** placeholderRes also stands for a failed load; cache false skips the disk cache. */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholderRes, boolean cache) {
        loadWithError(context, url, imageView, placeholderRes, cache);
    }
}
