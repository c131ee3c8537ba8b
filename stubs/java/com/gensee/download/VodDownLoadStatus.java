/* Stand-in for the Gensee (展示互动) live/VOD SDK class com.gensee.download.VodDownLoadStatus: only the members the project calls; not a rebuild of the SDK. */
package com.gensee.download;

public enum VodDownLoadStatus {
    START(0), WAIT(1), STOP(2), FAILED(3), FINISH(4), DENY(5);
    private final int status;
    VodDownLoadStatus(int status) { this.status = status; }
    public int getStatus() { return status; }
}
