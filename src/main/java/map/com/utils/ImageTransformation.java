package map.com.utils;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/** How loaded pictures with a placeholder are fitted: cropped to fill the view, as the placeholder does. */
public class ImageTransformation extends CenterCrop {

    public ImageTransformation(Context context) {
        super();
    }
}
