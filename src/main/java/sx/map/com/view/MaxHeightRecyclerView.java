/*
 * A RecyclerView whose height can be capped with setMaxHeight; a value of zero or below keeps
 * normal measuring.
 */
package sx.map.com.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Description : 控制高度的RecyclerView
 *
 */
public class MaxHeightRecyclerView extends RecyclerView {
    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int measureSpec;
        if (maxHeight > 0) {
            // The parent's height spec is replaced with AT_MOST maxHeight, so the list can be
            // shorter than the cap but never taller, even when the parent allowed more or demanded
            // an exact size. The setter does not request a layout, so a new cap applies at the
            // next measure pass.
            measureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        } else {
            measureSpec = heightSpec;
        }
        super.onMeasure(widthSpec, measureSpec);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

}
