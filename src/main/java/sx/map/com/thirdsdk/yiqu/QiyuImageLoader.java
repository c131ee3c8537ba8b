/*
 * Implements the SDK's image loader with Glide. loadImage decodes the URI into a Bitmap and passes
 * it to the listener on success, or reports a failure with null. loadImageSync offers no
 * synchronous loading and returns null.
 */
package sx.map.com.thirdsdk.yiqu;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

import sx.map.com.app.App;

public class QiyuImageLoader implements UnicornImageLoader {
    @Override
    public void loadImage(String uri, int width, int height, ImageLoaderListener listener) {
        int w = Target.SIZE_ORIGINAL;
        int h = Target.SIZE_ORIGINAL;
        // Both sizes must be positive to be used; a width of 200 with a height of 0 falls back to
        // the original size.
        if ((width > 0) && (height > 0)) {
            w = width;
            h = height;
        }
        // The application context ties the request to the app lifetime rather than to a screen, so
        // leaving a screen does not cancel it.
        Glide.with( App.getInstance() )
                .asBitmap()
                .load( uri )
                .into(new CustomTarget<Bitmap>(w, h) {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        // A null listener means the decoded bitmap is simply dropped.
                        if (listener != null) {
                            listener.onLoadComplete(resource);
                        }

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (listener != null) {
                            listener.onLoadFailed(null);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });

    }

    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        return null;
    }
}
