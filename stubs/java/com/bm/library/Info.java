// Stand-in for bm PhotoView 1.4 (com.bm.library.Info): where an image view sits on screen, so a
// PhotoView can animate from / to it.
package com.bm.library;

import android.graphics.RectF;

public class Info {
    /** The view's bounds in screen coordinates. */
    final RectF mRect = new RectF();

    public Info(RectF rect) {
        mRect.set(rect);
    }

    public RectF getRect() {
        return new RectF(mRect);
    }
}
