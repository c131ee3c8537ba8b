/* Stand-in for the Gensee (展示互动) live/VOD SDK class com.gensee.view.beauty.GSLocalVideoView: only the members the project calls; not a rebuild of the SDK. */
package com.gensee.view.beauty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The local camera preview; shows nothing. */
public class GSLocalVideoView extends View {
    public GSLocalVideoView(Context context) { super(context); }
    public GSLocalVideoView(Context context, AttributeSet attrs) { super(context, attrs); }
    public void doCameraSwitch() { }
    public void release() { }
    public void setOrientation(int orientation) { }
}
