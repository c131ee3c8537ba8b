/*
 * Builds GradientDrawable backgrounds in code and sets them on a view: a filled shape, or a
 * transparent one with a stroke, both with per-corner radii. The single-radius variants pass that
 * radius for all four corners.
 */
package sx.map.com.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** Backgrounds drawn in code: filled or outlined rectangles with rounded corners. */
public class DrawableUtils {

    /** corners: top-left, top-right, bottom-right, bottom-left radius. */
    private static float[] radii(float[] corners) {
        // setCornerRadii takes an x and a y radius per corner, so each entry is doubled: {4,4,0,0}
        // becomes {4,4,4,4,0,0,0,0}, a rounded top and a square bottom. corners needs at least
        // four entries.
        return new float[]{corners[0], corners[0], corners[1], corners[1], corners[2], corners[2], corners[3], corners[3]};
    }

    public static void setFillBackground(View view, int color, float[] corners) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(radii(corners));
        view.setBackground(drawable);
    }

    public static void setStrokeBackground(View view, int color, int strokeWidth, float[] corners) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.TRANSPARENT);
        drawable.setStroke(strokeWidth, color);
        drawable.setCornerRadii(radii(corners));
        view.setBackground(drawable);
    }

    public static void setRoundBg(View view, int color, float radius) {
        setFillBackground(view, color, new float[]{radius, radius, radius, radius});
    }

    public static void setStrokeBg(View view, int color, int strokeWidth, float radius) {
        setStrokeBackground(view, color, strokeWidth, new float[]{radius, radius, radius, radius});
    }
}
