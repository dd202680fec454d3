package com.drarivo.sdk.download.providers.downloads;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps at most one running task per download id.
 */
public class DownloadTaskManager {

    private static final DownloadTaskManager instance = new DownloadTaskManager();

    private final Map<Long, DownloadTask> tasks = new HashMap<Long, DownloadTask>();

    public static DownloadTaskManager getInstance() {
        return instance;
    }

    /**
     * Does nothing while a task for the id is still running, so a row set back to pending twice is
     * fetched once. A stopped task that has not ended yet is waited for by the new one.
     */
    synchronized void startDownload(Context context, long id) {
        DownloadTask running = tasks.get(id);
        if (running != null && running.isAlive() && !running.cancelled) {
            return;
        }
        DownloadTask task = new DownloadTask(this, context.getApplicationContext(), id, running);
        tasks.put(id, task);
        task.start();
    }

    /**
     * The stopped task leaves the row as it is, so the caller sets the status it wants.
     */
    public synchronized void stopDownload(long id) {
        DownloadTask task = tasks.get(id);
        if (task != null) {
            task.cancel();
        }
    }

    synchronized void finished(DownloadTask task) {
        if (tasks.get(task.id) == task) {
            tasks.remove(task.id);
        }
    }
}
