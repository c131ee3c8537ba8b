// Stand-in for OkGo 3.x (com.lzy.okgo.db.DownloadManager): the saved downloads (kept in memory,
// by tag, in the order they were added).
package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();
    private final Map<String, Progress> rows = new LinkedHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<Progress> getAll() {
        return new ArrayList<>(rows.values());
    }

    public synchronized Progress get(String tag) {
        return rows.get(tag);
    }

    public synchronized void replace(Progress progress) {
        rows.put(progress.tag, progress);
    }

    public synchronized void delete(String tag) {
        rows.remove(tag);
    }

    public synchronized void clear() {
        rows.clear();
    }
}
