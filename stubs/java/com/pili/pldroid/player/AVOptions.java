/* Stand-in for Qiniu PLDroidPlayer (com.pili.pldroid.player) com.pili.pldroid.player.AVOptions: only what the project calls; a player that reports progress, no decoding. */
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    public static final String KEY_PREPARE_TIMEOUT = "timeout";
    public static final String KEY_MEDIACODEC = "mediacodec";
    public static final String KEY_START_POSITION = "start-position";
    private final Map<String, Integer> ints = new HashMap<>();
    public void setInteger(String key, int value) { ints.put(key, value); }
    public int getInteger(String key, int def) { Integer v = ints.get(key); return v == null ? def : v; }
}
