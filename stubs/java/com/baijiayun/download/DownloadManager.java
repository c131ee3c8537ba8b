/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.download.DownloadManager: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.download;

import android.content.Context;
import com.baijiayun.constant.VideoDefinition;
import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.List;

/** Keeps the playback download tasks of this run (nothing is stored between runs). */
public class DownloadManager {
    private static DownloadManager instance;
    private final List<DownloadTask> tasks = new ArrayList<>();
    private String targetFolder = ".";

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) instance = new DownloadManager();
        return instance;
    }
    public void setTargetFolder(String folder) { targetFolder = folder; }
    public void setPreferredDefinitionList(List<VideoDefinition> list) { }
    /**
     * Does nothing in this stub, so tasks from earlier runs never come back, while the SDK reloads
     * the download tasks it saved before.
     */
    public void loadDownloadInfo() { }
    public List<DownloadTask> getAllTasks() { return tasks; }
    public DownloadTask getTaskByRoom(long roomId, long sessionId) {
        for (DownloadTask t : tasks) {
            DownloadModel m = t.getSignalDownloadInfo();
            if (m.roomId == roomId && m.sessionId == sessionId) return t;
        }
        return null;
    }
    public Observable<DownloadTask> newPlaybackDownloadTask(String name, long roomId, long sessionId, String token, String extra) {
        if (token == null || token.isEmpty()) return Observable.error(new IllegalArgumentException("token"));
        DownloadTask existing = getTaskByRoom(roomId, sessionId);
        if (existing != null) return Observable.just(existing);
        DownloadModel video = model(roomId, sessionId, name, roomId + "_" + sessionId + ".mp4", extra);
        DownloadModel signal = model(roomId, sessionId, name, roomId + "_" + sessionId + ".signal", extra);
        DownloadTask task = new DownloadTask(video, signal);
        tasks.add(task);
        return Observable.just(task);
    }
    private DownloadModel model(long roomId, long sessionId, String name, String file, String extra) {
        DownloadModel m = new DownloadModel();
        m.roomId = roomId; m.sessionId = sessionId; m.videoName = name; m.targetName = file;
        m.targetFolder = targetFolder; m.extraInfo = extra; m.totalLength = DownloadTask.LENGTH;
        return m;
    }
    public void deleteTask(DownloadTask task) { if (tasks.remove(task)) task.deleted(); }
}
