/*
 * Click listener that drops any click arriving within 500 ms of the previous one and passes the
 * rest to onSingleClick.
 */
package sx.map.com.callback;

import android.view.View;

/**
 * 防抖动点击
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    /**
     * Shared by all instances, so a click on one view can block a click on another.
     */
    private static long lastClickTime;
    private final static int CLICK_INTERVAL = 500;

    /**
     * 是否是快速点击 true:快速点击不做处理; false:点击间隔大于规定时间
     */
    public static boolean isFastClick() {
        long nowTime = System.currentTimeMillis();
        long interval = nowTime - lastClickTime;
        boolean is_fast = interval <= CLICK_INTERVAL;
        // Updated even for dropped clicks, so taps 400 ms apart let only the first through; a gap
        // of exactly 500 ms also counts as fast.
        lastClickTime = nowTime;
        return is_fast;
    }

    @Override
    public void onClick(View v) {
        if (!isFastClick()) {
            onSingleClick(v);
        }
    }

    /**
     * 两次点击间隔大于500ms
     */
    public abstract void onSingleClick(View v);
}
