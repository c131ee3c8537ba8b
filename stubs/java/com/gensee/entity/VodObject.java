/* Stand-in for the Gensee (展示互动) live/VOD SDK class com.gensee.entity.VodObject: only the members the project calls; not a rebuild of the SDK. */
package com.gensee.entity;

public class VodObject {
    private final String vodId;
    private final long storage;
    public VodObject(String vodId, long storage) { this.vodId = vodId; this.storage = storage; }
    public String getVodId() { return vodId; }
    public long getStorage() { return storage; }
    @Override public String toString() { return "VodObject{" + vodId + "}"; }
}
