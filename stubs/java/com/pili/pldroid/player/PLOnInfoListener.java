/* Stand-in for Qiniu PLDroidPlayer (com.pili.pldroid.player) com.pili.pldroid.player.PLOnInfoListener: only what the project calls; a player that reports progress, no decoding. */
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    void onInfo(int what, int extra);
}
