// Stand-in for XBanner (com.stx.xhb.xbanner.OnDoubleClickListener): a click listener that passes on
// a click only when the previous passed one is at least MIN_CLICK_DELAY_TIME ms ago.
package com.stx.xhb.xbanner;

import android.os.SystemClock;
import android.view.View;

public abstract class OnDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime;
    private boolean clickedBefore;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (!clickedBefore || now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            clickedBefore = true;
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
