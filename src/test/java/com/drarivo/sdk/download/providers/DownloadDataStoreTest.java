package com.drarivo.sdk.download.providers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.download.resources.Strings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloadDataStoreTest extends DownloadTestBase {

    @Test
    public void enqueueFetchesTheFileIntoThePublicDirectory() throws Exception {
        store.enqueue(app, request("sample-app.apk"));
        await(() -> rowCount() == 1 && status(firstId()) == 8);
        assertEquals(app.getString(Strings.drarivo_sdk_downloaded_begin), ShadowToast.getTextOfLatestToast());

        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "sample-app.apk");
        byte[] expected = Files.readAllBytes(new File("stubs/recommendationserver/files/sample-app.apk").toPath());
        assertArrayEquals(expected, Files.readAllBytes(file.toPath()));
        Cursor cursor = store.query(new DownloadQuery());
        cursor.moveToFirst();
        assertEquals(Uri.fromFile(file).toString(), cursor.getString(cursor.getColumnIndex("local_uri")));
        assertEquals(expected.length, cursor.getLong(cursor.getColumnIndex("bytes_so_far")));
        assertEquals(expected.length, cursor.getLong(cursor.getColumnIndex("total_size")));
        assertTrue(cursor.getLong(cursor.getColumnIndex("last_modified_timestamp")) > 0);
        cursor.close();
    }

    @Test
    public void aMissingFileEndsInItsHttpError() throws Exception {
        long id = download("missing.apk", 16);
        assertEquals(404, column(id, "reason"));
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "missing.apk").exists());
    }

    @Test
    public void storeOperationsChangeTheRows() throws Exception {
        final long first = download("sample-app.apk", 8);
        long second = download("icon.png", 8);
        assertEquals(second, firstId());

        store.pause(first);
        assertEquals(4, status(first));
        assertEquals(4, column(first, "reason"));
        store.resume(first);
        await(() -> status(first) == 8);

        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "sample-app.apk");
        assertTrue(file.delete());
        store.restart(first);
        await(() -> status(first) == 8 && file.exists());

        store.setAlternateUri(true);
        store.markDeleted(second);
        assertEquals(0, status(second));
        assertEquals(1, rowCount());
        store.delete(first);
        assertEquals(0, rowCount());
    }

    private long firstId() {
        Cursor cursor = store.query(new DownloadQuery());
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }
}
