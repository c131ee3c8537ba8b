/* Stand-in for the Gensee (展示互动) live/VOD SDK class com.gensee.view.GSVideoView: only the members the project calls; not a rebuild of the SDK. */
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The video surface; shows nothing. */
public class GSVideoView extends View {
    public GSVideoView(Context context) { super(context); }
    public GSVideoView(Context context, AttributeSet attrs) { super(context, attrs); }
    public GSVideoView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public void renderDefault() { }
}
