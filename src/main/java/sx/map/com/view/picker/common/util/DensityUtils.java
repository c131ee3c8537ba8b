package sx.map.com.view.picker.common.util;

import android.content.Context;

/**
 * Converts dp to pixels for the picker dialogs.
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
