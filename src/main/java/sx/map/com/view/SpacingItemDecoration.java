package sx.map.com.view;

import android.content.Context;

/**
 * map.com.utils.SpacingItemDecoration with the gap given in dp (as text).
 */
public class SpacingItemDecoration extends map.com.utils.SpacingItemDecoration {
    public SpacingItemDecoration(Context context, String spacingDp) {
        super(Math.round(Float.parseFloat(spacingDp) * context.getResources().getDisplayMetrics().density));
    }
}
