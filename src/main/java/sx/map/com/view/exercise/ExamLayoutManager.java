/*
 * A LinearLayoutManager that reports vertical scrolling only after setScrollEnabled(true), and
 * only when its orientation allows it; horizontal scrolling is unchanged.
 */
package sx.map.com.view.exercise;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ExamLayoutManager extends LinearLayoutManager {
    /**
     * False by default, so vertical scrolling is refused until it is enabled.
     */
    private boolean scrollEnabled = false;

    public ExamLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only changes what canScrollVertically reports from then on.
     */
    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    @Override
    public boolean canScrollHorizontally() {
        return super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        //设置是否纵向滑动 默认 false
        return scrollEnabled && super.canScrollVertically();
    }

    public ExamLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
