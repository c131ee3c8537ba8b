/*
 * Wraps Glide loads into an ImageView with fixed option sets. Most public methods go through one
 * of two paths. The first is loadWithOptions with buildOptions, which uses sx_default_img as
 * placeholder and/or error image and guards against null views and empty URLs. The second is
 * loadWithErrorOptions with buildErrorOptions, which takes an error resource from the caller and
 * goes straight to Glide. Both keep the memory cache on and choose ALL or NONE disk caching.
 */
package map.com.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import sx.map.com.R;

public class ImageLoader {


    /**
     * The resource becomes the error image, with disk caching on; the final true flag switches the
     * transformation to ImageTransformation.
     */
    public static void loadWithPlaceholder( Context context, String url, ImageView imageView, int placeholderRes ) {
        loadWithErrorOptions(context, url, imageView, placeholderRes, true, true);
    }

    public static void loadDefault( Context context, String url, ImageView imageView ) {
        loadWithOptions(context, url, imageView, true, true);
    }

    /**
     * Sets no placeholder or error image; an empty URL leaves the view's current image as it is.
     */
    public static void loadPlainImage(Context context, String url, ImageView imageView) {
        loadWithOptions(context, url, imageView, false, false);
    }

    /**
     * Handles the resource the same way as loadWithPlaceholder, but with FitCenter instead of
     * ImageTransformation.
     */
    public static void loadPlaceholderOnly( Context context, String url, ImageView imageView, int placeholderRes ) {
        loadWithErrorOptions(context, url, imageView, placeholderRes, true, false);
    }

    /**
     * Uses disk cache NONE with the default placeholder and error image; this call goes to Glide
     * without the null-view and empty-URL checks.
     */
    public static void loadNoCache( Context context, String url, ImageView imageView ) {
        Glide.with(context)
                .load( url )
                .apply(buildOptions(context, true, true, false))
                .into(imageView);
    }

    public static void loadWithoutDefaults( Context context, String url, ImageView imageView ) {
        loadWithOptions(context, url, imageView, false, false);
    }

    public static void loadWithError( Context context, String url, ImageView imageView, int errorRes, boolean cacheEnabled ) {
        loadWithErrorOptions(context, url, imageView, errorRes, cacheEnabled, false);
    }
    /**
     * 加载oss图片并进行缩放处理
     *
     * @param size 缩放目标值px
     * @param isWidth 表示目标值对应的方向，true为宽度，false为高度（阿里云有自己的逻辑进行缩放）
     */
    public static void loadOssResized( Context context, String imageUrl, ImageView imageView, int size, boolean isWidth ){
        // Example: url a.jpg, size 200 and isWidth true load
        // a.jpg?x-oss-process=image/resize,w_200. The suffix makes the string non-empty even for
        // an empty imageUrl, so the empty-URL branch in loadWithOptions never runs from here.
        loadWithOptions(context, imageUrl + "?x-oss-process=image/resize," + (isWidth ? "w_" : "h_") + size, imageView, true, true);
    }
    /**
     * cornerDp is converted to pixels before it is passed to RoundedCorners, which takes pixels.
     */
    public static void loadRounded(Context context, String url, int cornerDp, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(buildOptions( context, true, true, true))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dp2px(context, cornerDp))))
                .into(imageView);
    }

    public static void clearImage(Context context, ImageView imageView) {
        // Cancels any pending Glide load for the view and releases the resources it held.
        Glide.with(context).clear(imageView);
    }

    // region Internal
    private static void loadWithOptions( Context context, String url, ImageView imageView, boolean placeholder, boolean errorImage ) {
        if (imageView == null) return;
        // An empty URL never reaches Glide: the default image is set directly only when errorImage
        // is requested, and otherwise the view is left unchanged.
        if (TextUtils.isEmpty(url)) {
            if (errorImage) imageView.setImageResource(R.mipmap.sx_default_img);
            return;
        }
        RequestOptions options = buildOptions(context, placeholder, errorImage, true);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    private static void loadWithErrorOptions( Context context, String url, ImageView imageView, int errorRes, boolean cacheEnabled, boolean hasPlaceholder ) {
        RequestOptions options = buildErrorOptions(context, errorRes, cacheEnabled, hasPlaceholder);

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    private static RequestOptions buildOptions( Context context, boolean placeholder, boolean errorImage, boolean cacheEnabled ) {
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(false)
                .fitCenter()
                .diskCacheStrategy(cacheEnabled ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE);
        // All four branches add FitCenter; they differ only in whether the default image is set as
        // placeholder, error image, both or neither.
        if (placeholder && errorImage) {
            options.placeholder(R.mipmap.sx_default_img)
                    .error(R.mipmap.sx_default_img)
                    .transform(new FitCenter());
        } else if (placeholder) {
            options.placeholder(R.mipmap.sx_default_img)
                    .transform(new FitCenter());
        } else if (errorImage) {
            options.error(R.mipmap.sx_default_img)
                    .transform(new FitCenter());
        } else {
            options.transform(new FitCenter());
        }
        return options;
    }

    private static RequestOptions buildErrorOptions( Context context, int errorRes, boolean cacheEnabled, boolean hasPlaceholder ) {
        RequestOptions options = new RequestOptions()
                .error(errorRes)
                .skipMemoryCache(false)
                .fitCenter()
                .diskCacheStrategy(cacheEnabled ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE);
        // Unlike buildOptions, this always sets the error image; hasPlaceholder only chooses
        // ImageTransformation over FitCenter.
        options.transform(hasPlaceholder ? new ImageTransformation( context ) : new FitCenter());
        return options;
    }
    // endregion
}
