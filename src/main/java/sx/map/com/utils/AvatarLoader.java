package sx.map.com.utils;

import android.content.Context;
import android.widget.ImageView;

import map.com.utils.ImageLoader;

/**
 * Loads a member's avatar, showing the placeholder until (or instead of) the picture.
 */
public class AvatarLoader {

    public static void loadImage(Context context, String url, ImageView imageView, int placeholderRes) {
        ImageLoader.loadWithPlaceholder(context, url, imageView, placeholderRes);
    }
}
