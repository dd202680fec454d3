package com.drarivo.sdk.download.providers.downloads;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one row's URL into its file, moving the row from 190 through 192 to 200, or to an error
 * status: the HTTP code for 400–599, 494 for another unexpected code, 492 when the file cannot be
 * written and 495 when the transfer fails.
 */
class DownloadTask extends Thread {

    private static final long PROGRESS_INTERVAL_MS = 500;
    private static final int TIMEOUT_MS = 30000;

    final long id;
    private final DownloadTaskManager manager;
    private final Context context;
    private final Uri rowUri;
    private final DownloadTask previous;
    volatile boolean cancelled;

    DownloadTask(DownloadTaskManager manager, Context context, long id, DownloadTask previous) {
        this.manager = manager;
        this.context = context;
        this.id = id;
        this.previous = previous;
        this.rowUri = ContentUris.withAppendedId(DownloadUris.getAlternateContentUri(context), id);
    }

    /**
     * Stops the transfer at its next chunk. No status is written after this.
     */
    void cancel() {
        cancelled = true;
        interrupt();
    }

    @Override
    public void run() {
        try {
            // The stopped task of the same row removes its partial file before this one writes.
            if (previous != null) {
                previous.join();
            }
            download();
        } catch (InterruptedException e) {
            // cancelled while waiting
        } finally {
            manager.finished(this);
        }
    }

    private void download() {
        ContentResolver resolver = context.getContentResolver();
        String url;
        String hint;
        Cursor cursor = resolver.query(rowUri, new String[]{"download_url", "hint"}, null, null, null);
        try {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            url = cursor.getString(0);
            hint = cursor.getString(1);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        File file = hint != null ? new File(Uri.parse(hint).getPath())
                : new File(context.getCacheDir(), String.valueOf(Uri.parse(url).getLastPathSegment()));

        ContentValues values = new ContentValues();
        values.put("status", 192);
        if (!write(values)) {
            return;
        }

        int status;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                status = transfer(connection, file, values);
            } else {
                status = code >= 400 && code < 600 ? code : 494;
            }
        } catch (IOException | RuntimeException e) {
            status = 495;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (status == 200) {
            values.put("_data", file.getAbsolutePath());
        }
        values.put("status", status);
        write(values);
    }

    /**
     * Copies the body, reporting progress at most every PROGRESS_INTERVAL_MS, and puts the final
     * sizes into result. Returns 200, or 0 when cancelled. A missing content length leaves
     * total_bytes at -1 until the end.
     */
    private int transfer(HttpURLConnection connection, File file, ContentValues result)
            throws IOException {
        ContentValues values = new ContentValues();
        values.put("total_bytes", connection.getContentLength());
        values.put("mimetype", connection.getContentType());
        write(values);

        InputStream in = connection.getInputStream();
        OutputStream out;
        try {
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
        } catch (IOException e) {
            in.close();
            return 492;
        }
        long bytes = 0;
        long reported = System.currentTimeMillis();
        boolean complete = false;
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                if (cancelled) {
                    return 0;
                }
                out.write(buffer, 0, count);
                bytes += count;
                if (System.currentTimeMillis() - reported >= PROGRESS_INTERVAL_MS) {
                    reported = System.currentTimeMillis();
                    values.clear();
                    values.put("current_bytes", bytes);
                    write(values);
                }
            }
            complete = true;
        } finally {
            in.close();
            out.close();
            // A partial file is removed; a file that was never opened here is left alone.
            if (!complete) {
                file.delete();
            }
        }
        result.put("current_bytes", bytes);
        result.put("total_bytes", bytes);
        return 200;
    }

    /**
     * Stamps lastmod and updates the row, unless cancelled. False when nothing was written.
     */
    private boolean write(ContentValues values) {
        if (cancelled) {
            return false;
        }
        values.put("lastmod", System.currentTimeMillis());
        return context.getContentResolver().update(rowUri, values, null, null) > 0;
    }
}
