/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.download.DownloadModel: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.download;

public class DownloadModel {
    public long roomId;
    public long sessionId;
    public String targetName;
    public String targetFolder;
    public String videoName;
    public String extraInfo;
    public long totalLength;
}
