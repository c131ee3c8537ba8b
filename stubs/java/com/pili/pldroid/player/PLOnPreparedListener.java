/* Stand-in for Qiniu PLDroidPlayer (com.pili.pldroid.player) com.pili.pldroid.player.PLOnPreparedListener: only what the project calls; a player that reports progress, no decoding. */
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
