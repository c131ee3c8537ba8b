/*
 * Replaces a view's background with a new GradientDrawable built from a fill color, an optional
 * stroke and either one corner radius or four per-corner radii. Every method builds a fresh
 * drawable, so any earlier background is discarded, except that setRoundedBackgroundKeepColor
 * first reads the old solid color. Radii and widths are in pixels, as GradientDrawable takes them.
 */
package map.com.utils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.ColorInt;

/**
 * @Description: 背景设置
 */
public class ShapeBackgroundUtils {


    /**
     * 获取当前背景色(必须在外部设置背景色)，重置圆角
     */
    public static void setRoundedBackgroundKeepColor(View view, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        // A background that is not a ColorDrawable, or a null background, throws here and is
        // caught, leaving color 0. A color of 0 (fully transparent) is not applied, so the new
        // drawable has no fill and only the corner radius is set.
        int color = 0;
        try {
            color = ((ColorDrawable) view.getBackground()).getColor();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (color != 0) {
            drawable.setColor(color);
        }
        drawable.setCornerRadius(radius);

        view.setBackground(drawable);
    }

    /**
     * 设置背景，圆角
     */
    public static void setSolidRoundedBackground(View view, @ColorInt int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }

    /**
     * @param radii 左上->右上->右下->左下
     */
    public static void setSolidRadiiBackground(View view, @ColorInt int color, float[] radii) {

        // Any array that does not have exactly 4 entries leaves the background unchanged.
        if (radii.length != 4) {
            return;
        }

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);

        // GradientDrawable wants 8 values, an x and y radius per corner. Each input radius is
        // duplicated, giving circular corners in the order top-left, top-right, bottom-right,
        // bottom-left. For example, {8, 0, 8, 0} rounds only the top-left and bottom-right
        // corners.
        drawable.setCornerRadii(new float[]{radii[0], radii[0], radii[1], radii[1], radii[2], radii[2], radii[3], radii[3]});
        view.setBackground(drawable);
    }


    /**
     * @param strokeColor 线的颜色
     * @param strokeWidth 线的粗细
     */
    public static void setStrokeBackground(View view, @ColorInt int strokeColor, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        // Without a setColor call the inside has no fill, so only the outline is drawn.
        drawable.setStroke(strokeWidth, strokeColor);

        view.setBackground(drawable);
    }

    /**
     * @param solidColor  背景色
     * @param strokeColor 线的颜色
     * @param strokeWidth 线的粗细
     */
    public static void setStrokeSolidBackground(View view, @ColorInt int solidColor, @ColorInt int strokeColor, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setColor(solidColor);

        view.setBackground(drawable);
    }

    /**
     * @param strokeColor  线的颜色
     * @param strokeWidth  线的粗细
     * @param strokeRadius 圆角Solid
     */
    public static void setStrokeRoundedBackground(View view, @ColorInt int strokeColor, int strokeWidth, float strokeRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(strokeRadius);

        view.setBackground(drawable);
    }

    /**
     * @param solidColor   背景色
     * @param strokeColor  线的颜色
     * @param strokeWidth  线的粗细
     * @param strokeRadius 圆角Solid
     */
    public static void setStrokeSolidRoundedBackground(View view, @ColorInt int solidColor, @ColorInt int strokeColor, int strokeWidth, float strokeRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setColor(solidColor);
        drawable.setCornerRadius(strokeRadius);

        view.setBackground(drawable);
    }


    /**
     * @param solidColor  背景色
     * @param strokeColor 线的颜色
     * @param strokeWidth 线的粗细
     * @param strokeRadii 圆角Solid
     */
    public static void setStrokeSolidRadiiBackground(View view, @ColorInt int solidColor, @ColorInt int strokeColor, int strokeWidth, float[] strokeRadii) {
        // As in setSolidRadiiBackground, a length other than 4 leaves the background unchanged,
        // and each radius is doubled into an x and y pair.
        if (strokeRadii.length != 4) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setColor(solidColor);

        drawable.setCornerRadii(new float[]{strokeRadii[0], strokeRadii[0], strokeRadii[1], strokeRadii[1], strokeRadii[2], strokeRadii[2], strokeRadii[3], strokeRadii[3]});
        view.setBackground(drawable);
    }


    /**
     * @param strokeColor 线的颜色
     * @param strokeWidth 线的粗细
     * @param strokeRadii 圆角Solid
     * @description setter the background
     */
    public static void setStrokeRadiiBackground(View view, @ColorInt int strokeColor, int strokeWidth, float[] strokeRadii) {
        // This is the same 4-to-8 radius expansion with no fill, so only a rounded outline is
        // drawn.
        if (strokeRadii.length != 4) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(strokeWidth, strokeColor);

        drawable.setCornerRadii(new float[]{strokeRadii[0], strokeRadii[0], strokeRadii[1], strokeRadii[1], strokeRadii[2], strokeRadii[2], strokeRadii[3], strokeRadii[3]});
        view.setBackground(drawable);
    }

}
