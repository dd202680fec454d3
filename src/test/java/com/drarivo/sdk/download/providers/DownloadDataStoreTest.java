/*
 * Drives DownloadDataStore against the stub server from DownloadTestBase and, in one test, against
 * a local HttpServer. Enqueueing a file writes it into the public Downloads directory and fills
 * the query columns. A 404 ends with status 16, reason 404 and no file. Pause, resume, restart,
 * markDeleted and delete each change the rows in a fixed sequence. A download that is stalled,
 * paused and resumed must still end with the whole body. The transfers run in the background, so
 * every check polls through await.
 */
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

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DownloadDataStoreTest extends DownloadTestBase {

    @Test
    public void enqueueFetchesTheFileIntoThePublicDirectory() throws Exception {
        store.enqueue(app, request("sample-app.apk"));
        // Reading the file before status 8 could see a partial write, so the row count and status
        // are both awaited first.
        await(() -> rowCount() == 1 && status(firstId()) == 8);
        assertEquals(app.getString(Strings.drarivo_sdk_downloaded_begin), ShadowToast.getTextOfLatestToast());

        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "sample-app.apk");
        // The expected bytes come from a path relative to the working directory, the stub server's
        // files folder.
        byte[] expected = Files.readAllBytes(new File("stubs/recommendationserver/files/sample-app.apk").toPath());
        assertArrayEquals(expected, Files.readAllBytes(file.toPath()));
        Cursor cursor = store.query(new DownloadQuery());
        cursor.moveToFirst();
        assertEquals(Uri.fromFile(file).toString(), cursor.getString(cursor.getColumnIndex("local_uri")));
        // Both size columns equal the file length only once the transfer has finished.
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
        // firstId returns the first row of the default query, so the later download being first
        // shows the newest row is listed on top.
        assertEquals(second, firstId());

        // No await follows pause, so the store must already report status 4 and reason 4 when
        // pause returns.
        store.pause(first);
        assertEquals(4, status(first));
        assertEquals(4, column(first, "reason"));
        store.resume(first);
        await(() -> status(first) == 8);

        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "sample-app.apk");
        // The file is removed first, so the file.exists check after restart proves the file was
        // fetched again.
        assertTrue(file.delete());
        store.restart(first);
        await(() -> status(first) == 8 && file.exists());

        store.setAlternateUri(true);
        store.markDeleted(second);
        // status returns 0 when the query no longer shows the row, so the marked row has left the
        // listing, leaving one row.
        assertEquals(0, status(second));
        assertEquals(1, rowCount());
        store.delete(first);
        assertEquals(0, rowCount());
    }

    @Test
    public void pauseThenResumeOfAStalledDownloadEndsWithTheWholeFile() throws Exception {
        // Sends half the body (a quarter on later requests), then holds the rest until released.
        final CountDownLatch release = new CountDownLatch(1);
        final AtomicInteger requests = new AtomicInteger();
        // The body is 65536 bytes of the value 7, so the first request sends 32768 bytes before
        // stalling and later requests send 16384.
        final byte[] body = new byte[64 * 1024];
        Arrays.fill(body, (byte) 7);
        HttpServer stalling = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Each blocked handler needs its own thread; on a single dispatcher thread the stalled
        // first exchange would hold back the resumed request.
        stalling.setExecutor(Executors.newCachedThreadPool());
        stalling.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            // The request count decides the head: the first exchange gets half and every later one
            // a quarter.
            int head = requests.incrementAndGet() == 1 ? body.length / 2 : body.length / 4;
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body, 0, head);
                out.flush();
                // Every exchange blocks here until the latch is counted down, which releases all
                // of them at once.
                release.await();
                out.write(body, head, body.length - head);
            } catch (IOException | InterruptedException e) {
                // the stopped task closed its connection
            }
        });
        stalling.start();
        try {
            final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "stalled.apk");
            // Binding port 0 gives an ephemeral port, which is read back to build the download
            // URL.
            final long id = store.insert(new DownloadRequest(Uri.parse("http://localhost:" + stalling.getAddress().getPort() + "/stalled.apk"))
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/"));
            // Waiting for some bytes on disk makes the pause land while the transfer is
            // mid-stream.
            await(() -> file.length() > 0);
            store.pause(id);
            store.resume(id);
            // A new task that did not wait for the stopped one would write its quarter meanwhile.
            long end = System.currentTimeMillis() + 1000;
            // The loop ends either on a quarter-length file or after one second, with no
            // assertion; the final byte comparison decides the outcome.
            while (file.length() != body.length / 4 && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            release.countDown();
            await(() -> status(id) == 8);
            // All bytes are 7, so this comparison in effect checks that the file is exactly the
            // 65536-byte body.
            assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        } finally {
            stalling.stop(0);
        }
    }

    private long firstId() {
        Cursor cursor = store.query(new DownloadQuery());
        try {
            // Returns -1 on an empty query and otherwise reads column 0, which the tests compare
            // with ids from insert.
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }
}
