/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.BJYPlayerSDK: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun;

import android.app.Application;
import android.content.Context;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.playback.PBRoom;

public class BJYPlayerSDK {
    public static class Builder {
        public Builder(Application application) { }
        public Builder setDevelopMode(boolean b) { return this; }
        public Builder setEncrypt(boolean b) { return this; }
        public BJYPlayerSDK build() { return new BJYPlayerSDK(); }
    }
    public static PBRoom newPlaybackRoom(Context context, long roomId, long sessionId, String token) {
        return new PBRoom(roomId > 0 && token != null && !token.isEmpty());
    }
    public static PBRoom newPlaybackRoom(Context context, DownloadModel video, DownloadModel signal) {
        return new PBRoom(video != null && video.targetName != null && new java.io.File(video.targetFolder, video.targetName).exists());
    }
}
