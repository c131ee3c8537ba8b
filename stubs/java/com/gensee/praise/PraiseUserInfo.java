/* Stand-in for the Gensee (展示互动) live/VOD SDK class com.gensee.praise.PraiseUserInfo: only the members the project calls; not a rebuild of the SDK. */
package com.gensee.praise;

public class PraiseUserInfo {
    private long id;
    private boolean host;
    public long getId() { return id; }
    public boolean isHost() { return host; }
}
