/*
 * GridView that, when measured, reports the full height of all its rows instead of a scrolling
 * window, so it never needs to scroll itself.
 */
package sx.map.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewForScroll extends GridView {
	public GridViewForScroll(Context context) {
		super(context);
	}

    public GridViewForScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewForScroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
	    // The top two bits of a MeasureSpec hold the mode, so shifting by 2 gives the largest size
	    // that still fits alongside AT_MOST.
	    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
	    super.onMeasure(widthMeasureSpec, expandSpec);  
    }
}
