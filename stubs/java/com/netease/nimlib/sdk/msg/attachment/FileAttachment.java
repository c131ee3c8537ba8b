// Stand-in for the NetEase NIM instant-messaging SDK (com.netease.nimlib.sdk, a newer API than the
// served basesdk 3.2.0): only the members this project calls. No IM service is connected.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.File;

/** A file sent in a message: its address on the server and, once here, its place on this device. */
public class FileAttachment implements MsgAttachment {

    private String displayName;
    private String extension;
    private String md5;
    private String url;
    private long size;
    private String path;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /** The local file, set only for a file this device sent or already holds; null otherwise. */
    public String getPath() {
        return path;
    }

    /** Where a download of this file is saved: the temp directory, named by the md5 (or the name). */
    public String getPathForSave() {
        String name = md5 != null ? md5 : String.valueOf(displayName);
        return new File(new File(System.getProperty("java.io.tmpdir"), "nim_file"), name).getPath();
    }
}
