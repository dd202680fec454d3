/*
 * Runs in the background to decide what an enqueue request does. It scans the queried rows for one
 * whose download_url matches the request. For the first matching row with a handled public status,
 * it posts one or more Runnables to the handler: open or retry a finished file, report an active
 * download, resume, or restart. If no such row is found, it posts a begin toast and inserts the
 * request as a new download. The posted Runnables read this thread's fields and run on the
 * handler's thread.
 */
package com.drarivo.sdk.download.providers;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.util.Log;

import com.drarivo.sdk.download.providers.downloads.callbacks.DownloadCallback;
import com.drarivo.sdk.download.providers.downloads.callbacks.DownloadCallbackAdapter;
import com.drarivo.sdk.download.utils.DownloadFileUtils;

class DownloadStatusThread extends Thread {
    final DownloadDataStore store;
    final DownloadQuery query;
    final DownloadRequest request;
    final DownloadCallback sinkCallbacks;
    final DownloadCallbackAdapter callbacks;
    final Handler handler;
    final Context context;

    DownloadStatusThread(DownloadDataStore store, DownloadQuery query, DownloadRequest request, DownloadCallbackAdapter adapter, Handler handler, Context context, DownloadCallback sinkCallback) {
        this.store = store;
        this.query = query;
        this.request = request;
        this.callbacks = adapter;
        this.handler = handler;
        this.context = context;
        this.sinkCallbacks = sinkCallback;
    }

    @Override
    public void run() {
        Cursor cursor = null;
        try {
            // Rows come through DownloadCursor, so the names below are public columns.
            cursor = store.query(query);
            // A null cursor throws here, and the outer catch then leads to inserting a new
            // download.
            while (cursor.moveToNext()) {
                try {
                    // getInt narrows the id to int before it is widened back to long.
                    long downId = cursor.getInt(cursor.getColumnIndex("_id"));
                    String downloadUrl = cursor.getString(cursor.getColumnIndex("download_url"));
                    int status = cursor.getInt(cursor.getColumnIndex("status"));

                    // Rows for other URLs are skipped, and so is a row whose download_url is null.
                    if (!request.downloadUrl.toString().equals(downloadUrl)) {
                        continue;
                    }

                    String fileName = "";
                    try {
                        String filePath = cursor.getString(cursor.getColumnIndex("local_uri"));
                        fileName += filePath.replace("file://", "");
                    } catch (Throwable e) {
                        fileName = "";
                    }

                    // Status 8 counts only when DownloadFileUtils.isFileAvailable accepts the
                    // path. Otherwise the row matches no branch below and is skipped.
                    if (status == 8 && DownloadFileUtils.isFileAvailable(fileName)) {
                        if (callbacks != null) {
                            // onStart is posted before the retry or open step, and the Handler
                            // runs them in posting order.
                            handler.post(new StartTaskRunnable(this));
                            if (callbacks.shouldRetry()) {
                                handler.post(new RetryTaskRunnable(this));
                            } else {
                                handler.post(new OpenApkRunnable(this, fileName));
                            }
                        } else {
                            handler.post(new OpenApkFallbackRunnable(this, fileName));
                        }
                    } else if (status == 1 || status == 2) {
                        if (sinkCallbacks != null) {
                            handler.post(new FinishCallbackRunnable(this));
                        } else {
                            handler.post(new ShowDownloadingRunnable(this));
                        }
                    } else if (status == 4) {
                        handler.post(new ResumeDownloadRunnable(this, downId));
                    } else if (status == 16) {
                        handler.post(new RestartDownloadRunnable(this, downId));
                    } else {
                        continue;
                    }

                    // Each handled status ends the scan here, so only the first handled matching
                    // row acts and nothing is inserted. The finally block still closes the cursor.
                    return;
                } catch (Throwable e) {
                    // A failure on one row is logged, and the scan moves on to the next row.
                    Log.e("", "downId error=" + e.getMessage());
                }
            }
        } catch (Throwable e) {
            // a failed lookup falls through to inserting a new download
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Reached when no matching row was handled or the lookup failed. The toast runs on the
        // handler, while insert runs on this thread and returns -100 on failure.
        handler.post(new ShowBeginRunnable(this));
        store.insert(request);
    }
}
