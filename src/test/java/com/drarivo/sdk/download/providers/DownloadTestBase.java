package com.drarivo.sdk.download.providers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.drarivo.sdk.download.providers.downloads.DownloadUris;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import recommendationserver.RecommendationServer;

/**
 * Starts the stub server and a store on the app's provider; helpers wait for background work.
 */
public abstract class DownloadTestBase {
    protected RecommendationServer server;
    protected Application app;
    protected DownloadDataStore store;

    @Before
    public void startServer() throws Exception {
        server = RecommendationServer.start(0);
        app = RuntimeEnvironment.getApplication();
        store = new DownloadDataStore(app, app.getContentResolver(), app.getPackageName());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected DownloadRequest request(String file) {
        return new DownloadRequest(Uri.parse(server.baseUrl() + "/files/" + file))
                .setTitle(file)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/");
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The public status code of the row, or 0 when the store no longer shows it. */
    protected int status(long id) {
        return (int) column(id, "status");
    }

    protected long column(long id, String name) {
        Cursor cursor = store.query(new DownloadQuery());
        try {
            while (cursor.moveToNext()) {
                if (cursor.getLong(cursor.getColumnIndex("_id")) == id) {
                    return cursor.getLong(cursor.getColumnIndex(name));
                }
            }
            return 0;
        } finally {
            cursor.close();
        }
    }

    protected int rowCount() {
        Cursor cursor = store.query(new DownloadQuery());
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    /** Inserts a download of the file and waits until it has ended with the given code. */
    protected long download(String file, final int code) throws Exception {
        final long id = store.insert(request(file));
        await(() -> status(id) == code);
        return id;
    }

    /** Writes raw columns straight into the provider, as the download task would. */
    protected void setRaw(long id, String column, long value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        app.getContentResolver().update(DownloadUris.getContentUri(app), values, "_id = " + id, null);
    }
}
