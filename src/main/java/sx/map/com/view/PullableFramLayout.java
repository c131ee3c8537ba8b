/*
 * Lets a pull down start only when the ScrollView nested as this FrameLayout's first grandchild is
 * scrolled to its top, and never lets a pull up start.
 */
package sx.map.com.view;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import sx.map.com.view.pullableview.Pullable;

public class PullableFramLayout extends FrameLayout implements Pullable {

    public PullableFramLayout(@NonNull Context context) {
        super(context);
    }

    public PullableFramLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableFramLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean canPullDown() {
        boolean canPullDown = false;
        // With no children there is nothing to scroll, so pulling down is allowed. Otherwise the
        // first child and its first child are expected to be ViewGroups, and a grandchild that is
        // not a ScrollView gives false.
        int count = getChildCount();
        if(count > 0){
            ViewGroup firstChildLayout = (ViewGroup) getChildAt(0);
            if(firstChildLayout != null){
                ViewGroup scrollLayout = (ViewGroup) firstChildLayout.getChildAt(0);
                if(scrollLayout != null && scrollLayout instanceof ScrollView){
                    canPullDown = ((ScrollView) scrollLayout).getScrollY() == 0;
                }
            }
        }else{
            return true;
        }
        return canPullDown;
    }

    @Override
    public boolean canPullUp() {
        return false;
    }
}
