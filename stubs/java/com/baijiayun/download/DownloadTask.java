/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.download.DownloadTask: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.download;

import android.os.Handler;
import android.os.Looper;
import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.download.constant.TaskStatus;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** A playback download that reports progress in four steps and writes small video and signal files. */
public class DownloadTask {
    static final long LENGTH = 4096;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DownloadModel video, signal;
    private DownloadListener listener;
    private TaskStatus status = TaskStatus.New;
    private long downloaded;

    DownloadTask(DownloadModel video, DownloadModel signal) { this.video = video; this.signal = signal; }

    public void setDownloadListener(DownloadListener l) { listener = l; }
    public void start() {
        if (status == TaskStatus.Downloading) return;
        if (status == TaskStatus.Finish) {
            if (listener != null) listener.onFinish(this);
            return;
        }
        status = TaskStatus.Downloading;
        if (listener != null) listener.onStarted(this);
        handler.post(this::step);
    }
    private void step() {
        if (status != TaskStatus.Downloading) return;
        // Progress is simulated here: each main-thread step adds a quarter of the fixed 4096-byte
        // length, and the finished files hold only one word. The SDK instead downloads the real
        // video and signal data, so timing and file contents differ.
        downloaded = Math.min(LENGTH, downloaded + LENGTH / 4);
        if (downloaded < LENGTH) {
            if (listener != null) listener.onProgress(this);
            handler.post(this::step);
            return;
        }
        try {
            write(video, "video");
            write(signal, "signal");
        } catch (IOException e) {
            status = TaskStatus.Error;
            if (listener != null) listener.onError(this, new HttpException(e.getMessage()));
            return;
        }
        status = TaskStatus.Finish;
        if (listener != null) listener.onFinish(this);
    }
    private static void write(DownloadModel m, String what) throws IOException {
        File f = new File(m.targetFolder, m.targetName);
        if (f.getParentFile() != null) f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) { out.write(what.getBytes()); }
    }
    public void pause() {
        if (status != TaskStatus.Downloading) return;
        status = TaskStatus.Pause;
        if (listener != null) listener.onPaused(this);
    }
    void deleted() {
        status = TaskStatus.Cancel;
        new File(video.targetFolder, video.targetName).delete();
        new File(signal.targetFolder, signal.targetName).delete();
        if (listener != null) listener.onDeleted(this);
    }
    public TaskStatus getTaskStatus() { return status; }
    public float getProgress() { return downloaded * 100f / LENGTH; }
    public long getDownloadedLength() { return downloaded; }
    public long getTotalLength() { return LENGTH; }
    public DownloadModel getVideoDownloadInfo() { return video; }
    public DownloadModel getSignalDownloadInfo() { return signal; }
    public String getVideoFileName() { return video.targetName; }
    public String getVideoFilePath() { return new File(video.targetFolder, video.targetName).getAbsolutePath(); }
    public String getSignalFilePath() { return new File(signal.targetFolder, signal.targetName).getAbsolutePath(); }
}
