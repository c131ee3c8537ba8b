/*
 * Supplies drawables for images inside a TextView's text. loadImage returns an empty placeholder
 * at once while Glide fetches the bitmap in the background; on arrival the bitmap is scaled, the
 * bounds set and the text reset so the view lays it out again. The scale passed to the constructor
 * sets the target width.
 */
package map.com.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiayun.glide.Glide;
import com.baijiayun.glide.request.target.SimpleTarget;
import com.baijiayun.glide.request.transition.Transition;

public class TextImageGetter {
    private TextView textView;
    private float scale;

    public TextImageGetter(TextView textView, float scale) {
        this.textView = textView;
        this.scale = scale;
    }

    private Bitmap scaleBitmap(Bitmap bitmap, float width) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The target width is 1.6 times the given width, and both factors reduce to tw / w, so the
        // aspect ratio is kept: width 500 with a 400x300 bitmap gives tw 800, factor 2 and an
        // 800x600 result.
        float tw = width * 1.6f;

        float scaleWidth = tw / w;
        float scaleHeight = h * tw / w / h;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    public Drawable loadImage(String source) {
        final ScaledBitmapDrawable drawable = new ScaledBitmapDrawable();
        Glide.with(textView.getContext())
                .asBitmap()
                .load(source)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        drawable.bitmap = scaleBitmap(resource, scale);
                        // Bounds start empty, so the placeholder takes no space until here;
                        // resetting the text makes the TextView measure the new bounds.
                        drawable.setBounds(0, 0, drawable.bitmap.getWidth(), drawable.bitmap.getHeight());
                        textView.invalidate();
                        textView.setText(textView.getText());
                    }
                });

        return drawable;
    }

    public class ScaledBitmapDrawable extends BitmapDrawable {
        public Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            if (bitmap != null) {
                // Draws the scaled bitmap at the origin with this drawable's paint; while bitmap
                // is null only the superclass draws.
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }
}
