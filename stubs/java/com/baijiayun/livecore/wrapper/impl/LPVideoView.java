/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.livecore.wrapper.impl.LPVideoView: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.livecore.wrapper.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The live video surface; shows nothing. */
public class LPVideoView extends FrameLayout {
    public LPVideoView(Context context) { super(context); }
    public LPVideoView(Context context, AttributeSet attrs) { super(context, attrs); }
}
