package sx.map.com.utils.behavior;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The app bar of the community and study tabs: it scrolls away only until
 * keepHeight px of it remain (the height of the title laid over it), so the
 * tab strip stops right under the title.
 */
public class AppBarBehavior extends AppBarLayout.Behavior {

    private final int keepHeight;
    private AppBarLayout appBarLayout;

    public AppBarBehavior(int keepHeight) {
        this.keepHeight = keepHeight;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout abl, int layoutDirection) {
        appBarLayout = abl;
        return super.onLayoutChild(parent, abl, layoutDirection);
    }

    @Override
    public boolean onMeasureChild(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, int parentWidthMeasureSpec,
                                  int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        boolean measured = super.onMeasureChild(parent, child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
        // The views scrolling under the bar are sized for its whole scroll range; keepHeight of it never
        // scrolls away, so they end that much higher and their last rows can be scrolled into sight.
        for (View dependent : parent.getDependents(child)) {
            ((ViewGroup.MarginLayoutParams) dependent.getLayoutParams()).bottomMargin = Math.min(keepHeight, child.getTotalScrollRange());
        }
        return measured;
    }

    @Override
    public boolean setTopAndBottomOffset(int offset) {
        if (appBarLayout != null) {
            int minOffset = -Math.max(0, appBarLayout.getTotalScrollRange() - keepHeight);
            offset = Math.max(offset, minOffset);
        }
        return super.setTopAndBottomOffset(offset);
    }
}
