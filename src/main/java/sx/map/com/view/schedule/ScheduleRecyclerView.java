package sx.map.com.view.schedule;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of classes under the calendar of a {@link ScheduleLayout}.
 */
public class ScheduleRecyclerView extends RecyclerView {
    public ScheduleRecyclerView(Context context) {
        this(context, null);
    }

    public ScheduleRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** True when the list shows its first item at the top, so a pull down may open the month. */
    public boolean isScrollTop() {
        LayoutManager lm = getLayoutManager();
        if (getChildCount() == 0) return true;
        return lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).findFirstVisibleItemPosition() == 0
                && getChildAt(0).getTop() >= getPaddingTop();
    }
}
