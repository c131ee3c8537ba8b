/* Stand-in for the Gensee (展示互动) live/VOD SDK class com.gensee.room.RtSimpleImpl: only the members the project calls; not a rebuild of the SDK. */
package com.gensee.room;

import android.os.Handler;
import android.os.Looper;
import com.gensee.routine.UserInfo;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

/** A small-class room that reports it joined: joinWithParam answers onJoin(true) and onRoomJoin(0, self, true). */
public abstract class RtSimpleImpl {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RtSdk rtSdk = new RtSdk();
    private long videoActiveId;
    public RtSdk getRtSdk() { return rtSdk; }
    public long getVideoActiveId() { return videoActiveId; }
    public void setVideoView(GSVideoView view) { }
    public void setGSDocViewGx(GSDocViewGx view) { }
    /**
     * Joins without reaching any server, ignoring domain and param, and always as user 1 named
     * "me"; the SDK connects to the room these name and can report a failed join.
     */
    public void joinWithParam(String domain, String param) {
        handler.post(() -> {
            onJoin(true);
            UserInfo self = new UserInfo(1, "me", 1, false);
            rtSdk.selfName = self.getName();
            onRoomJoin(0, self, true);
        });
    }
    public void leave(boolean end) { handler.post(() -> onRelease(0)); }
    public abstract android.content.Context onGetContext();
    public void onJoin(boolean ok) { }
    protected void onRelease(int reason) { }
    public void onRoomJoin(int result, UserInfo user, boolean isMobile) { }
    protected void onVideoStart() { }
    protected void onVideoEnd() { }
    public void onRoomUserJoin(UserInfo user) { }
    public void onRoomUserLeave(UserInfo user) { }
    public void onVideoJoin(UserInfo user) { }
    public void onVideoActived(UserInfo user, boolean active) { if (active) videoActiveId = user.getId(); }
    public void onVideoCameraOpened() { }
    public void onVideoCameraClosed() { }
    public void onAudioMicOpened() { }
    public void onAudioMicClosed() { }
    public void onRoomData(String key, long value) { }
    public void onRoomHandup(long id, String info) { }
    public void onRoomHanddown(long id) { }
    public void onSettingSet(String key, int value) { }
}
