/*
 * Builds a rectangular PaintDrawable painted with a LinearGradient of one base color, whose stops
 * grow more opaque toward the gravity side. createGradientDrawable turns the gravity bits into
 * start and end points in a unit square and installs a shader factory. On each resize, the factory
 * scales those points to the new bounds and gets its stops from createGradientColors, which uses
 * withAlpha to set each stop's alpha byte.
 */
package map.com.utils;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.Gravity;

import androidx.annotation.CheckResult;
import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.core.math.MathUtils;

/**
 * 用于创建常见纯色渐变效果渐变色、方向、透明度。
 *
 */
public class GradientUtils{
    /**
     * 创建渐变效果，以目标纯色为基准色，渐变方向由gravity决定。
     * @param color 最终显示渐变为的基准色（还需要一个alpha值）
     * @param step 颜色条数（决定渐变效果smooth）
     * @param alpha 最终效果的透明度（力度，渐变色透明度alpha*原始透明度）
     * @param gravity 渐变方向
     */
    public static Drawable createGradientDrawable(@ColorInt int color, int step, int alpha, int gravity){
        // Keeps count - 1, the divisor in createGradientColors, above zero, so a step of 0 or 1
        // becomes 2.
        final int count = Math.max(step, 2);
        PaintDrawable drawable = new PaintDrawable();
        drawable.setShape(new RectShape());
        // This alpha applies to the whole shape, on top of each stop's own alpha.
        drawable.setAlpha(alpha);
        float sx = 0f, sy = 0f;
        float ex = 0f, ey = 0f;
        // The most opaque stop sits at the end point. LEFT starts at x=1 and ends at x=0, so the
        // color peaks at the left edge; RIGHT does the reverse. Any other horizontal value leaves
        // both x at 0, so there is no horizontal change.
        switch(gravity&Gravity.HORIZONTAL_GRAVITY_MASK){
            case Gravity.LEFT:{
                sx = 1f;
                break;
            }
            case Gravity.RIGHT:{
                ex = 1f;
                break;
            }
        }
        // The vertical axis works the same way: TOP peaks at the top edge and BOTTOM at the bottom
        // edge.
        switch(gravity&Gravity.VERTICAL_GRAVITY_MASK){
            case Gravity.TOP:{
                sy = 1f;
                break;
            }
            case Gravity.BOTTOM:{
                ey = 1f;
                break;
            }
        }

        final float startX = sx;
        final float startY = sy;
        final float endX = ex;
        final float endY = ey;
        drawable.setShaderFactory(new ShapeDrawable.ShaderFactory(){
            @Override
            public Shader resize(int width, int height){
                return new LinearGradient(startX*width, startY*height, endX*width, endY*height,
                        createGradientColors(count, color), null, Shader.TileMode.CLAMP);
            }
        });

        return drawable;
    }

    /** 根据数量以及基准值创建颜色数组值 */
    public static int[] createGradientColors(int count, int color){
        int[] colors = new int[count];
        final int alpha = Color.alpha(color);
        // Because of the lower clamp of 0.4, count 3 with base alpha 255 gives stop alphas 102,
        // 102 and 255, so no stop falls below 40% of the color's own alpha.
        for(int i = 0; i < count; i++){
            // Progress i/(count-1) is cubed before going to MathUtils.clamp. With count 3 that gives 0,
            // 0.125 and 1.
            colors[i] = withAlpha(color, (int) (alpha*MathUtils.clamp((float) Math.pow(i*1f/(count - 1), 3), 0.4f, 1)));
        }
        return colors;
    }

    @CheckResult
    @ColorInt
    private static int withAlpha(@ColorInt int color, @IntRange(from = 0, to = 0xFF) int alpha){
        // & binds tighter than |, so this is (color & 0x00ffffff) | (alpha << 24): the RGB bits
        // are kept and the alpha byte is replaced.
        return color&0x00ffffff|alpha << 24;
    }
}
