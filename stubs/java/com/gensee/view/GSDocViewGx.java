/* Stand-in for the Gensee (展示互动) live/VOD SDK class com.gensee.view.GSDocViewGx: only the members the project calls; not a rebuild of the SDK. */
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** The document (slides) view; shows nothing. */
public class GSDocViewGx extends FrameLayout {
    public GSDocViewGx(Context context) { super(context); }
    public GSDocViewGx(Context context, AttributeSet attrs) { super(context, attrs); }
    public GSDocViewGx(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public void destroy() { removeAllViews(); }
    @Override public boolean onInterceptTouchEvent(MotionEvent ev) { return super.onInterceptTouchEvent(ev); }
}
