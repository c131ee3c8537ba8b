/*
 * Resizes an activity's content view to the visible window height while the soft keyboard covers
 * more than a quarter of the root view, and to the full root height otherwise. attach installs a
 * global-layout listener on the first child of android.R.id.content, and that listener keeps the
 * instance alive.
 */
package map.com.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public class SoftKeyboardResizer {

    private View contentView;
    /**
     * Starts at 0, so the first layout pass always resizes.
     */
    private int previousHeight;
    private FrameLayout.LayoutParams contentParams;

    private SoftKeyboardResizer(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        this.contentView = content.getChildAt(0);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> possiblyResizeChildOfContent());
        this.contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public static void attach(Activity activity) {
        new SoftKeyboardResizer(activity);
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != previousHeight) {
            int rootViewHeight = contentView.getRootView().getHeight();
            int heightDifference = rootViewHeight - usableHeightNow;
            // For example, root 1920 and visible 1100 give a difference of 820, which is more than
            // 480, so the content height becomes 1100 (the visible height). With 1800 visible, the
            // difference is 120 and the height is set back to 1920.
            if (heightDifference > (rootViewHeight / 4)) {
                contentParams.height = rootViewHeight - heightDifference;
            } else {
                contentParams.height = rootViewHeight;
            }
            contentView.requestLayout();
            previousHeight = usableHeightNow;
        }
    }
}
