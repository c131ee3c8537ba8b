/*
 * Keeps an activity's content view sized to the part of the window still visible when the soft
 * keyboard opens. attach registers a global-layout listener on the first child of
 * android.R.id.content. On each layout pass, the listener compares the visible display frame's
 * height with the root view's height. When the gap exceeds a quarter of the root, it shrinks the
 * content to the visible height plus the status bar height; otherwise it restores the height
 * recorded on the first layout. The listener keeps alive the instance that attach creates.
 */
package map.com.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class PageStatUtils {

    private View contentView;
    private int initialContentHeight;
    private boolean firstLayout = true;
    private int previousUsableHeight;
    private final int statusBarHeight;
    private FrameLayout.LayoutParams contentParams;

    private PageStatUtils(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Reads the platform status bar height by resource name. It is added back when resizing on
        // KitKat and newer.
        statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);

        FrameLayout content = activity.findViewById(android.R.id.content);
        this.contentView = content.getChildAt(0);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (firstLayout) {
                    // The height from the first layout is the value restored once the keyboard
                    // closes.
                    initialContentHeight = contentView.getHeight();
                    firstLayout = false;
                }
                possiblyResizeChildOfContent();
            }
        });
        this.contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public static void attach(Activity activity) {
        new PageStatUtils(activity);
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Unchanged heights are skipped because requestLayout itself causes another global layout
        // pass.
        if (usableHeightNow != previousUsableHeight) {
            int usableHeightSansKeyboard = contentView.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;

            // For example, root 2000 and visible 1200 give a difference of 800, which is more than
            // 500, so the height becomes 1200 plus the status bar (say 60), or 1260. A difference
            // of 300 restores the initial height.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    contentParams.height = usableHeightSansKeyboard - heightDifference + statusBarHeight;
                } else {
                    contentParams.height = usableHeightSansKeyboard - heightDifference;
                }
            } else {
                contentParams.height = initialContentHeight;
            }
            contentView.requestLayout();
            previousUsableHeight = usableHeightNow;
        }
    }
}
