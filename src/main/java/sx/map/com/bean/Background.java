/*
 * Pairs a packed ARGB color int with a Drawable; the constructor sets both public fields.
 */
package sx.map.com.bean;

import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;

public class Background {

    public Background(@ColorInt int color, Drawable drawable) {
        this.color = color;
        this.drawable = drawable;
    }

    @ColorInt
    public int color;
    public Drawable drawable;
}
