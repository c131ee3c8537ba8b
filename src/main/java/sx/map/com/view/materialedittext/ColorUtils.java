/*
 * Tests whether a color is light by its perceived brightness.
 */
package sx.map.com.view.materialedittext;

import android.graphics.Color;

public class ColorUtils {

    /**
     * 颜色是否浅
     */
    public static boolean isLightColor(int color) {
        // 计算感知亮度
        double c = (Color.red(color) * Color.red(color) * .241 + Color.green(color)
                * Color.green(color) * .691 + Color.blue(color) * Color.blue(color) * .068);
        // The weights sum to 1, so brightness runs from 0 to 255: white gives 255 (light), pure
        // red about 125 (not light).
        return Math.sqrt(c) > 130;
    }
}
