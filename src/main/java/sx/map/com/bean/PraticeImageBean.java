package sx.map.com.bean;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bm.library.Info;

/**
 * A question image that was tapped: the image view it sits in, its bitmap, and where it is on
 * screen, so the practice screen can open it full size in its PhotoView and animate back to it.
 */
public class PraticeImageBean {

    private final ImageView imageView;
    private final Bitmap bitmap;
    private final Info info;

    public PraticeImageBean(ImageView imageView, Bitmap bitmap, Info info) {
        this.imageView = imageView;
        this.bitmap = bitmap;
        this.info = info;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Info getInfo() {
        return info;
    }
}
