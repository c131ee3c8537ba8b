package sx.map.com.view;

import android.content.Context;

import map.com.utils.InsetDividerDecoration;

/**
 * Divider line between list items: (context, orientation, thickness, colour), the same as
 * {@link InsetDividerDecoration}.
 */
public class LineItemDecoration extends InsetDividerDecoration {
    public LineItemDecoration(Context context, int orientation, int size, int color) {
        super(context, orientation, size, color);
    }
}
