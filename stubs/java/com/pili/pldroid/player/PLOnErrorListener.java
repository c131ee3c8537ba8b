/* Stand-in for Qiniu PLDroidPlayer (com.pili.pldroid.player) com.pili.pldroid.player.PLOnErrorListener: only what the project calls; a player that reports progress, no decoding. */
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    int ERROR_CODE_IO_ERROR = -3;
    boolean onError(int errorCode);
}
