/*
 * Resizes an activity's content view when the soft keyboard opens or closes, and separately
 * scrolls a view so a chosen bottom view stays above the keyboard. attach builds an instance that
 * stays reachable only through the global layout listener it registers. The first layout records
 * the full content height, and every layout then calls adjustLayout, which compares the visible
 * window frame with the root view height. keepViewVisible is independent and needs no instance.
 */
package map.com.utils;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * 功能：处理输入框和键盘互动问题
 * 使用方法：在Activity的onCreate中调用
 * KeyboardAdjuster.attach(getWindow());
 */
public class KeyboardAdjuster {
    /**
     * True until the first global layout callback, which captures fullHeight.
     */
    private boolean firstLayout;
    private View contentView; //内容View
    private int fullHeight;
    private int statusBarHeight;
    /**
     * Starts at 0, so the first callback with a nonzero visible height always sets a height.
     */
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams contentParams;

    private KeyboardAdjuster(Window window) {
        this.firstLayout = true; //第一次进行布局
        // Requires the content frame to have a child whose layout params are
        // FrameLayout.LayoutParams; otherwise the casts or the null child fail.
        FrameLayout parent = (FrameLayout) window.findViewById(android.R.id.content);
        this.contentView = parent.getChildAt(0);
        //这个监听器对键盘弹出收起造成的布局变化进行调整
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (firstLayout) {
                    fullHeight = contentView.getHeight(); //contentView完整高度（即编辑区没有编辑之前）
                    firstLayout = false;
                }
                adjustLayout();
            }
        });
        //contentView布局参数
        this.contentParams = (FrameLayout.LayoutParams) this.contentView.getLayoutParams();
        //状态栏高度
        this.statusBarHeight = AppSettingsHelper.getStatusBarHeight(window.getContext());
    }

    public static void attach(Window window) {
        new KeyboardAdjuster(window);
    }

    //获得contentView可见区域的高度
    private int getVisibleHeight() {
        Rect r = new Rect();
        this.contentView.getWindowVisibleDisplayFrame(r);
        // Height of the window area not covered by system bars or the keyboard.
        return r.bottom - r.top;
    }

    public static void keepViewVisible(final View view, final View bottomView) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 获取view可视区域
                Rect rect = new Rect();
                view.getWindowVisibleDisplayFrame(rect);

                int usableHeightSansKeyboard = view.getRootView().getHeight();
                // Distance from the visible frame's bottom to the root view's bottom; more than
                // 100 px is taken as an open keyboard.
                int heightDifference = usableHeightSansKeyboard - rect.bottom;

                if (heightDifference > 100) {
                    // keyboard probably just became visible
                    // 偏移值 = 底部view位置 + view高度 - 可视区域底部
                    // 获取bottomView在窗体的坐标
                    int[] location = new int[2];
                    bottomView.getLocationInWindow(location);

                    // 计算出bottomView底部的位置
                    int bottom = location[1] + bottomView.getHeight();
                    // Example: bottomView at y 1500 with height 200 gives bottom 1700; with a
                    // visible bottom of 1200 the view scrolls up by 500. Negative results are
                    // clamped so the view never scrolls down.
                    int scrollHeight = bottom - rect.bottom;
                    if (scrollHeight < 0) {
                        scrollHeight = 0;
                    }
                    view.scrollTo(0, scrollHeight);
                } else {
                    // keyboard probably just became hidden
                    view.scrollTo(0, 0);
                }
            }
        });
    }

    private void adjustLayout() {
        int visibleHeight = getVisibleHeight(); //编辑区的可见高度
        // Skips work when the visible height is unchanged, which also stops the requestLayout
        // below from re-running this body on every layout pass.
        if (visibleHeight != this.lastVisibleHeight) {
            int rootAppHeight = this.contentView.getRootView().getHeight(); //app的所有区域
            int heightDiff = rootAppHeight - visibleHeight; //键盘的高度
            // A covered area above a quarter of the root counts as the keyboard. Example: root
            // 2000, visible 1100 gives diff 900 > 500, so the height becomes 1100, plus
            // statusBarHeight on KitKat and later.
            if (heightDiff > rootAppHeight / 4) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    this.contentParams.height = rootAppHeight - heightDiff + statusBarHeight; //重定义contentView编辑区的高度
                } else {
                    this.contentParams.height = rootAppHeight - heightDiff;
                }
            } else {
                // Otherwise restore the height captured on the first layout.
                this.contentParams.height = fullHeight;
            }
            this.contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }
}
