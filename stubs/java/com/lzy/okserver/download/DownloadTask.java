// Stand-in for OkServer 2.x (com.lzy.okserver.download.DownloadTask): downloads progress.url to
// progress.folder/fileName through the served OkHttp client (on its own thread), resuming from what
// is on disk, and reports to the registered listeners on the main looper. One listener per tag.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public Progress progress;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private volatile Call call;

    public DownloadTask(Progress progress) {
        this.progress = progress;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            listeners.put(listener.tag, listener);
        }
        return this;
    }

    public void unRegister(Object tag) {
        listeners.remove(tag);
    }

    public void start() {
        // A FINISH task returns here without any callback, whereas OkServer reports onFinish again
        // (or onError if the file no longer matches); a WAITING task is started again, and no
        // earlier save() is needed, where OkServer throws.
        if (progress.status == Progress.LOADING || progress.status == Progress.FINISH || progress.url == null) {
            return;
        }
        progress.status = Progress.WAITING;
        DownloadManager.getInstance().replace(progress);
        File dir = new File(progress.folder != null ? progress.folder : ".");
        dir.mkdirs();
        final File file = new File(dir, progress.fileName != null ? progress.fileName : progress.tag);
        progress.filePath = file.getAbsolutePath();
        final long have = file.exists() ? file.length() : 0;
        Request.Builder rb = new Request.Builder().url(progress.url);
        if (have > 0) {
            rb.header("Range", "bytes=" + have + "-");
        }
        call = CLIENT.newCall(rb.build());
        progress.status = Progress.LOADING;
        post(l -> l.onStart(progress));
        new Thread(() -> run(file, have), "DownloadTask-" + progress.tag).start();
    }

    private void run(File file, long have) {
        Call c = call;
        try (Response response = c.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            boolean append = response.code() == 206;
            long done = append ? have : 0;
            long length = response.body().contentLength();
            progress.totalSize = length < 0 ? -1 : length + done;
            byte[] buf = new byte[8192];
            try (InputStream in = response.body().byteStream();
                 FileOutputStream out = new FileOutputStream(file, append)) {
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (c.isCanceled()) {
                        return;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    progress.currentSize = done;
                    progress.fraction = progress.totalSize > 0 ? done * 1f / progress.totalSize : 0f;
                    // onProgress is posted after every read of up to 8 KB rather than at
                    // OkServer's timed refresh interval.
                    post(l -> l.onProgress(progress));
                }
            }
            progress.fraction = 1f;
            progress.status = Progress.FINISH;
            DownloadManager.getInstance().replace(progress);
            post(l -> l.onFinish(file, progress));
        } catch (IOException e) {
            if (c.isCanceled()) {
                return;
            }
            progress.status = Progress.ERROR;
            progress.exception = e;
            DownloadManager.getInstance().replace(progress);
            post(l -> l.onError(progress));
        }
    }

    public void pause() {
        Call c = call;
        if (c != null) {
            c.cancel();
        }
        if (progress.status == Progress.LOADING || progress.status == Progress.WAITING) {
            progress.status = Progress.PAUSE;
            DownloadManager.getInstance().replace(progress);
            post(l -> l.onProgress(progress));
        }
    }

    public void remove() {
        pause();
        // The task is not taken out of OkDownload here, so OkDownload.getTask still returns it,
        // unlike OkServer's remove.
        DownloadManager.getInstance().delete(progress.tag);
        post(l -> l.onRemove(progress));
    }

    private interface Event {
        void send(DownloadListener l);
    }

    private void post(Event event) {
        MAIN.post(() -> {
            for (DownloadListener l : listeners.values().toArray(new DownloadListener[0])) {
                event.send(l);
            }
        });
    }
}
