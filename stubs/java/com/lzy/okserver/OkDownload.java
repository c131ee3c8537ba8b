// Stand-in for OkServer 2.x (com.lzy.okserver.OkDownload): the download tasks in memory, one per
// tag; restore() makes (or finds) the task of each saved download.
package com.lzy.okserver;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OkDownload {

    private static final Map<String, DownloadTask> TASKS = new LinkedHashMap<>();

    public static synchronized List<DownloadTask> restore(List<Progress> progressList) {
        List<DownloadTask> tasks = new ArrayList<>();
        if (progressList == null) {
            return tasks;
        }
        for (Progress p : progressList) {
            DownloadTask task = TASKS.get(p.tag);
            if (task == null) {
                task = new DownloadTask(p);
                TASKS.put(p.tag, task);
            } else {
                task.progress = p;
            }
            tasks.add(task);
        }
        return tasks;
    }

    public static synchronized DownloadTask getTask(String tag) {
        return TASKS.get(tag);
    }
}
