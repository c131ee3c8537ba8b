/* Stand-in for the Gensee (展示互动) live/VOD SDK class com.gensee.download.VodDownLoadEntity: only the members the project calls; not a rebuild of the SDK. */
package com.gensee.download;

public class VodDownLoadEntity {
    private String downLoadId, downLoadUrl, uuid, subject, localPath;
    private int nPercent, nStatus;
    private long length;
    public String getDownLoadId() { return downLoadId; }
    public void setDownLoadId(String v) { downLoadId = v; }
    public String getDownLoadUrl() { return downLoadUrl; }
    public void setDownLoadUrl(String v) { downLoadUrl = v; }
    public int getnPercent() { return nPercent; }
    public void setnPercent(int v) { nPercent = v; }
    public int getnStatus() { return nStatus; }
    public void setnStatus(int v) { nStatus = v; }
    public int getPercent() { return nPercent; }
    public void setPercent(int v) { nPercent = v; }
    public void setStatus(int v) { nStatus = v; }
    public int getStatus() { return nStatus; }
    public boolean isDownloading() { return nStatus == VodDownLoadStatus.START.getStatus(); }
    public String getUUID() { return uuid; }
    public void setUUID(String v) { uuid = v; }
    public long getLength() { return length; }
    public void setLength(long v) { length = v; }
    public String getSubject() { return subject; }
    public void setSubject(String v) { subject = v; }
    public String getLocalPath() { return localPath; }
    public void setLocalPath(String v) { localPath = v; }
}
