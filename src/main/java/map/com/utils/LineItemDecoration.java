package map.com.utils;

import android.content.Context;

/** The list divider under the name some screens use: see DividerItemDecoration. */
public class LineItemDecoration extends DividerItemDecoration {

    public LineItemDecoration(Context context, int orientation, int size, int color) {
        super(context, orientation, size, color);
    }

    public void setOffset(int start, int end) {
        setOffsets(start, end);
    }
}
