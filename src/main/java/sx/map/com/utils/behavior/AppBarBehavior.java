package sx.map.com.utils.behavior;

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
    public boolean setTopAndBottomOffset(int offset) {
        if (appBarLayout != null) {
            int minOffset = -Math.max(0, appBarLayout.getTotalScrollRange() - keepHeight);
            offset = Math.max(offset, minOffset);
        }
        return super.setTopAndBottomOffset(offset);
    }
}
