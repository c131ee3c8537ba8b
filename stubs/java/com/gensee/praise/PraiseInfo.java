/* Stand-in for the Gensee (展示互动) live/VOD SDK class com.gensee.praise.PraiseInfo: only the members the project calls; not a rebuild of the SDK. */
package com.gensee.praise;

public class PraiseInfo {
    private int total;
    private String userName;
    public int getTotal() { return total; }
    public String getUserName() { return userName; }
}
