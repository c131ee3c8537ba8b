/* Stand-in for the Gensee (展示互动) live/VOD SDK class com.gensee.download.VodDownLoader: only the members the project calls; not a rebuild of the SDK. */
package com.gensee.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A one-at-a-time download queue that reports progress: a queued recording runs through onDLStart, onDLPosition
 * (25/50/75/100) and onDLFinish, writing a small placeholder file under the given folder.
 */
public class VodDownLoader {
    private static VodDownLoader instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<VodDownLoadEntity> list = new ArrayList<>();
    private OnDownloadListener listener;
    private String dir;
    private boolean autoNext;
    private VodDownLoadEntity running;

    public interface OnDownloadListener {
        void onDLPrepare(String id);
        void onDLStart(String id);
        void onDLPosition(String id, int percent);
        void onDLStop(String id);
        void onDLFinish(String id, String path);
        void onDLError(String id, int err);
        void onRecordInfo(String id, long a, long b, long c);
    }

    public static synchronized VodDownLoader instance(Context context, OnDownloadListener l, String dir) {
        if (instance == null) instance = new VodDownLoader();
        instance.listener = l;
        instance.dir = dir;
        return instance;
    }

    public List<VodDownLoadEntity> getDownloadList() { return list; }
    public void setAutoDownloadNext(boolean auto) { autoNext = auto; }

    private VodDownLoadEntity find(String id) {
        for (VodDownLoadEntity e : list) if (id != null && id.equals(e.getDownLoadId())) return e;
        return null;
    }

    public int download(String id) {
        VodDownLoadEntity e = find(id);
        if (e == null) {
            e = new VodDownLoadEntity();
            e.setDownLoadId(id);
            e.setnStatus(VodDownLoadStatus.WAIT.getStatus());
            list.add(e);
        } else if (e.getnStatus() == VodDownLoadStatus.FINISH.getStatus()) {
            return 1;
        } else {
            e.setnStatus(VodDownLoadStatus.WAIT.getStatus());
        }
        if (listener != null) listener.onDLPrepare(id);
        download();
        return 0;
    }

    public void download() {
        if (running != null) return;
        for (VodDownLoadEntity e : list) {
            if (e.getnStatus() == VodDownLoadStatus.WAIT.getStatus()) { run(e); return; }
        }
    }

    private void run(VodDownLoadEntity e) {
        running = e;
        e.setnStatus(VodDownLoadStatus.START.getStatus());
        final String id = e.getDownLoadId();
        handler.post(() -> { if (listener != null) listener.onDLStart(id); step(e, 25); });
    }

    private void step(VodDownLoadEntity e, int percent) {
        if (running != e) return;
        // Progress is faked in fixed 25-point steps, one per main-looper post, rather than
        // following transferred bytes. onDLPosition therefore fires only for 25, 50 and 75.
        if (percent < 100) {
            e.setnPercent(percent);
            if (listener != null) listener.onDLPosition(e.getDownLoadId(), percent);
            handler.post(() -> step(e, percent + 25));
            return;
        }
        // The SDK fetches the recording from the server. Here a record.dat holding only the id's
        // bytes is written under dir/id, and that folder is reported as the local path.
        File folder = new File(dir == null ? "." : dir, e.getDownLoadId());
        File file = new File(folder, "record.dat");
        try {
            folder.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) { out.write(e.getDownLoadId().getBytes()); }
        } catch (IOException ex) {
            running = null;
            e.setnStatus(VodDownLoadStatus.FAILED.getStatus());
            if (listener != null) listener.onDLError(e.getDownLoadId(), 3);
            return;
        }
        running = null;
        e.setnPercent(100);
        e.setLength(file.length());
        e.setLocalPath(folder.getAbsolutePath());
        e.setnStatus(VodDownLoadStatus.FINISH.getStatus());
        if (listener != null) listener.onDLFinish(e.getDownLoadId(), folder.getAbsolutePath());
        if (autoNext) download();
    }

    public int stop(String id) {
        VodDownLoadEntity e = find(id);
        if (e == null) return 4;
        if (running == e) running = null;
        e.setnStatus(VodDownLoadStatus.STOP.getStatus());
        if (listener != null) listener.onDLStop(id);
        return 0;
    }

    public boolean delete(String id) {
        VodDownLoadEntity e = find(id);
        if (e == null) return false;
        if (running == e) running = null;
        list.remove(e);
        return true;
    }
}
