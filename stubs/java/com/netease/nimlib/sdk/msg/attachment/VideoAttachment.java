// Stand-in for the NetEase NIM instant-messaging SDK (com.netease.nimlib.sdk, a newer API than the
// served basesdk 3.2.0): only the members this project calls. No IM service is connected.
package com.netease.nimlib.sdk.msg.attachment;

/** A video file with its size in pixels and its length. */
public class VideoAttachment extends FileAttachment {

    private int width;
    private int height;
    private long duration;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
