/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.videoplayer.widget.BJYPlayerView: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.videoplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The replay video surface; shows nothing. */
public class BJYPlayerView extends FrameLayout {
    public BJYPlayerView(Context context) { super(context); }
    public BJYPlayerView(Context context, AttributeSet attrs) { super(context, attrs); }
}
