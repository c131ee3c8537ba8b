/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.livecore.ppt.PPTView: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.livecore.ppt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.baijiayun.livecore.context.LiveRoom;

/** The slides view; shows nothing. */
public class PPTView extends FrameLayout {
    public PPTView(Context context) { super(context); }
    public PPTView(Context context, AttributeSet attrs) { super(context, attrs); }
    public void attachLiveRoom(LiveRoom room) { }
    public void hidePageView() { }
    public void destroy() { }
}
